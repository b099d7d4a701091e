/*
 * Binds WheelYearActivity's wheel field to the layout and wires the cancel and confirm texts to
 * onBack and onConfirm. Both views are kept so unbind can detach their listeners. unbind then
 * clears the wheel field and refuses a second call.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.MyWheelView;

public class WheelYearActivity_ViewBinding implements Unbinder {
  private WheelYearActivity target;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public WheelYearActivity_ViewBinding(WheelYearActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WheelYearActivity_ViewBinding(final WheelYearActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view has this id or the view is not a MyWheelView, naming the field in the
    // message.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'mWheelView'", MyWheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onBack'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelYearActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind fail on the check above.
    this.target = null;

    target.mWheelView = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
