/*
 * Routes clicks on the popup's scan and add entries to onViewClicked without storing the views on
 * the popup. Both views are found by ID under the inflated root and kept here only so unbind can
 * detach their debouncing listeners. Calling unbind twice throws.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class ImAddPopupWindow_ViewBinding implements Unbinder {
  private ImAddPopupWindow target;

  private View viewTvImAdd;

  private View viewTvImScan;

  @UiThread
  public ImAddPopupWindow_ViewBinding(final ImAddPopupWindow target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks the ID, and the quoted text appears only in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_im_scan, "method 'onViewClicked'");
    viewTvImScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_im_add, "method 'onViewClicked'");
    viewTvImAdd = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvImScan.setOnClickListener(null);
    viewTvImScan = null;
    viewTvImAdd.setOnClickListener(null);
    viewTvImAdd = null;
  }
}
