/*
 * Wraps the device-alarm endpoints as RxJava Observables for the current device and user, plus one
 * local lookup of the device holder. The write methods (add, modify and set state) each put a
 * single alarm into a one-element JSONArray body, while delete sends an array of ids. Every
 * network call attaches a doOnNext check that throws CustomException when isNetworkSuccess() is
 * false, which RxJava 1 delivers to subscribers through onError. Device and user ids are read from
 * UserSettings when each method is called, not when its Observable emits.
 */
package com.welmerel.buddy.ui.home.reminder;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.bean.DeviceAlarmBean;
import com.welmerel.buddy.bean.DeviceAlarmResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.HasWifiResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class DeviceAlarmRepository {

    /**
     * This returns the alarm list for the current device and user. A failed result becomes an
     * onError carrying the label "contacts".
     */
    public Observable<DeviceAlarmResult> fetchDeviceAlarms() {
        return AppApplication.getDataComponent().getDeviceAlarms(
                UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId())
                .doOnNext(new Action1<DeviceAlarmResult>() {
                    @Override
                    public void call(DeviceAlarmResult result) {
                        checkResult(result);
                    }

                    private void checkResult(DeviceAlarmResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "contacts");
                        }
                    }
                });
    }

    public Observable<HasWifiResult> addDeviceAlarm(DeviceAlarmBean deviceAlarmBean) {
        BuddyApi api = AppApplication.getDataComponent();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        // The add endpoint takes an array of alarms, so this single alarm is wrapped as the only
        // element of a JSONArray.
        JSONArray jsonAlarmArray = new JSONArray();
        JSONObject jsonObjectAlarm = new JSONObject();
        try {
            jsonObjectAlarm.put("name", deviceAlarmBean.getName());
            jsonObjectAlarm.put("repeatFlag", deviceAlarmBean.getRepeatFlag());
            jsonObjectAlarm.put("alarmTime", deviceAlarmBean.getAlarmTimeNew());
            // repeatExpression is added only when the alarm repeats weekly. Otherwise the key is
            // left out of the body entirely.
            if (deviceAlarmBean.isRepeatWeek()) {
                jsonObjectAlarm.put("repeatExpression", deviceAlarmBean.getRepeatExpression());
            }
            // getRing() must return a ring here, because the ring is sent only by its id.
            jsonObjectAlarm.put("ringId", deviceAlarmBean.getRing().getId());
            jsonAlarmArray.put(jsonObjectAlarm);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return api.addDeviceAlarm(deviceId, userId, JsonUtils.toJson(jsonAlarmArray)).doOnNext(new Action1<HasWifiResult>() {
            @Override
            public void call(HasWifiResult result) {
                checkResult(result);
            }

            private void checkResult(HasWifiResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "contacts");
                }
            }
        });
    }

    public Observable modifyDeviceAlarm(DeviceAlarmBean deviceAlarmBean) {
        BuddyApi api = AppApplication.getDataComponent();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        JSONArray jsonAlarmArray = new JSONArray();
        JSONObject jsonObjectAlarm = new JSONObject();
        try {
            // The body matches the one built by addDeviceAlarm, with the alarm's id added in
            // front.
            jsonObjectAlarm.put("id", deviceAlarmBean.getId());
            jsonObjectAlarm.put("name", deviceAlarmBean.getName());
            jsonObjectAlarm.put("repeatFlag", deviceAlarmBean.getRepeatFlag());
            jsonObjectAlarm.put("alarmTime", deviceAlarmBean.getAlarmTimeNew());
            if (deviceAlarmBean.isRepeatWeek()) {
                jsonObjectAlarm.put("repeatExpression", deviceAlarmBean.getRepeatExpression());
            }
            jsonObjectAlarm.put("ringId", deviceAlarmBean.getRing().getId());
            jsonAlarmArray.put(jsonObjectAlarm);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // This call uses the updateDeviceAlarms endpoint and checks a NetworkResult, whereas add
        // and set-state check a HasWifiResult.
        return api.updateDeviceAlarms(deviceId, userId, JsonUtils.toJson(jsonAlarmArray)).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                checkResult(result);
            }

            private void checkResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "modifyDeviceAlarm");
                }
            }
        });
    }

    public Observable<NetworkResult> deleteDeviceAlarms(List<DeviceAlarmBean> deviceAlarmBeans) {
        BuddyApi api = AppApplication.getDataComponent();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();
        // One id is taken per alarm, in list order. For example, alarms with ids 2, 5 and 7 give
        // {2, 5, 7}. An empty list sends an empty array.
        int[] ids = new int[deviceAlarmBeans.size()];
        for (int i = 0; i < deviceAlarmBeans.size(); i++) {
            ids[i] = deviceAlarmBeans.get(i).getId();
        }
        return api.deleteDeviceAlarms(deviceId, userId, JsonUtils.toJson(ids)).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                checkResult(result);
            }

            private void checkResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "deleteDeviceAlarmBean");
                }
            }
        });
    }

    public Observable<HasWifiResult> setDeviceAlarmState(DeviceAlarmBean deviceAlarmBean) {
        BuddyApi api = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        String deviceId = UserSettings.getInstance().getDeviceId();

        // Only id and state go into the body, wrapped in a one-element array like the other alarm
        // writes.
        JSONArray jsonAlarmArray = new JSONArray();
        JSONObject jsonObjectAlarm = new JSONObject();
        try {
            jsonObjectAlarm.put("id", deviceAlarmBean.getId());
            jsonObjectAlarm.put("state", deviceAlarmBean.getState());
            jsonAlarmArray.put(jsonObjectAlarm);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // The check runs on each emitted HasWifiResult, and a failure becomes an onError labelled
        // "deviceAlarm".
        return api.updateAlarmState(deviceId, userId, JsonUtils.toJson(jsonAlarmArray)).doOnNext(new Action1<HasWifiResult>() {
            @Override
            public void call(HasWifiResult result) {
                checkResult(result);
            }

            private void checkResult(HasWifiResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "deviceAlarm");
                }
            }
        });
    }

    /**
     * Unlike the other methods, this is a synchronous local database lookup through
     * DeviceHolderRealm, keyed by the current device id. It makes no network call and runs no
     * result check.
     */
    public DeviceHolderBean getDeviceHolder() {
        return DeviceHolderRealm.findByDeviceId(UserSettings.getInstance().getDeviceId());
    }
}
