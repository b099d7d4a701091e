/*
 * Loads the garden browsing history through GardenHistoryApi and deletes stored entries through
 * static GardenHistoryRealm calls. Both load methods call getHistory with a time value and 0. They
 * wrap the returned list of GardenHistoryBean in a GardenHistroyResult and tag it, so one
 * onReceive callback can tell them apart: tag 1 for the latest load, tag 2 for a further page. The
 * delete methods act at once on the calling thread and send nothing to the view.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.bean.garden.GardenHistoryBean;
import com.welmerel.buddy.bean.garden.GardenHistroyResult;
import com.welmerel.buddy.db.GardenHistoryRealm;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.garden.api.GardenHistoryApi;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class GardenHistoryPresenter extends SubscriptionManager {
    private BaseView view;
    /**
     * This field is package-private, unlike view, so other classes in this package can reach the
     * model directly.
     */
    GardenHistoryApi model;

    @Inject
    public GardenHistoryPresenter(BaseView view,GardenHistoryApi model){
        this.view = view;
        this.model = model;

    }


    /**
     * Passes the current wall-clock time in milliseconds as the time argument to getHistory.
     */
    public void loadLatestHistory(){
        long time = System.currentTimeMillis();
        this.addSubscription(
                this.model.getHistory(time,0).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors from the first load go to handleError, while
                                // loadHistoryPage sends them to onError2, so the view receives the
                                // two failures through different callbacks.
                                view.handleError(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                // This is an unchecked cast; the element type is not verified
                                // here, so a list of any other element type fails only when the
                                // view reads an element.
                                showLatestHistory((List<GardenHistoryBean>)o);
                            }

                            public void showLatestHistory(List<GardenHistoryBean> data){
                                GardenHistroyResult result = new GardenHistroyResult();
                                // Tag 1 marks the latest batch; loadHistoryPage uses tag 2 for the
                                // same result class.
                                result.setTag(1);
                                result.setData(data);
                                view.onReceive(result);
                                view.hideLoading();
                            }

                        })
        );

    }


    /**
     * time is the caller's cursor and is passed to getHistory unchanged, with the same second
     * argument 0 as loadLatestHistory.
     */
    public void loadHistoryPage(long time){
        this.addSubscription(
        this.model.getHistory(time,0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        showHistoryPage((List<GardenHistoryBean>)o);
                    }


                    public void showHistoryPage(List<GardenHistoryBean> data){
                        GardenHistroyResult result = new GardenHistroyResult();
                        result.setTag(2);
                        result.setData(data);
                        view.onReceive(result);
                        view.hideLoading();
                    }
                })
        );


    }

    public void clearHistory(){
        // Clears the stored history directly through GardenHistoryRealm rather than through model,
        // synchronously on the calling thread.
        GardenHistoryRealm.deleteAll();
    }


    public void deleteHistory(GardenHistoryBean bean){
        // Deletes only the entry whose id matches bean.getId(); a null bean throws
        // NullPointerException before anything is deleted.
        GardenHistoryRealm.deleteById(bean.getId());
    }

}
