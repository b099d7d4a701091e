/*
 * Connects a ChatActivity to the views of its layout and back again. The two-argument constructor
 * looks up each required view by id, stores it in the activity's fields, and hooks the emoji icon
 * to onEmoji and the header back area to onBack. unbind later nulls those fields and detaches both
 * listeners, so it must run once, after binding.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ChatActivity target;

  /**
   * Kept only so unbind can remove the back click listener; viewChatEmoji serves the same purpose
   * for the emoji icon.
   */
  private View viewHeaderBack;

  private View viewChatEmoji;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnChat = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'mBtnChat'", Button.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mIvChatLevel = Utils.findRequiredViewAsType(source, R.id.iv_chat_level, "field 'mIvChatLevel'", ImageView.class);
    // The emoji icon is both a field and a click target, so the view is found once, cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_chat_emoji, "field 'mIvChatEmoji' and method 'onEmoji'");
    target.mIvChatEmoji = Utils.castView(view, R.id.iv_chat_emoji, "field 'mIvChatEmoji'", ImageView.class);
    viewChatEmoji = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it after
    // a handled click, so a quick double tap reaches onEmoji once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmoji();
      }
    });
    target.mTvChatInfo = Utils.findRequiredViewAsType(source, R.id.tv_chat_info, "field 'mTvChatInfo'", TextView.class);
    target.mLayotuChatRecord = Utils.findRequiredViewAsType(source, R.id.layout_chat_record, "field 'mLayotuChatRecord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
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
    ChatActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBtnChat = null;
    target.mHeaderView = null;
    target.mIvChatLevel = null;
    target.mIvChatEmoji = null;
    target.mTvChatInfo = null;
    target.mLayotuChatRecord = null;

    // Removing the listeners releases the anonymous listener objects, which hold a reference to
    // the activity.
    viewChatEmoji.setOnClickListener(null);
    viewChatEmoji = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
