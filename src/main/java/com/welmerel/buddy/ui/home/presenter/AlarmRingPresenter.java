/*
 * Runs three alarm-ring operations for a view: loading the ring list, uploading a recorded voice
 * file and registering it as a ring, and sending a list of rings to the repository's
 * deleteAlarmRings call. Each method builds an RxJava 1 chain from a repository observable,
 * subscribes it on the io scheduler and observes on the Android main thread, so every view
 * callback runs on the UI thread. The resulting subscription goes to the inherited
 * addSubscription. All replies reach the view through onReceive; the two write paths stamp a
 * numeric tag on the result first, while the read path forwards it unchanged.
 */
package com.welmerel.buddy.ui.home.presenter;

import com.welmerel.buddy.bean.AlarmRingBean;
import com.welmerel.buddy.bean.AlarmRingResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.home.reminder.AlarmRingRepository;
import com.welmerel.buddy.utils.FileUtils;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Func1;
import rx.Subscriber;

public class AlarmRingPresenter extends SubscriptionManager {
    private BaseView view;
    private AlarmRingRepository alarmRepository;
    /**
     * Used only by uploadVoice, whose uploadFile emission becomes the path stored with the new
     * ring.
     */
    private OssUploader voiceRepository;

    @Inject
    public AlarmRingPresenter(BaseView view, AlarmRingRepository alarmRepository, OssUploader voiceRepository) {
        this.view = view;
        this.alarmRepository = alarmRepository;
        this.voiceRepository = voiceRepository;
    }

    /**
     * Fetches the ring list without calling showLoading first, yet calls hideLoading on success;
     * errors go to onError2 rather than handleError, unlike the two write methods below.
     */
    public void loadAlarmRings() {
        addSubscription(
                alarmRepository.fetchAlarmRings()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<AlarmRingResult>() {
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
                            public void onNext(AlarmRingResult result) {
                                view.hideLoading();
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * Two-step chain: the path emitted by the upload feeds addAlarmRing, so the ring is added only
     * after the upload emits, and an upload failure skips the add and lands in onError. filePath
     * is the local file, and it is deleted on both the success and the failure path.
     */
    public void uploadVoice(String name, String filePath) {
        view.showLoading();
        addSubscription(
                voiceRepository.uploadFile("voice", filePath)
                        .flatMap(new Func1<String, rx.Observable<NetworkResult>>() {
                            @Override
                            public rx.Observable<NetworkResult> call(String path) {
                                return alarmRepository.addAlarmRing(name, path);
                            }
                        })
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<NetworkResult>() {
                            @Override
                            public void onCompleted() {
                                // ignore
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The local recording is removed on failure as well as on success,
                                // so after a failed upload the file no longer exists at filePath.
                                FileUtils.deleteFile(filePath);
                                e.printStackTrace();
                                view.handleError(e);
                            }

                            @Override
                            public void onNext(NetworkResult result) {
                                FileUtils.deleteFile(filePath);
                                view.hideLoading();
                                // Tag 3 differs from the tag 5 set by saveAlarmRings, so the two
                                // NetworkResult replies reach onReceive with different tags.
                                result.setTag(3);
                                view.onReceive(result);
                            }
                        }));
    }

    /**
     * Passes the whole list to deleteAlarmRings in one request; no showLoading call precedes it,
     * although success calls hideLoading.
     */
    public void saveAlarmRings(List<AlarmRingBean> list) {
        addSubscription(
                alarmRepository.deleteAlarmRings(list)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<NetworkResult>() {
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
                            public void onNext(NetworkResult result) {
                                view.hideLoading();
                                result.setTag(5);
                                view.onReceive(result);
                            }
                        }));
    }
}
