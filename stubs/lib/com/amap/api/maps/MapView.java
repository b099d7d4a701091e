/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose MapView hosts a native renderer. This
 * one is a plain empty view that owns one stand-in AMap; touches on it reach the map's touch and
 * click listeners (a tap at a pixel clicks the point under it, given the camera).
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public class MapView extends FrameLayout {

    private AMap map;
    private boolean resumed;
    private boolean destroyed;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
        BitmapDescriptorFactory.attachContext(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.attachContext(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BitmapDescriptorFactory.attachContext(context);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    /** Deactivates the map's location source and removes everything from the map. */
    public void onDestroy() {
        resumed = false;
        destroyed = true;
        if (map != null) {
            map.destroy();
        }
    }

    /** Stand-in read-back: between onResume and onPause. */
    public boolean isResumed() {
        return resumed;
    }

    /** Stand-in read-back: after onDestroy. */
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null || destroyed) {
            return super.onTouchEvent(event);
        }
        boolean tap = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                tap = Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop;
                break;
            default:
                break;
        }
        map.onViewTouch(event, tap);
        if (tap) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
