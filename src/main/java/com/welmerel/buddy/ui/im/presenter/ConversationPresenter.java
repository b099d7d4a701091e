/*
 * Group chat presenter built on the JMessage client. It reads the group conversations and pages of
 * a conversation's messages on an IO thread, and it creates and sends group text, emoji, image and
 * voice messages. Loads and resends run as RxJava subscriptions registered through addSubscription
 * and deliver on the Android main thread. Loaded lists, sent messages (once their send-complete
 * callback fires) and resent messages all reach the same BaseView.onReceive, so the view tells
 * them apart by type. getGroupConversation is the one synchronous call.
 */
package com.welmerel.buddy.ui.im.presenter;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConversationPresenter extends SubscriptionManager {

    /**
     * Target for loaded lists, sent or resent messages, errors and the loading indicator.
     */
    private BaseView view;

    @Inject
    public ConversationPresenter(BaseView view) {
        this.view = view;
    }

    /**
     * Reads the client's conversation list on the IO scheduler and keeps only group conversations,
     * in their original order. The view's loading indicator is hidden before the filtered list is
     * handed over; errors are printed and passed to handleError.
     */
    public void loadGroupConversations() {
        addSubscription(Observable.create(new Observable.OnSubscribe<List<Conversation>>() {
            @Override
            public void call(Subscriber<? super List<Conversation>> subscriber) {
                List<Conversation> list = JMessageClient.getConversationList();
                // Keep only group conversations
                List<Conversation> beans = new ArrayList<>();
                // An empty conversation list, or one with no groups, still yields an empty list
                // that is delivered to the view.
                for (Conversation conversation : list) {
                    if (conversation.getType() == ConversationType.group) {
                        beans.add(conversation);
                    }
                }
                subscriber.onNext(beans);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Conversation>>() {
            @Override
            public void onNext(List<Conversation> data) {
                onResult(data);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.handleError(e);
            }

            private void onResult(List<Conversation> data) {
                view.hideLoading();
                view.onReceive(data);
            }
        }));
    }

    /**
     * Runs on the calling thread, unlike the loaders, and returns whatever the client gives for
     * this group id.
     */
    public Conversation getGroupConversation(long groupID) {
        return JMessageClient.getGroupConversation(groupID);
    }

    /**
     * Loads one page of at most 20 messages, counted from the oldest and starting at offset, on
     * the IO scheduler. For example, offset 40 asks for the 41st to 60th oldest messages.
     * conversation is captured as final and read on the IO thread.
     */
    public void loadMessages(final Conversation conversation, final int offset) {
        addSubscription(Observable.create(new Observable.OnSubscribe<List<Message>>() {
            @Override
            public void call(Subscriber<? super List<Message>> subscriber) {
                subscriber.onNext(conversation.getMessagesFromOldest(offset, 20));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Message>>() {
            @Override
            public void onNext(List<Message> messages) {
                onResult(messages);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.handleError(e);
            }

            private void onResult(List<Message> messages) {
                view.hideLoading();
                view.onReceive(messages);
            }
        }));
    }

    /**
     * length is passed through unchanged to createGroupVoiceMessage. Returns null when the client
     * reports the file missing. Otherwise it returns the message right after sendMessage is
     * called, before sending has finished.
     */
    public Message sendVoiceMessage(long groupId, File file, int length) {

        Message msg = null;
        try {
            msg = JMessageClient.createGroupVoiceMessage(groupId, file, length);

            // msg is reassigned in the catch block, so the anonymous callback needs this final
            // copy to capture.
            final Message finalMsg = msg;
            msg.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    // This runs whatever responseCode says, so the view also receives the message
                    // when sending failed.
                    view.onReceive(finalMsg);
                }
            });
            JMessageClient.sendMessage(msg);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            msg = null;
        }
        return msg;
    }

    /**
     * The callback is set before sendMessage so it is in place when the send finishes. The
     * returned message is the same object the view later receives.
     */
    public Message sendTextMessage(long groupId, String content) {
        final Message msg = JMessageClient.createGroupTextMessage(groupId, content);
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                view.onReceive(msg);
            }
        });
        JMessageClient.sendMessage(msg);
        return msg;
    }

    /**
     * An emoji goes as a text message whose "emoji" extra names the picture, the way the watch chat
     * sends emoji names. As with text, the view receives the message when sending finishes.
     */
    public Message sendEmojiMessage(long groupId, String emojiName) {
        // The body is a fixed placeholder text; the chosen emoji travels only in the extra, so a
        // receiver that ignores extras sees just the placeholder.
        final Message msg = JMessageClient.createGroupTextMessage(groupId, "[表情]");
        msg.getContent().setStringExtra("emoji", emojiName);
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                view.onReceive(msg);
            }
        });
        JMessageClient.sendMessage(msg);
        return msg;
    }

    /**
     * Unlike sendVoiceMessage, a missing photo file reaches the caller as FileNotFoundException
     * instead of a null return.
     */
    public Message sendImageMessage(long groupId, File photo) throws FileNotFoundException {

        final Message photoMsg = JMessageClient.createGroupImageMessage(groupId, photo);
        photoMsg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                view.onReceive(photoMsg);
            }
        });
        JMessageClient.sendMessage(photoMsg);
        return photoMsg;
    }

    /**
     * Sends msg again on the IO scheduler and hands the same message to the view on the main
     * thread as soon as sendMessage returns. No completion callback is set here.
     */
    public void resendMessage(Message msg, int index) {
        addSubscription(Observable.just(msg).flatMap(new Func1<Message, Observable<Message>>() {
            @Override
            public Observable<Message> call(Message message) {
                return resend(message);
            }

            private Observable<Message> resend(Message message) {
                JMessageClient.sendMessage(message);
                return Observable.just(message);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Message>() {
            @Override
            public void onNext(Message message) {
                onResult(message);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors here go to handleError without a printed stack trace.
                view.handleError(e);
            }

            private void onResult(Message message) {
                view.onReceive(message);
            }
        }));
    }
}
