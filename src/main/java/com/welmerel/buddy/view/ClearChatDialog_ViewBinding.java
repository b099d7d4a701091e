/*
 * Sends clicks from a ClearChatDialog's cancel and confirm views to its onViewClicked, which
 * branches on the view id. unbind detaches both listeners again. No fields are bound, so unbind
 * has only the two stored views to clean up.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class ClearChatDialog_ViewBinding implements Unbinder {
  private ClearChatDialog target;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public ClearChatDialog_ViewBinding(ClearChatDialog target) {
    // The decor view holds the dialog's content only once a layout has been set, and
    // findRequiredView throws if either id is missing at that point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearChatDialog_ViewBinding(final ClearChatDialog target, View source) {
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
    ClearChatDialog target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
