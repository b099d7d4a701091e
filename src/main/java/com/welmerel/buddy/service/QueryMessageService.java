/*
 * Checks for new messages on an IntentService worker thread when a user is logged in and the
 * message list screen is not running. After a two-second timer it requests messages newer than the
 * latest id stored in MessageRealm. A non-empty result posts an event on RxBus, sets the remind
 * flag in user settings and saves a PushBean built from the first message.
 */
package com.welmerel.buddy.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.message.MessageBean;
import com.welmerel.buddy.bean.message.MessageResult;
import com.welmerel.buddy.bean.push.PushBean;
import com.welmerel.buddy.db.MessageRealm;
import com.welmerel.buddy.db.PushRealm;
import com.welmerel.buddy.ui.my.MessageListActivity;
import com.welmerel.buddy.ui.my.model.MessageRepository;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.UserSettings;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 查询新消息
 */
public class QueryMessageService extends IntentService {

    private MessageRepository messageApi;

    public QueryMessageService() {
        super("service");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // No logged-in user id means there is nothing to query.
        if (TextUtils.isEmpty(UserSettings.getInstance().getUserId())) {
            return;
        }
        // The query is skipped while MessageListActivity is running.
        if (!AppUtils.isActivityRunning(this, MessageListActivity.class)) {
            messageApi = new MessageRepository();
            // Observable.timer emits on RxJava's computation scheduler by default, so the query
            // and the result handling run after onHandleIntent has returned.
            Observable.timer(2L, TimeUnit.SECONDS)
                    .flatMap(new Func1() {
                        @Override
                        public Object call(Object tick) {
                            return queryMessages((Long) tick);
                        }

                        public Observable<MessageResult> queryMessages(Long tick) {
                            // Only messages newer than the latest stored id are requested, so
                            // messages already saved are not fetched again.
                            long latesMsgId = MessageRealm.latestMsgId();
                            return messageApi.getMessageList(false, null, latesMsgId, true, 50, "1");
                        }
                    }).subscribe(new Subscriber() {
                @Override
                public void onNext(Object result) {
                    onResult((MessageResult) result);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                public void onResult(MessageResult messageResult) {
                    // A null or empty data list leaves the remind flag, the event bus and the push
                    // store untouched.
                    if (messageResult.getData() != null && messageResult.getData().size() > 0) {
                        // The event carries an empty PushBean under the "rxbus_push_message" tag;
                        // subscribers only learn that new messages exist.
                        RxBus.get().post("rxbus_push_message", new PushBean());

                        UserSettings.getInstance().put(AppApplication.getAppContext(), "key_remind_message", true);

                        // Only the first message of the result becomes the saved push entry,
                        // tagged with type "1" and its device id.
                        MessageBean messageBean = messageResult.getData().get(0);
                        PushBean bean = new PushBean();
                        bean.setContent(messageBean.getMsgBody());
                        bean.setTs(messageBean.getMsgTime());
                        bean.setType("1");
                        bean.setDeviceId(messageBean.getDeviceId());
                        PushRealm.save(bean);
                    }
                }
            });
        }
    }

}
