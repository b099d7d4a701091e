/*
 * Shows a version prompt whose message and forced flag come from the constructor. onCreate
 * inflates the layout, binds the views and fills them in, and each button calls the listener and
 * then dismisses. With forced set, the divider and cancel button are hidden and the dialog can't
 * be cancelled, so confirm is the only way out. setListener must run before any click, since
 * listener is used without a null check.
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

public class CheckVersionDialog extends Dialog {
    @BindView(R.id.tv_tips_content)
    TextView mTvTipsContent;
    @BindView(R.id.tv_tips_cancel)
    TextView mTvTipsCancel;
    @BindView(R.id.tv_tips_confirm)
    TextView mTvTipsConfirm;
    @BindView(R.id.line)
    View mLine;
    private OnVersionActionListener listener;
    private String content;
    private boolean forced;

    public CheckVersionDialog(Context context, boolean forced, String content) {
        super(context, R.style.dialog);
        // Window features have to be requested before content is set, so this happens here, ahead
        // of setContentView in onCreate.
        this.requestWindowFeature(1);
        this.content = content;
        this.forced = forced;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_version);
        ButterKnife.bind(this);
        bindContent();
    }

    private void bindContent() {
        if (!TextUtils.isEmpty(content))
            mTvTipsContent.setText(this.content.replace("\\r\\n", "\n"));
        if (forced) {
            setCancelable(false);
            mLine.setVisibility(View.GONE);
            mTvTipsCancel.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_tips_cancel, R.id.tv_tips_confirm})
    public void onViewClicked(View view) {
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

    public void setListener(OnVersionActionListener listener) {
        this.listener = listener;
    }

    public interface OnVersionActionListener {
        void onCancel();

        void onConfirm();
    }
}
