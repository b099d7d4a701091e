/*
 * Wraps the server's alarm-ring endpoints as RxJava Observables for the device and user that
 * UserSettings holds when each method is called. Fetch, add, rename and delete each build a
 * request from their arguments and pass it to the BuddyApi from AppApplication.getDataComponent().
 * Each one attaches a doOnNext check that throws CustomException whenever isNetworkSuccess() is
 * false. RxJava 1 routes an exception thrown inside doOnNext to onError, so subscribers receive
 * server failures as errors rather than as ordinary results. Each error carries a per-operation
 * label.
 */
package com.welmerel.buddy.ui.home.reminder;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.bean.AlarmRingBean;
import com.welmerel.buddy.bean.AlarmRingResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class AlarmRingRepository {

    /**
     * The device and user ids are the only inputs, so the returned list belongs to whichever
     * account UserSettings holds at call time.
     */
    public Observable<AlarmRingResult> fetchAlarmRings() {
        return AppApplication.getDataComponent().getAlarmRing(
                UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId())
                .doOnNext(new Action1<AlarmRingResult>() {
                    @Override
                    public void call(AlarmRingResult result) {
                        checkResult(result);
                    }

                    // A failed result is turned into an error before any subscriber's onNext sees
                    // it, tagged with the operation name.
                    private void checkResult(AlarmRingResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "getAlarmRingList");
                        }
                    }
                });
    }

    public Observable<NetworkResult> addAlarmRing(String name, String ringUrl) {
        BuddyApi api = AppApplication.getDataComponent();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        JSONObject jsonObject = new JSONObject();

        // If a put throws, the exception is only printed and the request is still sent with
        // whatever fields were added before it.
        try {
            jsonObject.put("name", name);
            jsonObject.put("ringUrl", ringUrl);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return api.addAlarmRing(deviceId, userId, JsonUtils.toJson(jsonObject)).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                checkResult(result);
            }

            private void checkResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(
                            result, "addAlarmRing");
                }
            }
        });
    }

    public Observable modifyAlarmRing(AlarmRingBean ringBean) {
        BuddyApi api = AppApplication.getDataComponent();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();

        try {
            // Only id and name go into the body, so this request renames a ring. The ring URL is
            // not sent.
            jsonObject.put("id", ringBean.getId());
            jsonObject.put("name", ringBean.getName());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return api.updateAlarmRing(deviceId, userId, JsonUtils.toJson(jsonObject)).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                checkResult(result);
            }

            private void checkResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(
                            result, "modifyAlarmRing");
                }
            }
        });
    }

    public Observable<NetworkResult> deleteAlarmRings(List<AlarmRingBean> ringBeans) {
        BuddyApi api = AppApplication.getDataComponent();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        // One id is taken per bean, in list order. For example, beans with ids 4 and 9 give {4,
        // 9}. An empty list yields an empty array, and the request is still sent.
        int[] ids = new int[ringBeans.size()];
        for (int i = 0; i < ringBeans.size(); i++) {
            ids[i] = ringBeans.get(i).getId();
        }
        // The id array is serialized through JsonUtils.toJson and sent as a single argument, so
        // one request covers every selected ring.
        return api.deleteAlarmRing(deviceId, userId, JsonUtils.toJson(ids)).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                checkResult(result);
            }

            private void checkResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(
                            result, "deleteAlarmRingBean");
                }
            }
        });
    }
}
