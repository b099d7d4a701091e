/*
 * Fetches news lists and single news details through NewsApi, forwards them to BaseView, and
 * answers whether a news item is cached. The three list methods all call getNews(page, false,
 * flag) and differ in the page, the last flag, and the tag written on the NewsResult. loadNewsList
 * uses page 0, true and tag 12; loadRefreshedNews uses page 0, false and tag 1; loadMoreNews uses
 * the caller's page, false and tag 2. The tag is the only value set here that tells the view which
 * request a NewsResult answers.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.bean.news.NewsDetailResult;
import com.welmerel.buddy.bean.news.NewsResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.garden.api.NewsApi;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class NewsPresenter extends SubscriptionManager {

    private BaseView view;
    private NewsApi model;
    @Inject
    public NewsPresenter(BaseView view,NewsApi model){
        this.view = view;
        this.model = model;
    }

    /**
     * 加载新闻详情
     * @param newsId
     */
    public void loadNewsDetail(int newsId){
        // The indicator is shown before the request, so the hideLoading in showNewsDetail closes
        // it on success.
        view.showLoading();
        this.addSubscription(
                this.model.getNewsDetail(newsId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                view.onError2(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                showNewsDetail((NewsDetailResult)o);
                            }

                            public void showNewsDetail(NewsDetailResult result){
                                // Here the indicator is hidden before onReceive, the reverse of
                                // the order in the refresh and load-more paths.
                                view.hideLoading();
                                view.onReceive(result);
                            }

                        })
        );
    }

    /**
     * Initial list load; its errors go to handleError, whereas the refresh and load-more paths use
     * onError2.
     */
    public void loadNewsList(){
        this.addSubscription(
                this.model.getNews(0,false,true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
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
                                showNewsList((NewsResult)o);
                            }

                            public void showNewsList(NewsResult result){
                                view.hideLoading();
                                // Tag 12 marks the initial list, as opposed to a refresh (1) or a
                                // further page (2).
                                result.setTag(12);
                                view.onReceive(result);
                            }
                        })
        );
    }
    /**
     * 刷新新闻
     */
    public void loadRefreshedNews(){
        // Requests the same page 0 as loadNewsList, but with the last getNews argument set to
        // false.
        this.addSubscription(
                this.model.getNews(0,false,false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                view.onError2(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                showRefreshedNews((NewsResult)o);
                            }
                            public void showRefreshedNews(NewsResult result){
                                result.setTag(1);
                                view.onReceive(result);
                                view.hideLoading();
                            }
                        })
        );

    }

    /**
     * 加载更多新闻
     */
    public void loadMoreNews(int page){
        // page is passed through unchanged; for example, loadMoreNews(3) requests getNews(3,
        // false, false), and the result arrives tagged 2.
        this.addSubscription(
                this.model.getNews(page,false,false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                view.onError2(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                showMoreNews((NewsResult)o);
                            }

                            public void showMoreNews(NewsResult result){
                                result.setTag(2);
                                view.onReceive(result);
                                view.hideLoading();
                            }
                        })
        );
    }


    /**
     * Answers synchronously on the calling thread through NewsApi.isNewsCached; no subscription is
     * made.
     */
    public boolean isNewsSaved(int newsId){
        NewsApi api = this.model;
        return api.isNewsCached(newsId);

    }
}
