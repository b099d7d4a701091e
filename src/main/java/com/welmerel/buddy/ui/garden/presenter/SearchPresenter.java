/*
 * Drives the garden search screens through GardenApi: recommendations, a paged keyword list, a
 * keyword search, and a search limited by origin. Each request runs on the io scheduler, is
 * observed on the Android main thread, and is registered through addSubscription. A successful
 * reply is cast to its result class and handed to view.onReceive before view.hideLoading. Only
 * loadSearchList reports errors through onError2, while the other three use handleError. Only
 * loadSearchList sets a tag on its result.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.bean.garden.RecommendListResult;
import com.welmerel.buddy.bean.garden.RecommendResult;
import com.welmerel.buddy.bean.garden.SearchOriginResult;
import com.welmerel.buddy.bean.garden.SearchResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.garden.api.GardenApi;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class SearchPresenter extends SubscriptionManager{
    private BaseView view;
    private GardenApi model;

    @Inject
    public SearchPresenter(BaseView view,GardenApi model){
        this.view = view;
        this.model = model;
    }

    /**
     * Loads the recommendation block as a RecommendResult; failures go to handleError.
     */
    public void loadRecommendations(){
        this.addSubscription(
                this.model.getRecommends()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.handleError(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                showRecommendations((RecommendResult)o);
                            }

                            public void showRecommendations(RecommendResult result){
                                view.onReceive(result);
                                view.hideLoading();
                            }
                        })
        );
    }

    /**
     * page is final because the anonymous subscriber reads it later in showSearchList to choose
     * the tag.
     */
    public void loadSearchList(String keyword,final int page){
        this.addSubscription(
                this.model.getRecommendList(keyword,page)
                        .subscribeOn(Schedulers.io())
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
                                showSearchList((RecommendListResult)o);
                            }

                            public void showSearchList(RecommendListResult result){
                                // Page 1 gets tag 1, and every other value, including 0 or a
                                // negative page, gets tag 2; for example, loadSearchList("x", 3)
                                // delivers a result tagged 2.
                                if (page == 1) {
                                    result.setTag(1);
                                } else {
                                    result.setTag(2);
                                }
                                view.onReceive(result);
                                view.hideLoading();
                            }
                        })
        );

    }
    /**
     * Single keyword search with no paging; the reply is a SearchResult.
     */
    public void searchKeyword(String keyword){
        this.addSubscription(
                this.model.search(keyword)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.handleError(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                showSearchResult((SearchResult)o);
                            }


                            public void showSearchResult(SearchResult result){
                                view.onReceive(result);
                                view.hideLoading();
                            }
                        })
        );
    }

    /**
     * origin, page and pageSize go to searchOrigin unchanged; the reply is a SearchOriginResult.
     */
    public void searchByOrigin(String keyword,int origin,int page,int pageSize){
        this.addSubscription(
                this.model.searchOrigin(keyword,origin,page,pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.handleError(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                showSearchOriginResult((SearchOriginResult)o);
                            }

                            public void showSearchOriginResult(SearchOriginResult result){
                                view.onReceive(result);
                                view.hideLoading();
                            }
                        })
        );

    }
}
