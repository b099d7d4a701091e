/* Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map is a native renderer: a line kept by the stand-in AMap with its points and look. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> owner;
    private List<LatLng> points;
    private final List<Integer> colorValues;
    private final int color;
    private final float width;
    private final boolean useGradient;
    private final boolean geodesic;
    private boolean removed;

    /** Stand-in only: made by AMap.addPolyline; owner is the map's line list, which remove() leaves. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.getPoints());
        colorValues = new ArrayList<>(options.getColorValues());
        color = options.getColor();
        width = options.getWidth();
        useGradient = options.isUseGradient();
        geodesic = options.isGeodesic();
    }

    /** A copy of the line's points. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
    }

    public List<Integer> getColorValues() {
        return colorValues;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public boolean isUseGradient() {
        return useGradient;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public void remove() {
        removed = true;
        if (owner != null) {
            synchronized (owner) {
                owner.remove(this);
            }
        }
    }

    public boolean isRemoved() {
        return removed;
    }
}
