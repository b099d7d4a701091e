/* Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map is a native renderer: the points and look of a line to add. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private List<Integer> colorValues = new ArrayList<>();
    private int color = 0xff000000;
    private float width = 10f;
    private boolean useGradient;
    private boolean geodesic;

    public PolylineOptions add(LatLng... added) {
        if (added != null) {
            for (LatLng point : added) {
                points.add(point);
            }
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> added) {
        if (added != null) {
            for (LatLng point : added) {
                points.add(point);
            }
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** Colours per segment. */
    public PolylineOptions colorValues(List<Integer> colors) {
        this.colorValues = colors == null ? new ArrayList<Integer>() : new ArrayList<>(colors);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions useGradient(boolean useGradient) {
        this.useGradient = useGradient;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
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
}
