/*
 * Reads and writes the location period setting through an injected LocationPeriodService and
 * forwards each result to an injected BaseView. Every request subscribes on the RxJava io
 * scheduler, observes on the Android main thread and is registered via the inherited
 * addSubscription. The callbacks use raw Observers, so onNext casts each emission to the expected
 * result type. The two write calls show loading and tag the NetworkResult: setting the period uses
 * 3 and toggling enablement uses 4.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.LocationPeriodResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.device.api.LocationPeriodService;
import com.welmerel.buddy.utils.UserSettings;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocationPeriodPresenter extends SubscriptionManager {

    private BaseView view;
    private LocationPeriodService repository;

    @Inject
    public LocationPeriodPresenter(BaseView view,LocationPeriodService repository){
        this.view=view;
        this.repository=repository;
    }

    /**
     * Does not call showLoading, though hideLoading runs on success. Failures go to handleError,
     * unlike the list loaders in the Wi-Fi and forbidden-period presenters, which use onError2.
     */
    public void loadLocationPeriod() {
        this.addSubscription(this.repository.getLocationPeriod()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                // Completion is ignored; a stream that ends without an item gives the view
                // nothing.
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
                    this.onResult((LocationPeriodResult) o);
                }

                private void onResult(LocationPeriodResult bean) {
                    view.hideLoading();
                    view.onReceive(bean);
                }
            }));
    }

    /**
     * Sends a single LocationPeriodResult.DataBean through setLocationPeriod. An emission that is
     * not a NetworkResult would fail the cast in onNext and reach onError through RxJava 1's
     * subscriber wrapper.
     */
    public void addLocationPeriod(LocationPeriodResult.DataBean locationPeriod) {
        view.showLoading();
        this.addSubscription(this.repository.setLocationPeriod(locationPeriod)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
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
     * Passes the flag to the service's setForbidPeriodEnabled. The result is tagged 4, the same
     * value the update calls use in the other presenters.
     */
    public void setLocationEnabled(boolean isEnabled){
        view.showLoading();
        this.addSubscription(this.repository.setForbidPeriodEnabled(isEnabled)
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
     * Resolves the holder for the device id held in UserSettings via DeviceHolderRealm. The lookup
     * is synchronous on the caller's thread.
     */
    public DeviceHolderBean getDeviceHolder(){
        return DeviceHolderRealm.findByDeviceId(UserSettings.getInstance().getDeviceId());
    }
}
