/*
 * Dialog-style screen that shows a text passed in through the launch intent and offers two
 * choices, cancel or authorize. Authorize opens the user authorization screen with the iccid taken
 * from the same intent. Either choice closes the screen with no exit animation.
 */
package com.welmerel.buddy.ui.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.ActivityLauncher;

/**
 * 授权弹出页面
 */
public class AuthTipsActivity extends Activity {


    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_auth)
    TextView mTvAuth;
    /**
     * Read from the "key_iccid" extra in initData and passed unchanged to openUserAuth. It is null
     * if the extra is missing.
     */
    private String iccid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_tips);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        String iccidContent = getIntent().getStringExtra("key_iccid_content");
        mTvContent.setText(iccidContent);
        iccid = getIntent().getStringExtra("key_iccid");
    }


    @OnClick({R.id.tv_cancel, R.id.tv_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_auth:
                // The authorization screen is launched from this activity before it finishes, so
                // the popup does not stay behind it.
                ActivityLauncher.openUserAuth(this, iccid);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Must come after super.finish(); it replaces both the enter and exit transition with
        // anim_null.
        overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
    }
}
