/*
 * Shows the ICCID passed in the intent and copies it to the system clipboard, so it can be pasted
 * elsewhere. The header back button closes the screen, and the auth button hands off to
 * ActivityLauncher.openRnrWebsite.
 */
package com.welmerel.buddy.ui.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.ActivityLauncher;

public class UserAuthNewActivity extends BaseActivity {
    @BindView(R.id.tv_iccid)
    TextView mTvIccid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_new);
        ButterKnife.bind(this);
        String iccid = getIntent().getStringExtra("key_iccid");
        mTvIccid.setText(iccid);
        // The clipboard is left untouched when the extra is missing or empty.
        if (!TextUtils.isEmpty(iccid)) {
            // The service is obtained from the application context rather than from this activity.
            ClipboardManager clipMana = (ClipboardManager) AppApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mclipData = ClipData.newPlainText("text", iccid);
            clipMana.setPrimaryClip(mclipData);
        }
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_auth)
    public void onAuth() {
        ActivityLauncher.openRnrWebsite(this);
    }
}
