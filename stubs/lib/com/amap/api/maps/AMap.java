/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map is a native renderer. This map draws
 * nothing: it keeps what the app puts on it (markers, circles, lines, camera, settings, the location
 * layer) so that the app's code runs and the result can be read back.
 */
package com.amap.api.maps;

import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    /** Starts over Beijing at city zoom, as an unmoved map does. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);

    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnCameraChangeListener cameraChangeListener;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (locationActive && location != null) {
                        myLocation = location;
                    }
                }
            };

    private String customMapStylePath;
    private boolean mapCustomEnable;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        synchronized (markers) {
            markers.add(marker);
        }
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        synchronized (circles) {
            circles.add(circle);
        }
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        synchronized (polylines) {
            polylines.add(polyline);
        }
        return polyline;
    }

    /** Removes every marker, circle and line from the map. */
    public void clear() {
        for (Marker marker : getMapScreenMarkers()) {
            marker.remove();
        }
        for (Circle circle : getCircles()) {
            circle.remove();
        }
        for (Polyline polyline : getPolylines()) {
            polyline.remove();
        }
    }

    /** Drops the tile cache; this map keeps no tiles. */
    public void removecache() {
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    /** Stand-in read-back: the circles on the map, in the order they were added. */
    public List<Circle> getCircles() {
        synchronized (circles) {
            return new ArrayList<>(circles);
        }
    }

    /** Stand-in read-back: the lines on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        synchronized (polylines) {
            return new ArrayList<>(polylines);
        }
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update);
    }

    /** Nothing is drawn, so the animation ends at once: the camera is where it would end up. */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    private void changeCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        cameraPosition = update.apply(cameraPosition, mapView.getWidth(), mapView.getHeight());
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    // ---- listeners ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    /** A touch on the MapView: passed to the touch listener; a tap also becomes a map click. */
    void onViewTouch(MotionEvent event, boolean tap) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        if (tap && mapClickListener != null) {
            mapClickListener.onMapClick(fromScreenLocation(event.getX(), event.getY()));
        }
    }

    /** The point under a pixel of the MapView, from the camera (Web Mercator, 256-px tiles). */
    LatLng fromScreenLocation(float x, float y) {
        double scale = CameraUpdate.TILE_SIZE * Math.pow(2.0, cameraPosition.zoom);
        double cx = CameraUpdate.worldX(cameraPosition.target.longitude);
        double cy = CameraUpdate.worldY(cameraPosition.target.latitude);
        double wx = cx + (x - mapView.getWidth() / 2.0) / scale;
        double wy = cy + (y - mapView.getHeight() / 2.0) / scale;
        wy = Math.max(0.0, Math.min(1.0, wy));
        return new LatLng(CameraUpdate.latitudeOf(wy), CameraUpdate.longitudeOf(wx));
    }

    // ---- location layer ----

    public void setLocationSource(LocationSource source) {
        if (locationActive && locationSource != null && locationSource != source) {
            locationActive = false;
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && !locationActive && locationSource != null) {
            locationActive = true;
            locationSource.activate(myLocationListener);
        }
    }

    /** Enabling activates the location source (once while enabled); disabling deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            if (!locationActive && locationSource != null) {
                locationActive = true;
                locationSource.activate(myLocationListener);
            }
        } else if (locationActive) {
            locationActive = false;
            if (locationSource != null) {
                locationSource.deactivate();
            }
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last position the location source reported to the map, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        if (style != null) {
            myLocationStyle = style;
        }
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    void destroy() {
        if (locationActive) {
            locationActive = false;
            if (locationSource != null) {
                locationSource.deactivate();
            }
        }
        clear();
    }

    // ---- custom style ----

    public void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    public String getCustomMapStylePath() {
        return customMapStylePath;
    }

    public void setMapCustomEnable(boolean enable) {
        mapCustomEnable = enable;
    }

    public boolean isMapCustomEnable() {
        return mapCustomEnable;
    }
}
