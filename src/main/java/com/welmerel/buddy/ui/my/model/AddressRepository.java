/*
 * Wraps the member address endpoints of BuddyApi: list, add, update, delete and set default. Each
 * public method takes the API from AppApplication, captures the userId, and builds a JSON body
 * where the call has one. It then returns the API observable with a doOnNext check that raises a
 * CustomException with the server's code and message, which the subscriber sees in onError. Add
 * and update share toJson, one with addrId and one without. Delete and set default send only the
 * id.
 */
package com.welmerel.buddy.ui.my.model;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.bean.AddressBean;
import com.welmerel.buddy.bean.AddressResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * 收货地址
 *
 * The member's delivery addresses. Every call sends the userId read from UserSettings when the
 * method runs, and every failed result ends the stream with a CustomException.
 */
public class AddressRepository {

    /**
     * 获取地址列表
     */
    public Observable<AddressResult> getAddressList() {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        // The userId is captured here, so a change in UserSettings after this call does not reach
        // an observable already returned.
        String userId = UserSettings.getInstance().getUserId();

        return buddyApi.getMemberAddress(userId).doOnNext(new Action1<AddressResult>() {
            @Override
            public void call(AddressResult result) {
                handleResult(result);
            }

            private void handleResult(AddressResult result) {
                // A successful result passes through unchanged. A failed one throws here, and
                // RxJava turns the throw into onError, so a failed AddressResult never arrives in
                // onNext.
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage());
                }
            }
        });
    }

    /**
     * 添加地址
     */
    public Observable<NetworkResult> saveAddress(AddressBean address) {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();

        // false leaves addrId out of the body, so only the address fields to store are sent.
        return buddyApi.addMemberAddress(userId, JsonUtils.toRequestBody(toJson(address, false)))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleResult(result);
                    }

                    private void handleResult(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新地址
     */
    public Observable<NetworkResult> updateAddress(AddressBean address) {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();

        // This is the same body as saveAddress plus addrId, so the bean must carry the id of the
        // stored address it replaces.
        return buddyApi.updateMemberAddress(userId, JsonUtils.toRequestBody(toJson(address, true)))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleResult(result);
                    }

                    private void handleResult(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除地址
     *
     * The body is a bare id array, [addrId], like the other delete calls.
     */
    public Observable<NetworkResult> deleteAddress(int addrId) {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();

        // Only userId goes as its own argument; the id travels inside the body.
        return buddyApi.deleteMemberAddress(userId, JsonUtils.toRequestBody(new int[]{addrId}))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleResult(result);
                    }

                    private void handleResult(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 设置默认地址
     */
    public Observable<NetworkResult> setDefaultAddress(int addrId) {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();

        // This is a one-key body: for example, addrId 12 gives {"addrId":12}.
        JSONObject json = new JSONObject();
        try {
            json.put("addrId", addrId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buddyApi.setDefaultAddress(userId, JsonUtils.toRequestBody(json))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        handleResult(result);
                    }

                    private void handleResult(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * The address fields as the server stores them. The names go with the codes because the
     * list shows them as they were picked. addrId is sent only on update, where it names the
     * address to change. Null fields are dropped by put.
     */
    private JSONObject toJson(AddressBean address, boolean withId) {
        JSONObject json = new JSONObject();
        // One try wraps every put, so a JSONException stops the remaining keys and the partly
        // filled object is still returned.
        try {
            if (withId) {
                json.put("addrId", address.getAddrId());
            }
            json.put("contactName", address.getContactName());
            json.put("mobilePhone", address.getMobilePhone());
            json.put("regionCode", address.getRegionCode());
            json.put("regionName", address.getRegionName());
            json.put("cityCode", address.getCityCode());
            json.put("cityName", address.getCityName());
            json.put("areaCode", address.getAreaCode());
            json.put("areaName", address.getAreaName());
            json.put("address", address.getAddress());
            // defaults is written as a JSON boolean.
            json.put("defaults", address.isDefaults());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
