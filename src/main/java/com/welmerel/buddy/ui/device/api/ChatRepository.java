/*
 * Wraps chat traffic for one device. History fetches and sends go through the API returned by
 * AppApplication.getDataComponent(), using the user id from UserSettings, and each response is
 * checked in doOnNext before subscribers see it. A successful history page is stamped with the
 * device id and a state, then written to ChatRecord. A sent message is saved through
 * ChatRecord.saveAndNotify whether the send succeeds or fails. Local reads take ChatRecord query
 * results, reverse their order and cap them at a requested size, either directly or inside an
 * Observable.
 */
package com.welmerel.buddy.ui.device.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.ChatBean;
import com.welmerel.buddy.bean.ChatResult;
import com.welmerel.buddy.bean.ChatSendResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.db.ChatRecord;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 处理和 聊天 相关的业务
 */

public class ChatRepository {

    /**
     * 拉取聊天记录
     * @param utcTime(s)
     * @param deviceId
     */
    public Observable<ChatResult> loadChatList(long utcTime, final String deviceId){

        // The request is keyed by device, current user and utcTime (documented as seconds). The
        // handler below runs only once the returned Observable is subscribed.
        return AppApplication.getDataComponent()
                .getChatMessages(deviceId, UserSettings.getInstance().getUserId(), utcTime)
                .doOnNext(new Action1<ChatResult>() {
                    @Override
                    public void call(ChatResult result) {
                        // In RxJava 1 an exception thrown from doOnNext is routed to the
                        // subscriber's onError, so a failed check replaces the result with a
                        // CustomException instead of delivering it.
                        handleChatList(result);
                    }

                    /**
                     * 处理聊天记录 并 保存
                     * @param result
                     */
                    public void handleChatList(ChatResult result) {
                        // This check runs first so that nothing from a failed response is written
                        // to the database.
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "chatList");
                        }

                        final List<ChatBean> dataList = result.getData();

                        // Each bean gets the deviceId passed in, and ChatRecord queries later
                        // select records by device.
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).setDeviceId(deviceId);
                            // msgType 1 maps to state 3 and every other msgType maps to state 5.
                            // For example, a bean with msgType 2 is stored with state 5.
                            if (dataList.get(i).getMsgType() == 1) {
                                dataList.get(i).setState(3);
                            } else {
                                dataList.get(i).setState(5);
                            }
                        }

                        // The beans are saved as one batch, after every one has been stamped.
                        ChatRecord.saveAll(dataList);
                    }
                });
    }

    /**
     * 发送聊天信息
     * @param bean
     * @param deviceId
     */
    public Observable<ChatSendResult> sendChat(final ChatBean bean, final String deviceId){
        final BuddyApi api = AppApplication.getDataComponent();
        final String userId = UserSettings.getInstance().getUserId();
        // The body holds type 0 plus the bean's msgType, msgTime and msgBody. A JSONException is
        // only printed, so the request still goes out with whatever keys were added before it.
        JSONObject content = new JSONObject();
        try {
            content.put("type", 0);
            content.put("msgType", bean.getMsgType());
            content.put("msgTime", bean.getMsgTime());
            content.put("msgBody", bean.getMsgBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The handler captures the caller's bean and mutates it, so that same instance ends up
        // with the new state and, on success, the server msgId.
        return api.sendChat(deviceId, userId, JsonUtils.toJson(content))
                .doOnNext(new Action1<ChatSendResult>() {
                    @Override
                    public void call(ChatSendResult result) {
                        handleSendResult(result);
                    }

                    /**
                     * 处理发送聊天 返回的结果
                     * @param result
                     */
                    public void handleSendResult(ChatSendResult result) {
                        if (!result.isNetworkSuccess()) {
                            // On failure the bean is stored with state 2 before the exception is
                            // thrown. The local record therefore shows the failed send even though
                            // subscribers only get onError.
                            bean.setState(2);
                            ChatRecord.saveAndNotify(bean);
                            throw new CustomException(result, "sendChat");
                        }

                        // On success the server-assigned msgId is copied onto the bean and the
                        // state moves to 5 before saving.
                        bean.setMsgId(result.getData().getMsgId());
                        bean.setState(5);
                        ChatRecord.saveAndNotify(bean);
                    }
                });
    }

    /**
     * 获取设备的使用者(本地数据库)
     */
    public DeviceHolderBean getDeviceHolder() {
        // Uses the device id held in UserSettings rather than a parameter, so the result follows
        // the currently selected device.
        return DeviceHolderRealm.findByDeviceId(UserSettings.getInstance().getDeviceId());
    }

    /**
     * 从本地数据库获取聊天记录(最多size条)
     * @param deviceId
     * @param size
     */
    public List<ChatBean> loadLocalChats(String deviceId, int size) {
        final RealmResults<ChatRecord> records = ChatRecord.queryByDevice(deviceId);
        final List<ChatBean> lists = new ArrayList<>();
        // A null or not-yet-loaded query result gives an empty list.
        if (records == null || !records.isLoaded()) {
            return lists;
        }

        // i counts copied records and the loop breaks once it reaches size. Because the check
        // comes after the add, a size of zero or less still yields one record when any exist.
        int i = 0;
        Iterator<ChatRecord> it = records.iterator();
        while(it.hasNext()) {
            ChatRecord record = it.next();
            // Inserting at index 0 reverses the query order. For example, records r1, r2, r3 with
            // size 2 give [r2, r1].
            lists.add(0, record.toBean());
            i++;
            if (i >= size) {
                break;
            }
        }

        return lists;
    }

    /**
     * 历史聊天记录
     * @param deviceId
     * @param size
     * @param before
     */
    public Observable<List<ChatBean>> loadLocalChatsAsync(final String deviceId, final int size, final long before) {
        // Observable.create defers the query until subscription and runs it on the subscribing
        // thread, so the caller picks the thread with subscribeOn.
        return Observable.create(new Observable.OnSubscribe<List<ChatBean>>() {
            @Override
            public void call(Subscriber<? super List<ChatBean>> subscriber) {
                emitLocalChats(subscriber);
            }

            /**
             * 发射从本地数据库获取聊天记录(最多size条)
             * @param subscriber
             */
            public void emitLocalChats(Subscriber<? super List<ChatBean>> subscriber) {
                // Same paging as loadLocalChats, but over the records the query selects for the
                // before value.
                final RealmResults<ChatRecord> records = ChatRecord.queryByDeviceBefore(deviceId, before);
                final List<ChatBean> lists = new ArrayList<>();
                if (records == null || !records.isLoaded()) {
                    // An empty list is still emitted here, so a subscriber gets an onNext even
                    // when nothing was found.
                    subscriber.onNext(lists);
                    return;
                }
                int i = 0;
                Iterator<ChatRecord> it = records.iterator();
                while(it.hasNext()) {
                    ChatRecord record = it.next();
                    lists.add(0, record.toBean());
                    i++;
                    if (i >= size) {
                        break;
                    }
                }

                subscriber.onNext(lists);
            }
        });
    }

    public long getLatestMsgTime(String deviceId){
        // Returns ChatRecord.getMaxMsgId for the given device.
        return ChatRecord.getMaxMsgId(deviceId);
    }

    public long getLatestMsgId(String deviceId) {
        // Uses ChatRecord.getMaxMsgIdFromOthers, whereas getLatestMsgTime uses
        // ChatRecord.getMaxMsgId.
        return ChatRecord.getMaxMsgIdFromOthers(deviceId);
    }

    /**
     * 保存聊天记录
     * @param bean
     */
    public void saveChat(ChatBean bean) {
        // Goes through saveAndNotify, the same call sendChat uses to record both outcomes.
        ChatRecord.saveAndNotify(bean);
    }

}
