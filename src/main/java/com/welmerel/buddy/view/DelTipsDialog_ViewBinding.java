/*
 * Connects a DelTipsDialog's title, confirm and cancel views to its fields and sends clicks on
 * confirm and cancel to its one onViewClicked method. The constructor must run after the dialog's
 * layout is set, because every lookup is required and throws when an id is missing. unbind then
 * releases the fields and listeners, and it may be called only once.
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

public class DelTipsDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog while bound; unbind sets it to null and uses that to detect a second call.
   */
  private DelTipsDialog target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public DelTipsDialog_ViewBinding(DelTipsDialog target) {
    // Uses the window's decor view as the search root, so any view in the dialog's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DelTipsDialog_ViewBinding(final DelTipsDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'mTvTipsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tips_confirm, "field 'mTvTipsConfirm' and method 'onViewClicked'");
    target.mTvTipsConfirm = Utils.castView(view, R.id.tv_tips_confirm, "field 'mTvTipsConfirm'", TextView.class);
    confirmView = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // re-enabled clicks, so a double tap reaches the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips_cancel, "field 'mTvTipsCancel' and method 'onViewClicked'");
    target.mTvTipsCancel = Utils.castView(view, R.id.tv_tips_cancel, "field 'mTvTipsCancel'", TextView.class);
    cancelView = view;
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
    DelTipsDialog target = this.target;
    // A repeated unbind fails here instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTipsTitle = null;
    target.mTvTipsConfirm = null;
    target.mTvTipsCancel = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
