/*
 * Asks BuddyApi for the real-name status of the device saved in UserSettings for the signed-in
 * user. A failed result throws a CustomException that reaches the subscriber in onError.
 */
package com.welmerel.buddy.ui.my.model;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.bean.AuthStatusResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.utils.UserSettings;

import rx.Observable;
import rx.functions.Action1;

/**
 * 实名认证
 */
public class AuthRepository {

    /**
     * 查询当前设备的实名认证状态
     */
    public Observable<AuthStatusResult> getAuthStatus() {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        // Both ids are taken now, so after a device switch a new call is needed for that device's
        // status.
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        return buddyApi.getAuthStatus(deviceId, userId).doOnNext(new Action1<AuthStatusResult>() {
            @Override
            public void call(AuthStatusResult result) {
                handleResult(result);
            }

            private void handleResult(AuthStatusResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage());
                }
            }
        });
    }
}
