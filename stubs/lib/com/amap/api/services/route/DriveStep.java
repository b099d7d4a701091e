/* Stand-in for the AMap search SDK (com.amap.api.services), whose routes come from AMap's servers: one straight leg of a driving route (no traffic data, so no TMC sections). */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveStep {

    private final List<LatLonPoint> polyline;
    private final float distance;
    private final float duration;
    private final List<TMC> tmcs = new ArrayList<>();

    DriveStep(List<LatLonPoint> polyline, float distance, float duration) {
        this.polyline = polyline;
        this.distance = distance;
        this.duration = duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** Traffic sections; always empty here. */
    public List<TMC> getTMCs() {
        return tmcs;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }
}
