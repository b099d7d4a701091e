/*
 * Fetches expert lists, expert profiles, expert columns and column details through the injected
 * ExpertApi, and sends a favorite action, passing each reply to the injected BaseView. Every
 * method builds an Rx chain that runs the request on the io scheduler, delivers it on the Android
 * main thread, and registers the subscription through addSubscription from SubscriptionManager. On
 * success each subscriber casts the emitted item to the expected result class, calls
 * view.onReceive and then view.hideLoading. On failure it prints the stack trace and calls
 * view.onError2. Only loadExpertColumnDetail calls view.showLoading itself before its request.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.expert.ExpertColumnDetailResult;
import com.welmerel.buddy.bean.expert.ExpertColumnResult;
import com.welmerel.buddy.bean.expert.ExpertInfoResult;
import com.welmerel.buddy.bean.expert.ExpertListResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.garden.api.ExpertApi;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * 专家
 */
public class ExpertPresenter extends SubscriptionManager{


    /**
     * Receives every result and every error produced by the subscribers created in this class.
     */
    private BaseView view;
    private ExpertApi model;
    private OssUploader settings;


    @Inject
    public ExpertPresenter(BaseView view,ExpertApi model,OssUploader settings){
        this.view = view;
        this.model = model;
        this.settings = settings;
    }

    /**
     * Requests one page of experts for regionId, passing page and pageSize to getExperts
     * unchanged; the reply reaches the view as an ExpertListResult.
     */
    public void loadExperts(int regionId,int page,int pageSize){
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // makes the callbacks below run on the thread that updates the view.
        this.addSubscription(this.model.getExperts(regionId,page,pageSize)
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
                        // The Subscriber is raw, so the compiler cannot check this cast; if
                        // getExperts emits any other type, a ClassCastException is thrown here at
                        // runtime.
                        showExpertList((ExpertListResult)o);
                    }


                    // onReceive runs before hideLoading, so the view already holds the data when
                    // the indicator is removed.
                    public void showExpertList(ExpertListResult result){
                        view.onReceive(result);
                        view.hideLoading();
                    }
                }));
    }


    /**
     * Loads the profile of a single expert by expertId and hands the ExpertInfoResult to the view.
     */
    public void loadExpertInfo(int expertId){
        this.addSubscription(this.model.getExpertInfo(expertId)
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
                        showExpertInfo((ExpertInfoResult)o);
                    }

                    public void showExpertInfo(ExpertInfoResult result){
                        view.onReceive(result);
                        view.hideLoading();
                    }
                }));

    }


    /**
     * The arguments go to getExpertColumns in the same order they arrive (expertId, page,
     * pageSize, regionId), so both signatures have to change together.
     */
    public void loadExpertColumns(int expertId,int page,int pageSize,int regionId){
        this.addSubscription(this.model.getExpertColumns(expertId,page,pageSize,regionId)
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
                        showExpertColumns((ExpertColumnResult)o);
                    }

                    public void showExpertColumns(ExpertColumnResult result){
                        view.onReceive(result);
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Unlike the other loaders here, this one shows the indicator before subscribing; the
     * hideLoading in showExpertColumnDetail closes it on success.
     */
    public void loadExpertColumnDetail(int id){
        view.showLoading();
        this.addSubscription(
                this.model.getExpertColumnDetail(id)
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
                                showExpertColumnDetail((ExpertColumnDetailResult)o);

                            }
                            public void showExpertColumnDetail(ExpertColumnDetailResult result){
                                view.onReceive(result);
                                view.hideLoading();

                            }
                        })
        );

    }

    /**
     * Sends favoriteContent for the given content id and reports the generic NetworkResult to the
     * view; no expert-specific result type is used.
     */
    public void sendExpertAction(int id){
        this.addSubscription(
                this.model.favoriteContent(id)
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
                        // Here the reply is cast to the base NetworkResult rather than a dedicated
                        // result class.
                        showFavoriteResult((NetworkResult)o);
                    }


                    public void showFavoriteResult(NetworkResult result){
                        view.onReceive(result);
                        view.hideLoading();
                    }
                })
        );
    }
}
