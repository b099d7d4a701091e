/*
 * Wires RechargeActivity to its layout: the constructor finds each view by id, stores it in the
 * activity's fields and attaches debounced click listeners that call onViewClicked, onPayDetail
 * and onBack. The three clickable views are also kept here so unbind can detach their listeners
 * and clear every field the constructor set. unbind can succeed only once, because it clears
 * target and a second call throws.
 */
package com.welmerel.buddy.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View viewBtnAdd;
  private View viewPayDetail;
  private View viewBack;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // This form searches the activity's whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    target.mRbWechat = Utils.findRequiredViewAsType(source, R.id.rb_wechat, "field 'mRbWechat'", RadioButton.class);
    target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mRbAlipay'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    // The button is looked up once and used both for the field and for the click listener, so its
    // description names both.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_detail, "field 'mTvPayDetail' and method 'onPayDetail'");
    target.mTvPayDetail = Utils.castView(view, R.id.tv_pay_detail, "field 'mTvPayDetail'", TextView.class);
    viewPayDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayDetail();
      }
    });
    // The back header gets only a click listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewBack = view;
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
    RechargeActivity target = this.target;
    // A cleared target means unbind already ran, so a repeated call fails here instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvPayMoney = null;
    target.mRbWechat = null;
    target.mRbAlipay = null;
    target.mRadioGroup = null;
    target.mBtnAdd = null;
    target.mTvPayDetail = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewPayDetail.setOnClickListener(null);
    viewPayDetail = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
