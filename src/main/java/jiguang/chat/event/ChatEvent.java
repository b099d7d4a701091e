package jiguang.chat.event;

/**
 * Kinds of conversation change posted on the JMessage EventBus inside a {@link ChatEvents}.
 */
public enum ChatEvent {
    createConversation,
    deleteConversation
}
