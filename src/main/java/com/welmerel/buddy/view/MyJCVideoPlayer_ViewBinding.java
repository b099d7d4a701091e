/*
 * Connects a MyJCVideoPlayer to its layout. The constructor finds each required child by id and
 * stores it in the player's fields. For the six clickable ones it also installs a debounced click
 * listener that forwards to target.onViewClicked. References to those six views are kept here so
 * unbind can detach their listeners. unbind then clears every field the constructor set and can
 * run only once.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class MyJCVideoPlayer_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private MyJCVideoPlayer target;

  /**
   * This field and the five view fields below hold the clickable views only so unbind can remove
   * their listeners after the target's own fields are cleared.
   */
  private View netPlayView;

  private View restConnectView;

  private View bindWatchView;

  private View buyWatchView;

  private View restPlayView;

  private View vipView;

  @UiThread
  public MyJCVideoPlayer_ViewBinding(MyJCVideoPlayer target) {
    // Uses the player itself as the root to search, so every id must be found inside the player's
    // own view hierarchy.
    this(target, target);
  }

  @UiThread
  public MyJCVideoPlayer_ViewBinding(final MyJCVideoPlayer target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the id is absent, and
    // castView checks that the view is a TextView. The same find, cast, store and listen sequence
    // repeats for each clickable view below.
    view = Utils.findRequiredView(source, R.id.tv_net_play, "field 'mTvNetPlay' and method 'onViewClicked'");
    target.mTvNetPlay = Utils.castView(view, R.id.tv_net_play, "field 'mTvNetPlay'", TextView.class);
    netPlayView = view;
    // All clickable views share target.onViewClicked, which receives the clicked view and so must
    // tell them apart, for example by id. The debouncing listener drops clicks that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and type-checked in one step.
    target.mTvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'mTvContentTitle'", TextView.class);
    target.mTvContentTip = Utils.findRequiredViewAsType(source, R.id.tv_content_tip, "field 'mTvContentTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rest_connect, "field 'mTvRestConnect' and method 'onViewClicked'");
    target.mTvRestConnect = Utils.castView(view, R.id.tv_rest_connect, "field 'mTvRestConnect'", TextView.class);
    restConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_watch, "field 'mTvBindWatch' and method 'onViewClicked'");
    target.mTvBindWatch = Utils.castView(view, R.id.tv_bind_watch, "field 'mTvBindWatch'", TextView.class);
    bindWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'mTvVipContent'", TextView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_watch, "field 'mTvBuyWatch' and method 'onViewClicked'");
    target.mTvBuyWatch = Utils.castView(view, R.id.tv_buy_watch, "field 'mTvBuyWatch'", TextView.class);
    buyWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rest_play, "field 'mTvRestPlay' and method 'onViewClicked'");
    target.mTvRestPlay = Utils.castView(view, R.id.tv_rest_play, "field 'mTvRestPlay'", TextView.class);
    restPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLinTipsCenter = Utils.findRequiredViewAsType(source, R.id.lin_tips_center, "field 'mLinTipsCenter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_vip, "field 'mLinVip' and method 'onViewClicked'");
    target.mLinVip = Utils.castView(view, R.id.lin_vip, "field 'mLinVip'", LinearLayout.class);
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLinVideoTips = Utils.findRequiredViewAsType(source, R.id.lin_video_tips, "field 'mLinVideoTips'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyJCVideoPlayer target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNetPlay = null;
    target.mTvContentTitle = null;
    target.mTvContentTip = null;
    target.mTvRestConnect = null;
    target.mTvBindWatch = null;
    target.mTvVipContent = null;
    target.mImgVip = null;
    target.mTvBuyWatch = null;
    target.mTvRestPlay = null;
    target.mLinTipsCenter = null;
    target.mLinVip = null;
    target.mLinVideoTips = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the target.
    netPlayView.setOnClickListener(null);
    netPlayView = null;
    restConnectView.setOnClickListener(null);
    restConnectView = null;
    bindWatchView.setOnClickListener(null);
    bindWatchView = null;
    buyWatchView.setOnClickListener(null);
    buyWatchView = null;
    restPlayView.setOnClickListener(null);
    restPlayView = null;
    vipView.setOnClickListener(null);
    vipView = null;
  }
}
