/*
 * Shows and edits a device's switch settings and scene mode. On create it builds the presenters
 * through the UI component. When the device holder exists and is not virtual, it asks
 * devicePresenter to load the config. Results come back through onReceive, and applyConfig copies
 * them onto the five check boxes and the scene mode item. The header's right button saves a config
 * rebuilt from the widgets, but only for an admin. The scene mode id lives in the item's tag,
 * which is set on create, on load and when the picker returns, and buildConfig reads it back from
 * there.
 */
package com.welmerel.buddy.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.DeviceConfigBean;
import com.welmerel.buddy.bean.DeviceConfigResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.DeviceManagePresenter;
import com.welmerel.buddy.ui.home.presenter.DeviceAlarmPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.MyItemCheckBox;
import com.welmerel.buddy.view.MyItemView;

public class MoreSettingActivity extends BaseActivity{

    @BindView(R.id.item_auto_answer)    MyItemCheckBox mItemAutoAnswer;
    @BindView(R.id.item_call_location)  MyItemCheckBox mItemCallLocation;
    @BindView(R.id.item_electricity)    MyItemCheckBox mItemElectricity;
    @BindView(R.id.item_shutdown_location)    MyItemCheckBox mItemShutdownLocation;
    @BindView(R.id.item_refuse_call)    MyItemCheckBox mItemRefuseCall;
    @BindView(R.id.item_scene_mode)             MyItemView mItemSceneMode;
    /**
     * Used only to read the device holder for the admin check; devicePresenter does the loading
     * and saving.
     */
    private DeviceAlarmPresenter homePresenter;
    private DeviceManagePresenter devicePresenter;
    /**
     * Last config loaded or saved. onActivityResult needs it to turn a scene mode id into display
     * text, so while it is null a picked mode changes only the tag.
     */
    private DeviceConfigBean currentConfig;
    private int sceneModeId=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting);
        ButterKnife.bind(this);
        initComponent();
        DeviceHolderBean deviceHolderBean=devicePresenter.getDeviceHolder();
        // A missing or virtual holder skips loading, so the widgets keep their layout defaults and
        // currentConfig stays null.
        if(null!=deviceHolderBean&&!deviceHolderBean.isVirtual()) {
            devicePresenter.loadConfig();
        }
        // Seeds the tag with 0 so the Integer cast in buildConfig has a value even if no config
        // ever loads.
        mItemSceneMode.setTag(sceneModeId);
    }

    private void applyConfig(DeviceConfigBean config){
        mItemAutoAnswer.setChecked(isOn(config.getAutoAnswer()));
        mItemCallLocation.setChecked(isOn(config.getCallLocation()));
        mItemElectricity.setChecked(isOn(config.getBatteryProtect()));
        mItemShutdownLocation.setChecked(isOn(config.getPowerOffLocation()));
        mItemRefuseCall.setChecked(isOn(config.getWhiteList()));
        // The config maps a scene mode id to the label shown, here its own id.
        mItemSceneMode.setTextContent(config.getSceneMode(config.getSceneMode()));
        mItemSceneMode.setTag(sceneModeId = config.getSceneMode());
    }

    @OnClick({R.id.layout_header_back})
    public void onBack() {
        finish();
    }

    @OnClick({R.id.layout_header_right})
    public void onRight() {
        if(checkAdminPermission()){
            DeviceConfigBean config = buildConfig();
            devicePresenter.saveConfig(config);
        }
    }

    /**
     * Builds a new config from widget state: each check box becomes 1 or 0 through checkedFlag,
     * and the scene mode comes from the item's tag.
     */
    private DeviceConfigBean buildConfig() {
        DeviceConfigBean result=new DeviceConfigBean();
        result.setAutoAnswer(checkedFlag(mItemAutoAnswer));
        result.setBatteryProtect(checkedFlag(mItemElectricity));
        result.setCallLocation(checkedFlag(mItemCallLocation));
        result.setPowerOffLocation(checkedFlag(mItemShutdownLocation));
        result.setWhiteList(checkedFlag(mItemRefuseCall));
        result.setSceneMode((Integer) mItemSceneMode.getTag());
        result.setTimeZone("");
        return result;
    }

    private void initComponent(){
        UiComponent component= UiComponentImpl  .builder()
                .activityModule(new ActivityModule(this))
                .build();
        devicePresenter=component.getDeviceInfo();
        homePresenter=component.getHomeDetail();
    }

    @OnClick({R.id.item_scene_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_scene_mode:
                // The picker's reply arrives in onActivityResult, with the chosen id under
                // "setting_model".
                ActivityLauncher.openWheelModel(this,0);
                break;
            default:
                break;
        }
    }

 /**
  * Reads the holder from homePresenter. A missing holder or a non-admin gets a toast and false, so
  * onRight sends nothing.
  */
 private boolean checkAdminPermission() {
     DeviceHolderBean currentDevice = homePresenter.getDeviceHolder();
     if(null!=currentDevice&&currentDevice.isAdmin()) {
        return true;
     }else{
         showToastRes(R.string.toast_permission_admin);
         return false;
     }
 }
    /**
     * Only 1 counts as on. For example, 1 shows checked, while 0 or 2 both show unchecked and are
     * saved back as 0.
     */
    private boolean isOn(int key){
        return key==1;
    }

    private int checkedFlag(MyItemCheckBox item) {
        return item.isChecked()?1:0;
    }

    @Override
    public void onReceive(Object object) {
        if(object instanceof DeviceConfigResult){
            // tag 4: result of saving the settings
            if(((DeviceConfigResult) object).getTag()==4){
                showToast("保存成功");
                // After a save, the widgets are taken as the new current config, so later scene
                // mode lookups use it without a reload.
                currentConfig = buildConfig();
            }else{
                currentConfig = ((DeviceConfigResult) object).getData();
                applyConfig(currentConfig);
            }
        }else if(object instanceof CheckedResult){
            // Applies this config to the widgets but leaves currentConfig as it was.
            DeviceConfigBean configBean = (DeviceConfigBean) ((CheckedResult)object).getObject();
            applyConfig(configBean);
        }
        super.onReceive(object);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode, so any OK result is read as a scene mode
        // id; a missing extra gives 0.
        if (resultCode == RESULT_OK){
            sceneModeId = data.getIntExtra("setting_model",0);
            mItemSceneMode.setTag(sceneModeId);
            if(null!=currentConfig){
                String value = currentConfig.getSceneMode(sceneModeId);
                mItemSceneMode.setTextContent(value);
            }
        }
    }
}
