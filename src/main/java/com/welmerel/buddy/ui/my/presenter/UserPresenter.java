/*
 * Loads and updates the user's profile, including replacing the avatar. Every method first shows
 * loading, then runs its Observable on the IO scheduler and observes on the Android main thread. A
 * success hides loading and calls view.onReceive; a failure calls view.handleError and prints the
 * stack trace. The avatar path chains two calls: the file upload's emitted value becomes the
 * user's avatar before the profile update runs. Both profile-writing paths tag their NetworkResult
 * 4, so the view receives the same tag for either.
 */
package com.welmerel.buddy.ui.my.presenter;

import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.UserBean;
import com.welmerel.buddy.bean.UserInfoResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.app.activities.UserService;

import javax.inject.Inject;

import rx.functions.Func1;
import rx.Subscriber;

public class UserPresenter extends SubscriptionManager {

    private BaseView view;
    /**
     * Performs the profile fetch and the profile update.
     */
    private UserService userInfoModel;
    /**
     * Uploads local files; used here only for the avatar.
     */
    private OssUploader uploadModel;

    /**
     * Built by UserPresenterFactory, which supplies all three dependencies.
     */
    @Inject
    public UserPresenter(BaseView view, UserService userInfoModel, OssUploader uploadModel) {
        this.view = view;
        this.userInfoModel = userInfoModel;
        this.uploadModel = uploadModel;
    }

    /**
     * The user object is changed in place: its avatar is set as soon as the upload emits, even if
     * the following update then fails.
     */
    public void uploadAvatar( UserBean user,String localFile ) {
        view.showLoading();
        addSubscription(uploadModel.uploadFile("avatar", localFile)
                // once the file is uploaded, store its address on the user and save the user
                .flatMap(new Func1<Object, rx.Observable<NetworkResult>>() {
                    @Override
                    public rx.Observable<NetworkResult> call(Object s) {
                        // The emitted value is cast to String; a value of another type throws
                        // ClassCastException, which reaches onError instead of the update.
                        user.setAvatar((String) s);
                        // The update Observable is subscribed on whatever thread the upload emits
                        // on. Only the upload's subscription is moved to IO by the subscribeOn
                        // below.
                        return userInfoModel.updateUserInfo(user);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        // Logged after the view is told, so the view is updated before the trace
                        // is printed.
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(NetworkResult networkResult) {
                        handleResult(networkResult);
                    }

                    public void handleResult(NetworkResult result) {
                        view.hideLoading();
                        // Uses the same tag 4 as updateUser, so the view handles an avatar change
                        // like any other profile save.
                        result.setTag(4);
                        view.onReceive(result);
                    }
                }));
    }

    /**
     * Saves the given user directly, with no upload step; the result flow matches the avatar path.
     */
    public void updateUser(UserBean user) {
        view.showLoading();
        addSubscription(userInfoModel.updateUserInfo(user)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(NetworkResult networkResult) {
                        handleResult(networkResult);
                    }

                    public void handleResult(NetworkResult result) {
                        view.hideLoading();
                        result.setTag(4);
                        view.onReceive(result);
                    }
                }));
    }

    /**
     * Fetches the current user's info; the UserInfoResult reaches the view without a tag.
     */
    public void loadUserInfo() {
        view.showLoading();
        addSubscription(userInfoModel.fetchUserInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UserInfoResult result) {
                        handleResult(result);
                    }

                    public void handleResult(UserInfoResult result) {
                        view.hideLoading();
                        view.onReceive(result);
                    }
                }));
    }
}
