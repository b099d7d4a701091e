/* Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map is a native renderer: makes marker icons from a view, a bitmap or a drawable resource. */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapDescriptorFactory {

    private static Context appContext;

    private BitmapDescriptorFactory() {
    }

    /**
     * Stand-in only: the real SDK keeps the application context from its own start-up; here
     * MapView and the location client hand it over so that fromResource can read resources.
     */
    public static void attachContext(Context context) {
        if (context != null && appContext == null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /** Draws the view, measured at its wanted size, into a bitmap at this moment. */
    public static BitmapDescriptor fromView(View view) {
        if (view == null) {
            return null;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        Bitmap bitmap = null;
        if (appContext != null) {
            bitmap = BitmapFactory.decodeResource(appContext.getResources(), resourceId);
        }
        return new BitmapDescriptor(bitmap);
    }
}
