/*
 * Full-screen popup offering cancel and confirm, whose buttons forward to SubscribeActionListener
 * without dismissing the popup, so the listener decides when it closes. showAtLocation dims the
 * activity window while the popup is shown and restores it on dismissal.
 */
package com.welmerel.buddy.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;

public class SubscribePopupWindow extends PopupWindow {
    private Activity activity;
    private SubscribeActionListener listener;

    public SubscribePopupWindow(Activity activity, SubscribeActionListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        initView();
    }

    /**
     * No touch listener is set, so touching the dimmed background does not dismiss the popup.
     */
    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_subscribe_cancel, null);
        setContentView(contentView);

        ButterKnife.bind(this, contentView);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        update();
    }

    /**
     * Neither branch calls dismiss, and the constructor's listener is called without a null check.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                listener.onCancel();
                break;
            case R.id.tv_confirm:
                listener.onConfirm();
                break;
        }
    }

    public void setWindowAlpha(float wAlpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = wAlpha;
        activity.getWindow().setAttributes(params);
    }


    /**
     * Dims the activity to 0.7 and replaces any dismiss listener so that dismissal resets the
     * alpha to 1.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(0.7f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    public interface SubscribeActionListener {
        void onCancel();
        void onConfirm();
    }
}
