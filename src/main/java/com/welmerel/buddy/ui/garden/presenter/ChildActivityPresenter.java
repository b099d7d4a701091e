/*
 * Loads a child's activity feed, detail and image groups from ChildApi, and downloads files. Every
 * request runs on the RxJava io scheduler, delivers its callbacks on the Android main thread, and
 * is registered through addSubscription from SubscriptionManager. Results go to the single
 * BaseView through onReceive, after a tag is set that differs by kind of load: 12 for a refresh, 1
 * for a plain load, and 2 for keyed loads, detail and images. Failures go to handleError for
 * refreshes and downloads, and to onError2 for the other loads.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.bean.gardenChild.ChildActResult;
import com.welmerel.buddy.bean.gardenChild.ChildDetailResult;
import com.welmerel.buddy.bean.gardenChild.ChildImgResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.garden.api.ChildApi;

import okhttp3.ResponseBody;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import rx.Subscriber;

public class ChildActivityPresenter extends SubscriptionManager {
    private BaseView view;

    private ChildApi api;

    /**
     * Holds the urls whose download has started and has not failed; downloadFile checks it so the
     * same url is not requested twice.
     */
    private Set<String> requestedIds = new HashSet<>();

    @Inject public ChildActivityPresenter(BaseView view, ChildApi api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Requests the feed with key "0" and no start id, with the last flag true; only this method
     * passes true there.
     */
    public void refreshActivities() {
        addSubscription(api.getChildActivities("0", null, false, true).subscribeOn(rx.schedulers
                .Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ChildActResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.handleError(e);
            }

            @Override
            public void onNext(ChildActResult childActResult) {
                handleResult(childActResult);
            }

            public void handleResult(ChildActResult result) {
                // Unlike the other loaders, this one hides loading before the result is handed to
                // the view rather than after.
                view.hideLoading();
                result.setTag(12);
                view.onReceive(result);
            }
        }));
    }

    /**
     * Loads the key "0" feed from startId and tags the result 1. Errors go to onError2, a
     * different view callback from the one a failed refresh uses.
     */
    public void loadActivities(String startId) {
        addSubscription(api.getChildActivities("0", startId, false, false).subscribeOn(rx.schedulers
                .Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ChildActResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onError2(e);
            }

            @Override
            public void onNext(ChildActResult childActResult) {
                handleResult(childActResult);
            }

            public void handleResult(ChildActResult result) {
                result.setTag(1);
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }

    /**
     * Works like loadActivities but for any key. The result is tagged 2, the same tag that
     * loadChildDetail and loadChildImages use, so among these three only the result type differs.
     */
    public void loadActivitiesByKey(String key, String startId) {
        addSubscription(api.getChildActivities(key, startId, false, false).subscribeOn(rx.schedulers
                .Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ChildActResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onError2(e);
            }

            @Override
            public void onNext(ChildActResult childActResult) {
                handleResult(childActResult);
            }

            public void handleResult(ChildActResult result) {
                result.setTag(2);
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }


    public void loadChildDetail(int id) {
        addSubscription(api.getChildDetail(id).subscribeOn(rx.schedulers
                .Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ChildDetailResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onError2(e);
            }

            @Override
            public void onNext(ChildDetailResult childActResult) {
                handleResult(childActResult);
            }

            public void handleResult(ChildDetailResult result) {
                result.setTag(2);
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }

    public void loadChildImages(int groupId) {
        addSubscription(api.getChildImages(groupId).subscribeOn(rx.schedulers
                .Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ChildImgResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onError2(e);
            }

            @Override
            public void onNext(ChildImgResult childActResult) {
                handleResult(childActResult);
            }

            public void handleResult(ChildImgResult result) {
                result.setTag(2);
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }

    /**
     * For example, calling this twice with the same url starts only one request, whether the first
     * download is still running or has already succeeded. After a failure the url is removed, so
     * the next call retries it.
     */
    public void downloadFile(String url, String pathName) {
        // each url is requested only once; it is released again only when the download fails
        if(!requestedIds.contains(url)) {
            requestedIds.add(url);
            addSubscription(api.downloadImage(url, pathName).subscribeOn(rx.schedulers
                    .Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.handleError(e);
                    requestedIds.remove(url);
                }

                @Override
                public void onNext(ResponseBody body) {
                    handleBody(body);
                }

                public void handleBody(ResponseBody body) {
                    // The raw ResponseBody goes to the view as it is; pathName is only passed to
                    // ChildApi.downloadImage, and nothing here reads the body.
                    view.onReceive(body);
                }
            }));
        }
    }
}
