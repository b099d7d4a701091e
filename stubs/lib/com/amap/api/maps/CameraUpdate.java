/* Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map is a native renderer: a camera change, applied by the stand-in AMap to its kept CameraPosition. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    /** Side of one map tile in pixels at zoom 0 (Web Mercator). */
    static final double TILE_SIZE = 256.0;

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this change, from the current one and the map's size in pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        LatLng newTarget = current.target;
        float newZoom = current.zoom;
        if (bounds != null) {
            newTarget = bounds.getCenter();
            newZoom = fitZoom(bounds, width - 2 * padding, height - 2 * padding);
        } else {
            if (target != null) {
                newTarget = target;
            }
            if (zoom != null) {
                newZoom = zoom;
            }
        }
        newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        return new CameraPosition(newTarget, newZoom, current.tilt, current.bearing);
    }

    /** The largest zoom at which the box fits into a viewport of the given size. */
    private static float fitZoom(LatLngBounds box, int width, int height) {
        double w = width > 0 ? width : TILE_SIZE;
        double h = height > 0 ? height : TILE_SIZE;
        double spanX = worldX(box.northeast.longitude) - worldX(box.southwest.longitude);
        double spanY = worldY(box.southwest.latitude) - worldY(box.northeast.latitude);
        double zoomX = spanX <= 0 ? MAX_ZOOM : log2(w / (spanX * TILE_SIZE));
        double zoomY = spanY <= 0 ? MAX_ZOOM : log2(h / (spanY * TILE_SIZE));
        return (float) Math.min(zoomX, zoomY);
    }

    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double worldY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double rad = Math.toRadians(lat);
        return (1.0 - Math.log(Math.tan(rad) + 1.0 / Math.cos(rad)) / Math.PI) / 2.0;
    }

    static double longitudeOf(double worldX) {
        return worldX * 360.0 - 180.0;
    }

    static double latitudeOf(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * worldY))));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2.0);
    }
}
