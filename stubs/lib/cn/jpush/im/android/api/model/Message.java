/* Stand-in for the JMessage Android SDK's Message (cn.jpush.im.android.api.model), which no registry serves: a group message, either created here to be sent (JMessageClient.sendMessage) or received from the backend stand-in's IM sync. */
package cn.jpush.im.android.api.model;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    final int id = NEXT_ID.getAndIncrement();
    final long groupID;
    final GroupInfo target;
    final UserInfo fromUser;
    final MessageContent content;
    final MessageDirect direct;
    volatile long serverMessageId;
    volatile long createTime;
    volatile BasicCallback sendCompleteCallback;
    /** 0 created, 1 sending, 2 sent, 3 failed. */
    volatile int sendState;

    Message(GroupInfo target, UserInfo fromUser, MessageContent content, MessageDirect direct, long serverMessageId, long createTime) {
        this.groupID = target.getGroupID();
        this.target = target;
        this.fromUser = fromUser;
        this.content = content;
        this.direct = direct;
        this.serverMessageId = serverMessageId;
        this.createTime = createTime;
    }

    /** Local id, unique in this process. */
    public int getId() {
        return id;
    }

    /** The server's id; 0 until the message has been sent. */
    public Long getServerMessageId() {
        return serverMessageId;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageContent getContent() {
        return content;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    /** Milliseconds; the server's time once sent or received. */
    public long getCreateTime() {
        return createTime;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    /** The group the message belongs to. */
    public Object getTargetInfo() {
        return target;
    }

    /** Told (on the main Looper) how JMessageClient.sendMessage ended; may be set before or after sendMessage. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCompleteCallback = callback;
    }
}
