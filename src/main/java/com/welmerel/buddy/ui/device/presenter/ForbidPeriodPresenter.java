/*
 * Loads, adds, updates, deletes and resubmits forbidden periods through an injected
 * ForbidPeriodService and hands each outcome to an injected BaseView. Each request runs on the
 * RxJava io scheduler, delivers callbacks on the Android main thread, and is registered through
 * the inherited addSubscription. The Observers here are typed, so results arrive without casts.
 * Write calls show loading first and tag the NetworkResult before onReceive: add 3, update 4,
 * delete 5. Resubmit also uses 4, so the view cannot tell a resubmit from an update by tag alone.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.ForbidPeriodBean;
import com.welmerel.buddy.bean.ForbidPeriodResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.device.api.ForbidPeriodService;
import com.welmerel.buddy.utils.UserSettings;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForbidPeriodPresenter extends SubscriptionManager {

    private BaseView view;
    private ForbidPeriodService repository;

    @Inject
    public ForbidPeriodPresenter(BaseView view,ForbidPeriodService repository){
        this.view=view;
        this.repository=repository;
    }

    /**
     * No showLoading here, but hideLoading still runs on success; errors go to onError2 instead of
     * handleError.
     */
    public void loadForbidPeriods() {
        this.addSubscription(this.repository.getForbidPeriods()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<ForbidPeriodResult>() { 
                // Completion is ignored, so an Observable that completes without emitting leaves
                // the view without any onReceive call.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    view.onError2(e);
                    e.printStackTrace();
                }

                @Override
                public void onNext(ForbidPeriodResult bean) {
                    this.onResult(bean);
                }

                private void onResult(ForbidPeriodResult bean) {
                    view.hideLoading();
                    view.onReceive(bean);
                }
            }));
    }

    public void addForbidPeriods(List<ForbidPeriodBean> forbidPeriods) {
        view.showLoading();
        this.addSubscription(this.repository.addForbidPeriods(forbidPeriods)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<NetworkResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The view is told of the failure only through handleError; hideLoading is not
                    // called on this path.
                    e.printStackTrace();

                    view.handleError(e);
                }

                @Override
                public void onNext(NetworkResult bean) {
                    this.onResult(bean);
                }

                private void onResult(NetworkResult bean) {
                    view.hideLoading();
                    bean.setTag(3);
                    view.onReceive(bean);
                }
            }));
    }

    public void removeForbidPeriods(List<ForbidPeriodBean> forbidPeriods) {
        view.showLoading();
        this.addSubscription(this.repository.deleteForbidPeriods(forbidPeriods)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<NetworkResult>() {
                @Override
                public void onCompleted() {

                }

                // Same error routing as the add call, with the two steps in the opposite order:
                // handleError runs before the stack trace is printed.
                @Override
                public void onError(Throwable e) {
                    view.handleError(e);
                    e.printStackTrace();
                }

                @Override
                public void onNext(NetworkResult bean) {
                    this.onResult(bean);
                }

                private void onResult(NetworkResult bean) {
                    view.hideLoading();
                    bean.setTag(5);
                    view.onReceive(bean);
                }
            }));
    }

    public void updateForbidPeriods(List<ForbidPeriodBean> forbidPeriods) {
        view.showLoading();
        this.addSubscription(this.repository.updateForbidPeriods(forbidPeriods)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<NetworkResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    view.handleError(e);
                    e.printStackTrace();
                }

                @Override
                public void onNext(NetworkResult bean) {
                    this.onResult(bean);
                }

                private void onResult(NetworkResult bean) {
                    view.hideLoading();
                    bean.setTag(4);
                    view.onReceive(bean);
                }
            }));
    }


    /**
     * Looks up the holder for the device id currently stored in UserSettings via
     * DeviceHolderRealm. The lookup runs synchronously on the caller's thread and is repeated on
     * every call.
     */
    public DeviceHolderBean getDeviceHolder(){
        return DeviceHolderRealm.findByDeviceId(UserSettings.getInstance().getDeviceId());
    }

    /**
     * Uses updateForbidPeriodStates rather than updateForbidPeriods. The periods parameter is read
     * inside the anonymous observer's error path, so under Java's rules it must stay effectively
     * final.
     */
    public void resubmitForbidPeriods(List<ForbidPeriodBean> periods){
        view.showLoading();
        this.addSubscription(this.repository.updateForbidPeriodStates(periods)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // handleError runs first, then the view also receives the submitted list,
                        // so one failure produces two view callbacks.
                        view.handleError(e);
                        e.printStackTrace();
                        // Wraps the exact list that was submitted in a CheckedResult and passes it
                        // to onReceive. For example, a two-period resubmit that fails makes the
                        // view receive a CheckedResult whose object is that same two-element list,
                        // with no tag set by this code.
                        CheckedResult result=new CheckedResult();
                        result.setObject(periods);
                        view.onReceive(result);
                    }

                    @Override
                    public void onNext(NetworkResult bean) {
                        this.onResult(bean);
                    }

                    private void onResult(NetworkResult bean) {
                        view.hideLoading();
                        bean.setTag(4);
                        view.onReceive(bean);
                    }
                }));
    }
}
