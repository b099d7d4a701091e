package jiguang.chat.event;

import cn.jpush.im.android.api.model.Conversation;

/**
 * A conversation change posted on the JMessage EventBus, so the conversation list can follow
 * chats that were created or deleted elsewhere. Built with {@link EventBuilder}.
 */
public class ChatEvents {

    private final ChatEvent type;
    private final Conversation conversation;

    private ChatEvents(EventBuilder builder) {
        this.type = builder.type;
        this.conversation = builder.conversation;
    }

    public ChatEvent getType() {
        return type;
    }

    /**
     * May be null: a delete event is posted even when no local conversation was found.
     */
    public Conversation getConversation() {
        return conversation;
    }

    public static class EventBuilder {
        private ChatEvent type;
        private Conversation conversation;

        public EventBuilder setType(ChatEvent type) {
            this.type = type;
            return this;
        }

        public EventBuilder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public ChatEvents build() {
            return new ChatEvents(this);
        }
    }
}
