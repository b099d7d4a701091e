/* Stand-in for the JMessage Android SDK (cn.jpush.im), which no registry serves: talks to the IM part of the backend stand-in over HTTP. Whether a message was sent by the logged-in user or received from another. */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
