/*
 * Connects a DeviceTipsDialog's title, content, cancel and confirm text views to its fields.
 * Clicks on cancel and confirm go to its onViewClicked method, which switches on the view id.
 * Every lookup is required, so constructing this before the dialog's layout exists throws. unbind
 * releases the four fields and both listeners, and it may be called only once.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class DeviceTipsDialog_ViewBinding implements Unbinder {
  private DeviceTipsDialog target;

  /**
   * Kept so unbind can remove the listener it set on this view.
   */
  private View cancelView;

  private View confirmView;

  @UiThread
  public DeviceTipsDialog_ViewBinding(DeviceTipsDialog target) {
    // Uses the dialog window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceTipsDialog_ViewBinding(final DeviceTipsDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'mTvTipsTitle'", TextView.class);
    // Throws if the id is missing or the view is not a TextView; the text names the field in the
    // error.
    target.mTvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'mTvTipsContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tips_cancel, "field 'mTvTipsCancel' and method 'onViewClicked'");
    target.mTvTipsCancel = Utils.castView(view, R.id.tv_tips_cancel, "field 'mTvTipsCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips_confirm, "field 'mTvTipsConfirm' and method 'onViewClicked'");
    target.mTvTipsConfirm = Utils.castView(view, R.id.tv_tips_confirm, "field 'mTvTipsConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTipsDialog target = this.target;
    // A second unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTipsTitle = null;
    target.mTvTipsContent = null;
    target.mTvTipsCancel = null;
    target.mTvTipsConfirm = null;

    // Detaching the listeners stops later taps from calling into a dialog whose fields have been
    // cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
