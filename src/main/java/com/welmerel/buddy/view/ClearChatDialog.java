/*
 * Dialog for confirming that a chat should be cleared. Cancel dismisses it, while confirm only
 * notifies the listener and leaves the dialog open, so closing after confirm is left to the
 * listener.
 */
package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.welmerel.buddy.R;

public class ClearChatDialog extends Dialog {

    private OnClearChatListener listener;

    public ClearChatDialog(Context context) {
        super(context, R.style.dialog);
        this.requestWindowFeature(1);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // There is no null check here, so setListener must be called before confirm can be
                // clicked.
                listener.onConfirm();
                break;
        }
    }


    public void setListener(OnClearChatListener listener) {
        this.listener = listener;
    }

    public interface OnClearChatListener {
        void onConfirm();
    }
}
