/*
 * Drives account and device flows: login, registration, sending and using reset codes, account
 * lookups, device lists, version checks and push records. Requests from UserService, DeviceService
 * and ActivitiesRepository run on the IO scheduler, are delivered on the main thread and are
 * passed to the one BaseView through onReceive, with failures going to handleError or only
 * printed. Login chains the account login into a zip of jpushLogin and the device list, and
 * records token expiry and credentials only when jpushLogin succeeds. Some results get an integer
 * tag before onReceive: login sets 1, updateUser 2 and updateProfile 3. Teardown closes the
 * account model before the inherited unsubscribe runs.
 */
package com.welmerel.buddy.ui.app.presenter;

import android.util.Log;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.DeviceHolderResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.TokenResult;
import com.welmerel.buddy.bean.UserInfoResult;
import com.welmerel.buddy.bean.VersionUpdateResult;
import com.welmerel.buddy.bean.push.PushBean;
import com.welmerel.buddy.db.PushRealm;
import com.welmerel.buddy.exception.RetryWithDelay;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.app.activities.ActivitiesRepository;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.device.api.DeviceService;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.UserSettings;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import jiguang.chat.pickerimage.utils.MD5;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * All callbacks run on the main thread; the view is shared by every request, so results from
 * concurrent calls arrive through the same onReceive in whatever order they finish.
 */
public class DevicePresenter extends SubscriptionManager {

    private BaseView view;

    /**
     * Serves both Rx requests and the synchronous device lookups below, and is closed by
     * unsubscribeAll.
     */
    private UserService accountModel;
    private DeviceService deviceModel;
    private ActivitiesRepository appModel;

    @Inject
    public DevicePresenter(BaseView view, UserService accountModel, DeviceService deviceModel, ActivitiesRepository appModel) {
        this.view = view;
        this.accountModel = accountModel;
        this.deviceModel = deviceModel;
        this.appModel = appModel;
    }

    /**
     * Shows loading, then hands the TokenResult to the view after hiding it; errors go to
     * handleError.
     */
    public void loadToken() {
        view.showLoading();
        addSubscription(accountModel.requestToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TokenResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(TokenResult tokenResult) {
                        view.hideLoading();
                        view.onReceive(tokenResult);
                    }
                }));
    }

    /**
     * showLoading only decides whether the indicator is shown at the start; hideLoading is called
     * on every result regardless.
     */
    public void login(final String phoneNum, final String password, boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        /**
         * 登入，及时没有设备，也是正常返回
         */
        addSubscription(accountModel.login(phoneNum, password)
                .flatMap(new Func1<UserInfoResult, Observable<DeviceHolderResult>>() {
                    @Override
                    public Observable<DeviceHolderResult> call(UserInfoResult userResult) {
                        return loginWithDevices(userResult);
                    }

                    // Runs after the account login emits. jpushLogin gets the username from the
                    // login result and the password as typed, and zip waits for one value from it
                    // and one from the device list before combining them; an error in any of the
                    // three requests ends the chain at onError.
                    public Observable<DeviceHolderResult> loginWithDevices(final UserInfoResult userResult) {
                        return Observable.zip(accountModel.jpushLogin(userResult.getData().getUsername(), password),
                                deviceModel.getDeviceHolderList(), new Func2<Boolean, DeviceHolderResult, DeviceHolderResult>() {
                                    @Override
                                    public DeviceHolderResult call(Boolean aBoolean, DeviceHolderResult deviceHolderResult) {
                                        Log.w("test", "test 结果 " + aBoolean + " " + deviceHolderResult.getData().size());
                                        if (aBoolean) {
                                            // Expiry is the result's timestamp plus expiresIn
                                            // scaled by 1000; for example, a timestamp of 10000
                                            // and an expiresIn of 7 give 17000. The 1000L literal
                                            // keeps the product in long arithmetic.
                                            UserSettings.getInstance().put(AppApplication.getAppContext(), "accessTokenExpired", userResult.getTimestamp() + (userResult.getData().getExpiresIn() * 1000L));
                                            // The login screen fills its fields with the last account that logged in.
                                            AppSettings.getInstance().put(AppApplication.getAppContext(), AppSettings.USER_NAME, phoneNum);
                                            AppSettings.getInstance().put(AppApplication.getAppContext(), AppSettings.PASSWORD, password);
                                        } else {
                                            // A false jpushLogin replaces the device list with
                                            // null, so no expiry or credentials are stored and the
                                            // view never sees the list.
                                            deviceHolderResult = null;
                                        }
                                        return deviceHolderResult;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceHolderResult>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   view.handleError(e);
                               }

                               @Override
                               public void onNext(DeviceHolderResult devicesResult) {
                                   Log.e("test", "登入 ");
                                   view.hideLoading();
                                   // A null can only come from the failed-jpushLogin branch in the
                                   // zip; it is reported as an error after the indicator is
                                   // hidden.
                                   if (devicesResult == null) {
                                       view.handleError(new IllegalStateException("Chat login failed"));
                                       return;
                                   }
                                   // Tag 1 marks this DeviceHolderResult as a login response
                                   // before it reaches the shared onReceive.
                                   devicesResult.setTag(1);
                                   view.onReceive(devicesResult);
                               }
                           }
                ));
    }

    //注册
    public void updateUser(final String userId, final String username, final String password, final String smsCode) {
        // Despite its name, this registers through accountModel.register. The username goes
        // through MD5.getStringMD5 first; the password does not.
        view.showLoading();
        addSubscription(accountModel.register(userId, MD5.getStringMD5(username), password, smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(UserInfoResult userResult) {
                        view.hideLoading();
                        // Tag 2 marks the registration response.
                        userResult.setTag(2);
                        view.onReceive(userResult);
                    }
                }));
    }

    /**
     * Only calls accountModel.sendCode with the phone number and code, and passes its
     * NetworkResult on without a tag.
     */
    public void resetPassword(final String phoneNum, String code) {
        view.showLoading();
        addSubscription(accountModel.sendCode(phoneNum, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(NetworkResult userResult) {
                        view.hideLoading();
                        view.onReceive(userResult);
                    }
                }));
    }

    /**
     * This is where the password reset happens, through accountModel.resetPassword, with the
     * password passed through MD5.getStringMD5.
     */
    public void updateProfile(String phoneNumber, String password, String smsCode) {
        view.showLoading();
        addSubscription(accountModel.resetPassword(phoneNumber, MD5.getStringMD5(password), smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(final NetworkResult result) {
                        view.hideLoading();
                        // Tag 3 marks the password-reset response; the earlier sendCode result
                        // from resetPassword carries no tag.
                        result.setTag(3);
                        view.onReceive(result);
                    }
                }));
    }

    /**
     * Calls checkExist for the phone number and passes the UserInfoResult to the view unchanged;
     * what the result means is decided by the view.
     */
    public void loadUserInfo(final String phoneNum) {
        view.showLoading();
        addSubscription(accountModel.checkExist(phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(UserInfoResult result) {
                        view.hideLoading();
                        view.onReceive(result);
                    }
                }));
    }

    /**
     * Both device getters answer synchronously from accountModel on the calling thread, through
     * getDevices here and getVisibleDevices below, without any subscription.
     */
    public List<DeviceHolderBean> getCachedDevices() {
        return accountModel.getDevices();
    }

    public List<DeviceHolderBean> getSavedDevices() {
        return accountModel.getVisibleDevices();
    }

    /**
     * Fetches the list from DeviceService, the same source login zips in; errors are only printed,
     * and loading is neither shown nor hidden.
     */
    public void loadDeviceHolder() {
        addSubscription(deviceModel.getDeviceHolderList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceHolderResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(DeviceHolderResult result) {
                        view.onReceive(result);
                    }
                }));
    }

    /**
     * Observes devices through accountModel rather than DeviceService and forwards each emitted
     * list to the view for as long as the subscription lasts.
     */
    public void loadDeviceHolders() {
        addSubscription(accountModel.observeDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DeviceHolderBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<DeviceHolderBean> devices) {
                        Log.d("TEST", "list .size " + devices.size());
                        view.onReceive(devices);
                    }
                }));
    }

    /**
     * Ordering: accountModel.close runs before the subscriptions held by SubscriptionManager are
     * released.
     */
    @Override
    public void unsubscribeAll() {
        accountModel.close();
        super.unsubscribeAll();
    }

    /**
     * A synchronous read from accountModel, like the device getters above.
     */
    public DeviceHolderBean getCurrentDevice() {
        return accountModel.getCurrentDevice();
    }

    /**
     * Unlike AppPresenter.checkUpdate, this retries through RetryWithDelay, delays the result by
     * two seconds, and neither shows nor hides the loading indicator.
     */
    public void checkVersion() {
        addSubscription(appModel.checkVersion()
                .retryWhen(new RetryWithDelay())
                .delay(2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VersionUpdateResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(VersionUpdateResult versionResult) {
                        view.onReceive(versionResult);
                    }
                }));
    }

    /**
     * The device id goes to accountModel.updateInviteCode; no showLoading precedes it, though
     * hideLoading runs on success.
     */
    public void unbindDevice(String deviceId) {
        addSubscription(accountModel.updateInviteCode(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(NetworkResult networkResult) {
                        view.hideLoading();
                        view.onReceive(networkResult);
                    }
                }));
    }

    /**
     * Synchronous lookups in PushRealm; this one passes deviceId to findByType.
     */
    public PushBean getPushBean(String deviceId) {
        return PushRealm.findByType(deviceId);
    }

    /**
     * Calls findByTypeAndDevice with the fixed first argument "0" and the tag as the second.
     */
    public PushBean getPushBeanWithTag(String tag) {
        return PushRealm.findByTypeAndDevice("0", tag);
    }

}
