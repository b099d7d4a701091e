/*
 * Confirmation dialog with a title and cancel and confirm buttons. The constructors store the
 * text, onCreate inflates the layout, binds the views and writes the text, and each button
 * notifies the listener before dismissing. The three-argument form also replaces the confirm
 * label, while the two-argument form keeps the layout's own label.
 */
package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;

public class DelTipsDialog extends Dialog {
    @BindView(R.id.tv_tips_title)
    TextView mTvTipsTitle;
    @BindView(R.id.tv_tips_cancel)
    TextView mTvTipsCancel;
    @BindView(R.id.tv_tips_confirm)
    TextView mTvTipsConfirm;
    private OnDelTipsListener listener;
    private String title;
    private String confirmText;
    private Context context;

    public DelTipsDialog(Context context, String title) {
        super(context, R.style.dialog);
        // Window features have to be requested before the content view is set, so this happens
        // here rather than in onCreate.
        this.requestWindowFeature(1);
        this.title = title;
        this.context = context;
    }

    public DelTipsDialog(Context context, String title, String confirmText) {
        super(context, R.style.dialog);
        this.requestWindowFeature(1);
        this.title = title;
        this.context = context;
        this.confirmText = confirmText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_del_tips);
        ButterKnife.bind(this);
        bindText();
    }

    private void bindText() {
        mTvTipsTitle.setText(title);
        // A null or empty confirmText leaves the label from the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            mTvTipsConfirm.setText(confirmText);
        }
    }

    @OnClick({R.id.tv_tips_cancel, R.id.tv_tips_confirm})
    public void onViewClicked(View view) {
        // The listener is called without a null check, so setListener must run before the dialog
        // is shown.
        switch (view.getId()) {
            case R.id.tv_tips_cancel:
                listener.onCancel();
                dismiss();
                break;
            case R.id.tv_tips_confirm:
                listener.onConfirm();
                dismiss();
                break;
        }
    }

    public void setListener(OnDelTipsListener listener) {
        this.listener = listener;
    }

    public interface OnDelTipsListener {
        void onCancel();

        void onConfirm();
    }
}
