/*
 * Drives the story screens through an injected StoryRepository: story subscriptions, story lists
 * and paged items, the parent home data, and story status changes. Results are passed to an
 * injected BaseView. Each method subscribes on the RxJava io scheduler, observes on the Android
 * main thread, registers the subscription via the inherited addSubscription, and casts each
 * emission in its raw Observer. Every success path except fetchStoryNetwork calls hideLoading
 * before onReceive. showLoading is called unconditionally by some methods, behind a flag by
 * others, and not at all by the plain loaders. Results of the same class are told apart by tag: 3
 * subscribe, 4 cancel, 5 status update, 1 removal.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.StoryBeanResult;
import com.welmerel.buddy.bean.StoryItemResult;
import com.welmerel.buddy.bean.StoryParentHomeResult;
import com.welmerel.buddy.bean.StoryResult;
import com.welmerel.buddy.bean.SubscribeDateResult;
import com.welmerel.buddy.bean.SubscribeInfoResult;
import com.welmerel.buddy.bean.SubscribeResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.device.api.StoryRepository;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoryPresenter extends SubscriptionManager {

    /**
     * The repository and view are set once in the constructor and shared by every request method,
     * so overlapping requests all report to this same view.
     */
    private StoryRepository repository;
    private BaseView view;

    @Inject
    public StoryPresenter(BaseView view, StoryRepository repository) {
        this.repository = repository;
        this.view = view;
    }

    /**
     * Passes the story id and date string to subscribeStory unchanged; the emission must be a
     * SubscribeResult.
     */
    public void addSubscribe(long id, String subscribeDate) {
        view.showLoading();
        this.addSubscription(this.repository.subscribeStory(id, subscribeDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    // Completion is ignored, so an empty stream is followed by no hideLoading or
                    // onReceive call.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        // A different emission type would throw ClassCastException inside onNext,
                        // which RxJava 1's subscriber wrapper turns into an onError call.
                        this.onResult((SubscribeResult) o);
                    }

                    private void onResult(SubscribeResult bean) {
                        view.hideLoading();
                        bean.setTag(3);
                        view.onReceive(bean);
                    }
                }));
    }

    /**
     * Cancelling goes through the repository's updateSubscribe with the same id and date
     * arguments. The SubscribeResult is tagged 4 so the view can tell it from a new subscription,
     * which is tagged 3.
     */
    public void cancelSubscribe(long id, String subscribeDate){
        view.showLoading();
        this.addSubscription(this.repository.updateSubscribe(id,subscribeDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        this.onResult((SubscribeResult) o);
                    }

                    private void onResult(SubscribeResult bean) {
                        view.hideLoading();
                        bean.setTag(4);
                        view.onReceive(bean);
                    }
                }));
    }

    /**
     * Shows no loading itself; failures go to onError2 rather than handleError.
     */
    public void loadStories() {
        this.addSubscription(this.repository.getStories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        this.onResult((StoryResult) o);
                    }

                    private void onResult(StoryResult bean) {
                        view.hideLoading();
                        view.onReceive(bean);
                    }
                }));
    }


    /**
     * 加载订阅日期列表
     */
    public void loadSubscribeDates(){
        // Like loadStories, this does not show loading and reports failures through onError2 only.
        addSubscription(repository.getSubscribeDates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    view.onError2(e);
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    this.onResult((SubscribeDateResult) o);
                }

                private void onResult(SubscribeDateResult bean) {
                    view.hideLoading();
                    view.onReceive(bean);
                }
            }));
    }

    /**
     * Fetches subscription info for one story id, with the same error routing as
     * loadSubscribeDates.
     */
    public void loadSubscribeInfo(long storyId){
        addSubscription(repository.getSubscribeInfo(storyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    view.onError2(e);
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    this.onResult((SubscribeInfoResult) o);
                }

                private void onResult(SubscribeInfoResult bean) {
                    view.hideLoading();
                    view.onReceive(bean);
                }
            }));
    }

    /**
     * The status int goes to the repository as given; no range is checked here.
     */
    public void updateStoryStatus(long storyId,int status) {
        view.showLoading();
        this.addSubscription(this.repository.updateStoryStatus(storyId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        this.onResult((NetworkResult) o);
                    }

                    private void onResult(NetworkResult bean) {
                        view.hideLoading();
                        bean.setTag(5);
                        view.onReceive(bean);
                    }
                }));
    }

    /**
     * Passes the loading flag to getParentHome instead of calling showLoading itself.
     */
    public void loadParentHome(boolean loading) {
        this.addSubscription(this.repository.getParentHome(loading)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both error hooks are called, handleError first and then onError2.
                        view.handleError(e);
                        view.onError2(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        this.onResult((StoryParentHomeResult) o);
                    }

                    private void onResult(StoryParentHomeResult bean) {
                        view.hideLoading();
                        view.onReceive(bean);
                    }
                }));
    }

    /**
     * Loads one story by id. Like loadParentHome, it does not show loading and reports errors to
     * both handleError and onError2.
     */
    public void loadStory(long itemId) {
        this.addSubscription(this.repository.getStory(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        view.onError2(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        this.onResult((StoryBeanResult) o);
                    }

                    private void onResult(StoryBeanResult bean) {
                        view.hideLoading();
                        view.onReceive(bean);
                    }
                }));
    }


    /**
     * Same request as reloadParentHome, but with a timeout. If getParentHomeData emits nothing for
     * 10 seconds, RxJava signals a TimeoutException, which reaches onError and so both error
     * hooks. With loading false, nothing is shown, yet hideLoading still runs when the data
     * arrives.
     */
    public void refreshParentHome(boolean loading) {
        if(loading) view.showLoading();
        addSubscription(repository.getParentHomeData()
            .timeout(10,TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        view.onError2(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        this.onResult((StoryParentHomeResult) o);
                    }

                    private void onResult(StoryParentHomeResult bean) {
                        view.hideLoading();
                        view.onReceive(bean);
                    }
                }));
    }

    /**
     *
     * @param show 是否显示加载框
     */
    public void loadStoryItems(boolean show,int type,long sort, int pageIndex,int pageSize){
        // type, sort, pageIndex and pageSize go to getStoryItems unchanged; no paging arithmetic
        // happens here. show only decides whether the indicator appears, since hideLoading runs on
        // every success. Errors go to handleError only.
        if(show) view.showLoading();
        addSubscription(repository.getStoryItems(type,sort,pageIndex,pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    view.handleError(e);
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    this.onResult((StoryItemResult) o);
                }

                private void onResult(StoryItemResult bean) {
                    view.hideLoading();
                    view.onReceive(bean);
                }
            }));
    }

    /**
     * Despite its name, this calls the repository's removeStory with the id. The NetworkResult is
     * tagged 1 and passed on without hideLoading, and no showLoading precedes the request either.
     */
    public void fetchStoryNetwork(int id){
        addSubscription(repository.removeStory(id)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        this.onResult((NetworkResult) o);
                    }

                    private void onResult(NetworkResult bean) {
                        bean.setTag(1);
                        view.onReceive(bean);
                    }
                }));
    }

    /**
     * 重新加载数据
     * @param loading 是否转菊花
     */
    public void reloadParentHome(boolean loading){
        // Identical to refreshParentHome apart from the missing timeout. A request that never
        // emits or fails therefore leaves the subscription open, and no error reaches the view.
        if(loading) view.showLoading();
        addSubscription(repository.getParentHomeData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    view.handleError(e);
                    view.onError2(e);
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    this.onResult((StoryParentHomeResult) o);
                }

                private void onResult(StoryParentHomeResult bean) {
                    view.hideLoading();
                    view.onReceive(bean);
                }
            }));
    }
}
