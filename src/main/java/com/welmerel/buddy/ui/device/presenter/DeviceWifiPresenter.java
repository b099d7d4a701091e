/*
 * Sends a device's Wi-Fi list requests (load, add, update, delete) through an injected
 * DeviceWifiService and reports each outcome to one injected BaseView. Every public request method
 * runs the service Observable on the RxJava io scheduler and switches to the Android main thread
 * for the callbacks. It then registers the subscription through the inherited addSubscription.
 * Add, update and delete show the loading indicator first. Each tags the returned NetworkResult
 * before handing it to the view's single onReceive entry point, so the view tells add (3), update
 * (4) and delete (5) apart only by that tag.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.DeviceWifiBean;
import com.welmerel.buddy.bean.DeviceWifiResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.device.api.DeviceWifiService;
import com.welmerel.buddy.utils.UserSettings;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceWifiPresenter extends SubscriptionManager {

    private BaseView view;
    private DeviceWifiService repository;

    @Inject
    public DeviceWifiPresenter(BaseView view,DeviceWifiService repository){
        this.view=view;
        this.repository=repository;
    }

    /**
     * The callbacks use a raw Observer, so onNext has to cast. If the service emitted something
     * other than a NetworkResult, the cast would throw inside onNext, and RxJava 1's subscriber
     * wrapper would report that to onError.
     */
    public void addDevices(List<DeviceWifiBean> devices) {
        view.showLoading();
        this.addSubscription(this.repository.addWifi(devices)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                // Completion is ignored. If the service completes without emitting, no hideLoading
                // or onReceive call follows the showLoading made above.
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On this path the presenter does not call hideLoading; the view learns of the
                    // failure only through handleError.
                    e.printStackTrace();
                    view.handleError(e);
                }

                @Override
                public void onNext(Object o) {
                    this.onResult((NetworkResult) o);
                }

                private void onResult(NetworkResult bean) {
                    view.hideLoading();
                    bean.setTag(3);
                    view.onReceive(bean);
                }
            }));
    }


    /**
     * Unlike the three write methods, this does not call showLoading, yet hideLoading still runs
     * when the list arrives. Failures go to onError2 rather than handleError.
     */
    public void loadDevices() {
        this.addSubscription(this.repository.getWifiList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    view.onError2(e);
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    this.onResult((DeviceWifiResult) o);
                }

                private void onResult(DeviceWifiResult bean) {
                    view.hideLoading();
                    view.onReceive(bean);
                }
            }));
    }

    public void removeDevices(List<DeviceWifiBean> devices) {
        view.showLoading();
        this.addSubscription(this.repository.deleteWifi(devices)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    view.handleError(e);
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    this.onResult((NetworkResult) o);
                }

                private void onResult(NetworkResult bean) {
                    view.hideLoading();
                    bean.setTag(5);
                    view.onReceive(bean);
                }
            }));
    }

    public void updateDevices(List<DeviceWifiBean> devices) {
        view.showLoading();
        this.addSubscription(this.repository.updateWifi(devices)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    view.handleError(e);
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    this.onResult((NetworkResult) o);
                }

                private void onResult(NetworkResult bean) {
                    view.hideLoading();
                    bean.setTag(4);
                    view.onReceive(bean);
                }
            }));
    }

    /**
     * Reads the current device id from the UserSettings singleton and looks up its holder through
     * DeviceHolderRealm, synchronously on the calling thread. No field keeps the result, so each
     * call performs a fresh lookup.
     */
    public DeviceHolderBean getDeviceHolder(){
        return DeviceHolderRealm.findByDeviceId(UserSettings.getInstance().getDeviceId());
    }
}
