/*
 * Routes clicks on the cancel and confirm views of a SubscribePopupWindow to its onViewClicked,
 * with no field bindings. unbind removes both listeners and throws if the bindings are already
 * cleared.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class SubscribePopupWindow_ViewBinding implements Unbinder {
  private SubscribePopupWindow target;

  private View viewCancel;

  private View viewConfirm;

  /**
   * This is the only constructor and it needs the source view, so the caller must pass the
   * inflated content view.
   */
  @UiThread
  public SubscribePopupWindow_ViewBinding(final SubscribePopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    // Nulling target first makes a repeated unbind throw before it reaches the cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
