/*
 * A title-less dialog that shows a payment outcome: on success a tips line and a single
 * acknowledgement button, on failure a cancel button beside a retry button. The constructor stores
 * the outcome and message; onCreate inflates the layout, binds the views and renders the stored
 * outcome, and a confirm tap notifies the listener before dismissing.
 */
package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;

public class PayResultDialog extends Dialog {

    @BindView(R.id.img_pay_result)
    ImageView mImgPayResult;
    @BindView(R.id.tv_pay_result)
    TextView mTvPayResult;
    @BindView(R.id.tv_pay_tips)
    TextView mTvPayTips;
    @BindView(R.id.tv_tips_cancel)
    TextView mTvTipsCancel;
    @BindView(R.id.v_line)
    View mVLine;
    @BindView(R.id.tv_tips_confirm)
    TextView mTvTipsConfirm;
    @BindView(R.id.lin_bottom)
    LinearLayout mLinBottom;
    private boolean success = false;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public PayResultDialog(Context context, boolean success, String message) {
        super(context, R.style.dialog);
        // Must come before setContentView, which happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.message = message;
        this.success = success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_result);
        // Views exist only after setContentView, so showResult must not be called before onCreate.
        ButterKnife.bind(this);
        showResult(success, message);
    }

    /**
     * Can be called again to switch what is displayed; it does not change the success field, so
     * isSuccess still reports the constructor value.
     */
    public void showResult(boolean success, String result) {
        if (!success) {
            mVLine.setVisibility(View.VISIBLE);
            mImgPayResult.setImageResource(R.mipmap.pay_fail_img);
            mTvPayTips.setVisibility(View.GONE);
            mTvTipsCancel.setVisibility(View.VISIBLE);
            mTvTipsConfirm.setText("重新支付");
        } else {
            mVLine.setVisibility(View.GONE);
            mImgPayResult.setImageResource(R.mipmap.pay_success_img);
            mTvPayTips.setVisibility(View.VISIBLE);
            mTvTipsCancel.setVisibility(View.GONE);
            mTvTipsConfirm.setText("我知道了");
        }
        mTvPayResult.setText(result);
    }

    @OnClick({R.id.tv_tips_cancel, R.id.tv_tips_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tips_cancel:
                dismiss();
                break;
            case R.id.tv_tips_confirm:
                // The listener runs before dismissal; with none set the dialog simply closes.
                if (listener!=null){
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public interface PayResultListener{
        void onConfirm();
    }

    private PayResultListener listener;

    public void setPayResultListener(PayResultListener listener){
        this.listener = listener;
    }
}
