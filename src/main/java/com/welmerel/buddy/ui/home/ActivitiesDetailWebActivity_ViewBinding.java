/*
 * Connects ActivitiesDetailWebActivity to its layout. The constructor looks up the header, the web
 * view and the progress layout by id into the activity's fields. It wires debounced clicks on the
 * header's right area to onShared and on its back area to backPressed. unbind clears those fields,
 * detaches both listeners and refuses a second call. If a view is missing, the lookup throws, and
 * the message names the field or method.
 */
package com.welmerel.buddy.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyWebView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class ActivitiesDetailWebActivity_ViewBinding implements Unbinder {
  private ActivitiesDetailWebActivity target;

  private View headerRightView;

  private View headerBackView;

  @UiThread
  public ActivitiesDetailWebActivity_ViewBinding(ActivitiesDetailWebActivity target) {
    // Searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesDetailWebActivity_ViewBinding(final ActivitiesDetailWebActivity target,
      View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'mWebView'", MyWebView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onShared'");
    headerRightView = view;
    // The debouncing listener drops repeat taps, so a quick double tap does not build two share
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShared();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'backPressed'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesDetailWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mHeaderView = null;
    target.mWebView = null;
    target.mProgressLayout = null;

    // The two clickable views are held only so that their listeners can be removed here.
    headerRightView.setOnClickListener(null);
    headerRightView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
