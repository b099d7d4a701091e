/*
 * Handles habit requests for a view: listing habits by type or keyword, loading rings, loading and
 * adding habit details, setting a habit's status, and fetching statistics, each through one
 * HabitRepository call. Each request follows the same RxJava 1 pattern: io-scheduler subscription,
 * main-thread delivery and registration through the inherited addSubscription, with results sent
 * to the view's onReceive. The current device comes synchronously from UserService instead. Most
 * reads report failures through onError2 and writes through handleError, while loadHabitStatistics
 * only prints its error.
 */
package com.welmerel.buddy.ui.home.presenter;

import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.DeviceHabitStatisticsResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.HabitBean;
import com.welmerel.buddy.bean.HabitDetailBean;
import com.welmerel.buddy.bean.HabitDetailResult;
import com.welmerel.buddy.bean.HabitListResult;
import com.welmerel.buddy.bean.HabitRingResult;
import com.welmerel.buddy.bean.HasWifiResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.home.reminder.HabitRepository;

import javax.inject.Inject;

import rx.Subscriber;

public class HabitPresenter extends SubscriptionManager {
    private BaseView view;
    private HabitRepository habitRepository;
    /**
     * Held as a UserService and used only by getDeviceHolder, which reads getCurrentDevice from
     * it.
     */
    private UserService deviceRepository;

    @Inject
    public HabitPresenter(BaseView view, HabitRepository habitRepository, UserService deviceRepository) {
        this.view = view;
        this.habitRepository = habitRepository;
        this.deviceRepository = deviceRepository;
    }

    /**
     * type, marked with the HabitBean.HabitType annotation, is forwarded unchanged to
     * fetchHabitList; no showLoading call precedes the request.
     */
    public void loadHabitsByType(@HabitBean.HabitType int type) {
        addSubscription(
                habitRepository.fetchHabitList(type)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HabitListResult>() {
                            @Override
                            public void onCompleted() {
                                // ignore
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onError2(e);
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(HabitListResult result) {
                                view.hideLoading();
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * Same flow as loadHabitsByType but through fetchHabitListByKeyword; both deliver an untagged
     * HabitListResult. keyword is passed on as is, with no trimming or empty check here.
     */
    public void searchHabits(String keyword) {
        addSubscription(
                habitRepository.fetchHabitListByKeyword(keyword)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HabitListResult>() {
                            @Override
                            public void onCompleted() {
                                // ignore
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onError2(e);
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(HabitListResult result) {
                                view.hideLoading();
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * Errors go to handleError here, unlike loadHabitsByType, searchHabits and loadHabitDetail,
     * which use onError2.
     */
    public void loadHabitRing(int ringType) {
        addSubscription(
                habitRepository.fetchHabitRings(ringType)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HabitRingResult>() {
                            @Override
                            public void onCompleted() {
                                // ignore
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.handleError(e);
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(HabitRingResult result) {
                                view.hideLoading();
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * The only read in this class that calls showLoading before its request.
     */
    public void loadHabitDetail(long habitId) {
        view.showLoading();
        addSubscription(
                habitRepository.fetchHabitDetail(habitId)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HabitDetailResult>() {
                            @Override
                            public void onCompleted() {
                                // ignore
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onError2(e);
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(HabitDetailResult result) {
                                view.hideLoading();
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * Sends habit to addHabit; the HasWifiResult reply reaches onReceive without a tag, whereas
     * saveHabit's reply of the same type is tagged 4.
     */
    public void saveHabitDetail(HabitDetailBean habit) {
        view.showLoading();
        addSubscription(
                habitRepository.addHabit(habit)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HasWifiResult>() {
                            @Override
                            public void onCompleted() {
                                // ignore
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                view.handleError(e);
                            }

                            @Override
                            public void onNext(HasWifiResult result) {
                                view.hideLoading();
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * Sends habit to setHabitStatus. habit and position are final so the subscriber callbacks can
     * read them, and both the success and the failure path carry position back to onReceive.
     */
    public void saveHabit(final HabitBean habit, final int position) {
        view.showLoading();
        addSubscription(
                habitRepository.setHabitStatus(habit)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HasWifiResult>() {
                            @Override
                            public void onCompleted() {
                                // ignore
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.handleError(e);
                                e.printStackTrace();
                                // After handleError, the view also receives a CheckedResult
                                // holding the habit and its position, so it has the item and row
                                // whose status change failed.
                                CheckedResult result = new CheckedResult();
                                result.setObject(habit);
                                result.setPosition(position);
                                view.onReceive(result);
                            }

                            @Override
                            public void onNext(HasWifiResult result) {
                                view.hideLoading();
                                // Tag 4 plus the row position mark a successful status change; no
                                // other reply in this class gets that tag.
                                result.setTag(4);
                                result.setPosition(position);
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * Loads statistics quietly: no loading indicator is shown or hidden, and an error is only
     * printed, so the view gets no callback when this request fails.
     */
    public void loadHabitStatistics() {
        addSubscription(
                habitRepository.fetchHabitStatistics()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<DeviceHabitStatisticsResult>() {
                            @Override
                            public void onCompleted() {
                                // ignore
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(DeviceHabitStatisticsResult result) {
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * Synchronous; runs on the caller's thread and is not registered through addSubscription.
     */
    public DeviceHolderBean getDeviceHolder() {
        return deviceRepository.getCurrentDevice();
    }
}
