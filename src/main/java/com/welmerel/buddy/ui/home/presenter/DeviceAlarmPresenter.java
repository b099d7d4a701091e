/*
 * Drives device-alarm requests for a view: listing alarms, adding, modifying and deleting a single
 * alarm, and setting an alarm's state, each through one DeviceAlarmRepository call wrapped in an
 * RxJava 1 chain. Every chain subscribes on the io scheduler, delivers on the Android main thread,
 * and is registered with the inherited addSubscription. All outcomes go to the view's onReceive.
 * Tags 3, 4 and 5 are stamped on the add, state and delete replies, so these differ from the
 * untagged list and modify replies. checkDeviceState is the one method that also calls onReceive
 * on failure, and getDeviceHolder reads from the repository synchronously.
 */
package com.welmerel.buddy.ui.home.presenter;

import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.DeviceAlarmBean;
import com.welmerel.buddy.bean.DeviceAlarmResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.HasWifiResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.home.reminder.DeviceAlarmRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class DeviceAlarmPresenter extends SubscriptionManager {
    private BaseView view;
    /**
     * The only data source here; every request method and getDeviceHolder go through it.
     */
    private DeviceAlarmRepository deviceAlarmRepository;

    @Inject
    public DeviceAlarmPresenter(BaseView view, DeviceAlarmRepository deviceAlarmRepository) {
        this.view = view;
        this.deviceAlarmRepository = deviceAlarmRepository;
    }

    /**
     * Loads without a preceding showLoading; failures are routed to onError2, while the other
     * request methods use handleError.
     */
    public void loadDeviceAlarms() {
        addSubscription(
                deviceAlarmRepository.fetchDeviceAlarms()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<DeviceAlarmResult>() {
                            @Override
                            public void onCompleted() {
                                // ignore
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onError2(e);
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(DeviceAlarmResult result) {
                                view.hideLoading();
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * Shows loading, then sends bean to addDeviceAlarm; a successful reply is tagged 3 before it
     * reaches onReceive.
     */
    public void checkDeviceAlarm(DeviceAlarmBean bean) {
        view.showLoading();
        addSubscription(
                deviceAlarmRepository.addDeviceAlarm(bean)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HasWifiResult>() {
                            @Override
                            public void onCompleted() {
                                // ignore
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                view.handleError(e);
                            }

                            @Override
                            public void onNext(HasWifiResult result) {
                                view.hideLoading();
                                result.setTag(3);
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * Sends bean to modifyDeviceAlarm; the reply reaches onReceive untagged, and, unlike
     * checkDeviceAlarm, no showLoading call precedes the request.
     */
    public void queryDeviceAlarm(DeviceAlarmBean bean) {
        addSubscription(
                deviceAlarmRepository.modifyDeviceAlarm(bean)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HasWifiResult>() {
                            @Override
                            public void onCompleted() {
                                // ignore
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.handleError(e);
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(HasWifiResult result) {
                                view.hideLoading();
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * Wraps the single bean in a one-element list because deleteDeviceAlarms takes a list.
     * position is final so the inner subscriber can capture it, and the success reply carries it
     * back to onReceive.
     */
    public void saveDeviceAlarms(DeviceAlarmBean bean, final int position) {
        List<DeviceAlarmBean> list = new ArrayList<>();
        list.add(bean);

        addSubscription(
                deviceAlarmRepository.deleteDeviceAlarms(list)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<NetworkResult>() {
                            @Override
                            public void onCompleted() {
                                // ignore
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.handleError(e);
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(NetworkResult result) {
                                view.hideLoading();
                                result.setTag(5);
                                // Only the success path attaches the position; a failure reaches
                                // handleError without it.
                                result.setPosition(position);
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * Shows loading, then sends bean to setDeviceAlarmState; a successful reply is tagged 4.
     */
    public void checkDeviceState(final DeviceAlarmBean bean) {
        view.showLoading();
        addSubscription(
                deviceAlarmRepository.setDeviceAlarmState(bean)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HasWifiResult>() {
                            @Override
                            public void onCompleted() {
                                // ignore
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.handleError(e);
                                e.printStackTrace();
                                // After handleError, the view also gets a CheckedResult holding
                                // the same bean through onReceive, so code listening on onReceive
                                // sees which bean's state change failed.
                                CheckedResult result = new CheckedResult();
                                result.setObject(bean);
                                view.onReceive(result);
                            }

                            @Override
                            public void onNext(HasWifiResult result) {
                                view.hideLoading();
                                result.setTag(4);
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * Synchronous pass-through to the repository on the caller's thread, with no Rx chain or
     * subscription involved.
     */
    public DeviceHolderBean getDeviceHolder() {
        return deviceAlarmRepository.getDeviceHolder();
    }
}
