/*
 * Wraps each story call on the shared data component in an RxJava Observable that fails when the
 * server reply is unsuccessful. Every method reads the device id and user id from the UserSettings
 * singleton when it is called and passes them along with its own arguments. The write methods
 * first pack their arguments into a JSONObject and turn it into a request body with
 * JsonUtils.toRequestBody. Each returned stream gets a doOnNext step that checks isNetworkSuccess
 * and throws a CustomException with the reply's code and message, so subscribers see a failed
 * reply in onError instead of onNext.
 */
package com.welmerel.buddy.ui.device.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.StoryBeanResult;
import com.welmerel.buddy.bean.StoryItemResult;
import com.welmerel.buddy.bean.StoryParentHomeResult;
import com.welmerel.buddy.bean.StoryResult;
import com.welmerel.buddy.bean.StoryThemeResult;
import com.welmerel.buddy.bean.SubscribeDateResult;
import com.welmerel.buddy.bean.SubscribeInfoResult;
import com.welmerel.buddy.bean.SubscribeResult;
import com.welmerel.buddy.di.module.ParentModeParams;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Has no fields, so one instance can serve any number of callers; the ids come fresh from
 * UserSettings on each method call.
 */
public class StoryRepository {

    //load story themes
    public Observable<StoryThemeResult> getStoryThemes(){
        // The ids are read here, when the Observable is built, so a stream that is subscribed
        // later still uses the device and user that were current at this point.
        Observable<StoryThemeResult> storyThemeObservable = AppApplication.getDataComponent().getStoryThemes(UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId());
        // doOnNext runs before the subscriber's onNext, and RxJava sends an exception thrown
        // inside it to onError, so a reply with isNetworkSuccess false never reaches onNext.
        return storyThemeObservable.doOnNext(new Action1<StoryThemeResult>() {
            @Override
            public void call(StoryThemeResult storyThemeResult) {
                checkResult(storyThemeResult);
            }

            // Lives in the anonymous Action1, so only call above can use it; the other methods
            // each declare their own copy for their result type.
            public void checkResult(StoryThemeResult themeResult){
                if(!themeResult.isNetworkSuccess()){
                    throw new CustomException(themeResult.getCode(),themeResult.getMessage());
                }
            }
        });
    }

    //load story by storyId
    public Observable<StoryBeanResult> getStory(long storyId){
        // storyId is forwarded as given, with no range check on this side.
        Observable<StoryBeanResult> storyBeanResultObservable = AppApplication.getDataComponent().getStoryDetail(UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId(),storyId);
        return storyBeanResultObservable.doOnNext(new Action1<StoryBeanResult>() {
            @Override
            public void call(StoryBeanResult storyBeanResult) {
                checkResult(storyBeanResult);
            }

            public void checkResult(StoryBeanResult beanResult){
                if(!beanResult.isNetworkSuccess()){
                    throw new CustomException(beanResult.getCode(),beanResult.getMessage());
                }
            }
        });
    }

    //subscribe story on a date
    public Observable subscribeStory(long storyId,String date){
        // Builds the body {"storyId": storyId, "subscribeDate": date}; the date string is passed
        // on without any format check.
        JSONObject params = new JSONObject();
        try {
            params.put("storyId", storyId);
            params.put("subscribeDate", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The method's return type is the raw Observable, so callers get untyped items and must
        // cast them to SubscribeResult themselves.
        Observable<SubscribeResult> subscribeResultObservable = AppApplication.getDataComponent().subscribeStory(UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId(),JsonUtils.toRequestBody(params));

        return subscribeResultObservable.doOnNext(new Action1<SubscribeResult>() {
            @Override
            public void call(SubscribeResult subscribeResult) {
                checkResult(subscribeResult);
            }

            public void checkResult(SubscribeResult subscribeResult){
                if(!subscribeResult.isNetworkSuccess()){
                    throw new CustomException(subscribeResult.getCode(),subscribeResult.getMessage());
                }
            }
        });
    }

    /**
     * Builds the same kind of body as subscribeStory, but the first value goes under the key "id"
     * instead of "storyId".
     */
    public Observable updateSubscribe(long id,String date){
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("subscribeDate", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes to updateStorySubscription, and its reply is checked the same way as a new
        // subscription.
        Observable<SubscribeResult> result = AppApplication.getDataComponent().updateStorySubscription(UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId(),JsonUtils.toRequestBody(params));
        return result.doOnNext(new Action1<SubscribeResult>() {
            @Override
            public void call(SubscribeResult subscribeResult) {
                checkResult(subscribeResult);
            }

            public void checkResult(SubscribeResult subscribeResult){
                if(!subscribeResult.isNetworkSuccess()){
                    throw new CustomException(subscribeResult.getCode(),subscribeResult.getMessage());
                }
            }
        });
    }

    /**
     * Takes no arguments besides the stored ids and sends no request body; the reply comes from
     * getStorySubscription.
     */
    public Observable<StoryResult> getStories(){
        Observable<StoryResult> storyResult = AppApplication.getDataComponent().getStorySubscription(UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId());
        return storyResult.doOnNext(new Action1<StoryResult>() {
            @Override
            public void call(StoryResult storyResult) {
                checkResult(storyResult);
            }

            public void checkResult(StoryResult storyResult){
                if(!storyResult.isNetworkSuccess()){
                    throw new CustomException(storyResult.getCode(),storyResult.getMessage());
                }
            }
        });
    }

    /**
     * Fetches from getStoryMonth with only the stored ids, then applies the same success check as
     * the other methods.
     */
    public Observable<SubscribeDateResult> getSubscribeDates(){
        Observable<SubscribeDateResult> result = AppApplication.getDataComponent().getStoryMonth(UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId());
        return result.doOnNext(new Action1<SubscribeDateResult>() {
            @Override
            public void call(SubscribeDateResult subscribeDateResult) {
                checkResult(subscribeDateResult);
            }

            public void checkResult(SubscribeDateResult subscribeDateResult){
                if(!subscribeDateResult.isNetworkSuccess()){
                    throw new CustomException(subscribeDateResult.getCode(),subscribeDateResult.getMessage());
                }
            }
        });
    }

    /**
     * The storyId is forwarded as a separate argument after the two ids, not in a JSON body.
     */
    public Observable<SubscribeInfoResult> getSubscribeInfo(long storyId){
        Observable<SubscribeInfoResult> result = AppApplication.getDataComponent().getSubscribeInformation(UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId(),storyId);
        return result.doOnNext(new Action1<SubscribeInfoResult>() {
            @Override
            public void call(SubscribeInfoResult infoResult) {
                checkResult(infoResult);
            }

            public void checkResult(SubscribeInfoResult subscribeInfoResult){
                if(!subscribeInfoResult.isNetworkSuccess()){
                    throw new CustomException(subscribeInfoResult.getCode(),subscribeInfoResult.getMessage());
                }
            }
        });
    }

    /**
     * The body is {"id": storyId, "status": status}; the int status goes out unchecked, and the
     * raw return type hides the NetworkResult item type.
     */
    public Observable updateStoryStatus(long storyId,int status){
        JSONObject params = new JSONObject();
        try {
            params.put("id", storyId);
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<NetworkResult> storyResult = AppApplication.getDataComponent().updateSubscribeStatus(UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId(),JsonUtils.toRequestBody(params));
        return storyResult.doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult networkResult) {
                checkResult(networkResult);
            }

            public void checkResult(NetworkResult networkResult){
                if(!networkResult.isNetworkSuccess()){
                    throw new CustomException(networkResult.getCode(),networkResult.getMessage());
                }
            }
        });
    }

    /**
     * Puts ParentModeParams.create(disabled) ahead of the two ids and calls getStoryNewHome.
     * getParentHomeData below returns the same result type from getStoryHome, without this
     * parameter.
     */
    public Observable<StoryParentHomeResult> getParentHome(boolean disabled){
        Observable<StoryParentHomeResult> result = AppApplication.getDataComponent().getStoryNewHome(ParentModeParams.create(disabled),UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId());
        return result.doOnNext(new Action1<StoryParentHomeResult>() {
            @Override
            public void call(StoryParentHomeResult homeResult) {
                checkResult(homeResult);
            }

            public void checkResult(StoryParentHomeResult parentHomeResult){
                if(!parentHomeResult.isNetworkSuccess()){
                    throw new CustomException(parentHomeResult.getCode(),parentHomeResult.getMessage());
                }
            }
        });
    }

    /**
     * type, id, page and pageSize are forwarded unchanged after the ids; for example, page 0 or a
     * negative pageSize is sent exactly as given.
     */
    public Observable<StoryItemResult> getStoryItems(int type,long id,int page,int pageSize){
        Observable<StoryItemResult> result = AppApplication.getDataComponent().getStoryByType(UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId(),type,id,page,pageSize);
        return result.doOnNext(new Action1<StoryItemResult>() {
            @Override
            public void call(StoryItemResult storyItemResult) {
                checkResult(storyItemResult);
            }

            public void checkResult(StoryItemResult itemResult){
                if(!itemResult.isNetworkSuccess()){
                    throw new CustomException(itemResult.getCode(),itemResult.getMessage());
                }
            }
        });
    }

    /**
     * Differs from getParentHome only in the endpoint (getStoryHome) and in having no parent-mode
     * parameter.
     */
    public Observable<StoryParentHomeResult> getParentHomeData(){
        Observable<StoryParentHomeResult> storyParentHomeResultObservable = AppApplication.getDataComponent().getStoryHome(UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId());
        return storyParentHomeResultObservable.doOnNext(new Action1<StoryParentHomeResult>() {
            @Override
            public void call(StoryParentHomeResult storyParentHomeResult) {
                checkResult(storyParentHomeResult);
            }

            public void checkResult(StoryParentHomeResult parentHomeResult){
                if(!parentHomeResult.isNetworkSuccess()){
                    throw new CustomException(parentHomeResult.getCode(),parentHomeResult.getMessage());
                }
            }
        });
    }

    /**
     * Sends a body holding only storyId through the data component's recordStoryPlay call and
     * applies the usual success check.
     */
    public Observable<NetworkResult> removeStory(long storyId){
        JSONObject params = new JSONObject();
        try {
            params.put("storyId", storyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<NetworkResult> networkResultObservable =
                AppApplication.getDataComponent().recordStoryPlay(UserSettings.getInstance().getDeviceId(),UserSettings.getInstance().getUserId(),
                JsonUtils.toRequestBody(params));
        return networkResultObservable.doOnNext(new Action1<NetworkResult>() {
            @Override
            public void call(NetworkResult networkResult) {
                checkResult(networkResult);
            }

            public void checkResult(NetworkResult result){
                if(!result.isNetworkSuccess()){
                    throw new CustomException(result.getCode(),result.getMessage());
                }
            }
        });
    }
}
