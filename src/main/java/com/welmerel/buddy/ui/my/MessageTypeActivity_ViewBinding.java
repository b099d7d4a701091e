/*
 * Connects MessageTypeActivity's unread markers, category rows, device list and text fields from a
 * view hierarchy. It attaches debounced click listeners that route taps to onSystem, onRecharge,
 * onLocation and onBack. The four clickable views are kept in private fields so unbind can detach
 * their listeners. unbind first clears every bound field on the activity, then removes the
 * listeners, and can run only once per binding.
 */
package com.welmerel.buddy.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class MessageTypeActivity_ViewBinding implements Unbinder {
  private MessageTypeActivity target;

  private View viewSystem;

  private View viewRecharge;

  private View viewLocation;

  private View viewHeaderBack;

  @UiThread
  public MessageTypeActivity_ViewBinding(MessageTypeActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageTypeActivity_ViewBinding(final MessageTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mIvMessageRemindSystem = Utils.findRequiredViewAsType(source, R.id.iv_message_remind_system, "field 'mIvMessageRemindSystem'", ImageView.class);
    target.mIvMessageRemindRecharge = Utils.findRequiredViewAsType(source, R.id.iv_message_remind_recharge, "field 'mIvMessageRemindRecharge'", ImageView.class);
    target.mIvMessageRemindLocation = Utils.findRequiredViewAsType(source, R.id.iv_message_remind_location, "field 'mIvMessageRemindLocation'", ImageView.class);
    // layout_system is both a field and a click target, so it is found once as a View, cast to
    // ConstraintLayout, and the same View is stored for unbind.
    view = Utils.findRequiredView(source, R.id.layout_system, "field 'mLayoutSystem' and method 'onSystem'");
    target.mLayoutSystem = Utils.castView(view, R.id.layout_system, "field 'mLayoutSystem'", ConstraintLayout.class);
    viewSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSystem();
      }
    });
    // layout_recharge is handled the same way as layout_system: one lookup serves both the field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.layout_recharge, "field 'mLayoutRecharge' and method 'onRecharge'");
    target.mLayoutRecharge = Utils.castView(view, R.id.layout_recharge, "field 'mLayoutRecharge'", ConstraintLayout.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecharge();
      }
    });
    // These views are fields only, with no click handling, so each is found and cast in one call.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSystemContent = Utils.findRequiredViewAsType(source, R.id.tv_system_content, "field 'mTvSystemContent'", TextView.class);
    target.mTvSystemTime = Utils.findRequiredViewAsType(source, R.id.tv_system_time, "field 'mTvSystemTime'", TextView.class);
    target.mTvRechargeContent = Utils.findRequiredViewAsType(source, R.id.tv_recharge_content, "field 'mTvRechargeContent'", TextView.class);
    target.mTvRechargeTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'mTvRechargeTime'", TextView.class);
    target.mTvLocationContent = Utils.findRequiredViewAsType(source, R.id.tv_location_content, "field 'mTvLocationContent'", TextView.class);
    target.mTvLocationTime = Utils.findRequiredViewAsType(source, R.id.tv_location_time, "field 'mTvLocationTime'", TextView.class);
    // The header back area has no activity field; it is kept only so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // layout_location is bound as a click target only; no activity field receives it, unlike the
    // system and recharge rows.
    view = Utils.findRequiredView(source, R.id.layout_location, "method 'onLocation'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTypeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMessageRemindSystem = null;
    target.mIvMessageRemindRecharge = null;
    target.mIvMessageRemindLocation = null;
    target.mLayoutSystem = null;
    target.mLayoutRecharge = null;
    target.mRecyclerView = null;
    target.mTvSystemContent = null;
    target.mTvSystemTime = null;
    target.mTvRechargeContent = null;
    target.mTvRechargeTime = null;
    target.mTvLocationContent = null;
    target.mTvLocationTime = null;

    // Each stored clickable view has its listener removed and its reference dropped, so none of
    // them keeps reaching the activity through a listener.
    viewSystem.setOnClickListener(null);
    viewSystem = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
  }
}
