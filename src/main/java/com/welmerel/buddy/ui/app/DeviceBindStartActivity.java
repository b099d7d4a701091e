/*
 * Start screen for adding a device, with four actions: go back, scan to add a device, open the
 * shop web page to buy one, or enter the main screen as a visitor. The click handlers are wired up
 * by ButterKnife.bind in onCreate.
 */
package com.welmerel.buddy.ui.app;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppUtils;

/**
 * 设备添加方式
 */
public class DeviceBindStartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind_start);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    /**
     * 添加设备
     */
    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        ActivityLauncher.openScanner(this, true);
    }

    /**
     * 购买设备
     */
    @OnClick(R.id.btn_buy)
    public void onBuy() {
        ActivityLauncher.openShopWeb(this);
    }

    /**
     * 以访客身份进入主界面
     */
    @OnClick(R.id.btn_visitor)
    public void onViewVisitor() {
        // MainActivity is opened only if it is not already in the activity stack. This screen
        // finishes either way, so visitor entry returns to an existing main screen instead of
        // stacking a second copy.
        if (!AppUtils.isActivityInStack(this, MainActivity.class)) {
            ActivityLauncher.openMainActivity(this);
        }
        finish();
    }
}
