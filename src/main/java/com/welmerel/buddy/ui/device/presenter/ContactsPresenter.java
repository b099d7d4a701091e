/*
 * Manages a device's contact list for the view: it adds, loads, updates, deletes and changes
 * contact settings through ContactsRepository, and can upload an avatar through OssUploader first.
 * Every method except loadContacts shows the loading indicator. Each one subscribes on the IO
 * scheduler, delivers on the main thread and registers the subscription with addSubscription.
 * Results reach onReceive with tag 3 after an add, 4 after an update or settings change, 5 after a
 * delete, and no tag for the loaded list. Load errors go to handleLoadError and all others to
 * handleError, and hideLoading runs only on success.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.DeviceContactsBean;
import com.welmerel.buddy.bean.DeviceContactsResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.device.api.ContactsRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactsPresenter extends SubscriptionManager {
    private ContactsRepository contactsApi;
    private BaseView view;
    private OssUploader dataManager;

    @Inject
    public ContactsPresenter(BaseView baseView, ContactsRepository contactsRepository, OssUploader uploader){
        this.view = baseView;
        this.contactsApi = contactsRepository;
        this.dataManager = uploader;
    }

    /**
     * Sends the whole list in one repository call; the success result is tagged 3.
     */
    public void uploadContacts(final List<DeviceContactsBean> contacts){
        view.showLoading();
        addSubscription(contactsApi.addContacts(contacts).subscribeOn(Schedulers.io())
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
                handleResult(result);
            }

            public void handleResult(NetworkResult result){
                view.hideLoading();
                result.setTag(3);
                view.onReceive(result);
            }
        }));
    }

    /**
     * The list must not be empty: only contacts.get(0) gets the uploaded URL. With an empty list,
     * the IndexOutOfBoundsException thrown inside flatMap goes to onError after the upload has
     * already finished, and addContacts is never called.
     */
    public void uploadContactsWithAvatar(final List<DeviceContactsBean> contacts,String path){
        view.showLoading();
        addSubscription(dataManager.uploadFile("avatar",path)
        .flatMap(new Func1<String, Observable<NetworkResult>>() {
            @Override
            public Observable<NetworkResult> call(String s) {
                // Changes the caller's first contact in place, before the add request is sent.
                contacts.get(0).setAvatar(s);
                return contactsApi.addContacts(contacts);
            }
        }).subscribeOn(Schedulers.io())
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
                handleResult(result);
            }

            public void handleResult(NetworkResult result){
                view.hideLoading();
                result.setTag(3);
                view.onReceive(result);
            }
        }));
    }

    /**
     * Does not call showLoading first, yet calls hideLoading when the result arrives.
     */
    public void loadContacts(){
        addSubscription(contactsApi.loadContacts().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceContactsResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load failures go to handleLoadError rather than handleError, unlike the
                        // edit methods.
                        view.handleLoadError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(DeviceContactsResult deviceContactsResult) {
                        handleContacts(deviceContactsResult);
                    }

                    public void handleContacts(DeviceContactsResult result){
                        view.hideLoading();
                        view.onReceive(result);
                    }
                }));
    }

    /**
     * The success result is tagged 5, which is how the view tells a deletion apart from adds (3)
     * and updates (4).
     */
    public void removeContacts(List<DeviceContactsBean> contacts){
        view.showLoading();
        addSubscription(contactsApi.deleteContacts(contacts).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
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
                result.setTag(5);
                view.onReceive(result);
            }
        }));
    }

    public void updateContacts(List<DeviceContactsBean> contacts){
        view.showLoading();
        addSubscription(contactsApi.updateContacts(contacts).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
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
     * Works like uploadContactsWithAvatar, with the same non-empty precondition and in-place
     * change to the first contact, but calls updateContacts and tags the success result 4.
     */
    public void updateContactsWithAvatar(final List<DeviceContactsBean> contacts, String path){
        view.showLoading();
        addSubscription(dataManager.uploadFile("avatar",path)
                .flatMap(new Func1<String, Observable<NetworkResult>>() {
                    @Override
                    public Observable<NetworkResult> call(String s) {
                        contacts.get(0).setAvatar(s);
                        return contactsApi.updateContacts(contacts);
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
     * Sends the list to updateContactSettings; on success the result is tagged 4 like an update.
     */
    public void checkContacts(final List<DeviceContactsBean> contacts){
        view.showLoading();
        addSubscription(contactsApi.updateContactSettings(contacts).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.handleError(e);
                e.printStackTrace();
                // After reporting the error, wraps the submitted list in a CheckedResult and
                // passes it to onReceive, so the view gets back the same contact objects it sent.
                CheckedResult result = new CheckedResult();
                result.setObject(contacts);
                view.onReceive(result);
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
     * Makes the same updateContactSettings call as checkContacts, but on error it only reports the
     * exception and sends no CheckedResult.
     */
    public void mergeContacts(List<DeviceContactsBean> contacts){
        view.showLoading();
        addSubscription(contactsApi.updateContactSettings(contacts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult>() {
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
}
