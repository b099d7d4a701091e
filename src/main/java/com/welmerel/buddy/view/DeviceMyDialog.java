/*
 * Shows a dialog with a title, content and two button labels, all passed to its one constructor
 * and written into the views during onCreate. A tap on cancel or confirm calls the matching
 * MyCallback method and then dismisses the dialog.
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

public class DeviceMyDialog extends Dialog {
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
    private MyCallback callback;
    /**
     * Parameter order is confirm label, then cancel label, which is the reverse of the order in
     * the interface.
     */
    public DeviceMyDialog(Context context, String title, String content,String confirmText, String cancelText) {
        super(context, R.style.dialog);
        // Requested before any content is set, as window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.content=content;
        this.title=title;
        this.confirmText=confirmText;
        this.cancelText=cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_my);
        // Binds after setContentView, so the looked-up views exist.
        ButterKnife.bind(this);
        fillViews();
    }

    private void fillViews() {
        // The title and content are set as given, including null.
        mTvTipsTitle.setText(title);
        mTvTipsContent.setText(content);
        // An empty or null label keeps the layout's own button text.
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

    public void setCallback(MyCallback callback) {
        this.callback=callback;
    }
    public interface MyCallback{
        public void onCancel();
        public void onConfirm();
    }
}
