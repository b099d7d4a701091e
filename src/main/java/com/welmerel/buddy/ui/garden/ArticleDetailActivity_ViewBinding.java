/*
 * Connects ArticleDetailActivity's annotated fields and click handlers to views in its layout, and
 * later disconnects them. The constructor looks up six views by id and stores them directly in the
 * activity's fields. It then attaches debounced click listeners that call onSend, backPressed and
 * onRightClick. The three clickable views are kept in fields so that unbind can detach their
 * listeners. unbind may run only once, and after it the activity's view fields are null.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyJCVideoPlayer;
import com.welmerel.buddy.view.MyWebView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  private View viewCommentConfirm;

  private View viewHeaderBack;

  private View viewHeaderRight;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error message.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'mWebView'", MyWebView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mMyJCVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'mMyJCVideoPlayer'", MyJCVideoPlayer.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_comment_confirm, "method 'onSend'");
    viewCommentConfirm = view;
    // The listener is debounced, so a second tap that arrives before the first click has been
    // handled is dropped and onSend does not run twice.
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
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onRightClick'");
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // Clearing target first makes any second call fail at this check instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mWebView = null;
    target.mEtComment = null;
    target.mMyJCVideoPlayer = null;
    target.mLayoutComment = null;
    target.mProgressLayout = null;

    // The listeners capture the activity, so removing them stops the views from referencing it.
    viewCommentConfirm.setOnClickListener(null);
    viewCommentConfirm = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
  }
}
