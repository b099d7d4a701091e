/*
 * Wires the trajectory activity to its layout. Each bound field is looked up by id in a source
 * view, by default the window's decor view, and the start image and the back layout get debounced
 * click listeners that forward to onViewClicked and onBack. unbind reverses this by nulling the
 * fields and removing both listeners.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.WeekCalendar;

public class HistoryTrajectoryActivity_ViewBinding implements Unbinder {
  private HistoryTrajectoryActivity target;

  private View imgStartClickView;

  private View backClickView;

  @UiThread
  public HistoryTrajectoryActivity_ViewBinding(HistoryTrajectoryActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryTrajectoryActivity_ViewBinding(final HistoryTrajectoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain every bound view.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvTrajectory = Utils.findRequiredViewAsType(source, R.id.tv_trajectory, "field 'tvTrajectory'", TextView.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mWeekCalendar = Utils.findRequiredViewAsType(source, R.id.week_calendar, "field 'mWeekCalendar'", WeekCalendar.class);
    view = Utils.findRequiredView(source, R.id.img_start, "field 'imgStart' and method 'onViewClicked'");
    target.imgStart = Utils.castView(view, R.id.img_start, "field 'imgStart'", ImageView.class);
    // The clicked views are kept so unbind can remove their listeners.
    imgStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTrajectoryActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvTrajectory = null;
    target.mHeaderView = null;
    target.mWeekCalendar = null;
    target.imgStart = null;

    imgStartClickView.setOnClickListener(null);
    imgStartClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
