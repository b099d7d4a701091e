/*
 * Drives the circle feed screens. Through CircleApi it loads circle feeds, a user's own circles
 * and user info, and it performs likes, comments, deletions and publishing; file uploads go
 * through OssUploader. Every request runs on the io scheduler, delivers its callbacks on the
 * Android main thread, and is registered through addSubscription. Results reach the one BaseView
 * through onReceive, either as the response itself (tagged or stamped with a list position) or as
 * a small result object built here. Errors are printed and passed to handleError.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.circle.CircleBaseBottom;
import com.welmerel.buddy.bean.circle.CircleBaseResult;
import com.welmerel.buddy.bean.circle.CircleCommentBean;
import com.welmerel.buddy.bean.circle.CircleCommentDeleteResult;
import com.welmerel.buddy.bean.circle.CircleCommentResult;
import com.welmerel.buddy.bean.circle.CircleDeleteResult;
import com.welmerel.buddy.bean.circle.CircleLocationBean;
import com.welmerel.buddy.bean.circle.CircleResult;
import com.welmerel.buddy.bean.circle.CircleUserInfoResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.garden.api.CircleApi;
import com.welmerel.buddy.utils.UserSettings;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Holds no state besides its collaborators. Each method starts its own independent request, so
 * several can be in flight at once, and their results reach the view in the order they complete.
 */
public class CirclePresenter extends SubscriptionManager {
    private BaseView view;

    private CircleApi circleApi;
    /**
     * Uploads attachments before publishCircle sends a post; no other method uses it.
     */
    private OssUploader appApi;

    @Inject public CirclePresenter(BaseView view, CircleApi circleApi, OssUploader appApi) {
        this.view = view;
        this.circleApi = circleApi;
        this.appApi = appApi;
    }

    /**
     * Requests the base feed from position 0 with the last flag true. The result is tagged 12, and
     * loading is hidden before onReceive, matching the refresh in ChildActivityPresenter.
     */
    public void refreshCircles() {
        addSubscription(circleApi.getCircleBases(0, false, true).subscribeOn(rx.schedulers
                .Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<CircleBaseResult>() {
            @Override
            public void onCompleted() {

            }

            // Each subscriber in this class prints the stack trace and sends the error to
            // handleError; none of the onError handlers hides loading itself.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
               view.handleError(e);
            }

            @Override
            public void onNext(CircleBaseResult childActResult) {
                handleResult(childActResult);
            }

            public void handleResult(CircleBaseResult result) {
                view.hideLoading();
                result.setTag(12);
                view.onReceive(result);
            }
        }));
    }

    /**
     * Makes the same request as refreshCircles except that the last flag is false. The result is
     * tagged 1 instead of 12, so the view receives the same result type with a different tag.
     */
    public void loadCircles() {
        addSubscription(circleApi.getCircleBases(0, false, false).subscribeOn(rx.schedulers
                .Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<CircleBaseResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.handleError(e);
            }

            @Override
            public void onNext(CircleBaseResult childActResult) {
                handleResult(childActResult);
            }

            public void handleResult(CircleBaseResult result) {
                result.setTag(1);
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }

    /**
     * Requests the same base feed as loadCircles, but starting from startId instead of 0, and tags
     * the result 2.
     */
    public void loadCircleDetail(int startId) {
        addSubscription(circleApi.getCircleBases(startId, false, false).subscribeOn(rx.schedulers
                .Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<CircleBaseResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
               view.handleError(e);
            }

            @Override
            public void onNext(CircleBaseResult childActResult) {
                handleResult(childActResult);
            }

            public void handleResult(CircleBaseResult result) {
                result.setTag(2);
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }


    /**
     * Loads page 0 of one user's circles and tags it 1; loadCircleListPage loads any page with tag
     * 2.
     */
    public void loadCircleList(String userId) {
        addSubscription(circleApi.getCirclesByUser(userId, 0,false, false).subscribeOn(rx.schedulers
                .Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<CircleResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.handleError(e);
            }

            @Override
            public void onNext(CircleResult childActResult) {
                handleResult(childActResult);
            }

            public void handleResult(CircleResult result) {
                result.setTag(1);
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }

    /**
     * Loads the given page of the user's circles; the page numbering comes from the caller, and
     * the result is tagged 2.
     */
    public void loadCircleListPage(String userId, int page) {
        addSubscription(circleApi.getCirclesByUser(userId, page,false, false).subscribeOn(rx.schedulers
                .Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<CircleResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.handleError(e);
            }

            @Override
            public void onNext(CircleResult childActResult) {
                handleResult(childActResult);
            }

            public void handleResult(CircleResult result) {
                result.setTag(2);
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }

    /**
     * Shows loading before the request; the result is passed on without a tag.
     */
    public void loadUserInfo(String uid) {
        view.showLoading();
        addSubscription(circleApi.getUserInfo(uid).subscribeOn(rx.schedulers
                .Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<CircleUserInfoResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.handleError(e);
            }

            @Override
            public void onNext(CircleUserInfoResult childActResult) {
                handleResult(childActResult);
            }

            public void handleResult(CircleUserInfoResult result) {
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }

    /**
     * bottom.isLike() is read when the call is made and sent as the state to request. The error
     * path flips that flag back, so the flag holds the requested state on entry. The like list of
     * bottom changes only after the server accepts the request.
     */
    public void toggleLike(final CircleBaseBottom bottom, final int position) {
        view.showLoading();
        addSubscription(circleApi.likeCircle(bottom.getId(), bottom.isLike()).subscribeOn(rx.schedulers
                .Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.handleError(e);

                // onReceive gets a CheckedResult for the same position on both outcomes, carrying
                // bottom with its restored flag in this case.
                CheckedResult checkedResult = new CheckedResult();

                // request failed: flip the like state back
                boolean isLike = !bottom.isLike();

                bottom.setLike(isLike);

                checkedResult.setObject(bottom);
                checkedResult.setPosition(position);
                view.onReceive(checkedResult);
            }

            @Override
            public void onNext(NetworkResult result) {
                handleResult(result);
            }

            public void handleResult(NetworkResult entity) {
                CheckedResult checkedResult = new CheckedResult();

                // For example, with isLike true the current user's id, nickname and avatar are
                // added to the like list; with false the entry for that id is removed. The flag
                // itself is not changed on success.
                boolean isLike = bottom.isLike();
                String userId = UserSettings.getInstance().getUserId();
                String userNick = UserSettings.getInstance().getUserNick();
                String userAvatar = UserSettings.getInstance().getUserAvator();
                String loginedUserId = UserSettings.getInstance().getUserId();
                if(isLike) {
                    bottom.addLike(userId, userNick, userAvatar);
                } else {
                    bottom.removeLike(userId);
                }
                checkedResult.setObject(bottom);
                checkedResult.setPosition(position);
                view.onReceive(checkedResult);
                view.hideLoading();
            }
        }));
    }

    /**
     * Replies to an existing comment. The position given by the caller is stored on the returned
     * result before it reaches the view, and nothing local is changed.
     */
    public void sendComment(final CircleCommentBean commentBean, final String comment, final int position) {
        view.showLoading();
        addSubscription(circleApi.replyComment(commentBean, comment).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<CircleCommentResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(CircleCommentResult result) {
                        handleResult(result);
                    }

                    public void handleResult(CircleCommentResult entity) {
                        entity.setPosition(position);
                        view.onReceive(entity);
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Adds a comment with the text reply to the circle identified by commentBean.getId(); the
     * result is handled the same way as in sendComment.
     */
    public void loadComments(final CircleBaseBottom commentBean, final String reply, final int position) {
        view.showLoading();
        addSubscription(circleApi.addComment(reply, commentBean.getId()).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<CircleCommentResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(CircleCommentResult result) {
                        handleResult(result);
                    }

                    public void handleResult(CircleCommentResult entity) {
                        entity.setPosition(position);
                        view.onReceive(entity);
                        view.hideLoading();
                    }
                }));
    }

    /**
     * The comment id is sent through circleApi.deleteCircle. On success, the local copy in parent
     * is updated first, so by the time the view hears of the deletion the parent no longer holds
     * the comment. On failure, parent is left unchanged.
     */
    public void deleteComment(final CircleBaseBottom parent, final CircleCommentBean comment, final int position) {
        view.showLoading();
        addSubscription(circleApi.deleteCircle(comment.getId()).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(NetworkResult networkResult) {
                        handleResult(networkResult);
                    }

                    public void handleResult(NetworkResult networkResult) {
                       // 1. delete from parent
                        parent.deleteComment(comment.getId());

                        // 2. report the deletion to the view
                        CircleCommentDeleteResult deleteResult = new CircleCommentDeleteResult();
                        deleteResult.setPosition(position);

                        view.onReceive(deleteResult);
                        view.hideLoading();
                    }

                }));
    }

    /**
     * Deletes by circle.getId() through circleApi.deleteContact. Nothing local is removed here;
     * the CircleDeleteResult carries both the circle and its position.
     */
    public void deleteCircle(final CircleBaseBottom circle, final int position) {
        view.showLoading();
        addSubscription(circleApi.deleteContact(circle.getId()).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(NetworkResult networkResult) {
                        handleResult(networkResult);
                    }

                    public void handleResult(NetworkResult networkResult) {
                        // report the deletion to the view
                        CircleDeleteResult deleteResult = new CircleDeleteResult();
                        deleteResult.setPosition(position);
                        deleteResult.setCircleBase(circle);

                        view.onReceive(deleteResult);
                        view.hideLoading();
                    }

                }));
    }

    /**
     * For example, with two file paths, both are uploaded under "rear" first, and the list
     * returned by the upload is sent with the post. With null or an empty list, no upload happens
     * and the post is sent with a null file list.
     */
    public void publishCircle(final String content, List<String> files, final CircleLocationBean location) {
        view.showLoading();
        // upload the files first when there are any, then publish with the uploaded list
        boolean hasFiles = files != null && files.size() > 0;
        Observable<NetworkResult> requester
                = hasFiles ? appApi.uploadFiles("rear", files).flatMap(new Func1<List<String>, Observable<NetworkResult>>() {
                    @Override
                    public Observable<NetworkResult> call(List<String> uploaded) {
                        return  publish(uploaded);
                    }

                    public Observable<NetworkResult> publish(List<String> uploaded) {
                        return circleApi.publishCircle(content, uploaded, location);
                    }
                })
                : circleApi.publishCircle(content, null, location);

        // The upload, or the direct publish when there are no files, is subscribed on the io
        // scheduler.
        addSubscription(requester.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(NetworkResult networkResult) {
                        handleResult(networkResult);
                    }

                    public void handleResult(NetworkResult networkResult) {
                        // The raw response goes to the view; no tag or position is added.
                        view.onReceive(networkResult);
                        view.hideLoading();
                    }

                }));
    }
}
