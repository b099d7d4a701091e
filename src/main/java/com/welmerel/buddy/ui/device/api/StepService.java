/*
 * Wraps the step goal and step count endpoints of the selected device as RxJava Observables. Each
 * method reads device and user ids from UserSettings when called. Its doOnNext step builds
 * CustomException from the result's code and message rather than from the result object, and
 * throws it on failure so subscribers get it through onError.
 */
package com.welmerel.buddy.ui.device.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.StepCountResult;
import com.welmerel.buddy.bean.StepPlanResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class StepService {

    public Observable<NetworkResult> setStepPlan(int planValue) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        JSONObject json = new JSONObject();
        try {
            // The goal is sent as a one-key object; for example 8000 gives {"planValue":8000}. No
            // range check is made here.
            json.put("planValue", planValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = JsonUtils.toRequestBody(json);
        return buddyApi.saveStepPlan(deviceId, userId, reqBody).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                handleResult(result);
            }

            private void handleResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage(), "getStepPlan");
                }
            }
        });
    }

    public Observable<StepPlanResult> getStepPlan() {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();
        // Reads the stored goal; only a failure check is added.
        return buddyApi.getStepPlan(deviceId, userId).doOnNext(new Action1<StepPlanResult>() {
            @Override
            public void call(StepPlanResult result) {
                handleResult(result);
            }

            private void handleResult(StepPlanResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage(), "classCircleList");
                }
            }
        });
    }

    public Observable<StepCountResult> getStepCount(int step, String type, String condition) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();
        // The API takes type before step and then condition, so the arguments are passed in a
        // different order from this method's own parameters.
        return buddyApi.getStepCount(deviceId, userId,type,step,condition)
                .doOnNext(new Action1<StepCountResult>() {
                    @Override
                    public void call(StepCountResult result) {
                        handleResult(result);
                    }

                    private void handleResult(StepCountResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage(), "classCircleList");
                        }
                    }
                });
    }
}
