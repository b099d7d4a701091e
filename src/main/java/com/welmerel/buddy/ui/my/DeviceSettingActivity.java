package com.welmerel.buddy.ui.my;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceCommandResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.UserResult;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.ui.device.presenter.DeviceManagePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.DeviceMyDialog;
import com.welmerel.buddy.view.MyItemView;

import java.util.List;

/**
 * 手表设置
 *
 * Settings of the currently selected watch, reached from the "my" tab. Every entry works on the
 * device saved in UserSettings. The last entry unbinds the watch for an admin and only stops
 * following it for any other guardian.
 */
public class DeviceSettingActivity extends BaseActivity {

    @BindView(R.id.item_user_forbidPeroid)
    MyItemView mItemUserForbidPeroid;
    @BindView(R.id.item_user_watch_wifi)
    MyItemView mItemUserWatchWifi;
    @BindView(R.id.item_user_low_power)
    MyItemView mItemUserLowPower;
    @BindView(R.id.item_user_geofences)
    MyItemView mItemUserGeofences;
    @BindView(R.id.item_user_unbind)
    MyItemView mItemUserUnbind;
    @BindView(R.id.item_user_shared_family)
    MyItemView mItemUserSharedFamily;

    private DeviceManagePresenter presenter;
    private DevicePresenter devicePresenter;
    private DeviceHolderBean currentDevice;

    /**
     * The presenter must exist before setTranslucentStatus, which reads the current device from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        ButterKnife.bind(this);
        initPresenter();
        setTranslucentStatus();
    }

    private void initPresenter() {
        UiComponent component = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build();
        presenter = component.getDeviceInfo();
        devicePresenter = component.getAppRoot();
    }

    private void setTranslucentStatus() {
        currentDevice = presenter.getDeviceHolder();
        // 管理员解除绑定，其他家人取消关注
        boolean isAdmin = currentDevice != null && currentDevice.isAdmin();
        mItemUserUnbind.setTitle(getString(isAdmin ? R.string.label_unbind_device : R.string.label_cancel_concern));
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick({R.id.item_user_forbidPeroid, R.id.item_user_watch_wifi, R.id.item_user_low_power,
            R.id.item_user_geofences, R.id.item_user_unbind, R.id.item_user_shared_family,
            R.id.layout_device_search, R.id.item_user_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_device_search:
                // 查找手表：默认指令让手表响铃，回复带 tag 9
                presenter.sendDefaultCommand();
                break;
            case R.id.item_user_forbidPeroid:
                ActivityLauncher.openForbidPeriod(this);
                break;
            case R.id.item_user_watch_wifi:
                ActivityLauncher.openDeviceWifi(this);
                break;
            case R.id.item_user_low_power:
                // 省电模式即定位时间段：时间段外手表降低定位频率
                ActivityLauncher.openLocationPeriodEdit(this);
                break;
            case R.id.item_user_geofences:
                // No position is known on this screen, so both ends go as 0,0, as the home menu
                // does for a point it lacks.
                ActivityLauncher.openSafeMapList(this, 0, 0, 0, 0);
                break;
            case R.id.item_user_shared_family:
                ActivityLauncher.openDeviceFamily(this);
                break;
            case R.id.item_user_setting:
                ActivityLauncher.openMoreSetting(this);
                break;
            case R.id.item_user_unbind:
                showUnbindDialog();
                break;
        }
    }

    /**
     * The device is re-read at tap time, so the admin check follows the current selection.
     */
    private void showUnbindDialog() {
        currentDevice = presenter.getDeviceHolder();
        if (currentDevice == null) {
            showToastRes(R.string.toast_add_kid);
            return;
        }
        final boolean isAdmin = currentDevice.isAdmin();
        DeviceMyDialog dialog = new DeviceMyDialog(this, "",
                getString(isAdmin ? R.string.label_unbind_alert : R.string.label_concern_alert),
                getString(R.string.label_confirm), getString(R.string.cancel));
        dialog.setCallback(new DeviceMyDialog.MyCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (isAdmin) {
                    presenter.loadCurrentUser();
                } else {
                    presenter.loadUserSettings();
                }
            }
        });
        dialog.show();
    }

    /**
     * Command replies only confirm that the watch was told. A UserResult tagged 6 comes from unbind
     * or unfollow, after the service has already removed the device locally.
     */
    @Override
    public void onReceive(Object event) {
        super.onReceive(event);
        if (event instanceof DeviceCommandResult) {
            showToastRes(R.string.toast_device_search);
        } else if (event instanceof UserResult && ((UserResult) event).getTag() == 6) {
            showToastRes(R.string.toast_unbind_success);
            selectNextDevice();
        }
    }

    /**
     * 改选剩下的第一块手表（没有则清空），并通知各页面刷新
     */
    private void selectNextDevice() {
        List<DeviceHolderBean> devices = devicePresenter.getSavedDevices();
        String deviceId = devices.isEmpty() ? "" : devices.get(0).getDeviceId();
        UserSettings.getInstance().putString(this, UserSettings.DEVICE_ID, deviceId);
        RxBus.get().post("rxbus_kid_select");
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        devicePresenter.detach();
        super.onDestroy();
    }
}
