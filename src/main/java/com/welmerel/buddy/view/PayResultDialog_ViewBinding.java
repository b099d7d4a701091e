/*
 * Finds each of PayResultDialog's views under a source view, stores them in the dialog's fields,
 * and sends cancel and confirm clicks to the dialog's onViewClicked. unbind reverses this by
 * nulling the fields and removing both listeners. The one-argument constructor searches under the
 * dialog window's decor view, so the dialog's content view must be set before binding.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

/**
 * Binds the pay result views and routes the cancel and confirm clicks to onViewClicked.
 */
public class PayResultDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws IllegalStateException.
   */
  private PayResultDialog target;

  /**
   * Kept, together with confirmView, so unbind can still reach both views after the dialog's
   * fields are nulled.
   */
  private View cancelView;

  private View confirmView;

  @UiThread
  public PayResultDialog_ViewBinding(PayResultDialog target) {
    // The views are searched under the decor view; before setContentView they are absent and the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultDialog_ViewBinding(final PayResultDialog target, View source) {
    this.target = target;

    View view;
    target.mImgPayResult = Utils.findRequiredViewAsType(source, R.id.img_pay_result, "field 'mImgPayResult'", ImageView.class);
    target.mTvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'mTvPayResult'", TextView.class);
    target.mTvPayTips = Utils.findRequiredViewAsType(source, R.id.tv_pay_tips, "field 'mTvPayTips'", TextView.class);
    // Throws when the layout lacks the id; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_tips_cancel, "field 'mTvTipsCancel' and method 'onViewClicked'");
    target.mTvTipsCancel = Utils.castView(view, R.id.tv_tips_cancel, "field 'mTvTipsCancel'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener ignores a rapid repeat click, so one tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    view = Utils.findRequiredView(source, R.id.tv_tips_confirm, "field 'mTvTipsConfirm' and method 'onViewClicked'");
    target.mTvTipsConfirm = Utils.castView(view, R.id.tv_tips_confirm, "field 'mTvTipsConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLinBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'mLinBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPayResult = null;
    target.mTvPayResult = null;
    target.mTvPayTips = null;
    target.mTvTipsCancel = null;
    target.mVLine = null;
    target.mTvTipsConfirm = null;
    target.mLinBottom = null;

    // The listeners are removed through the kept views because the dialog's fields were cleared
    // just above.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
