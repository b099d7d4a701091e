/*
 * Wires WheelGradeActivity to its layout by looking up the wheel view and attaching click
 * listeners that send cancel to onBack and confirm to onConfirm. It keeps both clickable views so
 * unbind can detach them. The listeners are debounced, so a rapid second tap is ignored.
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

public class WheelGradeActivity_ViewBinding implements Unbinder {
  private WheelGradeActivity target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public WheelGradeActivity_ViewBinding(WheelGradeActivity target) {
    // With no explicit source, the activity's window decor view is searched, so binding must
    // follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WheelGradeActivity_ViewBinding(final WheelGradeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the id is absent or the view is not a
    // WheelView.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'mWheelView'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onBack'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelGradeActivity target = this.target;
    // unbind may run once: target is cleared first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
