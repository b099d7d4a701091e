package com.welmerel.buddy.ui.app.activities;

import android.text.TextUtils;
import android.util.Log;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.TokenResult;
import com.welmerel.buddy.bean.UserBean;
import com.welmerel.buddy.db.RealmConfig;
import com.welmerel.buddy.bean.UserInfoResult;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import io.realm.Realm;

import jiguang.chat.pickerimage.utils.MD5;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 账号相关业务
 *
 * Account calls (login, register, verify code, password, token, profile, invite code), the IM
 * login, and the local device list kept in DeviceHolderRealm. The account calls go to
 * api/apps/{clientId}/accounts/..., where clientId is the constant below.
 */
public class UserService {

    private static final String TAG = UserService.class.getSimpleName();

    /**
     * The app's client id in the api/apps/{clientId}/accounts paths.
     */
    private static final String CLIENT_ID = "buddy_parent";

    /**
     * 登入
     */
    public Observable<UserInfoResult> login(String phone, String password) {
        BuddyApi buddyApi = AppApplication.getDataComponent();

        // The password comes in as typed, because the IM login that follows needs it that way.
        // The server gets it through the same MD5 hash that register and resetPassword callers apply,
        // so login sends the form the account was stored with.
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("password", MD5.getStringMD5(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buddyApi.login(CLIENT_ID, JsonUtils.toRequestBody(json)).doOnNext(new Action1<UserInfoResult>() {
            @Override
            public void call(UserInfoResult result) {
                handleResult(result);
            }

            private void handleResult(UserInfoResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage());
                }
                // accessTokenExpired is written by DevicePresenter.login once the IM login has
                // also succeeded, so it is not stored here.
                saveAccount(result.getData());
            }
        });
    }

    /**
     * 注册
     *
     * The password arrives already hashed by the caller (MD5) and is sent as it is.
     */
    public Observable<UserInfoResult> register(String phone, String password, String smsCode, String inviteCode) {
        BuddyApi buddyApi = AppApplication.getDataComponent();

        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("password", password);
            json.put("smsCode", smsCode);
            // The invite code field on the register screen is optional. An empty one is left out.
            if (!TextUtils.isEmpty(inviteCode)) {
                json.put("inviteCode", inviteCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buddyApi.register(CLIENT_ID, JsonUtils.toRequestBody(json)).doOnNext(new Action1<UserInfoResult>() {
            @Override
            public void call(UserInfoResult result) {
                handleResult(result);
            }

            private void handleResult(UserInfoResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage());
                }
                // The register screen logs in right after this, and that login stores the expiry.
                saveAccount(result.getData());
            }
        });
    }

    /**
     * 发送验证码
     *
     * type "1" is for registering, "2" for a forgotten password.
     */
    public Observable<NetworkResult> sendCode(String phone, String type) {
        BuddyApi buddyApi = AppApplication.getDataComponent();

        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buddyApi.sendVerifyCode(CLIENT_ID, JsonUtils.toRequestBody(json)).doOnNext(new Action1<NetworkResult>() {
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
     * 找回密码
     *
     * As in register, the new password arrives already passed through MD5.getStringMD5.
     */
    public Observable<NetworkResult> resetPassword(String phone, String password, String smsCode) {
        BuddyApi buddyApi = AppApplication.getDataComponent();

        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("password", password);
            json.put("smsCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buddyApi.findPassword(CLIENT_ID, JsonUtils.toRequestBody(json)).doOnNext(new Action1<NetworkResult>() {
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
     * 检查账号是否存在
     */
    public Observable<UserInfoResult> checkExist(String phone) {
        BuddyApi buddyApi = AppApplication.getDataComponent();

        return buddyApi.checkAccountExist(CLIENT_ID, phone).doOnNext(new Action1<UserInfoResult>() {
            @Override
            public void call(UserInfoResult result) {
                handleResult(result);
            }

            private void handleResult(UserInfoResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage());
                }
            }
        });
    }

    /**
     * 刷新token
     *
     * Sends the stored access token, and stores the new one and its expiry as the login does.
     */
    public Observable<TokenResult> requestToken() {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();

        JSONObject json = new JSONObject();
        try {
            json.put("accessToken", UserSettings.getInstance().getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buddyApi.refreshToken(userId, JsonUtils.toRequestBody(json)).doOnNext(new Action1<TokenResult>() {
            @Override
            public void call(TokenResult result) {
                handleResult(result);
            }

            private void handleResult(TokenResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage());
                }
                UserSettings.getInstance().put(AppApplication.getAppContext(), UserSettings.ACCESS_TOKEN, result.getData().getAccessToken());
                UserSettings.getInstance().put(AppApplication.getAppContext(), UserSettings.ACCESS_TOKEN_EXPIRED, result.getTimestamp() + (result.getData().getExpiresIn() * 1000L));
            }
        });
    }

    /**
     * 获取用户信息
     */
    public Observable<UserInfoResult> fetchUserInfo() {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();

        return buddyApi.getUserInfo(userId).doOnNext(new Action1<UserInfoResult>() {
            @Override
            public void call(UserInfoResult result) {
                handleResult(result);
            }

            private void handleResult(UserInfoResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage());
                }
                // The nick and avatar are cached for the screens that show them before (or
                // without) loading the profile.
                saveProfile(result.getData());
            }
        });
    }

    /**
     * 修改用户信息
     */
    public Observable<NetworkResult> updateUserInfo(final UserBean user) {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();

        // Only the fields the profile screen edits are sent. Null ones are dropped by put.
        JSONObject json = new JSONObject();
        try {
            json.put("nickName", user.getNickName());
            json.put("avatar", user.getAvatar());
            json.put("gender", user.getGender());
            json.put("birthday", user.getBirthday());
            json.put("industry", user.getIndustry());
            json.put("regionCode", user.getRegionCode());
            json.put("cityCode", user.getCityCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buddyApi.updateUser(userId, JsonUtils.toRequestBody(json)).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                handleResult(result);
            }

            private void handleResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage());
                }
                saveProfile(user);
            }
        });
    }

    /**
     * 添加邀请码
     */
    public Observable<NetworkResult> updateInviteCode(final String inviteCode) {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();

        JSONObject json = new JSONObject();
        try {
            json.put("inviteCode", inviteCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buddyApi.setInviteCode(userId, JsonUtils.toRequestBody(json)).doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult result) {
                handleResult(result);
            }

            private void handleResult(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage());
                }
                // The invite code screen shows the stored code instead of the input next time.
                UserSettings.getInstance().put(AppApplication.getAppContext(), UserSettings.USER_INVITE_CODE, inviteCode);
            }
        });
    }

    /**
     * 登入IM
     *
     * Emits true when JMessage accepts the login (response code 0) and false otherwise, then
     * completes. A refused login is not an error here: DevicePresenter decides what false means.
     */
    public Observable<Boolean> jpushLogin(final String username, final String password) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                JMessageClient.login(username, password, new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        Log.d(TAG, "jmessage login " + responseCode + " " + responseMessage);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(responseCode == 0);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }

    /**
     * 当前选中的设备
     *
     * The stored holder whose deviceId is the current one in UserSettings, or null.
     */
    public DeviceHolderBean getCurrentDevice() {
        return DeviceHolderRealm.findByDeviceId(UserSettings.getInstance().getDeviceId());
    }

    /**
     * Every stored holder, in the order they were saved.
     */
    public List<DeviceHolderBean> getDevices() {
        Realm realm = Realm.getDefaultInstance();
        try {
            return toBeans(realm.where(DeviceHolderRealm.class).findAll());
        } finally {
            realm.close();
        }
    }

    /**
     * The holders as the device pickers list them: real watches first, virtual ones last.
     */
    public List<DeviceHolderBean> getVisibleDevices() {
        return toBeans(DeviceHolderRealm.findAllSorted());
    }

    /**
     * Emits the visible devices once, read when subscribed, then completes.
     */
    public Observable<List<DeviceHolderBean>> observeDevices() {
        return Observable.fromCallable(new Callable<List<DeviceHolderBean>>() {
            @Override
            public List<DeviceHolderBean> call() {
                return getVisibleDevices();
            }
        });
    }

    /**
     * Nothing to release: every device read goes through DeviceHolderRealm or opens its own
     * Realm, and observeDevices completes after one list.
     */
    public void close() {
    }

    private List<DeviceHolderBean> toBeans(List<DeviceHolderRealm> holders) {
        List<DeviceHolderBean> beans = new ArrayList<>();
        for (DeviceHolderRealm holder : holders) {
            beans.add(holder.toBean());
        }
        return beans;
    }

    /**
     * 保存登录用户
     */
    private void saveAccount(UserBean user) {
        UserSettings.getInstance().put(AppApplication.getAppContext(), UserSettings.USER_ID, user.getUserId());
        UserSettings.getInstance().put(AppApplication.getAppContext(), UserSettings.ACCESS_TOKEN, user.getAccessToken());
        // The local database is per account: it switches to this user's.
        RealmConfig.initRealm(user.getUserId());
        saveProfile(user);
    }

    /**
     * An empty nick or avatar is not stored, so it does not wipe a cached value.
     */
    private void saveProfile(UserBean user) {
        if (!TextUtils.isEmpty(user.getNickName())) {
            UserSettings.getInstance().put(AppApplication.getAppContext(), UserSettings.USERINFO_NICK, user.getNickName());
        }
        if (!TextUtils.isEmpty(user.getAvatar())) {
            UserSettings.getInstance().put(AppApplication.getAppContext(), UserSettings.USERINFO_AVATOR, user.getAvatar());
        }
    }
}
