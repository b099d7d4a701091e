/*
 * Runs the address operations for the user's account. Each public method subscribes to one
 * repository Observable on the RxJava IO scheduler and delivers its callbacks on the Android main
 * thread. Each resulting Subscription is handed to addSubscription, inherited from
 * SubscriptionManager. A failure goes straight to view.handleError. A success hides the loading
 * indicator and passes the result to the single view.onReceive callback. Save, update and
 * set-default first stamp a numeric tag on the result, so the view can tell these operations apart
 * even though they all return NetworkResult.
 */
package com.welmerel.buddy.ui.my.presenter;

import com.welmerel.buddy.bean.AddressBean;
import com.welmerel.buddy.bean.AddressResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.my.model.AddressRepository;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * The view and repository are fixed at construction, so every request, including ones running at
 * the same time, reports to the same view.
 */
public class AddressPresenter extends SubscriptionManager {

    /**
     * Receives both failures and results; it is also the object the tags are meant for.
     */
    private BaseView view;
    private AddressRepository model;

    /**
     * Built through AddressPresenterFactory, which supplies both dependencies from Dagger
     * providers.
     */
    @Inject
    public AddressPresenter(BaseView view, AddressRepository model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Never shows a loading indicator itself. On success it hides one and passes the AddressResult
     * on without setting a tag.
     */
    public void loadAddresses() {
        // Every method here uses the same chain: subscribeOn moves the repository work to the IO
        // pool, and observeOn makes sure the view is only touched on the main thread.
        addSubscription(model.getAddressList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddressResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path does not call hideLoading, so clearing the indicator
                        // after a failure is left to the view's handleError.
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(AddressResult addressResult) {
                        handleResult(addressResult);
                    }

                    // A plain helper on the anonymous subscriber, reached only through onNext.
                    public void handleResult(AddressResult result) {
                        view.hideLoading();
                        view.onReceive(result);
                    }
                })
        );
    }

    /**
     * Saves a new address; a success reaches the view carrying tag 3.
     */
    public void saveAddress(AddressBean bean) {
        addSubscription(model.saveAddress(bean)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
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
                        handlerResult(networkResult);
                    }

                    public void handlerResult(NetworkResult result) {
                        // The tag is set before onReceive, so the view sees 3 when it branches on
                        // the result.
                        result.setTag(3);
                        view.hideLoading();
                        view.onReceive(result);
                    }
                })
        );
    }

    /**
     * Same flow as saveAddress, but the success carries tag 4 so the view can tell an edit from a
     * new save.
     */
    public void updateAddress(AddressBean bean) {
        addSubscription(model.updateAddress(bean)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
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
                        handlerResult(networkResult);
                    }

                    public void handlerResult(NetworkResult result) {
                        result.setTag(4);
                        view.hideLoading();
                        view.onReceive(result);
                    }
                })
        );
    }

    /**
     * Deletes by id. Unlike save, update and set-default, it sets no tag, so the result arrives
     * with whatever tag the repository left on it.
     */
    public void deleteAddress(int id) {
        addSubscription(model.deleteAddress(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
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
                        handlerResult(networkResult);
                    }

                    public void handlerResult(NetworkResult result) {
                        view.hideLoading();
                        view.onReceive(result);
                    }
                })
        );
    }

    /**
     * Marks the address with this id as the default one; a success is tagged 5.
     */
    public void setDefaultAddress(int id) {
        addSubscription(model.setDefaultAddress(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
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
                        handlerResult(networkResult);
                    }


                    public void handlerResult(NetworkResult result) {
                        // The value 5 gives set-default results their own tag, apart from save (3)
                        // and update (4).
                        result.setTag(5);
                        view.hideLoading();
                        view.onReceive(result);
                    }
                })
        );
    }


}
