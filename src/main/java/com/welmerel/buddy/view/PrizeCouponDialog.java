/*
 * Builds the whole coupon dialog in its constructor: the content view, the code text, the optional
 * redeem line and the close and copy buttons are all set up before show(). The code is also kept
 * in a field, so the copy button can put it on the clipboard as plain text and confirm with a
 * toast.
 */
package com.welmerel.buddy.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerel.buddy.R;

/**
 * Shows a won coupon code and how to redeem it, with a button that copies the code.
 */
public class PrizeCouponDialog extends Dialog {
    private String coupon;

    /**
     * @param coupon  the coupon code
     * @param receive how to redeem it; the line is hidden when empty
     */
    public PrizeCouponDialog(Activity activity, String coupon, String receive) {
        super(activity, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prize_coupon);
        this.coupon = coupon;
        ((TextView) findViewById(R.id.tv_coupon_code)).setText(coupon);
        TextView receiveView = (TextView) findViewById(R.id.tv_coupon_receive);
        // TextUtils.isEmpty is true for both null and "", so either one hides the line.
        if (TextUtils.isEmpty(receive)) {
            receiveView.setVisibility(View.GONE);
        } else {
            receiveView.setText(receive);
        }
        findViewById(R.id.tv_coupon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_coupon_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyCoupon();
            }
        });
    }

    private void copyCoupon() {
        // A null or empty code leaves the clipboard unchanged and shows no toast.
        if (TextUtils.isEmpty(coupon)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the coupon text is what gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText("coupon", coupon));
        Toast.makeText(getContext(), "券码已复制", Toast.LENGTH_SHORT).show();
    }
}
