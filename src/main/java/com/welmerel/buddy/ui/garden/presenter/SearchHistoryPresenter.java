/*
 * Reads, saves and clears search keywords through SearchHistoryApi. loadSearchHistory subscribes
 * on the io scheduler and hands the list of strings to the view on the main thread.
 * saveSearchKeyword and clearSearchHistory call the model directly on the calling thread.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.garden.api.SearchHistoryApi;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class SearchHistoryPresenter extends SubscriptionManager {
    private BaseView view;
    private SearchHistoryApi model;

    @Inject
    public SearchHistoryPresenter(BaseView view,SearchHistoryApi model){
        this.view = view;
        this.model = model;
    }

    public void loadSearchHistory(){
        this.model.getHistory().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Unchecked cast; the elements are not checked to be strings until the
                        // view reads them.
                        showSearchHistory((List<String>)o);
                    }

                    public void showSearchHistory(List<String> data){
                        view.onReceive(data);
                    }
                });
    }

    public void saveSearchKeyword(String keyword){
        this.model.saveHistory(keyword);
    }

    public void clearSearchHistory(){
        this.model.clearHistory();
    }
}
