package com.welmerel.buddy.view.area;

import java.util.Collections;
import java.util.List;

/**
 * A province, city or district: its administrative code, its name and the places under it.
 * Both accessor styles exist because callers use both.
 */
public class AreaItem {
    private final String code;
    private final String name;
    private final List<AreaItem> children;

    public AreaItem(String code, String name, List<AreaItem> children) {
        this.code = code;
        this.name = name;
        this.children = children == null ? Collections.<AreaItem>emptyList() : children;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String code() {
        return code;
    }

    public String name() {
        return name;
    }

    /**
     * Cities of a province, districts of a city; empty for a district.
     */
    public List<AreaItem> getChildren() {
        return children;
    }

    /**
     * The name, as list adapters show it.
     */
    @Override
    public String toString() {
        return name;
    }
}
