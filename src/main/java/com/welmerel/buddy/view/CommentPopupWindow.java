/*
 * Full-screen popup for typing a comment. The constructor inflates the layout, binds the edit text
 * and send button, and sets the window options, and both show methods then toggle the soft
 * keyboard. Tapping the root outside the input area dismisses the popup, while taps inside that
 * area are consumed. The send button passes the current text to the listener, if one is set, and
 * neither clears the text nor closes the window. Text and hint can be set at any time after
 * construction.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerel.buddy.R;

public class CommentPopupWindow extends PopupWindow {

    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.btn_comment_confirm)
    ImageView mBtnCommentConfirm;
    private OnCommentSubmitListener listener;
    private Context context;

    public CommentPopupWindow(Context context) {
        super();
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_comment_popwindow, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Focusable so the edit text can take input and the keyboard can appear over the popup.
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.pop_anim_style);
        // A non-null background lets the popup respond to back presses and outside touches; an
        // empty BitmapDrawable draws nothing.
        setBackgroundDrawable(new BitmapDrawable());
        // Resize mode shrinks the window above the keyboard so the input stays visible.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mBtnCommentConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until setListener supplies a listener, taps are ignored; an empty field still
                // sends an empty string.
                if (listener != null) {
                    listener.onCommentSubmit(mEtComment.getText().toString());
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Consumes clicks on the input area so they do not dismiss the window
        view.findViewById(R.id.layout_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so it opens the keyboard when hidden but
        // would close it if it were already showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setCommentText(String comment) {
        mEtComment.setText(comment);
    }

    public void setListener(OnCommentSubmitListener listener) {
        this.listener = listener;
    }

    public void setHintText(String hintText) {
        mEtComment.setHint(hintText);
    }

    public void setHintRes(@StringRes int hintResId) {
        mEtComment.setHint(hintResId);
    }

    public interface OnCommentSubmitListener {
        /**
         * 评论内容回传
         *
         * @param comment 评论内容
         */
        void onCommentSubmit(String comment);
    }
}
