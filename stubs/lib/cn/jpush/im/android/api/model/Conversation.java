/* Stand-in for the JMessage Android SDK's Conversation (cn.jpush.im.android.api.model), which no registry serves: a logged-in user's local group conversation (messages oldest first, extra, unread count), kept in memory for the process and filled by the stand-in's IM sync. */
package cn.jpush.im.android.api.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Conversation {

    /** Retracting is refused after this long (code 855001). */
    private static final long RETRACT_LIMIT_MS = 3 * 60 * 1000L;

    final GroupInfo group;
    private final List<Message> messages = new ArrayList<>();
    private String extra = "";
    private int unread;

    Conversation(GroupInfo group) {
        this.group = group;
    }

    /** Creates the logged-in user's conversation for this group (or returns the existing one); null when nobody is logged in. */
    public static Conversation createGroupConversation(long groupID) {
        return ImStore.createGroupConversation(groupID);
    }

    public ConversationType getType() {
        return ConversationType.group;
    }

    /** The group's GroupInfo. */
    public Object getTargetInfo() {
        return group;
    }

    /** The group's name, or its id when the name is not known yet. */
    public String getTitle() {
        return TextUtils.isEmpty(group.getGroupName()) ? String.valueOf(group.getGroupID()) : group.getGroupName();
    }

    public synchronized String getExtra() {
        return extra;
    }

    public synchronized boolean updateConversationExtra(String extra) {
        this.extra = extra == null ? "" : extra;
        return true;
    }

    public synchronized int getUnReadMsgCnt() {
        return unread;
    }

    public synchronized boolean resetUnreadCount() {
        unread = 0;
        return true;
    }

    /** All messages, oldest first (a copy). */
    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    /** Up to limit messages starting at offset, counted from the oldest. */
    public synchronized List<Message> getMessagesFromOldest(int offset, int limit) {
        int from = Math.max(0, Math.min(offset, messages.size()));
        int to = limit < 0 ? messages.size() : (int) Math.min((long) from + limit, messages.size());
        return new ArrayList<>(messages.subList(from, to));
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized boolean deleteAllMessage() {
        messages.clear();
        return true;
    }

    /** Deletes the message with this local id from this device. */
    public synchronized boolean deleteMessage(int messageId) {
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().getId() == messageId) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Takes back a message the logged-in user sent. The backend stand-in has no retract call, so this
     * only removes it here: 0 when removed, 855001 when it is older than 3 minutes, another non-zero
     * code when it is not an own sent message. The callback runs on the main Looper.
     */
    public void retractMessage(final Message message, final BasicCallback callback) {
        final int code;
        final String text;
        synchronized (this) {
            if (message == null || !messages.contains(message)) {
                code = 871404;
                text = "message not in this conversation";
            } else if (message.getDirect() != MessageDirect.send || message.serverMessageId == 0) {
                code = 871405;
                text = "only a sent message of your own can be retracted";
            } else if (System.currentTimeMillis() - message.getCreateTime() > RETRACT_LIMIT_MS) {
                code = 855001;
                text = "message retract time out";
            } else {
                messages.remove(message);
                code = 0;
                text = "Success";
            }
        }
        if (callback != null) {
            ImHttp.main(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, text);
                }
            });
        }
    }

    // ---- stand-in internals ----

    synchronized void addMessage(Message m) {
        messages.add(m);
    }

    synchronized boolean hasServerMessage(long serverMessageId) {
        for (Message m : messages) {
            if (m.serverMessageId == serverMessageId) {
                return true;
            }
        }
        return false;
    }

    synchronized void addUnread() {
        unread++;
    }

    synchronized long lastTime() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getCreateTime();
    }
}
