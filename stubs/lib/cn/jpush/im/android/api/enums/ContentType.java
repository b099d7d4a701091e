/* Stand-in for the JMessage Android SDK (cn.jpush.im), which no registry serves: talks to the IM part of the backend stand-in over HTTP. Kind of a message's content. */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, eventNotification, custom, unknown, file, prompt
}
