/*
 * Base class for route overlays on an AMap. It holds the map, the start and end points, and the
 * markers and polylines added to the map. addPolyline records each line so that clear can remove
 * it and computeBounds can include its vertices. zoomToFit animates the camera to those bounds.
 * Subclasses must set aMap, startPoint and endPoint before adding lines or zooming.
 */
package com.welmerel.buddy.utils.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一些路线规划结果的基类。
 */
public class BaseOverlay {
    protected AMap aMap;

    protected LatLng startPoint;
    protected LatLng endPoint;

    private Bitmap startBit;
    private Bitmap endBit;
    private Bitmap busBit;
    private Bitmap walkBit;
    private Bitmap driveBit;
    protected Marker startMarker;
    protected Marker endMarker;
    /**
     * Removal from the map happens in clear. These lists keep their entries after clear runs.
     */
    protected List<Marker> markers = new ArrayList<Marker>();
    protected List<Polyline> polylines = new ArrayList<Polyline>();

    protected boolean visible =true;
    private Context context;

    public BaseOverlay(Context context) {
        this.context = context;
    }

    /**
     * 从地图上移除所有的Marker和Polyline。
     */
    public void clear() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        // Markers and polylines are detached from the map one by one. The bitmaps are recycled
        // only after all of them are removed.
        for (Marker stationMarker : markers) {
            stationMarker.remove();
        }

        for (Polyline stationMarker : polylines) {
            stationMarker.remove();
        }
        recycleBitmaps();
    }

    private void recycleBitmaps() {
        // Each bitmap is set to null after recycling, so calling clear again skips it.
        if (startBit != null) {
            startBit.recycle();
            startBit = null;
        }
        if (endBit != null) {
            endBit.recycle();
            endBit = null;
        }
        if (busBit != null) {
            busBit.recycle();
            busBit = null;
        }
        if (walkBit != null) {
            walkBit.recycle();
            walkBit = null;
        }
        if (driveBit != null) {
            driveBit.recycle();
            driveBit = null;
        }
    }

    /**
     * 自动缩放 合适的大小
     */
    public void zoomToFit() {
        // Does nothing without a start point or a map. Any exception while building the bounds,
        // for example from a null endPoint, is caught and printed, and the camera is left where it
        // was.
        if (startPoint != null && aMap != null) {
            try {
                LatLngBounds bounds = computeBounds();
                // The 250 is the padding in pixels that newLatLngBounds keeps between the bounds
                // and the view edges.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 计算包含起终点和所有线段的范围
     */
    protected LatLngBounds computeBounds() {
        // The bounds grow to cover the start point, the end point and every vertex of every
        // recorded polyline.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        List<LatLng> pointlist;
        for (Polyline stationMarker : polylines) {
            pointlist = stationMarker.getPoints();
            for (LatLng latLng : pointlist) {
                b.include(latLng);
            }
        }
        return b.build();
    }

    /**
     * 将线段添加到地图上
     *
     * @param polylineOptions 线段
     */
    protected void addPolyline(PolylineOptions polylineOptions) {
        if (polylineOptions != null) {
            // aMap must already be set. A null result from the map is not recorded, so clear and
            // computeBounds never see it.
            Polyline polyline = aMap.addPolyline(polylineOptions);
            if (polyline != null) {
                polylines.add(polyline);
            }
        }
    }

    /**
     * 方法: 获取路线颜色
     *
     * @return int
     */
    protected int getRouteColor() {
        // A single fixed route color. Subclasses use it for both the plain route line and the
        // traffic line.
        return Color.parseColor("#31ACFC");
    }
}
