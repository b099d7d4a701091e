/*
 * Connects the group detail layout to GroupDetailActivity. The constructor finds each required
 * view by id, stores typed references in the activity's fields, and attaches debounced click
 * listeners that forward to the activity's handlers. Each clickable view is also kept in a private
 * field so unbind can detach its listener later. The constructor must run on the UI thread after
 * the layout has been set. unbind may run only once; a second call throws, and afterwards the
 * activity's bound view fields are null.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.MyItemCheckBox;
import com.welmerel.buddy.view.MyItemView;
import com.welmerel.buddy.view.MyScrollView;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private GroupDetailActivity target;

  /**
   * These View fields hold only the views that got click listeners, so unbind can remove them;
   * views bound to a field alone are not kept here.
   */
  private View viewImgGroupBg;

  private View viewItemGroupIntroduce;

  private View viewItemNumberList;

  private View viewItemGroupNickname;

  private View viewItemSelectChatRecord;

  private View viewItemMyInfo;

  private View viewItemGroupAdmin;

  private View viewItemClearChat;

  private View viewBtnOption;

  private View viewBtnExit;

  private View viewHeaderBack;

  private View viewItemNickname;

  private View viewGroupQrcode;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the search root, so this form works only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source, and the
    // quoted text names the field and method in that message. castView then checks that the found
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_group_bg, "field 'mImgGroupBg' and method 'onViewClicked'");
    target.mImgGroupBg = Utils.castView(view, R.id.img_group_bg, "field 'mImgGroupBg'", ImageView.class);
    viewImgGroupBg = view;
    // DebouncingOnClickListener drops further taps on any debounced view until its posted
    // re-enable runs, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so one handler serves every clickable view and must
        // tell them apart itself.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and type-checked in one call. They are not remembered
    // here, because unbind has no listener to remove from them.
    target.mTvGroupNumber = Utils.findRequiredViewAsType(source, R.id.tv_group_number, "field 'mTvGroupNumber'", TextView.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rel_banner, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mRecycleMemberList = Utils.findRequiredViewAsType(source, R.id.recycler_member_list, "field 'mRecycleMemberList'", RecyclerView.class);
    // Same pattern as the background image: find, cast to MyItemView, remember for unbind, and
    // forward taps to onViewClicked.
    view = Utils.findRequiredView(source, R.id.item_group_introduce, "field 'mItemGroupIntroduce' and method 'onViewClicked'");
    target.mItemGroupIntroduce = Utils.castView(view, R.id.item_group_introduce, "field 'mItemGroupIntroduce'", MyItemView.class);
    viewItemGroupIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGroupIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_group_introduce, "field 'mTvGroupIntroduce'", TextView.class);
    target.mTvChangeHead = Utils.findRequiredViewAsType(source, R.id.tv_change_head, "field 'mTvChangeHead'", TextView.class);
    target.mLinBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'mLinBottom'", LinearLayout.class);
    target.mLinHideLayout = Utils.findRequiredViewAsType(source, R.id.lin_hide_layout, "field 'mLinHideLayout'", LinearLayout.class);
    target.mlayoutGroupManager = Utils.findRequiredViewAsType(source, R.id.layout_group_manager, "field 'mlayoutGroupManager'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_number_list, "field 'mItemNumberList' and method 'onViewClicked'");
    target.mItemNumberList = Utils.castView(view, R.id.item_number_list, "field 'mItemNumberList'", MyItemView.class);
    viewItemNumberList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_group_nickname, "field 'mItemGroupNickname' and method 'onViewClicked'");
    target.mItemGroupNickname = Utils.castView(view, R.id.item_group_nickname, "field 'mItemGroupNickname'", MyItemView.class);
    viewItemGroupNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_select_chat_record, "field 'mItemGroupAdmin' and method 'onViewClicked'");
    target.mItemGroupAdmin = Utils.castView(view, R.id.item_select_chat_record, "field 'mItemGroupAdmin'", MyItemView.class);
    viewItemSelectChatRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_myinfo, "field 'mItemMyInfo' and method 'onViewClicked'");
    target.mItemMyInfo = Utils.castView(view, R.id.item_myinfo, "field 'mItemMyInfo'", MyItemView.class);
    viewItemMyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_group_admin, "field 'mItemSelectChatRecord' and method 'onViewClicked'");
    target.mItemSelectChatRecord = Utils.castView(view, R.id.item_group_admin, "field 'mItemSelectChatRecord'", MyItemView.class);
    viewItemGroupAdmin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both check-box rows are bound as fields only, with no click listener attached here.
    target.mItemCbTopChat = Utils.findRequiredViewAsType(source, R.id.item_cb_top_chat, "field 'mItemCbTopChat'", MyItemCheckBox.class);
    target.mItemCbMessageDisturb = Utils.findRequiredViewAsType(source, R.id.item_cb_message_disturb, "field 'mItemCbMessageDisturb'", MyItemCheckBox.class);
    view = Utils.findRequiredView(source, R.id.item_clear_chat, "field 'mItemClearChat' and method 'onViewClicked'");
    target.mItemClearChat = Utils.castView(view, R.id.item_clear_chat, "field 'mItemClearChat'", MyItemView.class);
    viewItemClearChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinHeader = Utils.findRequiredViewAsType(source, R.id.lin_header, "field 'mLinHeader'", FrameLayout.class);
    // Buttons follow the same find, cast and listen sequence, with a Button type check in place of
    // MyItemView.
    view = Utils.findRequiredView(source, R.id.btn_option, "field 'mBtnOption' and method 'onViewClicked'");
    target.mBtnOption = Utils.castView(view, R.id.btn_option, "field 'mBtnOption'", Button.class);
    viewBtnOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mMScrollView'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'mBtnExit' and method 'onViewClicked'");
    target.mBtnExit = Utils.castView(view, R.id.btn_exit, "field 'mBtnExit'", Button.class);
    viewBtnExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinChatBottom = Utils.findRequiredViewAsType(source, R.id.lin_chat_bottom, "field 'mLinChatBottom'", LinearLayout.class);
    // This header view gets listeners but no activity field, so only the private reference keeps
    // it for unbind.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack' and method 'onViewClicked'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onBack runs before onViewClicked for the same tap, and both are always called; reversing
        // them changes which handler sees the tap first.
        target.onBack();
        target.onViewClicked(p0);
      }
    });
    // item_nickname and iv_group_qrcode likewise get click forwarding but no activity field.
    view = Utils.findRequiredView(source, R.id.item_nickname, "method 'onViewClicked'");
    viewItemNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_group_qrcode, "method 'onViewClicked'");
    viewGroupQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before clearing, so a second call sees null and
    // throws IllegalStateException.
    GroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field set in the constructor; code that reads these fields after
    // unbind gets null.
    target.mImgGroupBg = null;
    target.mTvGroupNumber = null;
    target.mTvGroupName = null;
    target.mRelativeLayout = null;
    target.mRecycleMemberList = null;
    target.mItemGroupIntroduce = null;
    target.mTvGroupIntroduce = null;
    target.mTvChangeHead = null;
    target.mLinBottom = null;
    target.mLinHideLayout = null;
    target.mlayoutGroupManager = null;
    target.mItemNumberList = null;
    target.mItemGroupNickname = null;
    target.mItemGroupAdmin = null;
    target.mItemMyInfo = null;
    target.mItemSelectChatRecord = null;
    target.mItemCbTopChat = null;
    target.mItemCbMessageDisturb = null;
    target.mItemClearChat = null;
    target.mLinHeader = null;
    target.mBtnOption = null;
    target.mMScrollView = null;
    target.mBtnExit = null;
    target.mLinChatBottom = null;

    // Each anonymous listener captures the final target parameter, so the listeners are removed
    // before the references are dropped; otherwise the views would keep the activity reachable.
    viewImgGroupBg.setOnClickListener(null);
    viewImgGroupBg = null;
    viewItemGroupIntroduce.setOnClickListener(null);
    viewItemGroupIntroduce = null;
    viewItemNumberList.setOnClickListener(null);
    viewItemNumberList = null;
    viewItemGroupNickname.setOnClickListener(null);
    viewItemGroupNickname = null;
    viewItemSelectChatRecord.setOnClickListener(null);
    viewItemSelectChatRecord = null;
    viewItemMyInfo.setOnClickListener(null);
    viewItemMyInfo = null;
    viewItemGroupAdmin.setOnClickListener(null);
    viewItemGroupAdmin = null;
    viewItemClearChat.setOnClickListener(null);
    viewItemClearChat = null;
    viewBtnOption.setOnClickListener(null);
    viewBtnOption = null;
    viewBtnExit.setOnClickListener(null);
    viewBtnExit = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewItemNickname.setOnClickListener(null);
    viewItemNickname = null;
    viewGroupQrcode.setOnClickListener(null);
    viewGroupQrcode = null;
  }
}
