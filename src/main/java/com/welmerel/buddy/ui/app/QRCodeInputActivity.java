/*
 * Lets the user type or confirm a 16-character device binding code, prefilled from a scanned code
 * when one is passed in. Tapping add checks the length and asks the presenter for the device
 * status. The result arrives through onReceive, which opens the device-relation screen and closes
 * this one. The presenter is built in onCreate and its subscriptions are released in onDestroy.
 */
package com.welmerel.buddy.ui.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceStatusResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.DeviceManagePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppUtils;

public class QRCodeInputActivity extends BaseActivity {

  @BindView(R.id.et_bind_code) EditText mEtBindCode;
  @BindView(R.id.btn_add) Button mBtnAdd;

  private DeviceManagePresenter mPresenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qrcode_input);
    ButterKnife.bind(this);
    if (getIntent().hasExtra("key_qrcode")) {
      String deviceId = getIntent().getStringExtra("key_qrcode");
      // keep only the last 16 characters of a scanned code
      if (!TextUtils.isEmpty(deviceId) && deviceId.length() > 16)
        deviceId = deviceId.substring(deviceId.length() - 16, deviceId.length());
      mEtBindCode.setText(deviceId);
      AppUtils.setCursorToEnd(mEtBindCode);
    }
    initPresenter();
  }

  @OnClick(R.id.layout_header_back) public void onBack() {
    finish();
  }

  @SuppressWarnings("WeakerAccess") @OnClick(R.id.btn_add) public void onBind() {
    String deviceId = mEtBindCode.getText().toString();
    // Empty input and any length other than 16 show a toast and stop, so only an exactly
    // 16-character code reaches the presenter.
    if (TextUtils.isEmpty(deviceId))
      showToastRes(R.string.toast_input_empty);
    else if (deviceId.length() != 16)
      showToastRes(R.string.toast_bindCode_error);
    else
      mPresenter.loadStatus(deviceId);
  }

  @Override protected void onDestroy() {
    mPresenter.unsubscribeAll();
    super.onDestroy();
  }

  @Override public void onReceive(Object object) {
    super.onReceive(object);
    if (object instanceof DeviceStatusResult) {
      ActivityLauncher.openDeviceRelation(this, ((DeviceStatusResult) object).getStatusBean());
      finish();
    }
  }

  private void initPresenter() {
    mPresenter = UiComponentImpl.builder()
        .activityModule(new ActivityModule(this))
        .build().getDeviceInfo();
  }
}
