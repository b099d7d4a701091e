/*
 * Reads and writes the location period setting of the selected device through RxJava Observables
 * over BuddyApi. Each method reads user and device ids from UserSettings when called. Each adds a
 * doOnNext check that throws CustomException on a failed result, so errors reach subscribers
 * through onError.
 */
package com.welmerel.buddy.ui.device.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.LocationPeriodResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class LocationPeriodService {

    public Observable<LocationPeriodResult> getLocationPeriod() {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String userId = UserSettings.getInstance().getUserId();
        String deviceId = UserSettings.getInstance().getDeviceId();
        // Fetches the current setting; only a failure check is added.
        return buddyApi.getLocationPeriods(deviceId, userId).doOnNext(new Action1<LocationPeriodResult>() {
            @Override
            public void call(LocationPeriodResult result) {
                handleResult(result);
            }

            private void handleResult(LocationPeriodResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "locationPeriod");
                }
            }
        });
    }

    public Observable<NetworkResult> setLocationPeriod(LocationPeriodResult.DataBean result) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String userId = UserSettings.getInstance().getUserId();
        String deviceId = UserSettings.getInstance().getDeviceId();
        // The DataBean parameter is serialized whole. Inside the Action1 below, result names the
        // NetworkResult response and shadows this parameter.
        RequestBody reqBody = JsonUtils.toRequestBody(result);
        return buddyApi.addLocationPeriod(deviceId, userId, reqBody).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                handleResult(result);
            }

            private void handleResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "setLocationPeriod");
                }
            }
        });
    }

    public Observable setForbidPeriodEnabled(boolean enabled) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();

        String userId = UserSettings.getInstance().getUserId();
        String deviceId = UserSettings.getInstance().getDeviceId();

        JSONObject json = new JSONObject();
        try {
            // The boolean is sent as state 1 for true and 0 for false to the location period state
            // endpoint.
            json.put("state", enabled ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = JsonUtils.toRequestBody(json);

        return buddyApi.updateLocationPeriodState(deviceId, userId, reqBody).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                handleResult(result);
            }

            private void handleResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "setForbidPeroidState");
                }
            }
        });
    }


}
