/*
 * Common base for circle rows, holding id and userId; each subclass reports one TYPE_ constant
 * from getType.
 */
package com.welmerel.buddy.bean.circle;

import lombok.Data;

@Data
public abstract class CircleBase {
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_BOTTOM = 3;
    public static final int TYPE_DETAIL_BOTTOM = 4;
    int id;
    String userId;

    public abstract int getType();
}
