/*
 * Manages forbid periods for the selected device through RxJava Observables over BuddyApi: list,
 * add, full update, delete and state update. Each method reads user and device ids from
 * UserSettings when called. Each adds a doOnNext check that throws CustomException on a failed
 * result, which RxJava delivers as onError. The write methods differ in what they send per
 * ForbidPeriodBean: add sends the time fields, update sends whole beans, delete sends ids only,
 * and the state update sends id and state pairs.
 */
package com.welmerel.buddy.ui.device.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.ForbidPeriodBean;
import com.welmerel.buddy.bean.ForbidPeriodResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class ForbidPeriodService {

    public Observable<ForbidPeriodResult> getForbidPeriods() {
        BuddyApi buddyApi = AppApplication.getNetworkClient();

        String userId = UserSettings.getInstance().getUserId();
        String deviceId = UserSettings.getInstance().getDeviceId();
        // Fetches the period list for the selected device; nothing is stored locally.
        return buddyApi.getForbidPeriods(deviceId, userId).doOnNext(new Action1<ForbidPeriodResult>() {
            @Override
            public void call(ForbidPeriodResult result) {
                handleResult(result);
            }

            private void handleResult(ForbidPeriodResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "forbidPeroid");
                }
            }
        });
    }

    public Observable<NetworkResult> addForbidPeriods(List<ForbidPeriodBean> forbidPeriods) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();

        String userId = UserSettings.getInstance().getUserId();
        String deviceId = UserSettings.getInstance().getDeviceId();

        // Each entry carries only startTime, endTime and repeatExpression, with no id.
        JSONArray array = new JSONArray();
        for (int i = 0; i < forbidPeriods.size(); i++) {
            ForbidPeriodBean bean = forbidPeriods.get(i);
            JSONObject json = new JSONObject();
            try {
                json.put("startTime", bean.getStartTime());
                json.put("endTime", bean.getEndTime());
                json.put("repeatExpression", bean.getRepeatExpression());
                // array.put runs only after all three puts succeed, so a JSONException on one bean
                // drops just that entry while the others are still sent.
                array.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RequestBody reqBody = JsonUtils.toRequestBody(array);

        return buddyApi.addForbidPeriod(deviceId, userId, reqBody).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                handleResult(result);
            }

            private void handleResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "forbidPeroid");
                }
            }
        });
    }

    public Observable updateForbidPeriods(List<ForbidPeriodBean> forbidPeriods) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String userId = UserSettings.getInstance().getUserId();
        String deviceId = UserSettings.getInstance().getDeviceId();

        // The beans are serialized whole by JsonUtils instead of being picked field by field as in
        // addForbidPeriods.
        RequestBody reqBody = JsonUtils.toRequestBody(forbidPeriods);

        return buddyApi.updateForbidPeriods(deviceId, userId, reqBody).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                handleResult(result);
            }

            private void handleResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "forbidPeroid");
                }
            }
        });
    }

    public Observable deleteForbidPeriods(List<ForbidPeriodBean> forbidPeriods) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String userId = UserSettings.getInstance().getUserId();
        String deviceId = UserSettings.getInstance().getDeviceId();

        // Only ids are sent: periods with ids 4 and 9 give [4,9], and an empty list gives an empty
        // array.
        int[] ids = new int[forbidPeriods.size()];
        for (int i = 0; i < forbidPeriods.size(); i++) {
            ids[i] = forbidPeriods.get(i).getId();
        }

        RequestBody reqBody = JsonUtils.toRequestBody(ids);

        return buddyApi.deleteForbidPeriod(deviceId, userId, reqBody).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                handleResult(result);
            }

            private void handleResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "forbidPeroid");
                }
            }
        });
    }

    public Observable updateForbidPeriodStates(List<ForbidPeriodBean> forbidPeriods) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String userId = UserSettings.getInstance().getUserId();
        String deviceId = UserSettings.getInstance().getDeviceId();

        // One {"id","state"} object is sent per bean, so the period times are not resent. A bean
        // whose puts fail is left out of the array.
        JSONArray array = new JSONArray();
        for (int i = 0; i < forbidPeriods.size(); i++) {
            ForbidPeriodBean bean = forbidPeriods.get(i);
            JSONObject json = new JSONObject();
            try {
                json.put("id", bean.getId());
                json.put("state", bean.getState());
                array.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RequestBody reqBody = JsonUtils.toRequestBody(array);

        return buddyApi.updateForbidPeriodState(deviceId, userId, reqBody).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                handleResult(result);
            }

            private void handleResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "forbidPeroid");
                }
            }
        });

    }


}
