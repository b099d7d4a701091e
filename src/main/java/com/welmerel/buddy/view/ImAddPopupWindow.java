/*
 * Displays a full-screen popup with scan and add options over a dimmed activity and forwards the
 * chosen option to a listener. The constructor inflates and binds the layout through init.
 * showAtLocation dims the activity window and installs a dismiss listener that restores it. Either
 * option click or a touch on the backdrop closes the popup.
 */
package com.welmerel.buddy.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;

public class ImAddPopupWindow extends PopupWindow {
    private Activity activity;
    private ImAddPopupListener listener;

    public ImAddPopupWindow(Activity activity, ImAddPopupListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        init();
    }

    private void init() {
        final View rootView = LayoutInflater.from(activity).inflate(
                R.layout.pop_im_add, null);
        setContentView(rootView);
        ButterKnife.bind(ImAddPopupWindow.this, rootView);

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        // The colour is ARGB black with a partial alpha, giving a translucent backdrop behind the
        // full-screen content.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // A touch that reaches the root itself dismisses the popup, and returning false leaves the
        // event unconsumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dismiss();
                return false;
            }
        });
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        update();
    }

    @OnClick({R.id.tv_im_scan, R.id.tv_im_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_im_scan:
                if (listener != null) {
                    listener.onScanClicked();
                }
                break;
            case R.id.tv_im_add:
                if (listener != null) {
                    listener.onAddClicked();
                }
                break;
        }
        // Dismissal happens even when listener is null or the ID matches neither case.
        dismiss();
    }

    // 设置Activity背景透明度
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming happens only through this override. The dismiss listener is replaced on every
        // call and resets alpha to fully opaque, taking it from 0.7 back to 1.0.
        setBackgroundAlpha(0.7f);
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public interface ImAddPopupListener {
        public void onScanClicked();

        public void onAddClicked();
    }
}
