/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map is a native renderer: a marker that
 * travels along a line in a given time. The marker is kept on the stand-in AMap and its position is
 * stepped on the main Looper, reporting the distance still to go.
 */
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {

    public interface MoveListener {
        /** Distance in metres still to travel. */
        void move(double distance);
    }

    private static final long FRAME_MS = 40;

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private double[] cumulative = new double[0];
    private BitmapDescriptor descriptor;
    private Marker marker;
    private MoveListener moveListener;
    private long totalDurationMs = 10000;
    private long startTime;
    private boolean moving;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    /** Places the marker at the first point. */
    public void setPoints(List<LatLng> newPoints) {
        stopMove();
        points.clear();
        if (newPoints != null) {
            for (LatLng point : newPoints) {
                if (point != null) {
                    points.add(point);
                }
            }
        }
        cumulative = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            cumulative[i] = cumulative[i - 1] + AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
        }
        if (points.isEmpty()) {
            return;
        }
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor).anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(points.get(0));
        }
    }

    /** Time of the whole trip in seconds. */
    public void setTotalDuration(int seconds) {
        totalDurationMs = Math.max(0, seconds) * 1000L;
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void startSmoothMove() {
        if (points.size() < 2 || marker == null) {
            return;
        }
        handler.removeCallbacks(frame);
        startTime = SystemClock.uptimeMillis();
        moving = true;
        handler.post(frame);
    }

    public void stopMove() {
        moving = false;
        handler.removeCallbacks(frame);
    }

    /** Stops and takes the marker off the map; setPoints puts a new one on. */
    public void destroy() {
        stopMove();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    private void step() {
        if (!moving || marker == null || points.size() < 2) {
            return;
        }
        double total = cumulative[cumulative.length - 1];
        long elapsed = SystemClock.uptimeMillis() - startTime;
        double fraction = totalDurationMs <= 0 ? 1.0 : Math.min(1.0, elapsed / (double) totalDurationMs);
        double travelled = fraction * total;
        marker.setPosition(positionAt(travelled));
        if (moveListener != null) {
            moveListener.move(total - travelled);
        }
        if (fraction < 1.0) {
            handler.postDelayed(frame, FRAME_MS);
        } else {
            moving = false;
        }
    }

    private LatLng positionAt(double travelled) {
        for (int i = 1; i < points.size(); i++) {
            if (travelled <= cumulative[i]) {
                double length = cumulative[i] - cumulative[i - 1];
                double t = length <= 0 ? 1.0 : (travelled - cumulative[i - 1]) / length;
                LatLng a = points.get(i - 1);
                LatLng b = points.get(i);
                return new LatLng(a.latitude + t * (b.latitude - a.latitude),
                        a.longitude + t * (b.longitude - a.longitude));
            }
        }
        return points.get(points.size() - 1);
    }
}
