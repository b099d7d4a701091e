/*
 * Attaches WheelModelActivity to its window. It resolves the MyWheelView into the activity's field
 * and sets debounced listeners so the cancel view calls onBack and the confirm view calls
 * onViewClicked. It stores the two clickable views so unbind can later remove their listeners and
 * drop the references.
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

public class WheelModelActivity_ViewBinding implements Unbinder {
  private WheelModelActivity target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public WheelModelActivity_ViewBinding(WheelModelActivity target) {
    // The decor view serves as the lookup root, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WheelModelActivity_ViewBinding(final WheelModelActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time with an exception naming the field if the id is missing or the view is
    // not a MyWheelView.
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
    WheelModelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled up front, any later unbind call throws at the check above.
    this.target = null;

    target.mWheelView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
