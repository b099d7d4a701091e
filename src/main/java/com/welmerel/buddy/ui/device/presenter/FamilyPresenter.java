/*
 * Loads and edits a device's family members through FamilyRepository for the view, with an
 * optional avatar upload through OssUploader before an update. Requests subscribe on the IO
 * scheduler, deliver on the main thread and are registered through addSubscription. onReceive gets
 * an update result with tag 4, a deletion with tag 5 and the loaded family with no tag. Load
 * errors go to handleLoadError and edit errors to handleError, and hideLoading runs only on
 * success.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.bean.DeviceFamilyBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.device.api.FamilyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FamilyPresenter extends SubscriptionManager {
    private FamilyRepository familyApi;
    private BaseView view;
    private OssUploader dataManager;

    @Inject
    public FamilyPresenter(BaseView baseView,FamilyRepository familyRepository, OssUploader uploader){
       this.view = baseView;
       this.familyApi = familyRepository;
       this.dataManager = uploader;
    }

    /**
     * Unlike the edit methods, it does not call showLoading first, but it still calls hideLoading
     * when the result arrives.
     */
    public void loadFamily(){
        addSubscription(familyApi.loadFamily().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<NetworkResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.handleLoadError(e);
            }

            @Override
            public void onNext(NetworkResult familyResult) {
                handleResult(familyResult);
            }

            public void handleResult(NetworkResult result){
                 view.hideLoading();
                 view.onReceive(result);
            }
        }));
    }

    /**
     * The update waits for the upload: flatMap sends updateFamilyMember only after a URL is
     * emitted, so a failed upload goes to onError without any update request.
     */
    public void uploadFamilyAvatar(final DeviceFamilyBean family, String path){
        view.showLoading();
        addSubscription(dataManager.uploadFile("avatar",path).flatMap(new Func1<String, Observable<NetworkResult>>() {
            @Override
            public Observable<NetworkResult> call(String s) {
                // Changes the caller's DeviceFamilyBean in place, so the avatar stays set on it
                // even if the update fails.
                family.setAvatar(s);
                return familyApi.updateFamilyMember(family);
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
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
            public void onNext(NetworkResult result) {
                handleResult(result);
            }

            public void handleResult(NetworkResult result){
                 view.hideLoading();
                 result.setTag(4);
                 view.onReceive(result);
            }
        }));
    }

    /**
     * Sends the family member as it is, with no upload; the success result is tagged 4 like an
     * avatar update.
     */
    public void saveFamily(DeviceFamilyBean family){
        view.showLoading();
        addSubscription(familyApi.updateFamilyMember(family).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

                    public void handleResult(NetworkResult result){
                        view.hideLoading();
                        result.setTag(4);
                        view.onReceive(result);
                    }
                }));
    }

    /**
     * The id goes to deleteFamilyMember unchecked; the success result is tagged 5.
     */
    public void removeFamily(int id) {
        view.showLoading();
        addSubscription(familyApi.deleteFamilyMember(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

                    public void handleResult(NetworkResult result){
                        view.hideLoading();
                        result.setTag(5);
                        view.onReceive(result);
                    }
                }));
    }
}
