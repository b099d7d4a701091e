/* Stand-in for the AMap search SDK (com.amap.api.services), whose routes come from AMap's servers: a traffic section of a driving step; the stand-in has no traffic data and makes none. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class TMC {

    private final List<LatLonPoint> polyline;
    private final int distance;
    private final String status;

    TMC(List<LatLonPoint> polyline, int distance, String status) {
        this.polyline = polyline;
        this.distance = distance;
        this.status = status;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public int getDistance() {
        return distance;
    }

    public String getStatus() {
        return status;
    }
}
