/* Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map is a native renderer: distance between two points, computed. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {

    /** Mean earth radius in metres used for every distance. */
    static final double EARTH_RADIUS = 6371000.0;

    /** Great-circle (haversine) distance in metres on a sphere of radius 6371000 m. */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return 0f;
        }
        return (float) distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
