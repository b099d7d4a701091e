/*
 * Assigns CheckVersionDialog's four view fields and sends both button clicks to its onViewClicked,
 * which tells them apart by view id. unbind clears the fields and listeners. The one-argument
 * constructor searches the dialog window's decor view, so it finds the views only after a layout
 * has been set as content, as onCreate does before binding.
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

public class CheckVersionDialog_ViewBinding implements Unbinder {
  private CheckVersionDialog target;

  private View viewTipsCancel;

  private View viewTipsConfirm;

  @UiThread
  public CheckVersionDialog_ViewBinding(CheckVersionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckVersionDialog_ViewBinding(final CheckVersionDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'mTvTipsContent'", TextView.class);
    // This view is both a field and a click source, so it is looked up once, cast for the field,
    // and kept uncast in viewTipsCancel so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_tips_cancel, "field 'mTvTipsCancel' and method 'onViewClicked'");
    target.mTvTipsCancel = Utils.castView(view, R.id.tv_tips_cancel, "field 'mTvTipsCancel'", TextView.class);
    viewTipsCancel = view;
    // The debouncing listener drops clicks until a runnable it posts after the first one has run,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips_confirm, "field 'mTvTipsConfirm' and method 'onViewClicked'");
    target.mTvTipsConfirm = Utils.castView(view, R.id.tv_tips_confirm, "field 'mTvTipsConfirm'", TextView.class);
    viewTipsConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckVersionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind reaches the exception above.
    this.target = null;

    target.mTvTipsContent = null;
    target.mTvTipsCancel = null;
    target.mTvTipsConfirm = null;
    target.mLine = null;

    viewTipsCancel.setOnClickListener(null);
    viewTipsCancel = null;
    viewTipsConfirm.setOnClickListener(null);
    viewTipsConfirm = null;
  }
}
