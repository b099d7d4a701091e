/*
 * Dialog whose one entry copies the held text to the clipboard as a plain-text clip labelled
 * "comment", shows a short toast, then closes itself. setText can swap the text between shows.
 */
package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.welmerel.buddy.R;

/**
 * One-entry menu shown on a long press: copy the given text to the clipboard.
 */
public class CopyCommentDialog extends Dialog {
    private String text;

    public CopyCommentDialog(Context context, String text) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_copy_comment);
        setCanceledOnTouchOutside(true);
        this.text = text;
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap copies the current field, so any setText made since construction takes
                // effect.
                copy();
                dismiss();
            }
        });
    }

    /**
     * Replaces the text that the next copy takes.
     */
    public void setText(String text) {
        this.text = text;
    }

    private void copy() {
        ClipboardManager clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text is copied as an empty string instead.
        clipboard.setPrimaryClip(ClipData.newPlainText("comment", text == null ? "" : text));
        Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
    }
}
