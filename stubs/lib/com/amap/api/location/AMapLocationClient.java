/*
 * Stand-in for the AMap location SDK (com.amap.api.location), whose client asks AMap's servers. This
 * one asks only the platform: each startLocation reports, on the main Looper, the newest last known
 * location of the GPS and/or network provider (as the option's mode says) with error code 0 and the
 * address of the nearest listed place (services.core.PlaceBook); error 12 when no location
 * permission is granted, error 13 when the platform knows no position. No network is used.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.amap.api.services.core.PlaceBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Each startLocation posts one report to the main Looper; the report reads only the platform's
 * last known GPS and/or network fix (as the option's mode allows), keeps the newer one (the more
 * accurate on equal times), and adds the address of the nearest PlaceBook place. Unlike the AMap
 * SDK, which asks AMap's servers and keeps reporting at an interval unless set to a single fix,
 * this stub makes no request and reports once per call.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean destroyed;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started || destroyed) {
                return;
            }
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            }
            for (AMapLocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Reports one result to the listeners on the main Looper. */
    public void startLocation() {
        if (destroyed) {
            return;
        }
        started = true;
        mainHandler.removeCallbacks(report);
        mainHandler.post(report);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listeners.clear();
    }

    private AMapLocation locate() {
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!fine && !coarse) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
            if (fine && mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
                best = newer(best, lastKnown(manager, LocationManager.GPS_PROVIDER));
            }
            if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                best = newer(best, lastKnown(manager, LocationManager.NETWORK_PROVIDER));
            }
        }
        if (best == null) {
            return error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，没有可用的位置");
        }
        AMapLocation location = new AMapLocation(best);
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        location.setErrorInfo("success");
        PlaceBook.Place place = PlaceBook.nearest(best.getLatitude(), best.getLongitude());
        location.setAddress(place == null ? "" : place.formatAddress());
        return location;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Location newer(Location a, Location b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        if (a.getTime() != b.getTime()) {
            return a.getTime() > b.getTime() ? a : b;
        }
        return a.getAccuracy() <= b.getAccuracy() ? a : b;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
