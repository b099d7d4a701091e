/*
 * Shows a dialog with content text, an optional title and image, and optional labels for the
 * cancel and confirm buttons. Constructors and setters store these values, and onCreate copies
 * them onto the views. The title, image and labels must therefore be set before the first show.
 * Content set later is still applied, because show writes it again each time it is called. Cancel
 * and confirm call an optional BindCallback, and cancel, confirm or the close icon each dismiss
 * the dialog.
 */
package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;

public class DeviceBindDialog extends Dialog {
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    private BindCallback callback;
    private String cancelText;
    private String confirmText;
    private String content;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Zero means the layout's own image is kept.
     */
    private int imageRes = 0;
    private String dialogTitle;

    public DeviceBindDialog(Context context, String content) {
        super(context, R.style.dialog);
        // Window features must be requested before content is added, so this call sits in the
        // constructor, ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.content = content;
    }

    public DeviceBindDialog(Context context, String cancelText, String confirmText) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public DeviceBindDialog(Context context, String content, String cancelText, String confirmText) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_device);
        // Binding runs after setContentView, so the views exist when the lookups run.
        ButterKnife.bind(this);
        // Content is set even when it is null, for example with the two-label constructor, so that
        // case replaces the layout's text with an empty one.
        mTvContent.setText(content);
        // An empty or null value keeps the layout's default; for example, a null confirmText
        // leaves the layout's confirm label in place.
        if (!TextUtils.isEmpty(dialogTitle)) {
            mTvTitle.setText(dialogTitle);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            mTvConfirm.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            mTvCancel.setText(cancelText);
        }
        if (imageRes != 0) {
            mImageView.setImageResource(imageRes);
        }
    }

    /**
     * The close icon has no case in the switch, so a tap on it dismisses without calling either
     * callback method.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            case R.id.tv_confirm:
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
        }
        dismiss();
    }

    /**
     * Only stores the value; it is shown on the next show call, or in onCreate if the dialog has
     * not been created yet.
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void show() {
        // On first display super.show runs onCreate, so the views are bound before the text is set
        // below.
        super.show();
        // Empty content skips the update, so passing an empty string to setContent keeps whatever
        // text is already shown.
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
    }

    public void setCallback(BindCallback callback) {
        this.callback = callback;
    }

    public interface BindCallback {
        public void onConfirm();

        public void onCancel();

    }
}
