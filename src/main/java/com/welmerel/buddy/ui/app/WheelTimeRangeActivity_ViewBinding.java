/*
 * Connects WheelTimeRangeActivity to its layout. The constructor finds the header and four wheel
 * views, stores them in the activity's fields, and attaches click listeners that call onBack and
 * onViewClicked. The two clickable views are kept here so unbind can detach their listeners;
 * unbind clears everything and may be called only once.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;

public class WheelTimeRangeActivity_ViewBinding implements Unbinder {
  private WheelTimeRangeActivity target;

  private View viewHeaderBack;

  private View viewConfirm;

  @UiThread
  public WheelTimeRangeActivity_ViewBinding(WheelTimeRangeActivity target) {
    // With only the activity given, views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WheelTimeRangeActivity_ViewBinding(final WheelTimeRangeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the stated class. The quoted
    // text names the field in that error message.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mWheelViewStartHour = Utils.findRequiredViewAsType(source, R.id.wheelView_start_hour, "field 'mWheelViewStartHour'", WheelView.class);
    target.mWheelViewStartMinute = Utils.findRequiredViewAsType(source, R.id.wheelView_start_minute, "field 'mWheelViewStartMinute'", WheelView.class);
    target.mWheelViewEndHour = Utils.findRequiredViewAsType(source, R.id.wheelView_end_hour, "field 'mWheelViewEndHour'", WheelView.class);
    target.mWheelViewEndMinute = Utils.findRequiredViewAsType(source, R.id.wheelView_end_minute, "field 'mWheelViewEndMinute'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    // Clicks go through a debouncing listener, so rapid repeated taps do not run the handler
    // several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelTimeRangeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mWheelViewStartHour = null;
    target.mWheelViewStartMinute = null;
    target.mWheelViewEndHour = null;
    target.mWheelViewEndMinute = null;

    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
