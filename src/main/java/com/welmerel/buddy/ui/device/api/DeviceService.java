/*
 * Wraps the device endpoints of BuddyApi as RxJava Observables for the signed-in user and, in most
 * methods, the currently selected device. Most methods read the user id, and often the device id,
 * from UserSettings when they are called. Where needed they build a JSON request body. They then
 * add a doOnNext step that throws CustomException when the result reports a network failure, so
 * subscribers receive the failure through onError. Several success steps also write local state.
 * bindDevice stores the new ids and a holder record, the unbind paths delete the holder, the
 * holder list refresh replaces the Realm copy and may pick a default device, and
 * getCurrentDeviceHolder reads that state back without a request.
 */
package com.welmerel.buddy.ui.device.api;

import android.text.TextUtils;
import android.util.Log;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.AppType;
import com.welmerel.buddy.bean.DeviceCommandResult;
import com.welmerel.buddy.bean.DeviceConfigBean;
import com.welmerel.buddy.bean.DeviceConfigResult;
import com.welmerel.buddy.bean.DeviceContactsBean;
import com.welmerel.buddy.bean.DeviceFlagResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.DeviceHolderProfileBean;
import com.welmerel.buddy.bean.DeviceHolderProfileResult;
import com.welmerel.buddy.bean.DeviceHolderResult;
import com.welmerel.buddy.bean.DeviceInfoResult;
import com.welmerel.buddy.bean.DeviceRelationBean;
import com.welmerel.buddy.bean.DeviceStatusResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.UserResult;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 设备相关业务
 */

public class DeviceService {

    /**
     * Carries the role chosen for the device being bound from the flatMap step of bindDevice to
     * that chain's final doOnNext step, which copies it into the response data and into the saved
     * holder. Being an instance field, it holds whatever the most recent bind decision on this
     * instance set.
     */
    private boolean admin;

    /**
     * Queries the bind status of a bind code for the current user; only a failure check is added
     * and nothing is stored locally.
     */
    public Observable<DeviceStatusResult> getDeviceStatus(String code) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String userId = UserSettings.getInstance().getUserId();

        // The user id was read when this method ran, not when the Observable is subscribed, so a
        // later change in UserSettings does not affect an Observable already built.
        return buddyApi.getBindCodeStatus(code, userId).doOnNext(new Action1<DeviceStatusResult>() {
            @Override
            public void call(DeviceStatusResult result) {
                handleResult(result);
            }

            // Throwing inside doOnNext makes RxJava end the stream with onError carrying the
            // CustomException, so a failed result never reaches the subscriber's onNext; the
            // string is passed to CustomException together with the result.
            private void handleResult(DeviceStatusResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "contacts");
                }
            }
        });
    }

    /**
     * 上传手机通讯录
     */
    public Observable<NetworkResult> uploadContacts(DeviceContactsBean contacts) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();
        // The whole contacts bean is serialized by JsonUtils for the selected device; a failed
        // result is raised as an error and nothing is stored locally.
        RequestBody reqBody = JsonUtils.toRequestBody(contacts);

        return buddyApi.addDeviceContacts(deviceId, userId, reqBody).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                handleResult(result);
            }

            private void handleResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "contacts");
                }
            }
        });
    }

    /**
     * 绑定设备
     */
    public Observable<UserResult> bindDevice(final String code, final DeviceRelationBean relation,
                                             final String name, final String sim, final Integer height,
                                             final Double weight) {

        // Three steps run in order for each emission: check the bind code status, send either the
        // follow or the bind request, then store the outcome locally. A failed status check throws
        // before any bind request is built.
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        // Final because the anonymous Func1 below reads it when it builds the follow or bind call.
        final String userId = UserSettings.getInstance().getUserId();

        //查询绑定码对应设备的绑定状态，决定成为主监护人还是普通监护人
        return buddyApi.getBindCodeStatus(code, userId).doOnNext(new Action1<DeviceStatusResult>() {
            @Override
            public void call(DeviceStatusResult result) {
                handleResult(result);
            }

            private void handleResult(DeviceStatusResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "deivce");
                }
            }
        }).flatMap(new Func1<DeviceStatusResult, Observable<UserResult>>() {
            @Override
            public Observable<UserResult> call(DeviceStatusResult result) {
                return createBindObservable(result);
            }

            // Bind status 1 leads to followDevice with a body of userName, relation and avatar.
            // Any other status leads to bindDevice with those fields plus userId, bindCode and a
            // nested holder object of name, sim, height and weight.
            private Observable<UserResult> createBindObservable(DeviceStatusResult result) {
                RequestBody reqBody;
                Observable<UserResult> obs;

                //admin为true表示主监护人，为false表示普通监护人
                if (result.getStatusBean().getBindStatus() == 1) {
                    admin = false;

                    JSONObject json = new JSONObject();
                    try {
                        json.put("userName", relation.getName());
                        json.put("relation", relation.getRelation());
                        json.put("avatar", String.valueOf(relation.getRelation())); //临时头像
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    reqBody = JsonUtils.toRequestBody(json);
                    obs = buddyApi.followDevice(code, userId, reqBody); //作为普通监护人绑定
                } else {
                    admin = true;

                    JSONObject json = new JSONObject();
                    try {
                        json.put("userName", relation.getName());
                        json.put("relation", relation.getRelation());
                        json.put("avatar", String.valueOf(relation.getRelation())); //临时头像

                        json.put("userId", userId);
                        json.put("bindCode", code);

                        JSONObject holderJson = new JSONObject();
                        holderJson.put("name", name);
                        holderJson.put("sim", sim);
                        // Height and weight are boxed, and org.json's put removes a key whose
                        // value is null, so a null height or weight, or a null sim or name, is
                        // left out of the holder object rather than sent as zero.
                        holderJson.put("height", height);
                        holderJson.put("weight", weight);
                        json.put("holder",holderJson);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    reqBody = JsonUtils.toRequestBody(json);
                    obs = buddyApi.bindDevice(code, userId, reqBody); //作为主监护人绑定
                }
                return obs;
            }
        }).doOnNext(new Action1<UserResult>() {
            @Override
            public void call(UserResult result) {
                handleResult(result);
            }

            private void handleResult(UserResult result) {
                // On success the response's deviceId and userId overwrite the stored selection, so
                // the newly bound device becomes the current device for every later call that
                // reads UserSettings.
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "deivce");
                }
                //保存当前选中的监护人信息
                String deviceId = result.getData().getDeviceId();
                // This userId comes from the response and shadows the caller's id captured above;
                // both the stored value and the bind alert key below use it.
                String userId = result.getData().getUserId();
                Log.e("test", " save deviceId " + deviceId);
                //将绑定的设备id保存本地
                UserSettings.getInstance().put(AppApplication.getAppContext(), "deviceId", deviceId);
                UserSettings.getInstance().put(AppApplication.getAppContext(), "userId", userId);

                // The role is written both into the response data handed to the subscriber and
                // into the holder saved in Realm.
                result.getData().setAdmin(admin);
                DeviceHolderBean holder = new DeviceHolderBean();
                holder.setAdmin(admin);
                holder.setName(result.getData().getName());
                holder.setDeviceId(deviceId);
                // A null or empty sim gives device flag 1; any other sim gives 0.
                if (TextUtils.isEmpty(sim)){
                    holder.setDeviceFlag(1);
                }else{
                    holder.setDeviceFlag(0);
                }

                // The saved holder is built only from role, name, device id and flag taken from
                // this response.
                DeviceHolderRealm.saveDeviceHolder(holder);

                //首次绑定时记录绑定时间
                long binded = (Long) AppSettings.getInstance().get(AppApplication.getAppContext(),
                        AppSettings.BIND_ALERT_PREFIX + userId, 0l);
                // The stored time defaults to 0L when the key is missing. Only in that case is the
                // current time written, so a second bind by the same user keeps the first
                // timestamp.
                if (binded == 0) {
                    long time = System.currentTimeMillis();
                    AppSettings.getInstance().put(AppApplication.getAppContext(),
                            AppSettings.BIND_ALERT_PREFIX + userId, time);
                }
            }
        });
    }

    /**
     * 取消监护
     */
    public Observable<UserResult> unbindDevice() {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        // Final because the success step uses it to delete the local holder record and chat
        // reminder. When the server reports failure, the exception is thrown first and local data
        // stays.
        final String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        return buddyApi.unbindDevice(deviceId, userId).doOnNext(new Action1<UserResult>() {
            @Override
            public void call(UserResult result) {
                handleResult(result);
            }

            private void handleResult(UserResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "deviceBind");
                }
                DeviceHolderRealm.deleteByDeviceId(deviceId);
                UserSettings.getInstance().removeChatRemind(deviceId);
            }
        });
    }


    /**
     * 取消关注
     */
    public Observable<UserResult> cancelDeviceConcern() {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        // Same local cleanup as unbindDevice, run only after the unfollow request succeeds.
        final String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        return buddyApi.unfollowDevice(deviceId, userId).doOnNext(new Action1<UserResult>() {
            @Override
            public void call(UserResult result) {
                handleResult(result);
            }

            private void handleResult(UserResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "deviceCancelConcern");
                }
                DeviceHolderRealm.deleteByDeviceId(deviceId);
                UserSettings.getInstance().removeChatRemind(deviceId);
            }
        });
    }

    /**
     * 修改监护人资料
     */
    public Observable<UserResult> updateDeviceHolderProfile(final DeviceHolderProfileBean profile) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();

        // The device id comes from the profile, not from UserSettings, so any bound device can be
        // edited, not only the selected one.
        String deviceId = profile.getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        JSONObject json = new JSONObject();
        try {
            json.put("name", profile.getName());
            json.put("birthday", profile.getBirthday());
            json.put("sim", profile.getSim());
            json.put("gender", profile.getGender());
            json.put("grade", profile.getGrade());
            // A height or weight of 0 is treated as unset and its key is left out; for example
            // height 0 and weight 30 sends only weight. Other keys are always put, though a null
            // value drops its key under org.json.
            if (profile.getHeight() != 0) {
                json.put("height", profile.getHeight());
            }
            if (profile.getWeight() != 0) {
                json.put("weight", profile.getWeight());
            }
            json.put("avatar", profile.getAvatar());
            json.put("school", profile.getSchool());
            json.put("startSchool", profile.getStartSchool());

            json.put("regionCode", profile.getRegionCode());
            json.put("cityCode", profile.getCityCode());
            json.put("areaCode", profile.getAreaCode());
            json.put("address", profile.getAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = JsonUtils.toRequestBody(json);

        return buddyApi.updateHolderProfile(deviceId, userId, reqBody).doOnNext(new Action1<UserResult>() {
            @Override
            public void call(UserResult result) {
                handleResult(result);
            }

            private void handleResult(UserResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "setDeviceHolderProfile");
                }

                // Realm is updated only after the server accepts the change, and it receives the
                // same profile object that was sent.
                DeviceHolderRealm.saveDeviceHolderProfile(profile);
            }
        });
    }

    /**
     *  设备属性设置
     */
    public Observable<DeviceConfigResult> setDeviceConfig(DeviceConfigBean configBean) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();

        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        JSONObject json = new JSONObject();
        try {
            // Only these seven config fields are sent; a successful result is passed on without
            // being stored locally.
            json.put("timeZone", configBean.getTimeZone());
            json.put("autoAnswer", configBean.getAutoAnswer());
            json.put("whiteList", configBean.getWhiteList());
            json.put("callLocation", configBean.getCallLocation());
            json.put("powerOffLocation", configBean.getPowerOffLocation());
            json.put("batteryProtect", configBean.getBatteryProtect());
            json.put("sceneMode", configBean.getSceneMode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = JsonUtils.toRequestBody(json);

        return buddyApi.saveDeviceConfig(deviceId, userId, reqBody).doOnNext(new Action1<DeviceConfigResult>() {
            @Override
            public void call(DeviceConfigResult result) {
                handleResult(result);
            }

            private void handleResult(DeviceConfigResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "setDeviceConfig");
                }
            }
        });
    }


    /**
     * 获取设备相关配置信息
     */
    public Observable<DeviceConfigResult> getDeviceConfig() {

        BuddyApi buddyApi = AppApplication.getNetworkClient();

        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        // Read-only fetch of the selected device's config; a failure is raised as CustomException
        // and nothing is cached.
        return buddyApi.getDeviceConfig(deviceId, userId).doOnNext(new Action1<DeviceConfigResult>() {
            @Override
            public void call(DeviceConfigResult result) {
                handleResult(result);
            }

            private void handleResult(DeviceConfigResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "getDeviceHolderProfile");
                }
            }
        });
    }

    /**
     * 获取监护人详情
     */
    public Observable<DeviceHolderProfileResult> getDeviceHolderProfile(String deviceId) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();

        String userId = UserSettings.getInstance().getUserId();

        // The device id is a parameter here. On success the returned profile data is written to
        // Realm before the subscriber sees it.
        return buddyApi.getHolderProfile(deviceId, userId).doOnNext(new Action1<DeviceHolderProfileResult>() {
            @Override
            public void call(DeviceHolderProfileResult result) {
                handleResult(result);
            }

            private void handleResult(DeviceHolderProfileResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "getDeviceHolderProfile");
                }

                DeviceHolderRealm.saveDeviceHolderProfile(result.getData());
            }
        });
    }

    /**
     * Fetches every device holder of the current user and makes the Realm copy mirror that list.
     */
    public Observable<DeviceHolderResult> getDeviceHolderList() {

        BuddyApi buddyApi = AppApplication.getNetworkClient();

        String userId = UserSettings.getInstance().getUserId();

        return buddyApi.getDeviceHolderList(userId).doOnNext(new Action1<DeviceHolderResult>() {
            @Override
            public void call(DeviceHolderResult result) {
                handleResult(result);
            }

            private void handleResult(DeviceHolderResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "getDeviceHolderList");
                }

                List<DeviceHolderBean> deviceModels = result.getData();
                Log.e("test", "deviceModel clean All");
                // replaceAll swaps the whole local list, so holders absent from the response
                // disappear locally.
                DeviceHolderRealm.replaceAll(deviceModels);
                Log.e("test", "deviceModel save list " + deviceModels.size());
                // An empty list clears the selected device id. A non-empty list sets the first
                // entry as the selection only when none is stored, so an existing selection is
                // kept; for example two holders and no stored id saves the first holder's device
                // id.
                if (deviceModels.size() == 0){
                    UserSettings.getInstance().remove(AppApplication.getAppContext(), "deviceId");
                }else {
                    if (deviceModels.size() > 0 && TextUtils.isEmpty(UserSettings.getInstance().getDeviceId())) {
                        UserSettings.getInstance().put(AppApplication.getAppContext(), "deviceId", deviceModels.get(0).getDeviceId());
                    }
                }
            }
        });

    }

    /**
     * 获取设备相关信息
     */
    public Observable<DeviceInfoResult> getDeviceInfo() {

        BuddyApi buddyApi = AppApplication.getNetworkClient();

        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();
        // Fetches info for the selected device; only a failure check is added.
        return buddyApi.getDeviceInfo(deviceId, userId).doOnNext(new Action1<DeviceInfoResult>() {
            @Override
            public void call(DeviceInfoResult result) {
                handleResult(result);
            }

            private void handleResult(DeviceInfoResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "setDeviceCommand");
                }
            }
        });
    }

    /**
     * 远程控制设备
     */
    public Observable<DeviceCommandResult> sendDeviceCommand(@AppType.DeviceCmdType int cmd, String mobile) {

        BuddyApi buddyApi = AppApplication.getNetworkClient();

        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        // The body is {"type": cmd, "ext": {...}}. ext holds mobile only when it is non-empty, so
        // a null or empty mobile sends "ext": {}.
        JSONObject json = new JSONObject();
        try {
            json.put("type", cmd);
            JSONObject extJson = new JSONObject();
            if (!TextUtils.isEmpty(mobile)) {
                extJson.put("mobile", mobile);
            }
            json.put("ext", extJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = JsonUtils.toRequestBody(json);

        return buddyApi.sendDeviceCommand(deviceId, userId, reqBody).doOnNext(new Action1<DeviceCommandResult>() {
            @Override
            public void call(DeviceCommandResult result) {
                handleResult(result);
            }

            private void handleResult(DeviceCommandResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "setDeviceCommand");
                }
            }
        });
    }

    /**
     * 当前的监护人-设备模型
     */
    public DeviceHolderBean getCurrentDeviceHolder() {
        // Synchronous Realm lookup by the selected device id with no request. The result reflects
        // whatever the last list refresh, bind or profile save stored.
        return DeviceHolderRealm.findByDeviceId(UserSettings.getInstance().getDeviceId());
    }

    /**
     * 获得某个设备的deviceFlag
     */
    public Observable<DeviceFlagResult> getDeviceFlag(String deviceId) {
        BuddyApi buddyApi = AppApplication.getNetworkClient();
        String userId = UserSettings.getInstance().getUserId();

        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request carries only the device and user ids as call arguments.
        return buddyApi.getDeviceFlag(deviceId, userId).doOnNext(new Action1<DeviceFlagResult>() {
            @Override
            public void call(DeviceFlagResult result) {
                handleResult(result);
            }

            private void handleResult(DeviceFlagResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "setDeviceCommand");
                }
            }
        });
    }

}
