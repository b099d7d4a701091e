/*
 * Binds BaseWebViewActivity's header and web view fields from its layout by id, and routes clicks
 * on layout_header_back to backPressed. The one-argument constructor searches the window's decor
 * view. unbind clears the fields and the click listener, and may run only once.
 */
package com.welmerel.buddy.ui;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyWebView;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity target;

  private View backButton;

  @UiThread
  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebViewActivity_ViewBinding(final BaseWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'mWebView'", MyWebView.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'backPressed'");
    backButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap runs backPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewActivity target = this.target;
    // A second unbind finds target null and throws, which marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mWebView = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
