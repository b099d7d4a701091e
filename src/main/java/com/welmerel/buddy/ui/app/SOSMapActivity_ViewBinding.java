/*
 * Connects SOSMapActivity to its layout by finding the map view and the header back control, and
 * wires the back control to onBack through a debouncing listener. unbind clears both, and it may
 * run only once.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.welmerel.buddy.R;

public class SOSMapActivity_ViewBinding implements Unbinder {
  private SOSMapActivity target;

  private View headerBackView;

  @UiThread
  public SOSMapActivity_ViewBinding(SOSMapActivity target) {
    // Searches the activity window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SOSMapActivity_ViewBinding(final SOSMapActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SOSMapActivity target = this.target;
    // A second call throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;

    // Detaches the listener so the view no longer calls back into the activity.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
