/*
 * Fetches the user's authentication status from AuthRepository on the IO scheduler and hands each
 * AuthStatusResult to the view on the main thread, registering the subscription with
 * SubscriptionManager.
 */
package com.welmerel.buddy.ui.app.presenter;

import com.welmerel.buddy.bean.AuthStatusResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.my.model.AuthRepository;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class AuthStatusPresenter extends SubscriptionManager {

    private BaseView view;
    private AuthRepository model;

    /**
     * Injected with the view and the repository by AuthStatusPresenter_Factory.
     */
    @Inject
    public AuthStatusPresenter(BaseView view, AuthRepository model) {
        this.view = view;
        this.model = model;
    }

    /**
     * No loading indicator is shown or hidden, and the error callback is empty, so a failure
     * produces no call on the view.
     */
    public void loadAuthStatus() {
        addSubscription(model.getAuthStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AuthStatusResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AuthStatusResult authStatusResult) {
                        view.onReceive(authStatusResult);
                    }
                }));
    }

}
