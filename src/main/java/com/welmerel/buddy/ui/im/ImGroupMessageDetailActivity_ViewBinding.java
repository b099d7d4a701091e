/*
 * Binds the group message detail screen. It looks up ten views by id under a root view, stores
 * them in the activity's fields, and attaches click listeners to five views that call back into
 * the activity; unbind reverses both steps. tv_group_name, btn_reject, btn_agree and rel_top all
 * go to onViewClicked(View), which receives the clicked view so it can tell them apart, while
 * rel_back goes to onBack(). The constructor runs on the UI thread once the layout is set, and
 * unbind may run only once.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;

public class ImGroupMessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ImGroupMessageDetailActivity target;

  /**
   * This and the following view fields hold the click sources only so unbind can remove their
   * listeners, since each listener captures the activity.
   */
  private View viewTvGroupName;

  private View viewBtnReject;

  private View viewBtnAgree;

  private View viewRelTop;

  private View viewRelBack;

  @UiThread
  public ImGroupMessageDetailActivity_ViewBinding(ImGroupMessageDetailActivity target) {
    // Uses the window's decor view as the search root, so each id must exist somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImGroupMessageDetailActivity_ViewBinding(final ImGroupMessageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, fails here with an exception whose message
    // includes the quoted description, so binding stops at the first bad view.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mImgMemberHead = Utils.findRequiredViewAsType(source, R.id.img_member_head, "field 'mImgMemberHead'", SimpleDraweeView.class);
    target.mTvMainName = Utils.findRequiredViewAsType(source, R.id.tv_main_name, "field 'mTvMainName'", TextView.class);
    target.mTvGroupTips = Utils.findRequiredViewAsType(source, R.id.tv_group_tips, "field 'mTvGroupTips'", TextView.class);
    // Looked up once as a plain View and then cast for the field, so the same instance serves both
    // the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_group_name, "field 'mTvGroupName' and method 'onViewClicked'");
    target.mTvGroupName = Utils.castView(view, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    viewTvGroupName = view;
    // DebouncingOnClickListener drops further clicks until the one it has passed on is handled, so
    // a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvGroupNote = Utils.findRequiredViewAsType(source, R.id.tv_group_note, "field 'mTvGroupNote'", TextView.class);
    target.mTvGroupState = Utils.findRequiredViewAsType(source, R.id.tv_group_state, "field 'mTvGroupState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reject, "field 'mBtnReject' and method 'onViewClicked'");
    target.mBtnReject = Utils.castView(view, R.id.btn_reject, "field 'mBtnReject'", Button.class);
    viewBtnReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'mBtnAgree' and method 'onViewClicked'");
    target.mBtnAgree = Utils.castView(view, R.id.btn_agree, "field 'mBtnAgree'", Button.class);
    viewBtnAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rel_top and rel_back only take clicks. They get no activity field, only a view
    // kept here so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.rel_top, "method 'onViewClicked'");
    viewRelTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the other click sources, rel_back calls onBack() with no view argument.
    view = Utils.findRequiredView(source, R.id.rel_back, "method 'onBack'");
    viewRelBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImGroupMessageDetailActivity target = this.target;
    // Unbinding twice is an error, and the null target left by the first call is the signal for
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the activity while the rest of the
    // method works through the local copy.
    this.target = null;

    target.mHeaderView = null;
    target.mImgMemberHead = null;
    target.mTvMainName = null;
    target.mTvGroupTips = null;
    target.mTvGroupName = null;
    target.mTvTime = null;
    target.mTvGroupNote = null;
    target.mTvGroupState = null;
    target.mBtnReject = null;
    target.mBtnAgree = null;

    // Removing each listener drops the anonymous listener, which holds the activity, from its
    // view.
    viewTvGroupName.setOnClickListener(null);
    viewTvGroupName = null;
    viewBtnReject.setOnClickListener(null);
    viewBtnReject = null;
    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;
    viewRelTop.setOnClickListener(null);
    viewRelTop = null;
    viewRelBack.setOnClickListener(null);
    viewRelBack = null;
  }
}
