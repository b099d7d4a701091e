/*
 * Screen for adding a new Wi-Fi entry to a device or editing an existing one, chosen by an index
 * passed in the launching intent. On creation it builds the presenter first, then reads the
 * intent, fills the form and sets up the nearby-network list, and only then asks for location and
 * Wi-Fi permissions and scans. Picking a scanned network copies its SSID into the name field. The
 * confirm button validates the form and sends a one-element list to the presenter as an add or an
 * update. Any NetworkResult that arrives later returns RESULT_OK and closes the screen.
 */
package com.welmerel.buddy.ui.device;

import android.Manifest;
import android.graphics.Paint;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.WifiAdapter;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.DeviceWifiBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.WifiAllBean;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.DeviceWifiPresenter;
import com.welmerel.buddy.utils.AppToast;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.WifiHelper;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyAlertDialog;
import com.welmerel.buddy.view.MyItemEditView;

import com.tbruyelle.rxpermissions.RxPermissions;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加/编辑wifi
 */
public class DeviceWifiEditActivity extends BaseActivity {
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.item_wifi_name)
    MyItemEditView mItemWifiName;
    @BindView(R.id.item_wifi_password)
    MyItemEditView mItemWifiPassword;
    @BindView(R.id.tv_nearby_title)
    TextView mTvNearbyTitle;
    @BindView(R.id.recycler_nearby_wifi)
    RecyclerView mRecyclerNearbyWifi;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    @BindView(R.id.tv_about_wifi)
    TextView mTvAboutWifi;
    /**
     * Latest results from the scan helper; read only right after a scan, when the permissions were
     * granted.
     */
    private List<ScanResult> scanResults;
    private WifiAdapter adapter;
    /**
     * Saved entries passed in the intent; used to pick the entry being edited and to mark scanned
     * networks that are already saved.
     */
    private ArrayList<DeviceWifiBean> deviceWifiList;
    /**
     * Position of the edited entry in deviceWifiList, or -1 when adding a new one; on confirm it
     * also decides between add and update.
     */
    private int deviceWifiIndex;
    private DeviceWifiPresenter presenter;
    /**
     * Entry the form writes into on confirm: the list element at deviceWifiIndex when editing,
     * otherwise a fresh bean.
     */
    private DeviceWifiBean deviceWifi;
    private WifiHelper wifiScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_wifi_edit);
        ButterKnife.bind(this);
        // The presenter must exist before setTranslucentStatus runs, because the admin check there
        // reads the device holder from it.
        initPresenter();
        setTranslucentStatus();
        // Runs last because the permission callback uses the scanner, the adapter and the intent
        // list created in setTranslucentStatus.
        requestPermissionAndScan();
    }

    /**
     * Despite its name, reads the intent extras, fills the form in edit mode, locks the fields for
     * non-admins and wires up the nearby-network list.
     */
    private void setTranslucentStatus() {
        deviceWifiList = getIntent().getParcelableArrayListExtra("key_device_wifi");
        deviceWifiIndex = getIntent().getIntExtra("key_device_wifi_index", -1);
        //用于判断添加和编辑操作
        if (deviceWifiIndex != -1) {
            deviceWifi = deviceWifiList.get(deviceWifiIndex);
            mItemWifiName.setContent(deviceWifi.getSsid());
            mItemWifiPassword.setContent(deviceWifi.getPassword());
            mBtnConfirm.setText(R.string.label_comfirm_modify);
        } else {
            deviceWifi = new DeviceWifiBean();
        }
        //不是管理员则不允许修改
        if (!hasAdminPermission()) {
            mItemWifiName.setItemEnable(false);
            mItemWifiPassword.setItemEnable(false);
        }

        wifiScanner = new WifiHelper(this);

        adapter = new WifiAdapter(mRecyclerNearbyWifi);
        adapter.setListener(new WifiAdapter.WifiSelectListener() {
            @Override
            public void onWifiSelected(String ssid) {
                mItemWifiName.setContent(ssid);
                mItemWifiPassword.clearContent();
            }
        });

        mRecyclerNearbyWifi.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerNearbyWifi.setAdapter(adapter);

        mRecyclerNearbyWifi.addItemDecoration(new ColorDividerItemDecoration(this, LinearLayout.HORIZONTAL));

        mTvAboutWifi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mTvAboutWifi.getPaint().setAntiAlias(true);
    }

    @OnClick(R.id.tv_about_wifi)
    public void aboutWifiSetting() {
        MyAlertDialog dialog= new MyAlertDialog(this,
                getResources().getString(R.string.label_wifi_setting),
                getResources().getString(R.string.label_wifi_setting_info));
        dialog.show();
    }

    private void initPresenter() {
        ActivityModule activityModule = new ActivityModule(this);
        presenter = UiComponentImpl.builder().activityModule(activityModule).build().getDeviceList();
    }

    @Override
    public void onReceive(Object data) {
        if (data instanceof NetworkResult) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
        super.onReceive(data);
    }


    private void requestPermissionAndScan() {
        // RxPermissions emits one boolean for the whole request, true only when all three
        // permissions are granted.
        new RxPermissions(this)
                .request(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        boolean granted = (boolean) o;
                        onPermissionResult(granted);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            mTvNearbyTitle.setVisibility(View.VISIBLE);
                            // Results are read straight after the scan call; a null or empty
                            // result leaves the adapter unchanged.
                            wifiScanner.scan(DeviceWifiEditActivity.this);
                            scanResults = wifiScanner.getScanResults();
                            if (scanResults != null && scanResults.size() != 0) {
                                List<WifiAllBean> wifiList = DeviceWifiEditActivity.this.buildWifiList(scanResults,
                                        "person", deviceWifiList);
                                adapter.setData(wifiList);
                            }
                        } else {
                            mTvNearbyTitle.setVisibility(View.GONE);
                            AppToast.displayResource(R.string.toast_permission_location_error);
                        }

                    }
                });
    }

    /**
     * 构建附近的Wifi列表，标记设备中已保存的Wifi及名称与 connect 相同的Wifi
     */
    private List<WifiAllBean> buildWifiList(List<ScanResult> list, String connect,
                                            ArrayList<DeviceWifiBean> wifiBeen) {
        // For each scanned network the inner loop stops at the first saved entry with the same
        // SSID, so exist ends true only on a match, and an empty saved list marks every network 0.
        // Example: saved [Home] and scanned [Home, Cafe] give (Home, 1, false) and (Cafe, 0,
        // false).
        List<WifiAllBean> wifiList = new ArrayList<>();

        for (ScanResult scanResult : list) {
            boolean exist = false;
            for (DeviceWifiBean wifiBean : wifiBeen) {
                exist = scanResult.SSID.equals(wifiBean.getSsid());
                if (exist) {
                    break;
                }
            }
            wifiList.add(new WifiAllBean(scanResult.SSID, exist ? 1 : 0,
                    scanResult.SSID.equals(connect)));
        }
        return wifiList;
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onAddClick() {
        // Non-admins get only the toast and nothing is sent. The checks below run in order and
        // stop at the first failure: empty name, Chinese characters in the name, then Chinese
        // characters in the password.
        if (hasAdminPermission()) {
            if (TextUtils.isEmpty(mItemWifiName.getContent())) {
                showToastRes(R.string.toast_data_empty);
            } else if (AppUtils.containsChinese(mItemWifiName.getContent())) {
                showToastRes(R.string.toast_wifi_name_chinease);
            } else if (AppUtils.containsChinese(mItemWifiPassword.getContent())) {
                showToastRes(R.string.toast_wifi_password_chinease);
            } else if (AppUtils.containsChinese(mItemWifiPassword.getContent())) {
                showToastRes(R.string.toast_wifi_password_chinease);
            } else {
                // In edit mode this writes into the bean taken from the intent list, so its other
                // data travels with the request.
                deviceWifi.setSsid(mItemWifiName.getContent());
                deviceWifi.setPassword(mItemWifiPassword.getContent());

                List<DeviceWifiBean> wifiList = new ArrayList<>();
                wifiList.add(deviceWifi);

                // The presenter takes a list even for a single entry; an index of -1 means the
                // entry is new.
                if (deviceWifiIndex == -1) {
                    presenter.addDevices(wifiList);
                } else {
                    presenter.updateDevices(wifiList);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a presenter that was never built.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Returns true only when the presenter has a device holder marked as admin; every other case,
     * including no holder, shows a toast and returns false.
     */
    private boolean hasAdminPermission() {
        DeviceHolderBean holder = presenter.getDeviceHolder();
        boolean hasAdmin = false;
        if (holder != null && holder.isAdmin()) {
            hasAdmin = true;
        } else {
            showToastRes(R.string.toast_permission_admin);
        }
        return hasAdmin;
    }
}
