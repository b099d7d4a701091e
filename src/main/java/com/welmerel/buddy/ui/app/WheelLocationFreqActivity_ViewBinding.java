/*
 * Connects WheelLocationFreqActivity to its layout by finding the MyWheelView and setting
 * debounced click listeners on the cancel and confirm views, which call onBack and onViewClicked.
 * The two clickable views are kept as fields so unbind can clear their listeners.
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

public class WheelLocationFreqActivity_ViewBinding implements Unbinder {
  private WheelLocationFreqActivity target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public WheelLocationFreqActivity_ViewBinding(WheelLocationFreqActivity target) {
    // Uses the window decor view as the root to search, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WheelLocationFreqActivity_ViewBinding(final WheelLocationFreqActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws, naming the field in its message, when the id is missing or the view has
    // another type.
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
    WheelLocationFreqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw above instead of touching released views.
    this.target = null;

    target.mWheelView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
