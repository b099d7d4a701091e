/*
 * Connects MyFragment to the views of its inflated layout and later removes that connection, as
 * the Unbinder that ButterKnife.bind returns for the fragment. The constructor assigns each
 * @BindView field of the target. For each clickable view it also installs a debouncing listener
 * that forwards to the matching @OnClick method, and keeps a reference to that view. unbind
 * reverses both steps and may run only once. After it, the fragment's view fields are null, so
 * fragment code must not touch them once onDestroyView has unbound.
 */
package com.welmerel.buddy.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.view.MyItemView;
import com.welmerel.buddy.view.MyPathView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MyFragment target;

  /**
   * Each of these fields holds a view that received a click listener, so unbind can detach the
   * listener after the target's own fields are cleared.
   */
  private View draweeViewClickView;
  private View tvNameClickView;
  private View tvVipClickView;
  private View deviceSettingClickView;
  private View babyInfoClickView;
  private View userContactsClickView;
  private View userFamilyClickView;
  private View userBillClickView;
  private View userAppClickView;
  private View queryFlowClickView;
  private View queryBalanceClickView;
  private View userAuthClickView;
  private View settingMessageClickView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.draweeView, "field 'mDraweeView' and method 'onUserInfoClick'");
    target.mDraweeView = Utils.castView(view, R.id.draweeView, "field 'mDraweeView'", SimpleDraweeView.class);
    draweeViewClickView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread re-enables them after this click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoClick();
      }
    });
    // The name and VIP text views both forward to onVipClick with the tapped view, and the handler
    // treats either the same way.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onVipClick'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    tvNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'mTvVip' and method 'onVipClick'");
    target.mTvVip = Utils.castView(view, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    tvVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipClick(v);
      }
    });
    // Views without click handlers are found and cast in one step, and unbind needs no extra
    // reference for them.
    target.mTvAuthContent = Utils.findRequiredViewAsType(source, R.id.tv_auth_content, "field 'mTvAuthContent'", TextView.class);
    // This row and five more below, including the auth layout, share onViewClicked, which tells
    // them apart by the id of the view passed in.
    view = Utils.findRequiredView(source, R.id.item_device_setting, "field 'mItemDeviceSetting' and method 'onViewClicked'");
    target.mItemDeviceSetting = Utils.castView(view, R.id.item_device_setting, "field 'mItemDeviceSetting'", MyItemView.class);
    deviceSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The baby-info row goes to onUser, whose own Realm lookup replaces the presenter check used
    // by onViewClicked.
    view = Utils.findRequiredView(source, R.id.item_baby_info, "field 'mItemBabyInfo' and method 'onUser'");
    target.mItemBabyInfo = Utils.castView(view, R.id.item_baby_info, "field 'mItemBabyInfo'", MyItemView.class);
    babyInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_contacts, "field 'mItemUserContacts' and method 'onViewClicked'");
    target.mItemUserContacts = Utils.castView(view, R.id.item_user_contacts, "field 'mItemUserContacts'", MyItemView.class);
    userContactsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_family, "field 'mItemUserFamily' and method 'onViewClicked'");
    target.mItemUserFamily = Utils.castView(view, R.id.item_user_family, "field 'mItemUserFamily'", MyItemView.class);
    userFamilyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_bill, "field 'mItemUserBill' and method 'onViewClicked'");
    target.mItemUserBill = Utils.castView(view, R.id.item_user_bill, "field 'mItemUserBill'", MyItemView.class);
    userBillClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The app row forwards to onAppSetting, which opens app settings without any device check.
    view = Utils.findRequiredView(source, R.id.item_user_app, "field 'mItemUserApp' and method 'onAppSetting'");
    target.mItemUserApp = Utils.castView(view, R.id.item_user_app, "field 'mItemUserApp'", MyItemView.class);
    userAppClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_query_flow, "field 'mItemQueryFlow' and method 'onViewClicked'");
    target.mItemQueryFlow = Utils.castView(view, R.id.item_user_query_flow, "field 'mItemQueryFlow'", MyItemView.class);
    queryFlowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_query_balance, "field 'mItemQueryBalance' and method 'onViewClicked'");
    target.mItemQueryBalance = Utils.castView(view, R.id.item_user_query_balance, "field 'mItemQueryBalance'", MyItemView.class);
    queryBalanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The message dot and header back image are only assigned here; neither gets a listener.
    target.mIvMessageRemind = Utils.findRequiredViewAsType(source, R.id.iv_message_remind, "field 'mIvMessageRemind'", ImageView.class);
    target.mImageHeaderBack = Utils.findRequiredViewAsType(source, R.id.image_header_back, "field 'mImageHeaderBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_user_auth, "field 'mLayoutUserAuth' and method 'onViewClicked'");
    target.mLayoutUserAuth = Utils.castView(view, R.id.layout_user_auth, "field 'mLayoutUserAuth'", ConstraintLayout.class);
    userAuthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The message-settings layout forwards to onSettingMessage, which needs no device.
    view = Utils.findRequiredView(source, R.id.layout_setting_message, "field 'mLayoutSettingMessage' and method 'onSettingMessage'");
    target.mLayoutSettingMessage = Utils.castView(view, R.id.layout_setting_message, "field 'mLayoutSettingMessage'", LinearLayout.class);
    settingMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingMessage();
      }
    });
    // The contacts layout is bound only so the fragment can anchor its guide to it, and the path
    // view so it can run its animation.
    target.mLayoutContacts = Utils.findRequiredViewAsType(source, R.id.layout_contacts, "field 'mLayoutContacts'", LinearLayout.class);
    target.mPathView = Utils.findRequiredViewAsType(source, R.id.pathView, "field 'mPathView'", MyPathView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a repeated call throws instead of dereferencing views a
    // second time.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view hierarchy.
    target.mDraweeView = null;
    target.mTvName = null;
    target.mTvVip = null;
    target.mTvAuthContent = null;
    target.mItemDeviceSetting = null;
    target.mItemBabyInfo = null;
    target.mItemUserContacts = null;
    target.mItemUserFamily = null;
    target.mItemUserBill = null;
    target.mItemUserApp = null;
    target.mItemQueryFlow = null;
    target.mItemQueryBalance = null;
    target.mIvMessageRemind = null;
    target.mImageHeaderBack = null;
    target.mLayoutUserAuth = null;
    target.mLayoutSettingMessage = null;
    target.mLayoutContacts = null;
    target.mPathView = null;

    // Each stored view loses its listener, so a late click can no longer reach the fragment; then
    // the reference itself is dropped.
    draweeViewClickView.setOnClickListener(null);
    draweeViewClickView = null;
    tvNameClickView.setOnClickListener(null);
    tvNameClickView = null;
    tvVipClickView.setOnClickListener(null);
    tvVipClickView = null;
    deviceSettingClickView.setOnClickListener(null);
    deviceSettingClickView = null;
    babyInfoClickView.setOnClickListener(null);
    babyInfoClickView = null;
    userContactsClickView.setOnClickListener(null);
    userContactsClickView = null;
    userFamilyClickView.setOnClickListener(null);
    userFamilyClickView = null;
    userBillClickView.setOnClickListener(null);
    userBillClickView = null;
    userAppClickView.setOnClickListener(null);
    userAppClickView = null;
    queryFlowClickView.setOnClickListener(null);
    queryFlowClickView = null;
    queryBalanceClickView.setOnClickListener(null);
    queryBalanceClickView = null;
    userAuthClickView.setOnClickListener(null);
    userAuthClickView = null;
    settingMessageClickView.setOnClickListener(null);
    settingMessageClickView = null;
  }
}
