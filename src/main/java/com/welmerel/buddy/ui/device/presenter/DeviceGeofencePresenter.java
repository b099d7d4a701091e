/*
 * Drives a geofence and device-position screen: each public method starts one LocationRepository
 * call, runs it on the RxJava io scheduler, switches delivery to the Android main thread and hands
 * the outcome to the shared BaseView through onReceive or an error callback. Every chain is
 * registered through addSubscription from the SubscriptionManager base. The injected view and
 * repository are the only state the methods share. The write operations stamp a numeric tag on
 * their NetworkResult before delivery: add, update/sync and remove all send the same result type
 * to the same onReceive, so the tag is what separates them.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.DeviceGeofencesBean;
import com.welmerel.buddy.bean.DeviceGeofencesResult;
import com.welmerel.buddy.bean.DevicePositionListResult;
import com.welmerel.buddy.bean.DevicePositionResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.device.api.LocationRepository;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * 设备围栏业务Presenter
 */
public class DeviceGeofencePresenter extends SubscriptionManager {
    /**
     * Receives every loading toggle, result and error from the methods below; the
     * observeOn(mainThread) step in each chain means these calls arrive on the Android main
     * thread.
     */
    private BaseView view;
    /**
     * Supplies every Observable used here: geofence add, load, delete and state update, last and
     * current position, and position history.
     */
    private LocationRepository deviceService;

    /**
     * Dagger reaches this constructor through DeviceGeofencePresenterFactory.get(), which passes
     * in a view and a repository from its providers.
     */
    @Inject
    public DeviceGeofencePresenter(BaseView view, LocationRepository deviceService) {
        this.view = view;
        this.deviceService = deviceService;
    }

    /**
     * Sends the whole list to addGeofences in one request. On success, the loading indicator is
     * hidden and a NetworkResult tagged 3 goes to the view. On failure, the stack trace is printed
     * and handleError is called.
     */
    public void addGeofences(List<DeviceGeofencesBean> geofences) {
        view.showLoading();
        addSubscription(deviceService.addGeofences(geofences)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The Subscriber is raw, so onNext receives Object, and this cast relies
                        // on addGeofences emitting a NetworkResult.
                        handleResult((NetworkResult) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    // This is a plain helper on the anonymous subscriber, not an Rx callback. It
                    // hides the indicator before delivering, so the view gets the result after the
                    // loading state has been cleared.
                    public void handleResult(NetworkResult networkResult) {
                        view.hideLoading();
                        // Tag 3 is what marks this NetworkResult as coming from addGeofences
                        // rather than from update/sync (4) or remove (5).
                        networkResult.setTag(3);
                        view.onReceive(networkResult);
                    }
                }));
    }

    /**
     * Fetches the stored geofences without calling showLoading, but still calls hideLoading on
     * success. Errors go to onError2 instead of handleError. The DeviceGeofencesResult is
     * delivered without a tag.
     */
    public void loadGeofences() {
        addSubscription(deviceService.loadGeofences()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((DeviceGeofencesResult) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(e);
                        e.printStackTrace();
                    }

                    public void handleResult(DeviceGeofencesResult networkResult) {
                        view.hideLoading();
                        view.onReceive(networkResult);
                    }
                }));
    }

    /**
     * Sends the list to deleteGeofences. A successful NetworkResult is tagged 5 after the
     * indicator is hidden.
     */
    public void removeGeofences(List<DeviceGeofencesBean> geofences) {
        view.showLoading();
        addSubscription(deviceService.deleteGeofences(geofences)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        e.printStackTrace();
                    }

                    public void handleResult(NetworkResult networkResult) {
                        view.hideLoading();
                        networkResult.setTag(5);
                        view.onReceive(networkResult);
                    }
                }));
    }

    /**
     * Sends the list to updateGeofences. Success is tagged 4, the same tag that syncGeofences uses
     * for its own success.
     */
    public void updateGeofences(List<DeviceGeofencesBean> geofences) {
        view.showLoading();
        addSubscription(deviceService.updateGeofences(geofences)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        e.printStackTrace();
                    }

                    public void handleResult(NetworkResult networkResult) {
                        view.hideLoading();
                        networkResult.setTag(4);
                        view.onReceive(networkResult);
                    }
                }));
    }

    /**
     * Calls updateGeofenceStates. The list parameter is final because the anonymous onError below
     * captures it.
     */
    public void syncGeofences(final List<DeviceGeofencesBean> geofences) {
        view.showLoading();
        addSubscription(deviceService.updateGeofenceStates(geofences)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        view.hideLoading();
                        e.printStackTrace();
                        // On failure, after reporting and hiding the indicator, the same list that
                        // was sent is wrapped in a CheckedResult and delivered. For example, a
                        // failed sync of two geofences gives the view a CheckedResult whose object
                        // is that two-element list.
                        CheckedResult checkedResult = new CheckedResult();
                        checkedResult.setObject(geofences);
                        view.onReceive(checkedResult);
                    }

                    public void handleResult(NetworkResult networkResult) {
                        view.hideLoading();
                        networkResult.setTag(4);
                        view.onReceive(networkResult);
                    }
                }));
    }

    /**
     * The indicator is shown only when show is true, but hideLoading runs on both success and
     * failure. A call with show=false therefore still ends with hideLoading. Data comes from the
     * repository's loadLastPosition.
     */
    public void loadPosition(boolean show) {
       if(show) view.showLoading();
        addSubscription(deviceService.loadLastPosition()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((DevicePositionResult) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        // The instanceof check guards the cast. A CustomException with code 40301
                        // additionally delivers the string "error" through onReceive, after
                        // handleError and before hideLoading.
                        if(e instanceof CustomException&&((CustomException) e).getCode()==40301){
                            view.onReceive("error");
                        }
                        view.hideLoading();
                        e.printStackTrace();
                    }

                    public void handleResult(DevicePositionResult networkResult) {
                        view.hideLoading();
                        view.onReceive(networkResult);
                    }
                }));
    }

    /**
     * Calls the repository's loadCurrentPosition without showing the indicator. It delivers an
     * untagged DevicePositionResult, and calls hideLoading on both outcomes.
     */
    public void loadLastPosition() {
        addSubscription(deviceService.loadCurrentPosition()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((DevicePositionResult) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        view.hideLoading();
                        e.printStackTrace();
                    }

                    public void handleResult(DevicePositionResult networkResult) {
                        view.hideLoading();
                        view.onReceive(networkResult);
                    }
                }));
    }

    /**
     * startTime and endTime are passed to loadPositionHistory unchanged. The
     * DevicePositionListResult reaches the view without a tag.
     */
    public void loadPositionHistory(long startTime, long endTime) {
        view.showLoading();
        addSubscription(deviceService.loadPositionHistory(startTime, endTime)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((DevicePositionListResult) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        e.printStackTrace();
                    }

                    public void handleResult(DevicePositionListResult networkResult) {
                        view.hideLoading();
                        view.onReceive(networkResult);
                    }
                }));
    }
}
