/*
 * Presenter for group management and member actions. Each public method subscribes to a GroupApi
 * call, or to an OssUploader upload chained into one, on an IO thread, and delivers what it emits
 * to BaseView.onReceive on the Android main thread, mostly followed by hideLoading. Because one
 * onReceive takes every result, two calls stamp their NetworkResult with a tag before delivery.
 * Errors go to onError2 for list, invite, member, audit and settings calls, to handleError for
 * profile, avatar and member-status updates, and are only printed in loadUserInfo.
 */
package com.welmerel.buddy.ui.im.presenter;

import cn.jpush.im.android.api.model.UserInfo;

import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.im.GroupListResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.im.model.GroupApi;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImUserPresenter extends SubscriptionManager {
    private BaseView view;
    /**
     * Group operations; each method here subscribes to one of its Observables on the IO scheduler.
     */
    private GroupApi repository;
    /**
     * Used only by uploadAvatar, to upload the file before the group info is updated.
     */
    private OssUploader store;

    @Inject
    public ImUserPresenter(BaseView view, GroupApi repository, OssUploader store) {
        this.view = view;
        this.repository = repository;
        this.store = store;
    }

    /**
     * Calls inviteMembers with actionType, values and message passed through unchanged. This
     * method does not call showLoading itself but hides loading on success.
     */
    public void sendMessages(long groupID, int actionType, String[] values, String message) {
        addSubscription(repository.inviteMembers(groupID, actionType, values, message).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
            @Override
            public void onNext(NetworkResult result) {
                onResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onError2(e);
            }

            private void onResult(NetworkResult result) {
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }

    /**
     * Shows loading before the request and hides it only in onResult. On error, onError2 is called
     * and hideLoading is not.
     */
    public void sendTextList(long groupID, int type, List<String> values) {
        view.showLoading();
        addSubscription(repository.updateMembers(groupID, type, values).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
            @Override
            public void onNext(NetworkResult result) {
                onResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onError2(e);
            }

            private void onResult(NetworkResult result) {
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }

    /**
     * Submits actionType for member through auditJoinRequest. The result is stamped with tag 4
     * before it reaches onReceive.
     */
    public void sendTextMessage(long groupID, int actionType, String member) {
        addSubscription(repository.auditJoinRequest(groupID, actionType, member).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
            @Override
            public void onNext(NetworkResult result) {
                onResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onError2(e);
            }

            private void onResult(NetworkResult result) {
                // setTag changes the result object emitted by the repository before the view sees
                // it.
                result.setTag(4);
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }

    /**
     * The view receives a GroupListResult here rather than a NetworkResult, so onReceive must
     * handle both types.
     */
    public void loadGroupList(long groupID) {
        addSubscription(repository.fetchGroupList(groupID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GroupListResult>() {
            @Override
            public void onNext(GroupListResult result) {
                onResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onError2(e);
            }

            private void onResult(GroupListResult result) {
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }

    /**
     * sinceID and action are passed unchanged to fetchGroupMessages; the result is delivered
     * without a tag.
     */
    public void loadMessages(long groupID, int sinceID, int action) {
        addSubscription(repository.fetchGroupMessages(groupID, sinceID, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onNext(NetworkResult result) {
                        onResult(result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onError2(e);
                    }

                    private void onResult(NetworkResult result) {
                        view.onReceive(result);
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Takes no arguments, so every call repeats the same fetchRecommendedGroups request.
     */
    public void refresh() {
        addSubscription(repository.fetchRecommendedGroups().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
            @Override
            public void onNext(NetworkResult result) {
                onResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onError2(e);
            }

            private void onResult(NetworkResult result) {
                view.onReceive(result);
                view.hideLoading();
            }
        }));
    }

    /**
     * tag is passed to fetchGroupsByTypes. The result is then stamped with tag 5, whatever the
     * argument was.
     */
    public void loadSettings(int tag) {
        addSubscription(repository.fetchGroupsByTypes(tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onNext(NetworkResult result) {
                        onResult(result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onError2(e);
                    }

                    private void onResult(NetworkResult result) {
                        result.setTag(5);
                        view.onReceive(result);
                        view.hideLoading();
                    }
                }));
    }

    /**
     * key must be non-null because equals is called on it. For key "avatar", value goes to
     * uploadAvatar, and the string the upload emits is stored instead. Any other key is stored as
     * is, so key "name" with value "Hiking" sends updateGroupInfo(groupID, "name", "Hiking").
     */
    public void updateProfile(long groupID, String key, String value) {
        if (key.equals("avatar")) {
            uploadAvatar(groupID, key, value);
        } else {
            view.showLoading();
            addSubscription(repository.updateGroupInfo(groupID, key, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
                @Override
                public void onNext(NetworkResult networkResult) {
                    onResult(networkResult);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    view.handleError(e);
                    e.printStackTrace();
                }

                private void onResult(NetworkResult result) {
                    view.onReceive(result);
                    view.hideLoading();
                }
            }));
        }
    }

    /**
     * Shows loading before the upload starts. If the upload fails, updateGroupInfo is never
     * requested and the error goes to handleError, while the loading indicator is left to the
     * view. groupID and key are captured unchanged by the flatMap function.
     */
    public void uploadAvatar(long groupID, String key, String value) {
        view.showLoading();
        // Upload the file first, then store the value returned by the upload as the group info
        addSubscription(store.uploadFile("gam", value).flatMap(new Func1<String, Observable<NetworkResult>>() {
            @Override
            public Observable<NetworkResult> call(String s) {
                return updateAvatar(s);
            }

            private Observable<NetworkResult> updateAvatar(String s) {
                return repository.updateGroupInfo(groupID, key, s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
            @Override
            public void onNext(NetworkResult result) {
                onResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.handleError(e);
                e.printStackTrace();
            }

            private void onResult(NetworkResult result) {
                view.hideLoading();
                view.onReceive(result);
            }
        }));
    }

    /**
     * user must be non-null, because its user name is read on the calling thread before anything
     * is subscribed. After setMemberStatus emits, its result is ignored and fetchUserGroups(user)
     * supplies the UserInfo that the view receives. A failure in setMemberStatus skips the fetch
     * and goes to handleError.
     */
    public void updateUserInfo(long groupID, UserInfo user, boolean status) {
        view.showLoading();
        addSubscription(repository.setMemberStatus(groupID, user.getUserName(), status).flatMap(new Func1<NetworkResult, Observable<UserInfo>>() {
            @Override
            public Observable<UserInfo> call(NetworkResult networkResult) {
                return fetchUserInfo(networkResult);
            }

            private Observable<UserInfo> fetchUserInfo(NetworkResult networkResult) {
                return repository.fetchUserGroups(user);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo user) {
                onResult(user);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.handleError(e);
                e.printStackTrace();
            }

            private void onResult(UserInfo user) {
                view.hideLoading();
                view.onReceive(user);
            }
        }));
    }

    /**
     * Leaves the loading indicator untouched. Failures are only printed, so the view gets neither
     * data nor an error.
     */
    public void loadUserInfo(UserInfo user) {
        addSubscription(repository.fetchUserGroups(user).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                onResult(userInfo);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            private void onResult(UserInfo user) {
                view.onReceive(user);
            }
        }));
    }
}
