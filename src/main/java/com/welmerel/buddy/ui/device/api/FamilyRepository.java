/*
 * Reads, updates and deletes family members of the device selected in UserSettings, through the
 * API from AppApplication.getDataComponent(). Each call checks the response in doOnNext. On
 * failure it throws a CustomException built from the result's code and message, which reaches
 * subscribers as onError.
 */
package com.welmerel.buddy.ui.device.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.DeviceFamilyBean;
import com.welmerel.buddy.bean.DeviceFamilyResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * 处理和 Family 相关的业务
 */

public class FamilyRepository {

    /**
     * 拉取Family信息
     */
    public Observable<DeviceFamilyResult> loadFamily() {
        // Device and user ids are read when the method is called, not on subscription.
        return AppApplication.getDataComponent()
                .getFamilyMembers(UserSettings.getInstance().getDeviceId(),
                        UserSettings.getInstance().getUserId())
                .doOnNext(new Action1<DeviceFamilyResult>() {
                    @Override
                    public void call(DeviceFamilyResult result) {
                        handleFamilyLoad(result);
                    }

                    /**
                     * 拉取Family数据
                     * @param result
                     */
                    public void handleFamilyLoad(DeviceFamilyResult result) {
                        if (!result.isNetworkSuccess()) {
                            // Unlike ChatRepository and ContactsRepository, the exception here is
                            // built from the server code and message rather than from the result
                            // object and a tag.
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新Family信息
     * @param familyBean
     */
    public Observable<NetworkResult> updateFamilyMember(DeviceFamilyBean familyBean) {
        final BuddyApi dataComponent = AppApplication.getDataComponent();
        final String deviceId = UserSettings.getInstance().getDeviceId();
        final String userId = UserSettings.getInstance().getUserId();
        // One member is sent as a single object with userName, avatar, relation and id. A
        // JSONException is only printed, leaving the object with the keys put so far.
        JSONObject object = new JSONObject();
        try {
            object.put("userName", familyBean.getUserName());
            object.put("avatar", familyBean.getAvatar());
            object.put("relation", familyBean.getRelation());
            object.put("id", familyBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is a single object, whereas deleteFamilyMember sends an array.
        return dataComponent.updateFamilyMembers(deviceId, userId, JsonUtils.toJson(object))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleFamilyUpdate(result);
                    }

                    /**
                     * 更新Family信息
                     * @param result
                     */
                    public void handleFamilyUpdate(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除Family成员
     * @param deviceId
     */
    public Observable<NetworkResult> deleteFamilyMember(int deviceId) {
        final BuddyApi dataComponent = AppApplication.getDataComponent();
        final String myDeviceId = UserSettings.getInstance().getDeviceId();
        final String userId = UserSettings.getInstance().getUserId();
        // The int argument is wrapped in a one-element array. The device it applies to comes from
        // UserSettings as myDeviceId.
        return dataComponent.deleteFamilyMembers(myDeviceId, userId, JsonUtils.toJson(new int[]{deviceId}))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleFamilyDelete(result);
                    }

                    /**
                     * 删除Family
                     * @param result
                     */
                    public void handleFamilyDelete(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            // Throwing in doOnNext means subscribers see onError rather than the
                            // failed result.
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

}
