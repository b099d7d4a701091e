/*
 * Sends contact-list operations for the device held in UserSettings, always with the current user
 * id. Each method serializes its input where needed and calls the matching endpoint on the API
 * from AppApplication.getDataComponent(). Each also attaches a doOnNext check that throws
 * CustomException tagged "contacts" when the response reports failure. Nothing is stored locally:
 * callers get the result on success or the exception through onError.
 */
package com.welmerel.buddy.ui.device.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.DeviceContactsBean;
import com.welmerel.buddy.bean.DeviceContactsResult;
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
 * 处理和Contact相关的业务
 */

public class ContactsRepository {

    /**
     * 拉取护卫列表
     */
    public Observable<DeviceContactsResult> loadContacts() {
        // Device and user ids are read when this method is called, not on subscription. A later
        // change in UserSettings does not affect an Observable already built.
        return AppApplication.getDataComponent()
                .getDeviceContacts(UserSettings.getInstance().getDeviceId(),
                        UserSettings.getInstance().getUserId())
                .doOnNext(new Action1<DeviceContactsResult>() {
                    @Override
                    public void call(DeviceContactsResult result) {
                        handleContactsLoad(result);
                    }

                    /**
                     * 拉取护卫列表
                     * @param result
                     */
                    public void handleContactsLoad(DeviceContactsResult result) {
                        // Throwing here turns a failed result into onError, so onNext only ever
                        // receives successful results.
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "contacts");
                        }
                    }
                });
    }

    /**
     * 添加护卫
     *
     * @param list
     */
    public Observable<NetworkResult> addContacts(List<DeviceContactsBean> list) {
        // The API handle and both ids are captured once, before the request is built.
        final BuddyApi dataComponent = AppApplication.getDataComponent();
        final String deviceId = UserSettings.getInstance().getDeviceId();
        final String userId = UserSettings.getInstance().getUserId();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            final DeviceContactsBean bean = list.get(i);

            JSONObject object = new JSONObject();
            try {
                object.put("name", bean.getName());
                object.put("mobile", bean.getMobile());
                object.put("avatar", bean.getAvatar());
                object.put("relation", bean.getRelation());
                object.put("avatar", String.valueOf(bean.getRelation()));
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The request body is JsonUtils' serialization of the bean list passed in.
        return dataComponent.addDeviceContacts(deviceId, userId, JsonUtils.toJson(list))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleAddContacts(result);
                    }

                    /**
                     * 添加护卫
                     * @param result
                     */
                    public void handleAddContacts(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "contacts");
                        }
                    }
                });
    }

    /**
     * 更新护卫
     *
     * @param list
     */
    public Observable updateContacts(List<DeviceContactsBean> list) {
        // Returns a raw Observable, so subscribers receive results without the NetworkResult type.
        final BuddyApi dataComponent = AppApplication.getDataComponent();
        final String deviceId = UserSettings.getInstance().getDeviceId();
        final String userId = UserSettings.getInstance().getUserId();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            final DeviceContactsBean bean = list.get(i);

            JSONObject object = new JSONObject();
            try {
                // Each object carries the contact id along with name, mobile, avatar and relation.
                object.put("id", bean.getId());
                object.put("name", bean.getName());
                object.put("mobile", bean.getMobile());
                object.put("avatar", bean.getAvatar());
                object.put("relation", bean.getRelation());
                // A contact is appended only after all its puts succeed. If one throws, that
                // contact is left out and the rest are still sent.
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty list sends an empty JSON array rather than skipping the request.
        return dataComponent.updateDeviceContacts(deviceId, userId, JsonUtils.toJson(jsonArray))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleUpdateContacts(result);
                    }

                    /**
                     * 更新护卫
                     * @param result
                     */
                    public void handleUpdateContacts(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "contacts");
                        }
                    }
                });
    }

    /**
     * 删除护卫
     *
     * @param list
     */
    public Observable<NetworkResult> deleteContacts(List<DeviceContactsBean> list) {
        final BuddyApi dataComponent = AppApplication.getDataComponent();
        final String deviceId = UserSettings.getInstance().getDeviceId();
        final String userId = UserSettings.getInstance().getUserId();
        // Only ids are sent. For example, contacts with ids 4 and 9 give the array [4, 9] before
        // serialization.
        final int[] ids = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ids[i] = list.get(i).getId();
        }
        // An empty list still issues the request, with an empty id array.
        return dataComponent.deleteDeviceContacts(deviceId, userId, JsonUtils.toJson(ids))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleDeleteContacts(result);
                    }

                    /**
                     * 删除护卫
                     * @param result
                     */
                    public void handleDeleteContacts(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "contacts");
                        }
                    }
                });
    }

    /**
     * 更新护卫设置
     *
     * @param list
     */
    public Observable updateContactSettings(List<DeviceContactsBean> list) {
        final BuddyApi dataComponent = AppApplication.getDataComponent();
        final String deviceId = UserSettings.getInstance().getDeviceId();
        final String userId = UserSettings.getInstance().getUserId();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            final DeviceContactsBean bean = list.get(i);

            JSONObject object = new JSONObject();
            try {
                // Each object holds only id, isSos and seq; names, mobiles and avatars are not
                // part of this request.
                object.put("id", bean.getId());
                object.put("isSos", bean.isSos());
                object.put("seq", bean.getSeq());
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // These settings go through the sendSos endpoint, not updateDeviceContacts.
        return dataComponent.sendSos(deviceId, userId, JsonUtils.toJson(jsonArray))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleContactSettings(result);
                    }

                    /**
                     * 更新护卫设置
                     * @param result
                     */
                    public void handleContactSettings(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            // The "contacts" tag is shared by every method here, so the tag alone
                            // does not identify which operation failed.
                            throw new CustomException(result, "contacts");
                        }
                    }
                });
    }

}
