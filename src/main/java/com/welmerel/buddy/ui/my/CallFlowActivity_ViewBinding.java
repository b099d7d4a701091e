/*
 * Assigns CallFlowActivity's six usage views, which are four text views and two progress bars. It
 * then attaches debounced listeners to the header back area, the header right area and the
 * recharge button, which call onBack, onRechargeRecord and onRecharge. The three click views are
 * held here only so unbind can remove their listeners after nulling the six fields.
 */
package com.welmerel.buddy.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

/**
 * Binds CallFlowActivity's usage views and its three click targets; unbind reverses every binding.
 */
public class CallFlowActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already cleared.
   */
  private CallFlowActivity target;

  /**
   * This field and the two below are held only to detach their listeners in unbind.
   */
  private View headerBackView;

  private View headerRightView;

  private View rechargeView;

  @UiThread
  public CallFlowActivity_ViewBinding(CallFlowActivity target) {
    // The decor view is the lookup root, so every id below must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallFlowActivity_ViewBinding(final CallFlowActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted field name if the id is missing
    // under source or the view has another type.
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvStayBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_stay_back_money, "field 'mTvStayBackMoney'", TextView.class);
    target.mTvFlowUsage = Utils.findRequiredViewAsType(source, R.id.tv_flow_usage, "field 'mTvFlowUsage'", TextView.class);
    target.mProgressFlow = Utils.findRequiredViewAsType(source, R.id.progress_flow, "field 'mProgressFlow'", ProgressBar.class);
    target.mTvVoiceUsage = Utils.findRequiredViewAsType(source, R.id.tv_voice_usage, "field 'mTvVoiceUsage'", TextView.class);
    target.mProgressVoice = Utils.findRequiredViewAsType(source, R.id.progress_voice, "field 'mProgressVoice'", ProgressBar.class);
    // The three click views have no activity fields; they are found only to take a listener.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    headerBackView = view;
    // Debounced, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // Opens the recharge records; the handler takes no view argument.
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onRechargeRecord'");
    headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRechargeRecord();
      }
    });
    // onRecharge starts the recharge screen for a result, which makes the activity reload its
    // tariff on return.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onRecharge'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallFlowActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's showTariff would hit null fields, so no tariff may be drawn once
    // unbind has run.
    target.mTvBalance = null;
    target.mTvStayBackMoney = null;
    target.mTvFlowUsage = null;
    target.mProgressFlow = null;
    target.mTvVoiceUsage = null;
    target.mProgressVoice = null;

    // The listeners are removed in the same order they were added, and each view reference is
    // dropped.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
