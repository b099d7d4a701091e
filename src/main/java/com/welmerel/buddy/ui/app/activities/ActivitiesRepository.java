/*
 * Wraps the BuddyApi calls used for version checks, feedback, suggestions, prizes and activities
 * as RxJava Observables. Each network method reads the API from AppApplication and the user id
 * from UserSettings when called, then makes the request. A doOnNext step throws CustomException
 * when the result reports no network success, and RxJava delivers that to the subscriber as
 * onError. Request bodies are JSONObjects turned into request bodies by JsonUtils.toRequestBody.
 * cacheActivityImage instead stores an activity's image locally and emits the activity when its
 * image is cached, freshly saved, or not needed.
 */
package com.welmerel.buddy.ui.app.activities;

import android.text.TextUtils;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.bean.FeedbackBean;
import com.welmerel.buddy.bean.FeedbackResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.VersionUpdateResult;
import com.welmerel.buddy.bean.activities.ActivitiesBean;
import com.welmerel.buddy.bean.activities.ActivitiesDetailResult;
import com.welmerel.buddy.bean.activities.ActivitiesHomeResult;
import com.welmerel.buddy.bean.activities.ActivitiesResult;
import com.welmerel.buddy.bean.activities.PrizeResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.utils.FileUtils;

import okhttp3.ResponseBody;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class ActivitiesRepository {
    /**
     * Log tag used by cacheActivityImage.
     */
    private final String tag = ActivitiesRepository.class.getSimpleName();
    /**
     * Asks the server about an update for this build's version code and name. Besides the success
     * check, the side step stores and broadcasts the answer, so both effects happen for each
     * result before the subscriber receives it.
     */
    public Observable<VersionUpdateResult> checkVersion(){
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        String appVersionName = AppUtils.getVersionName(AppApplication.getAppContext());
        int appVersionCode = AppUtils.getVersionCode();
        return buddyApi.getVersionUpdate(userId, 0, appVersionCode, appVersionName)
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((VersionUpdateResult) o);
                    }

                    public void handleResult(VersionUpdateResult result) {
                        if (!result.isNetworkSuccess()) {
                            // This exception carries the whole result plus the name
                            // "checkVersion", while the other methods pass only code and message.
                            throw new CustomException(result, "checkVersion");
                        }

                        // Any status above zero means the update reminder should show; zero or
                        // below stores and posts false.
                        boolean show = result.getData().getStatus() > 0;
                        // The flag is persisted under "key_remind_version" and also posted on
                        // RxBus with tag "rxubs_version". Both happen only after the success check
                        // passes, since a failed result throws first.
                        AppSettings.getInstance().putValue(AppApplication.getAppContext(),
                                "key_remind_version", show);
                        RxBus.get().post("rxubs_version", show);
                    }
                });
    }

    /**
     * Sends one feedback entry made of the bean's type plus the free text passed in other.
     */
    public Observable<NetworkResult> submitFeedback(FeedbackBean feedbackBean,String other){
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type",feedbackBean.getType());
            jsonObject.put("detail",other);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buddyApi.submitFeedback(userId, JsonUtils.toRequestBody(jsonObject))
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    public void handleResult(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the user's feedback list filtered by type, with the same success check as the other
     * calls.
     */
    public Observable<FeedbackResult> fetchFeedbacks(int type){
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        return buddyApi.getFeedback(userId, type)
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((FeedbackResult) o);
                    }

                    public void handleResult(FeedbackResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });

    }

    /**
     * Sends a suggestion about object objId of the given type, combining the selected beans' types
     * into one comma-separated string.
     */
    public Observable<NetworkResult> submitSuggestions(List<FeedbackBean> feedbackBeans,int type,long objId
            ,String other){
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();

        try {
            StringBuffer buffer = new StringBuffer();
            // For beans with types 3, 5 and 8 the string is "3,5,8". A single bean gives just its
            // type, and a null or empty list gives "".
            if (feedbackBeans != null && feedbackBeans.size() > 0) {
                buffer.append(feedbackBeans.get(0).getType());
                for (int i = 1; i < feedbackBeans.size(); i++) {
                    buffer.append(",").append(feedbackBeans.get(i).getType());
                }

            }

            // The user id goes into the body as well as being the call's first argument.
            jsonObject.put("userId",userId);
            jsonObject.put("type",type);
            jsonObject.put("objId",objId);
            jsonObject.put("suggestIds",buffer.toString());
            jsonObject.put("suggest",other);
        } catch (JSONException e){
            e.printStackTrace();
        }

        return buddyApi.submitSuggestion(userId, JsonUtils.toRequestBody(jsonObject))
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((NetworkResult)o);
                    }

                    public void handleResult(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }
    
    /**
     * Sends the delivery contact and address for the prize identified by winId.
     */
    public Observable<NetworkResult> submitPrizeAddress(long winId, String contactName, String mobilePhone, String fullAddress){
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("winId", winId);
            jsonObject.put("contactName", contactName);
            jsonObject.put("mobilePhone", mobilePhone);
            jsonObject.put("fullAddress", fullAddress);
        } catch (JSONException e){
            e.printStackTrace();
        }

        return buddyApi.setPrizeAddress(userId, JsonUtils.toRequestBody(jsonObject))
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((NetworkResult)o);
                    }

                    public void handleResult(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }



    /**
     * Loads the activity home data for the current user, failing the stream through the same
     * success check.
     */
    public Observable<ActivitiesHomeResult> getActivitiesHome(){
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        return buddyApi.getActivityHome(userId)
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    public void handleResult(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads the user's activity list with the same success check.
     */
    public Observable<ActivitiesResult> getActivities(){
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        return buddyApi.getActivityList(userId)
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    public void handleResult(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads one activity by actId.
     */
    public Observable<ActivitiesDetailResult> getActivityDetail(int actId){
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        return buddyApi.getActivityDetail(userId, actId)
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ActivitiesDetailResult) o);
                    }

                    public void handleResult(ActivitiesDetailResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * Calls drawPrize for winId and passes the PrizeResult on only after the success check.
     */
    public Observable<PrizeResult> getPrize(long winId){
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        return buddyApi.drawPrize(userId, winId)
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((PrizeResult) o);
                    }

                    public void handleResult(PrizeResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * Makes sure an activity's image file exists locally and emits the activity when it can be
     * used. An empty image URL completes with no item. An activity outside its active time is
     * emitted without touching storage. A cached file is emitted at once. Otherwise the image is
     * downloaded, and the activity is emitted only if saving succeeded. A download failure reaches
     * the caller as completion, not as an error.
     */
    public Observable<ActivitiesBean> cacheActivityImage(final ActivitiesBean activity){
        // The OnSubscribe body runs for every subscription, so two subscribers to one returned
        // Observable each check the file and may each start a download.
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitActivity((Subscriber) o);
            }

            public void emitActivity(final Subscriber<? super  ActivitiesBean> subscriber) {
                if (TextUtils.isEmpty(activity.getImgUrl())) {
                    Log.d(tag, " downloadImage umpty " + activity.getActId());
                    // 图片如果为空不处理
                    subscriber.onCompleted();
                } else {
                    // 如果活动在活动期间内，则需要下载图片缓存图片
                    if (activity.isInActivityTime()) {
                        // The local path is computed from the image URL, its only input, so this
                        // file serves as the cache for that URL.
                        String filePath = FileUtils.getPictureFilePath(activity.getImgUrl());
                        if (new File(filePath).exists()) {
                            // 文件存在直接emit success
                            subscriber.onNext(activity);
                            subscriber.onCompleted();
                        } else {
                            // 文件不存在的话去网络下载图片
                            AppApplication.getDataComponent().downloadStream(activity.getImgUrl())
                                    .subscribe(new Subscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            saveImage((ResponseBody) o);
                                        }

                                        @Override
                                        public void onCompleted() {
                                            subscriber.onCompleted();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            e.printStackTrace();
                                            // 下载失败时删除可能不完整的图片文件
                                            String filePath = FileUtils.getPictureFilePath(activity.getImgUrl());
                                            File file = new File(filePath);
                                            // delete returns false without throwing when no file
                                            // was written, and that result is ignored.
                                            file.delete();
                                            subscriber.onCompleted();
                                        }

                                        public void saveImage(ResponseBody response) {
                                            Log.w(tag, "download activities success ");
                                            String filePath = FileUtils.getPictureFilePath(activity.getImgUrl());
                                            // downloadToFile reports whether the body was written.
                                            // A false result completes the stream with no item, so
                                            // the caller gets no activity for this image.
                                            boolean isSave = FileUtils.downloadToFile(filePath, response);
                                            if (isSave) {
                                                subscriber.onNext(activity);
                                            }
                                            subscriber.onCompleted();
                                        }
                                    });
                        }
                    } else {
                        //如果不处于活动期间， 直接emit
                        subscriber.onNext(activity);
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

}
