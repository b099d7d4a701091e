/*
 * Shows a bottom-anchored dialog with scan, query and cancel buttons and reports the chosen button
 * to an optional listener. onCreate inflates the layout, binds the buttons and stretches the
 * window across the bottom of the screen. Every button click goes through onViewClicked, which
 * notifies the listener if one is set and then closes the dialog.
 */
package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;

public class ImAddDialog extends Dialog {
    private ImAddDialogListener listener;

    @BindView(R.id.btn_scan)
    Button mBtnScan;
    @BindView(R.id.btn_query)
    Button mBtnQuery;
    @BindView(R.id.tv_cancel)
    Button mTvCancel;

    public ImAddDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_im_add);

        // Binding must follow setContentView, because the lookup searches the dialog's decor view
        // for views the layout has just created.
        ButterKnife.bind(this, this);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }

    @OnClick({R.id.btn_scan, R.id.btn_query, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_scan:
                if (listener != null) {
                    listener.onScanClicked();
                }
                break;
            case R.id.btn_query:
                if (listener != null) {
                    listener.onQueryClicked();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancelClicked();
                }
                break;
        }
        // Runs for all three buttons even with no listener set, so any click closes the dialog.
        dismiss();
    }

    /**
     * May be called before or after show, because clicks read the field at click time.
     */
    public void setListener(ImAddDialogListener listener) {
        this.listener = listener;
    }

    public interface ImAddDialogListener {

        public void onScanClicked();

        public void onQueryClicked();

        public void onCancelClicked();
    }
}
