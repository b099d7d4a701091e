/*
 * Shows a dialog pinned to the bottom of the screen with a delete button and a cancel button. A
 * tap on either button calls the matching method of an optional ButtonCallback and then dismisses
 * the dialog. The label and colors are kept in fields and copied onto the buttons only in
 * onCreate. For that reason, setDeleteText and initColors take effect only when they are called
 * before the dialog is first shown. setCallback can be called at any time before a tap.
 */
package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;

public class DeleteDialog extends Dialog {
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.tv_cancel)
    Button mTvCancel;
    private ButtonCallback callback;
    /**
     * Default label for the delete button; the two-argument constructor or setDeleteText replaces
     * it.
     */
    private String text = "删除";
    /**
     * Zero means no override, so the layout's own text color stays; initColors fills this field
     * and cancelColor.
     */
    private int deleteColor;
    private int cancelColor;

    public DeleteDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    public DeleteDialog(Context context, String text) {
        super(context, R.style.bottom_dialog);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        // Binding runs after setContentView, because the buttons it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this, this);
        setCanceledOnTouchOutside(true);

//        让对话框位于最底部
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width with height fitted to the content, together with bottom gravity, lays
        // the dialog out as a strip along the bottom edge.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

//        填充text
        mBtnDelete.setText(text);

//        初始化颜色
        if (cancelColor != 0) {
            mTvCancel.setTextColor(cancelColor);
        }
        if (deleteColor != 0) {
            mBtnDelete.setTextColor(deleteColor);
        }
    }

    public void setDeleteText(String text) {
        this.text=text;
    }

    @OnClick({R.id.btn_delete, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                // The callback is optional; with none set, a tap only dismisses the dialog.
                if(callback!=null){
                    callback.onDelete();
                }
                break;
            case R.id.tv_cancel:
                if(callback!=null){
                    callback.onCancel();
                }
                break;
        }
        // Runs for both buttons after the callback returns, so every handled tap closes the
        // dialog.
        dismiss();
    }

    public void initColors() {
        // The delete text gets the text_normal color and the cancel text gets red. A resource
        // whose color value is exactly 0 would be treated as unset by the checks in onCreate.
        deleteColor = this.getContext().getResources().getColor(R.color.text_normal);
        cancelColor = this.getContext().getResources().getColor(R.color.red);
    }
    public void setCallback(ButtonCallback callback) {
        this.callback = callback;
    }
    public interface ButtonCallback{
        public void onDelete();
        public void onCancel();

    }
}
