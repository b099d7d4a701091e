/*
 * Drives the chat screen: sends messages through ChatRepository, optionally after uploading an
 * attached file with OssUploader, loads chat history, and reports each outcome to the BaseView.
 * Asynchronous work subscribes on the RxJava IO scheduler and delivers on the Android main thread,
 * so every view call happens on the UI thread, and each subscription is handed to the inherited
 * addSubscription. The view receives a successful send with tag 3, a state update with tag 2, and
 * a history page as a plain list. A failed send also sets state 2 on the ChatBean and stores it
 * through ChatRecord.saveAndNotify before the error reaches the view.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.bean.ChatBean;
import com.welmerel.buddy.bean.ChatSendResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.db.ChatRecord;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.device.api.ChatRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatPresenter extends SubscriptionManager {

    private ChatRepository chatApi;
    private BaseView view;
    private OssUploader dataManager;

    /**
     * Page size used only by loadChatHistory; getChatHistory passes a fixed 10 instead.
     */
    private final int pageSize = 20;

    @Inject
    public ChatPresenter(BaseView baseView,OssUploader uploader,ChatRepository chatRepository){
        this.chatApi = chatRepository;
        this.view = baseView;
        this.dataManager = uploader;
    }

    /**
     * Uploads the file at chatBean.getSavePath() with the "im" argument, then sends the message.
     * Because of flatMap, the send starts only after the upload emits a URL, and an upload failure
     * skips the send and goes straight to onError.
     */
    public void sendChatMessage(final ChatBean chatBean,final String deviceId){
        addSubscription(dataManager.uploadFile("im",chatBean.getSavePath())
        .flatMap(new Func1<String, Observable<ChatSendResult>>() {
            @Override
            public Observable<ChatSendResult> call(String url) {
                // Overwrites msgBody on the caller's ChatBean in place, so the sent message and
                // the later saved record carry the uploaded URL, not the local path.
                chatBean.setMsgBody(url);
                return chatApi.sendChat(chatBean,deviceId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChatSendResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                     e.printStackTrace();
                         // Any failure in the chain (upload, send, or a CustomException from a
                         // failed reply) sets state 2 and saves the bean before the view is told,
                         // so the stored record shows the failure even if the view ignores the
                         // error.
                         chatBean.setState(2);
                         ChatRecord.saveAndNotify(chatBean);
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(ChatSendResult result) {
                      handleSendResult(result);
                    }

                    // hideLoading is called only on this success path; the error path above does
                    // not call it.
                    public void handleSendResult(ChatSendResult result){
                        view.hideLoading();
                        result.setTag(3);
                        view.onReceive(result);
                    }
                }));
    }

    /**
     * Sends the ChatBean as it is, with no upload step, so msgBody must already hold the content
     * to send.
     */
    public void sendChatMessageDirect(final ChatBean chatBean,final String deviceId){
        addSubscription(chatApi.sendChat(chatBean,deviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ChatSendResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        chatBean.setState(2);
                        ChatRecord.saveAndNotify(chatBean);
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(ChatSendResult result) {
                        handleSendResult(result);
                    }

                    public void handleSendResult(ChatSendResult result){
                        view.hideLoading();
                        result.setTag(3);
                        view.onReceive(result);
                    }
                }));
    }

    /**
     * Uses the same pipeline as sendChatMessageDirect: no upload, the same failure handling and
     * tag 3 on success.
     */
    public void sendChatMessageQueued(final ChatBean chatBean,final String deviceId){
        addSubscription(chatApi.sendChat(chatBean,deviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ChatSendResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        chatBean.setState(2);
                        ChatRecord.saveAndNotify(chatBean);
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(ChatSendResult result) {
                        handleSendResult(result);
                    }

                    public void handleSendResult(ChatSendResult result){
                        view.hideLoading();
                        result.setTag(3);
                        view.onReceive(result);
                    }
                }));
    }

    /**
     * Sends chatId and deviceId to the repository's loadChatList and delivers the NetworkResult to
     * the view with tag 2.
     */
    public void updateChatState(final long chatId,final String deviceId){
        addSubscription(chatApi.loadChatList(chatId,deviceId).subscribeOn(Schedulers.io())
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
            public void onNext(NetworkResult chatUpdateStateResult) {
                handleResult(chatUpdateStateResult);
            }

            public void handleResult(NetworkResult chatUpdateStateResult){
                view.hideLoading();
                chatUpdateStateResult.setTag(2);
                view.onReceive(chatUpdateStateResult);
            }
        }));
    }

    /**
     * Synchronous pass-through that runs on the caller's thread.
     */
    public DeviceHolderBean getDeviceHolder(){
        return chatApi.getDeviceHolder();
    }

    /**
     * Synchronous and on the caller's thread, unlike loadChatHistory. It passes a fixed 10 rather
     * than pageSize.
     */
    public List<ChatBean> getChatHistory(String deviceId){
        return chatApi.loadLocalChats(deviceId,10);
    }

    /**
     * Passes deviceId, pageSize (20) and time to loadLocalChatsAsync. The resulting list is given
     * to onReceive without a tag, so the view tells it apart by its type.
     */
    public void loadChatHistory(String deviceId,long time){
        addSubscription(chatApi.loadLocalChatsAsync(deviceId,pageSize,time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChatBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(List<ChatBean> chatBeen) {
                        handleChats(chatBeen);
                    }

                    public void handleChats(List<ChatBean> chats){
                        view.hideLoading();
                        view.onReceive(chats);
                    }
                }));
    }

    public long getLastChatTime(String deviceId){
        return chatApi.getLatestMsgTime(deviceId);
    }

    /**
     * Returns the repository's getLatestMsgId value for the device.
     */
    public long getUnreadCount(String deviceId){
        return chatApi.getLatestMsgId(deviceId);
    }

    /**
     * Synchronous save with no subscription and no view callback.
     */
    public void saveChat(ChatBean chatBean){
        chatApi.saveChat(chatBean);
    }
}
