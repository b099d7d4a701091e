/*
 * Wraps the selected device's Wi-Fi list endpoints as RxJava Observables for fetch, add, update
 * and delete. Each method reads the device and user ids from UserSettings when called and sends
 * data built from the list it is given. Each adds a doOnNext check that throws CustomException on
 * a failed result, so subscribers get it through onError. Nothing is stored locally.
 */
package com.welmerel.buddy.ui.device.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.DeviceWifiBean;
import com.welmerel.buddy.bean.DeviceWifiResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Action1;

public class DeviceWifiService {

    public DeviceWifiService() {

    }

    public Observable<DeviceWifiResult> getWifiList() {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();
        return buddyApi.getDeviceWifi(deviceId, userId).doOnNext(new Action1<DeviceWifiResult>() {
            @Override
            public void call(DeviceWifiResult result) {
                handleResult(result);
            }

            private void handleResult(DeviceWifiResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "wifi");
                }
            }
        });
    }

    public Observable<NetworkResult> addWifi(List<DeviceWifiBean> wifiList) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();
        // Every bean is serialized whole by JsonUtils, unlike deleteWifi, which sends ids only.
        RequestBody reqBody = JsonUtils.toRequestBody(wifiList);

        return buddyApi.addDeviceWifi(deviceId, userId, reqBody).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                handleResult(result);
            }

            private void handleResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "wifi");
                }
            }
        });
    }

    /**
     * Same body as addWifi, sent to the update endpoint. The returned Observable has no type
     * argument, so callers receive untyped items.
     */
    public Observable updateWifi(List<DeviceWifiBean> wifiList) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();
        RequestBody reqBody = JsonUtils.toRequestBody(wifiList);


        return buddyApi.updateDeviceWifi(deviceId, userId, reqBody).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                handleResult(result);
            }

            private void handleResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "wifi");
                }
            }
        });
    }

    public Observable<NetworkResult> deleteWifi(List<DeviceWifiBean> wifiList) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        // Only the ids of the given beans are sent, as a JSON int array. Beans with ids 3 and 7
        // give [3,7], and an empty list gives an empty array.
        int[] ids = new int[wifiList.size()];
        for (int i = 0; i < wifiList.size(); i++) {
            ids[i] = wifiList.get(i).getId();
        }

        RequestBody reqBody = JsonUtils.toRequestBody(ids);

        return buddyApi.deleteDeviceWifi(deviceId, userId, reqBody).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                handleResult(result);
            }

            private void handleResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "wifi");
                }
            }
        });
    }


}
