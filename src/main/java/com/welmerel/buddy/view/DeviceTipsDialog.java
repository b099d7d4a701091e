/*
 * Shows a dialog with a title and content and optional labels for its confirm and cancel buttons.
 * Three constructors differ only in how many labels they set. onCreate inflates the layout, binds
 * the views and calls fillViews once to write the stored values. A tap on cancel or confirm calls
 * the matching TipsCallback method and then dismisses the dialog.
 */
package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;

public class DeviceTipsDialog extends Dialog {
    @BindView(R.id.tv_tips_title)
    TextView mTvTipsTitle;
    @BindView(R.id.tv_tips_content)
    TextView mTvTipsContent;
    @BindView(R.id.tv_tips_cancel)
    TextView mTvTipsCancel;
    @BindView(R.id.tv_tips_confirm)
    TextView mTvTipsConfirm;
    private String content;
    private String title;
    private String confirmText;
    private String cancelText;
    private TipsCallback callback;
    /**
     * Neither label is set, so both buttons keep the layout's text.
     */
    public DeviceTipsDialog(Context context, String title, String content) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.content=content;
        this.title=title;
    }
    /**
     * Sets only the confirm label; cancel keeps the layout's text.
     */
    public DeviceTipsDialog(Context context, String title, String content,  String confirmText) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.content=content;
        this.title=title;
        this.confirmText=confirmText;
    }
    public DeviceTipsDialog(Context context, String title, String content,  String confirmText,String cancelText) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.content=content;
        this.title=title;
        this.confirmText=confirmText;
        this.cancelText=cancelText;
    }

    /**
     * Writes straight to the view, not to a field, so it works only after onCreate has bound the
     * views, which happens on first show.
     */
    public void setConfirmText(String s) {
        mTvTipsConfirm.setText(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_tips);
        ButterKnife.bind(this);
        fillViews();
    }

    private void fillViews() {
        // The title and content are written as given, including null.
        mTvTipsTitle.setText(title);
        mTvTipsContent.setText(content);
        // An empty or null label keeps the layout's default button text.
        if(!TextUtils.isEmpty(confirmText)){
            mTvTipsConfirm.setText(confirmText);
        }
        if(!TextUtils.isEmpty(cancelText)){
            mTvTipsCancel.setText(cancelText);
        }
    }

    @OnClick({R.id.tv_tips_cancel, R.id.tv_tips_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tips_cancel:
                // There is no null check on callback here, so setCallback must be called before a
                // user can tap a button.
                callback.onCancel();
                break;
            case R.id.tv_tips_confirm:
                callback.onConfirm();
                break;
        }
        // Dismisses after either callback returns.
        dismiss();
    }

    public void setCallback(TipsCallback callback) {
        this.callback=callback;
    }
    public interface TipsCallback{
        public void onCancel();
        public void onConfirm();
    }
}
