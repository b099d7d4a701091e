/*
 * Serves location data for the device selected in UserSettings: geofence lists and edits, an
 * on-demand locate request, the latest position and a track between two times. Each method calls
 * one endpoint on the API from AppApplication.getDataComponent() with the device and current user
 * ids. Its doOnNext handler throws a CustomException, built from the result's code and message,
 * when the response reports failure, so subscribers get onError instead of the result. Edits send
 * the bean list serialized whole, an id array, or id/state pairs; nothing is stored locally.
 */
package com.welmerel.buddy.ui.device.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.DeviceGeofencesBean;
import com.welmerel.buddy.bean.DeviceGeofencesResult;
import com.welmerel.buddy.bean.DevicePositionListResult;
import com.welmerel.buddy.bean.DevicePositionResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * 处理和“地理位置”相关的数据
 */

public class LocationRepository {

    /**
     * 获取围栏信息列表
     */
    public Observable<DeviceGeofencesResult> loadGeofences() {
        // Device and user ids are read when the method is called, not on subscription.
        return AppApplication.getDataComponent()
                .getGeofences(UserSettings.getInstance().getDeviceId(),
                        UserSettings.getInstance().getUserId())
                .doOnNext(new Action1<DeviceGeofencesResult>() {
                    @Override
                    public void call(DeviceGeofencesResult result) {
                        handleGeofencesLoad(result);
                    }

                    /**
                     * 获取围栏信息列表
                     * @param result
                     */
                    public void handleGeofencesLoad(DeviceGeofencesResult result) {
                        if (!result.isNetworkSuccess()) {
                            // Failure surfaces through onError, so onNext only receives successful
                            // lists.
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 手动定位设备
     */
    public Observable<DevicePositionResult> loadLastPosition() {
        // Sends the requestLocation call with device and user ids only, with no time argument.
        return AppApplication.getDataComponent()
                .requestLocation(UserSettings.getInstance().getDeviceId(),
                        UserSettings.getInstance().getUserId())
                .doOnNext(new Action1<DevicePositionResult>() {
                    @Override
                    public void call(DevicePositionResult result) {
                        handleLastPosition(result);
                    }

                    /**
                     * 手动定位设备
                     * @param result
                     */
                    public void handleLastPosition(DevicePositionResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取设备当前位置信息
     */
    public Observable<DevicePositionResult> loadCurrentPosition() {
        // Passes the current time in whole seconds. For example, 12345678 ms becomes 12345, since
        // integer division drops the milliseconds.
        return AppApplication.getDataComponent()
                .getLastPosition(UserSettings.getInstance().getDeviceId(),
                        UserSettings.getInstance().getUserId(), System.currentTimeMillis() / 1000)
                .doOnNext(new Action1<DevicePositionResult>() {
                    @Override
                    public void call(DevicePositionResult result) {
                        handleCurrentPosition(result);
                    }

                    /**
                     * 获取设备当前位置信息
                     * @param result
                     */
                    public void handleCurrentPosition(DevicePositionResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 拉取轨迹
     * @param startTime
     * @param endTime
     */
    public Observable<DevicePositionListResult> loadPositionHistory(long startTime, long endTime) {
        // startTime and endTime are forwarded unchanged, in whatever unit the caller uses.
        return AppApplication.getDataComponent()
                .getPositionHistory(UserSettings.getInstance().getDeviceId(),
                        UserSettings.getInstance().getUserId(), startTime, endTime)
                .doOnNext(new Action1<DevicePositionListResult>() {
                    @Override
                    public void call(DevicePositionListResult result) {
                        handlePositionHistory(result);
                    }

                    /**
                     * 拉取轨迹
                     * @param result
                     */
                    public void handlePositionHistory(DevicePositionListResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 新增围栏
     * @param list
     */
    public Observable<NetworkResult> addGeofences(List<DeviceGeofencesBean> list) {
        // The bean list is serialized whole by JsonUtils rather than picked field by field, as
        // updateGeofenceStates does.
        return AppApplication.getDataComponent()
                .addGeofence(UserSettings.getInstance().getDeviceId(),
                        UserSettings.getInstance().getUserId(), JsonUtils.toJson(list))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleGeofenceAdd(result);
                    }

                    /**
                     * 新增围栏
                     * @param result
                     */
                    public void handleGeofenceAdd(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新围栏
     * @param list
     */
    public Observable updateGeofences(List<DeviceGeofencesBean> list) {
        // Same body shape as addGeofences. The raw Observable return type means subscribers
        // receive results without the NetworkResult type.
        return AppApplication.getDataComponent()
                .updateGeofence(UserSettings.getInstance().getDeviceId(),
                        UserSettings.getInstance().getUserId(), JsonUtils.toJson(list))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleGeofenceUpdate(result);
                    }

                    /**
                     * 更新围栏
                     * @param result
                     */
                    public void handleGeofenceUpdate(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除围栏
     * @param list
     */
    public Observable<NetworkResult> deleteGeofences(List<DeviceGeofencesBean> list) {
        final BuddyApi dataComponent = AppApplication.getDataComponent();
        final String deviceId = UserSettings.getInstance().getDeviceId();
        final String userId = UserSettings.getInstance().getUserId();
        // Only ids are sent. For example, fences with ids 2 and 5 give [2, 5] before
        // serialization, and an empty list gives an empty array.
        final int[] ids = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ids[i] = list.get(i).getId();
        }
        return dataComponent.deleteGeofence(deviceId, userId, JsonUtils.toJson(ids))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleGeofenceDelete(result);
                    }

                    /**
                     * 删除围栏
                     * @param result
                     */
                    public void handleGeofenceDelete(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新围栏状态
     * @param list
     */
    public Observable updateGeofenceStates(List<DeviceGeofencesBean> list) {
        final BuddyApi dataComponent = AppApplication.getDataComponent();
        final String deviceId = UserSettings.getInstance().getDeviceId();
        final String userId = UserSettings.getInstance().getUserId();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            final DeviceGeofencesBean bean = list.get(i);

            // Each fence becomes an object holding just its id and state.
            JSONObject object = new JSONObject();
            try {
                object.put("id", bean.getId());
                object.put("state", bean.getState());
                // A fence is appended only after both puts succeed. If one throws, that fence is
                // left out while the rest are still sent.
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The id/state array goes to the updateGeofenceState endpoint, separate from the full
        // update in updateGeofences.
        return dataComponent.updateGeofenceState(deviceId, userId, JsonUtils.toJson(jsonArray))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleGeofenceStateUpdate(result);
                    }

                    /**
                     * 更新围栏状态
                     * @param result
                     */
                    public void handleGeofenceStateUpdate(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            // As elsewhere in this class, the failure becomes onError for the
                            // subscriber.
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

}
