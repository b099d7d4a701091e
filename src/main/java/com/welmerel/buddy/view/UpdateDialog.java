package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmerel.buddy.R;

/**
 * Download progress of a new app version. Only the cancel button closes it; that goes through
 * cancel(), so the caller's OnCancelListener can stop the download.
 */
public class UpdateDialog extends Dialog {
    TextView mTvPercentage;
    ProgressBar mProgressBar;
    Button mBtnCancel;
    private int progress;

    public UpdateDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        ButterKnife.bind(this);
        showProgress();
    }

    /**
     * Percent from 0 to 100. May be called before the dialog is first shown.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        if (mProgressBar != null) {
            showProgress();
        }
    }

    private void showProgress() {
        mProgressBar.setProgress(progress);
        mTvPercentage.setText(progress + "%");
    }

    public void onViewClicked() {
        cancel();
    }
}
