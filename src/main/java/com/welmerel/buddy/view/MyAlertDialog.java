package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmerel.buddy.R;

/**
 * Information dialog with a title, a message and one confirm button that closes it.
 */
public class MyAlertDialog extends Dialog {
    TextView mTvTipsTitle;
    TextView mTvTipsContent;
    TextView mTvTipsConfirm;
    private String title;
    private String content;

    public MyAlertDialog(Context context, String title, String content) {
        super(context, R.style.dialog);
        // Has to precede setContentView, so it runs here rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_alert);
        ButterKnife.bind(this);
        mTvTipsTitle.setText(title);
        mTvTipsContent.setText(content);
    }

    public void onViewClicked(View view) {
        dismiss();
    }
}
