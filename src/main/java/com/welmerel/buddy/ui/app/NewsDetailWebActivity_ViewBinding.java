/*
 * Connects NewsDetailWebActivity to its layout. The constructor looks up six views by id into the
 * activity's fields and wires the share, send and back buttons to onShared, onSend and
 * backPressed. Those three buttons are kept so that unbind can detach their listeners. Unbind
 * clears every field and reference, and can run only once per binding.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyWebView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class NewsDetailWebActivity_ViewBinding implements Unbinder {
  private NewsDetailWebActivity target;

  /**
   * Held only so that unbind can remove this view's listener.
   */
  private View viewHeaderRight;

  private View viewCommentConfirm;

  private View viewHeaderBack;

  @UiThread
  public NewsDetailWebActivity_ViewBinding(NewsDetailWebActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailWebActivity_ViewBinding(final NewsDetailWebActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'mWebView'", MyWebView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    // These buttons are not stored on the activity; they are looked up only to receive click
    // handlers.
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onShared'");
    viewHeaderRight = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // shares or sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShared();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment_confirm, "method 'onSend'");
    viewCommentConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'backPressed'");
    viewHeaderBack = view;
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
    NewsDetailWebActivity target = this.target;
    // A second unbind throws rather than running again over cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the layout be released independently of the activity
    // object.
    target.mHeaderView = null;
    target.mWebView = null;
    target.mEtComment = null;
    target.mLayoutRoot = null;
    target.mLayoutComment = null;
    target.mProgressLayout = null;

    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
    viewCommentConfirm.setOnClickListener(null);
    viewCommentConfirm = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
