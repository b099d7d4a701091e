/*
 * Shows the about screen: it fills a version label from the app's version name and routes the
 * back, service agreement and privacy agreement taps to closing the screen or opening the matching
 * agreement page through ActivityLauncher.
 */
package com.welmerel.buddy.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppUtils;

/**
 * @描述 关于页面
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_about_version)
    TextView mTvAboutVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        // Binding must follow setContentView, since the views it looks up only exist once the
        // layout is inflated.
        ButterKnife.bind(this);

        String version = AppUtils.getVersionName(); // 版本号
        mTvAboutVersion.setText(String.format(getString(R.string.label_about_version), version));
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_service_protocol)
    public void onViewClicked(View view) {
        ActivityLauncher.openServiceProtocol(this);
    }

    @OnClick(R.id.tv_privacy_protocol)
    public void onPrivacyProtocol(View view) {
        ActivityLauncher.openPrivacyProtocol(this);
    }
}
