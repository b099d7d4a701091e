/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose routes come from AMap's servers.
 * Computes straight-line routes: one step per leg (start, any pass-by points, end), the great-circle
 * distance on a sphere of radius 6371000 m, and the time at 1.2 m/s walking or 40 km/h driving.
 * Results reach the listener on the main Looper with code 1000.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    /** Walking speed in metres per second. */
    static final double WALK_SPEED = 1.2;
    /** Driving speed in metres per second (40 km/h). */
    static final double DRIVE_SPEED = 40000.0 / 3600.0;

    /**
     * This stub has no transit or cycling search, so onBusRouteSearched and onRideRouteSearched
     * are never called, whereas the SDK offers both searches.
     */
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidpolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidpolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public List<List<LatLonPoint>> getAvoidpolygons() {
            return avoidpolygons;
        }

        public String getAvoidRoad() {
            return avoidRoad;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    /**
     * The context is ignored in this stub.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        // The work runs later on the main thread's loop rather than on a background thread as in
        // the SDK, so the listener is never called during this call.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WalkRouteResult result = null;
                int code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
                FromAndTo ft = query == null ? null : query.getFromAndTo();
                if (valid(ft)) {
                    List<LatLonPoint> stops = Arrays.asList(ft.getFrom(), ft.getTo());
                    List<WalkStep> steps = new ArrayList<>();
                    double total = 0;
                    for (int i = 1; i < stops.size(); i++) {
                        double d = length(stops.get(i - 1), stops.get(i));
                        total += d;
                        steps.add(new WalkStep(leg(stops.get(i - 1), stops.get(i)), (float) d,
                                (float) (d / WALK_SPEED)));
                    }
                    WalkPath path = new WalkPath((float) total, Math.round(total / WALK_SPEED), steps);
                    result = new WalkRouteResult(query, ft.getFrom(), ft.getTo(), new ArrayList<>(Collections.singletonList(path)));
                    code = AMapException.CODE_AMAP_SUCCESS;
                }
                if (listener != null) {
                    listener.onWalkRouteSearched(result, code);
                }
            }
        });
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DriveRouteResult result = null;
                int code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
                FromAndTo ft = query == null ? null : query.getFromAndTo();
                // Mode, avoid polygons and avoid road are never read here, so every strategy gets
                // the same straight-line route, while the SDK plans the route according to them.
                if (valid(ft)) {
                    List<LatLonPoint> stops = new ArrayList<>();
                    stops.add(ft.getFrom());
                    if (query.getPassedByPoints() != null) {
                        for (LatLonPoint p : query.getPassedByPoints()) {
                            if (p != null) {
                                stops.add(p);
                            }
                        }
                    }
                    stops.add(ft.getTo());
                    List<DriveStep> steps = new ArrayList<>();
                    double total = 0;
                    for (int i = 1; i < stops.size(); i++) {
                        double d = length(stops.get(i - 1), stops.get(i));
                        total += d;
                        steps.add(new DriveStep(leg(stops.get(i - 1), stops.get(i)), (float) d,
                                (float) (d / DRIVE_SPEED)));
                    }
                    DrivePath path = new DrivePath((float) total, Math.round(total / DRIVE_SPEED), steps);
                    result = new DriveRouteResult(query, ft.getFrom(), ft.getTo(), new ArrayList<>(Collections.singletonList(path)));
                    code = AMapException.CODE_AMAP_SUCCESS;
                }
                if (listener != null) {
                    listener.onDriveRouteSearched(result, code);
                }
            }
        });
    }

    private static boolean valid(FromAndTo ft) {
        return ft != null && ft.getFrom() != null && ft.getTo() != null;
    }

    private static List<LatLonPoint> leg(LatLonPoint a, LatLonPoint b) {
        List<LatLonPoint> line = new ArrayList<>();
        line.add(new LatLonPoint(a.getLatitude(), a.getLongitude()));
        line.add(new LatLonPoint(b.getLatitude(), b.getLongitude()));
        return line;
    }

    private static double length(LatLonPoint a, LatLonPoint b) {
        return PlaceBook.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }
}
