package com.welmerel.buddy.view.region;

import android.content.Context;

import com.welmerel.buddy.view.area.AreaNameResolver;

/**
 * Names of stored region codes for display; the table is AreaNameResolver's.
 */
public class RegionManager {
    private static RegionManager instance;

    private final AreaNameResolver resolver;

    private RegionManager(Context context) {
        resolver = AreaNameResolver.getInstance(context);
    }

    public static synchronized RegionManager getInstance(Context context) {
        if (instance == null) {
            instance = new RegionManager(context);
        }
        return instance;
    }

    /**
     * Province name followed by city name; unknown codes add nothing.
     */
    public String getAddress(String regionCode, String cityCode) {
        return resolver.resolve(regionCode, cityCode);
    }
}
