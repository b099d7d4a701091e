/*
 * Binds WheelHabitTypeActivity to the views in its window: the MyWheelView field, plus debounced
 * click listeners that send cancel to onBack and confirm to onViewClicked. It holds both clickable
 * views so unbind can remove their listeners and null the field, after which the binding cannot be
 * reused.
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

public class WheelHabitTypeActivity_ViewBinding implements Unbinder {
  private WheelHabitTypeActivity target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public WheelHabitTypeActivity_ViewBinding(WheelHabitTypeActivity target) {
    // Searches the decor view, which only holds the layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WheelHabitTypeActivity_ViewBinding(final WheelHabitTypeActivity target, View source) {
    this.target = target;

    View view;
    // Throws, with the field named in the message, if no view has this id or it is not a
    // MyWheelView.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'mWheelView'", MyWheelView.class);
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
    WheelHabitTypeActivity target = this.target;
    // A second unbind is rejected here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
