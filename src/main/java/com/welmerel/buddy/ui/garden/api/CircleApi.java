/*
 * Wraps the backend calls for circle posts: listing (all, flattened, or by one actor), user info,
 * likes, comments, replies and publishing. Each call uses the current user id from UserSettings
 * and checks isNetworkSuccess, so a failed response reaches subscribers as a CustomException. The
 * simple calls attach this check with doOnNext. The listing variants and getUserInfo instead
 * subscribe to the request themselves on the io scheduler inside Observable.create and forward
 * results to the outer subscriber. The comment and reply calls also build a CircleCommentBean from
 * local user data, so callers can show the new comment straight away.
 */
package com.welmerel.buddy.ui.garden.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.circle.CircleBase;
import com.welmerel.buddy.bean.circle.CircleBaseResult;
import com.welmerel.buddy.bean.circle.CircleBean;
import com.welmerel.buddy.bean.circle.CircleCommentBean;
import com.welmerel.buddy.bean.circle.CircleCommentResult;
import com.welmerel.buddy.bean.circle.CircleLocationBean;
import com.welmerel.buddy.bean.circle.CircleResult;
import com.welmerel.buddy.bean.circle.CircleUserInfoResult;
import com.welmerel.buddy.di.module.ParentModeParams;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;

public class CircleApi{
    /**
     * Page size sent with every list request in this class.
     */
    private final int pageSize = 20;
    public CircleApi() {
    }

    public Observable<CircleResult> getCircles(int page, boolean isFirst, boolean isParent){
        BuddyApi api = AppApplication.getDataComponent();
        final String userId = UserSettings.getInstance().getUserId();
        // A null actor id is sent for the general list, while getCirclesByUser puts an actor id in
        // that slot. isFirst is sent as 1 or 0.
        return api.getChildRearList(ParentModeParams.create(isParent), userId, null, page, pageSize, isFirst ? 1 : 0)
                .doOnNext(new Action1<CircleResult>() {
                    @Override
                    public void call(CircleResult circleResult) {
                        checkResult(circleResult);
                    }

                    public void checkResult(CircleResult result){
                        if (!result.isNetworkSuccess()){
                            throw new CustomException(result.getCode(),result.getMessage());
                        }
                    }
                });
    }

    public Observable<CircleBaseResult> getCircleBases(final int page, final boolean isFirst, final boolean isParent){
        // The inner request starts only when the returned observable is subscribed. Because of the
        // inner subscribeOn, it runs on the io scheduler whatever scheduler the caller uses.
        return Observable.create(new Observable.OnSubscribe<CircleBaseResult>() {
            @Override
            public void call(final Subscriber<? super CircleBaseResult> subscriber) {
                BuddyApi api = AppApplication.getDataComponent();
                final String userId = UserSettings.getInstance().getUserId();
                api.getChildRearList(ParentModeParams.create(isParent), userId, null, page, pageSize, isFirst ? 1 : 0)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.schedulers.Schedulers.io())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onNext(Object obj) {
                                handleResult((CircleResult)obj);
                            }
                            // Values, errors and completion from here are all passed on to the
                            // outer subscriber.
                            @Override
                            public void onCompleted() {
                                subscriber.onCompleted();
                            }
                            @Override
                            public void onError(Throwable throwable) {
                                subscriber.onError(throwable);
                            }

                            public void handleResult(CircleResult result){
                                if (!result.isNetworkSuccess()){
                                    // Thrown from onNext. RxJava's wrapping in subscribe routes
                                    // the exception to onError above, which hands it to the outer
                                    // subscriber.
                                    throw new CustomException(result.getCode(), result.getMessage());
                                }

                                // Flattens the base entries of every bean into one list, keeping
                                // their order: beans with 3 and 2 entries give a list of 5. The
                                // original beans are kept alongside as beanList.
                                List<CircleBase> data = new ArrayList<>();
                                for(CircleBean bean : result.getData()){
                                    data.addAll(bean.getCircleBase());
                                }
                                CircleBaseResult baseResult = new CircleBaseResult();
                                baseResult.setData(data);
                                baseResult.setBeanList(result.getData());
                                subscriber.onNext(baseResult);
                            }
                        });
            }
        });
    }

    public Observable<CircleResult> getCirclesByUser(final String actorId, final int page, final boolean isFirst, final boolean isParent){
        return Observable.create(new Observable.OnSubscribe<CircleResult>() {
            @Override
            public void call(final Subscriber<? super CircleResult> subscriber) {
                BuddyApi api = AppApplication.getDataComponent();
                final String userId = UserSettings.getInstance().getUserId();
                // Differs from getCircleBases in two ways: actorId goes in the slot that the
                // general list leaves null, and the CircleResult is forwarded unchanged.
                api.getChildRearList(ParentModeParams.create(false), userId, actorId, page, pageSize, isFirst ? 1 : 0)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.schedulers.Schedulers.io())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onNext(Object obj) {
                                handleResult((CircleResult)obj);
                            }
                            @Override
                            public void onCompleted() {
                                subscriber.onCompleted();
                            }
                            @Override
                            public void onError(Throwable throwable) {
                                subscriber.onError(throwable);
                            }

                            public void handleResult(CircleResult result){
                                if (!result.isNetworkSuccess()){
                                    throw new CustomException(result.getCode(),result.getMessage());
                                }
                                subscriber.onNext(result);
                            }
                        });
            }
        });
    }


    public Observable<CircleUserInfoResult> getUserInfo(final String otherUserId){
        return Observable.create(new Observable.OnSubscribe<CircleUserInfoResult>() {
            @Override
            public void call(final Subscriber<? super CircleUserInfoResult> subscriber) {
                String userId = UserSettings.getInstance().getUserId();
                // Same subscribe-and-forward pattern as the list methods, sending the current user
                // id together with otherUserId.
                AppApplication.getDataComponent()
                        .getCircleUserInfo(userId, otherUserId)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.schedulers.Schedulers.io())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onNext(Object obj) {
                                handleResult((CircleUserInfoResult)obj);
                            }
                            @Override
                            public void onCompleted() {
                                subscriber.onCompleted();
                            }
                            @Override
                            public void onError(Throwable throwable) {
                                subscriber.onError(throwable);
                            }

                            public void handleResult(CircleUserInfoResult result){
                                if (!result.isNetworkSuccess()){
                                    throw new CustomException(result.getCode(), result.getMessage());
                                }
                                subscriber.onNext(result);
                            }
                        });
            }
        });
    }

    public Observable<NetworkResult> likeCircle(int circleId, boolean isLike){
        BuddyApi api = AppApplication.getDataComponent();
        final String userId = UserSettings.getInstance().getUserId();
        // isLike is sent as 1 or 0.
        return api.likeChildRear(userId, circleId, isLike ? 1 : 0)
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        checkResult(result);
                    }

                    public void checkResult(NetworkResult res) {
                        if (!res.isNetworkSuccess()){
                            throw new CustomException(res.getCode(), res.getMessage());
                        }
                    }
                });
    }

    public Observable<CircleCommentResult> addComment(final String content, final int circleId){
        BuddyApi api = AppApplication.getDataComponent();
        final String userId = UserSettings.getInstance().getUserId();

        // Type 0 is sent here, while replyComment sends type 1 plus a replyUserId. A JSONException
        // is only printed, so the request still goes out with whatever fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("childRearId", circleId);
            jsonObject.put("type", 0);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return api.addChildRearComment(userId, JsonUtils.toJson(jsonObject))
                .doOnNext(new Action1<CircleCommentResult>() {
                    @Override
                    public void call(CircleCommentResult result) {
                        checkResult(result);
                    }

                    public void checkResult(CircleCommentResult res) {
                        if (!res.isNetworkSuccess()){
                            throw new CustomException(res.getCode(), res.getMessage());
                        }
                        // Only the comment id comes from the response. The rest of the bean is
                        // filled from local user settings and the text just sent.
                        String commentUserId = UserSettings.getInstance().getUserId();
                        String commentUserName = UserSettings.getInstance().getUserNick();
                        String avatarUrl = UserSettings.getInstance().getUserAvator();

                        CircleCommentBean bean = new CircleCommentBean();
                        bean.setId(res.getData().getCommentId());
                        bean.setChildRearId(circleId);
                        bean.setType(0);
                        bean.setCommentUserId(commentUserId);
                        bean.setUserName(commentUserName);
                        bean.setContent(content);
                        bean.setUserAvater(avatarUrl);

                        // The comment date is stored in seconds since the epoch, not milliseconds.
                        bean.setCommentDate(System.currentTimeMillis()/1000);
                        // Attached to the result, so subscribers receive the ready-made bean
                        // together with the response.
                        res.setCommentBean(bean);

                    }
                });
    }

    public Observable<CircleCommentResult> replyComment(final CircleCommentBean comment, final String reply){
        BuddyApi api = AppApplication.getDataComponent();
        final String userId = UserSettings.getInstance().getUserId();

        JSONObject jsonObject = new JSONObject();
        try {
            // The reply carries the original comment's post id and author id. The author's name is
            // later stored on the new bean as replyName.
            jsonObject.put("childRearId", comment.getChildRearId());
            jsonObject.put("type", 1);
            jsonObject.put("replyUserId", comment.getCommentUserId());
            jsonObject.put("content", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return api.addChildRearComment(userId, JsonUtils.toJson(jsonObject))
                .doOnNext(new Action1<CircleCommentResult>() {
                    @Override
                    public void call(CircleCommentResult result) {
                        checkResult(result);
                    }

                    public void checkResult(CircleCommentResult res) {
                        if (!res.isNetworkSuccess()){
                            throw new CustomException(res.getCode(), res.getMessage());
                        }
                        String userId = UserSettings.getInstance().getUserId();
                        String userName = UserSettings.getInstance().getUserNick();
                        String avatarUrl = UserSettings.getInstance().getUserAvator();

                        // Built the same way as in addComment, but with type 1 and the replied-to
                        // user's id and name added.
                        CircleCommentBean commentBean = new CircleCommentBean();
                        commentBean.setId(res.getData().getCommentId());
                        commentBean.setChildRearId(comment.getChildRearId());
                        commentBean.setType(1);
                        commentBean.setCommentUserId(userId);
                        commentBean.setUserName(userName);
                        commentBean.setContent(reply);
                        commentBean.setReplyName(comment.getUserName());
                        commentBean.setReplyUserId(comment.getCommentUserId());
                        commentBean.setUserAvater(avatarUrl);

                        commentBean.setCommentDate(System.currentTimeMillis()/1000);
                        res.setCommentBean(commentBean);
                    }
                });
    }

    public Observable<NetworkResult> deleteCircle(int circleId){
        BuddyApi api = AppApplication.getDataComponent();
        final String userId = UserSettings.getInstance().getUserId();

        // Sends circleId with the current user id to commentChildRear. Only the success flag of
        // the response is checked.
        return api.commentChildRear(userId, circleId)
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        checkResult(result);
                    }

                    public void checkResult(NetworkResult res) {
                        if (!res.isNetworkSuccess()){
                            throw new CustomException(res.getCode(), res.getMessage());
                        }
                    }
                });
    }

    public Observable<NetworkResult> publishCircle(String content , List<String> images, CircleLocationBean bean){
        BuddyApi api = AppApplication.getDataComponent();
        final String userId = UserSettings.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            // With no location bean, show is false and no coordinates or address are sent.
            // Otherwise show is true and lat, lng, city and address are added.
            if(bean == null) {
                jsonObject.put("show", false);
            }else{
                jsonObject.put("show", true);
                jsonObject.put("lat", bean.getLat());
                jsonObject.put("lng", bean.getLon());
                jsonObject.put("city", bean.getCity());
                jsonObject.put("address", bean.getAddress());
            }

            // Images are sent only for a non-empty list, each wrapped as an object with an imgUrl
            // field: two urls give an array of two such objects.
            if(images != null && images.size() > 0){
                JSONArray jsonArray = new JSONArray();
                for(String image : images){
                    JSONObject object = new JSONObject();
                    object.put("imgUrl", image);
                    jsonArray.put(object);
                }
                jsonObject.put("childRearImgs", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return api.publishChildRear(userId, JsonUtils.toJson(jsonObject))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        checkResult(result);
                    }

                    public void checkResult(NetworkResult res) {
                        if (!res.isNetworkSuccess()){
                            throw new CustomException(res.getCode(), res.getMessage());
                        }
                    }
                });
    }

    public Observable<NetworkResult> deleteContact(final int childUserScopeId){
        final String userId = UserSettings.getInstance().getUserId();
        // The single id is wrapped in a one-element int array before JsonUtils serialises it.
        return AppApplication.getDataComponent().deleteChildRear(userId, JsonUtils.toJson(new int[]{childUserScopeId}))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        checkResult(result);
                    }
                    public void checkResult(NetworkResult res){
                        if(!res.isNetworkSuccess()){
                            // Unlike the other checks, this exception is built from the whole
                            // result plus a "contacts" tag.
                            throw new CustomException(res, "contacts");
                        }
                    }
                });

    }
}
