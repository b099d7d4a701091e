/*
 * Handles wallet top-ups: placing a recharge order, fetching the selectable amounts, the tariff
 * list and past recharge records. Each method runs a WalletRepository Observable on the IO
 * scheduler and handles it on the Android main thread, and registers the subscription through
 * addSubscription. On success it hides loading and passes the result to view.onReceive. Only the
 * tagged amount load marks its result, with 12. Failures go to view.handleError, except recharge
 * records, which use handleListError because they feed a list. loadTariffs is the only method here
 * that may show the loading indicator itself.
 */
package com.welmerel.buddy.ui.my.presenter;

import com.welmerel.buddy.bean.AmountResult;
import com.welmerel.buddy.bean.RechargeRecordResult;
import com.welmerel.buddy.bean.RechargeResult;
import com.welmerel.buddy.bean.TariffResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.my.model.WalletRepository;

import javax.inject.Inject;

import rx.Subscriber;

public class RechargePresenter extends SubscriptionManager {

    private BaseView view;
    /**
     * The only data source; each request is a call on this repository.
     */
    private WalletRepository model;

    /**
     * Constructed by RechargePresenterFactory from Dagger providers.
     */
    @Inject
    public RechargePresenter(BaseView view, WalletRepository model) {
        this.view = view;
        this.model = model;
    }


    /**
     * Sends both the chosen amount's id and its numeric value to createRechargeOrder. The
     * RechargeResult goes to the view untagged.
     */
    public void recharge(int amountId, double amount) {
        addSubscription(model.createRechargeOrder(amountId, amount)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RechargeResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors skip hideLoading; clearing the indicator after a failure is up to
                        // the view.
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(RechargeResult rechargeResult) {
                        handleResult(rechargeResult);
                    }

                    public void handleResult(RechargeResult result) {
                        view.hideLoading();
                        view.onReceive(result);
                    }
                })
        );
    }

    /**
     * Calls getRechargeAmount with false and forwards the result without a tag.
     */
    public void loadAmount() {
        addSubscription(model.getRechargeAmount(false)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AmountResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(AmountResult amountResult) {
                        handleResult(amountResult);
                    }

                    public void handleResult(AmountResult result) {
                        view.hideLoading();
                        view.onReceive(result);
                    }
                })
        );
    }

    /**
     * Same as loadAmount but passes true to the repository and tags the result 12, so the view can
     * tell the two amount loads apart.
     */
    public void loadAmountWithTag() {
        addSubscription(model.getRechargeAmount(true)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AmountResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(AmountResult amountResult) {
                        handleResult(amountResult);
                    }

                    public void handleResult(AmountResult result) {
                        view.hideLoading();
                        // Set before onReceive so the view can branch on 12.
                        result.setTag(12);
                        view.onReceive(result);
                    }
                })
        );
    }

    /**
     * The flag only decides whether a loading indicator is shown first. hideLoading runs on every
     * success either way, so loadTariffs(false) still calls hideLoading when the list arrives.
     */
    public void loadTariffs(boolean tag) {
        if (tag) {
            view.showLoading();
        }
        addSubscription(model.getTariffList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TariffResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Tariff failures go to the general handler even when no indicator was
                        // shown.
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(TariffResult tariffResult) {
                        handleResult(tariffResult);
                    }

                    public void handleResult(TariffResult result) {
                        view.hideLoading();
                        view.onReceive(result);
                    }
                })
        );
    }


    /**
     * Fetches the recharge history, with no loading call at the start.
     */
    public void loadRechargeRecords() {
        addSubscription(model.getRechargeRecords()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RechargeRecordResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the list-specific error handler, unlike the other wallet calls.
                        view.handleListError(e);
                    }

                    @Override
                    public void onNext(RechargeRecordResult rechargeRecordResult) {
                        handleResult(rechargeRecordResult);
                    }

                    public void handleResult(RechargeRecordResult result) {
                        view.hideLoading();
                        view.onReceive(result);
                    }
                })
        );
    }

}
