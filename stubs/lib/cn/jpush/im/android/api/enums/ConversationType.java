/* Stand-in for the JMessage Android SDK (cn.jpush.im), which no registry serves: talks to the IM part of the backend stand-in over HTTP. Kind of a conversation; the stand-in only creates group conversations. */
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group, chatroom
}
