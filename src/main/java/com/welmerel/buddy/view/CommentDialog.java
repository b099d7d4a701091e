package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.welmerel.buddy.R;

/**
 * Comment input at the bottom of the screen with the keyboard up. Send hands the text to the
 * listener and leaves the dialog open; the caller dismisses it when the comment is sent.
 */
public class CommentDialog extends Dialog {
    private EditText mEtComment;
    private OnConfirmListener listener;

    public CommentDialog(Context context) {
        super(context, R.style.bottom_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The views exist from here on, so the setters work before the first show.
        setContentView(R.layout.dialog_comment);
        setCanceledOnTouchOutside(true);
        mEtComment = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.btn_comment_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmit(mEtComment.getText().toString().trim());
                }
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void show() {
        super.show();
        mEtComment.requestFocus();
    }

    public void setText(String text) {
        mEtComment.setText(text);
        mEtComment.setSelection(mEtComment.getText().length());
    }

    public void setHint(String hint) {
        mEtComment.setHint(hint);
    }

    public void setHintRes(@StringRes int hintRes) {
        mEtComment.setHint(hintRes);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        /**
         * The trimmed text, possibly empty.
         */
        void onSubmit(String content);
    }
}
