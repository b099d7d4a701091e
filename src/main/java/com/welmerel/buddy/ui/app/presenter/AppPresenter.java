/*
 * Turns repository requests for app updates, feedback, and promotional activities with their
 * details and prizes into calls on a single BaseView. Each request method takes an Observable from
 * ActivitiesRepository, subscribes on the IO scheduler, observes on the Android main thread, and
 * passes results to view.onReceive, with failures going to handleError, onError2 or the log. Every
 * subscription is registered through addSubscription, inherited from SubscriptionManager.
 * showActivities differs from the rest: it filters a list the caller already holds and reads last
 * show times from ActivitiesDao, the same store that saveShowTime writes and getLastShowTime
 * reads.
 */
package com.welmerel.buddy.ui.app.presenter;

import android.util.Log;

import com.welmerel.buddy.bean.AppType;
import com.welmerel.buddy.bean.FeedbackBean;
import com.welmerel.buddy.bean.FeedbackResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.VersionUpdateResult;
import com.welmerel.buddy.bean.activities.ActivitiesBean;
import com.welmerel.buddy.bean.activities.ActivitiesDetailResult;
import com.welmerel.buddy.bean.activities.ActivitiesHomeResult;
import com.welmerel.buddy.bean.activities.ActivitiesResult;
import com.welmerel.buddy.bean.activities.PrizeResult;
import com.welmerel.buddy.db.ActivitiesDao;
import com.welmerel.buddy.exception.RetryWithDelay;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.app.activities.ActivitiesRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * Keeps no request state beyond its two collaborators; calling a loader twice adds two independent
 * subscriptions, and both report to the same view through the same onReceive.
 */
public class AppPresenter extends SubscriptionManager {

    /**
     * Every callback below reaches it on the main thread because of observeOn.
     */
    private BaseView view;

    private ActivitiesRepository model;

    /**
     * Injected; AppPresenter_Factory supplies the view and repository from its providers.
     */
    @Inject
    public AppPresenter(BaseView view, ActivitiesRepository model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Shows loading first; on success hideLoading and onReceive run in that order on the main
     * thread, while a failure is passed only to handleError.
     */
    public void checkUpdate() {
        view.showLoading();
        addSubscription(model.checkVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VersionUpdateResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(VersionUpdateResult versionResult) {
                        view.hideLoading();
                        view.onReceive(versionResult);
                    }
                }));
    }

    /**
     * The token is forwarded unchanged and the NetworkResult reaches the view as emitted; this
     * method does not inspect its status.
     */
    public void submitFeedback(FeedbackBean feedback, String accessToken) {
        view.showLoading();
        addSubscription(model.submitFeedback(feedback, accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        view.hideLoading();
                        view.onReceive(networkResult);
                    }
                }));
    }

    /**
     * feedbackType goes to fetchFeedbacks as is, and the result reaches the view unchanged.
     */
    public void loadFeedback(@AppType.FeedbackType int feedbackType) {
        view.showLoading();
        addSubscription(model.fetchFeedbacks(feedbackType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FeedbackResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(FeedbackResult feedbackResult) {
                        view.hideLoading();
                        view.onReceive(feedbackResult);
                    }
                }));
    }

    /**
     * Sends the whole list in one submitSuggestions call, with the type, device id and token
     * alongside; the list is not checked for null or emptiness here.
     */
    public void submitFeedbackBatch(List<FeedbackBean> feedbackList,
                                    @AppType.FeedbackType int feedbackType, long deviceId,
                                    String accessToken) {
        view.showLoading();
        addSubscription(model.submitSuggestions(feedbackList, feedbackType, deviceId, accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        view.hideLoading();
                        view.onReceive(networkResult);
                    }
                }));
    }

    public void loadActivitiesHome() {
        // On failure retryWhen passes the error to RetryWithDelay, which decides whether to
        // resubscribe; since subscribeOn sits upstream, each retry runs the request on the IO
        // scheduler again, and onError fires only after the retries stop. No showLoading precedes
        // this request.
        addSubscription(model.getActivitiesHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Subscriber<ActivitiesHomeResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ActivitiesHomeResult activitiesHomeResult) {
                        view.hideLoading();
                        view.onReceive(activitiesHomeResult);
                    }
                }));
    }

    /**
     * Keeps the beans that are inside their activity time and need showing, caches each one's
     * image through the repository, and gives the view the collected list once the stream
     * completes. Because of delaySubscription, the chain starts one second after the call.
     */
    public void showActivities(List<ActivitiesBean> activitiesBeanList) {
        // A null or empty list returns before anything is subscribed, so the view gets no
        // onReceive call at all.
        if (activitiesBeanList == null || activitiesBeanList.size() == 0) {
            return;
        }
        // Created per call and filled by onNext on the main thread, so overlapping calls each
        // collect into their own list.
        final List<ActivitiesBean> activities = new ArrayList<>();
        // flatMap merges the per-bean image streams, so the collected order follows when each
        // stream emits, which need not match the input order.
        addSubscription(Observable.from(activitiesBeanList)
                .flatMap(new Func1<ActivitiesBean, Observable<ActivitiesBean>>() {
                    @Override
                    public Observable<ActivitiesBean> call(ActivitiesBean bean) {
                        return filterActivity(bean);
                    }

                    public Observable<ActivitiesBean> filterActivity(ActivitiesBean bean) {
                        if (bean.isInActivityTime()) {
                            // The stored last show time is copied onto the bean before isNeedShow
                            // is read, and only for beans inside their activity time.
                            bean.setLastShowTime(ActivitiesDao.getLastShowTime(bean.getActId()));
                            Log.d("AppPresenter", "actId " + bean.getActId() + bean.isNeedShow());
                            if (bean.isNeedShow()) {
                                // The ActivitiesBean values emitted by cacheActivityImage are what
                                // onNext collects.
                                return model.cacheActivityImage(bean);
                            }
                        }
                        return null;
                    }
                })
                .delaySubscription(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivitiesBean>() {
                    @Override
                    public void onCompleted() {
                        // Runs once after the merged stream ends, so the view receives the whole
                        // collection in one call.
                        view.onReceive(activities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed and not passed to the view, so a failed run leaves
                        // the view without any list.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ActivitiesBean activitiesBean) {
                        activities.add(activitiesBean);
                    }
                }));
    }

    /**
     * Unlike loadActivitiesHome this has no retry; like it, no showLoading precedes the request.
     */
    public void loadActivities() {
        addSubscription(model.getActivities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivitiesResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(ActivitiesResult activitiesResult) {
                        view.hideLoading();
                        view.onReceive(activitiesResult);
                    }
                }));
    }

    /**
     * After the stack trace is printed, failures go to view.onError2 rather than handleError.
     */
    public void loadActivityDetail(int activityId) {
        view.showLoading();
        addSubscription(model.getActivityDetail(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivitiesDetailResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onError2(e);
                    }

                    @Override
                    public void onNext(ActivitiesDetailResult result) {
                        view.hideLoading();
                        view.onReceive(result);
                    }
                }));
    }

    /**
     * Takes a long id, unlike loadActivityDetail's int; no showLoading precedes the request.
     */
    public void loadPrize(long activityId) {
        addSubscription(model.getPrize(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PrizeResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(PrizeResult result) {
                        view.hideLoading();
                        view.onReceive(result);
                    }
                }));
    }

    /**
     * Phone, name and address are passed to submitPrizeAddress as given, with no checks or
     * trimming here.
     */
    public void submitPrize(long activityId, String phone, String name, String address) {
        addSubscription(model.submitPrizeAddress(activityId, phone, name, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        view.hideLoading();
                        view.onReceive(result);
                    }
                }));
    }

    /**
     * Reads straight from ActivitiesDao, with no request.
     */
    public long getLastShowTime(int id) {
        // Returns the same stored value that showActivities copies onto each in-time bean.
        return ActivitiesDao.getLastShowTime(id);
    }

    /**
     * Stores the bean through ActivitiesDao. The show-time lookups in this class read from the
     * same store.
     */
    public void saveShowTime(ActivitiesBean activitiesBean) {
        // Runs on the caller's thread, outside any subscription, and returns nothing to the view.
        ActivitiesDao.saveActivity(activitiesBean);
    }
}
