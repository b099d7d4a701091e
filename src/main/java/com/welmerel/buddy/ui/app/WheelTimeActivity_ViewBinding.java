/*
 * Binds WheelTimeActivity to its window by resolving the hour and minute wheels and attaching
 * debounced click listeners that call onBack for cancel and onViewClicked for confirm. The
 * clickable views are kept so unbind can strip their listeners, and it also clears the wheel
 * fields on the activity.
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

public class WheelTimeActivity_ViewBinding implements Unbinder {
  private WheelTimeActivity target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public WheelTimeActivity_ViewBinding(WheelTimeActivity target) {
    // Looks up views under the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WheelTimeActivity_ViewBinding(final WheelTimeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if either wheel id is missing from the layout or is not a WheelView, naming the field
    // in the error.
    target.mWheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheelView_hour, "field 'mWheelViewHour'", WheelView.class);
    target.mWheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheelView_minute, "field 'mWheelViewMinute'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onBack'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, calling unbind again throws instead of clearing the fields a
    // second time.
    this.target = null;

    target.mWheelViewHour = null;
    target.mWheelViewMinute = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
