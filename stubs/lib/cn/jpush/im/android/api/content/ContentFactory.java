/* Stand-in for the JMessage Android SDK (cn.jpush.im.android.api), which no registry serves: not an SDK class; the stand-in's bridge that builds received contents from the server's message fields and records uploaded media URLs. */
package cn.jpush.im.android.api.content;

import java.util.Map;

public final class ContentFactory {

    private ContentFactory() {
    }

    /** contentType is the server's name ("text", "image", "voice", "file"); anything else is shown as text. */
    public static MessageContent fromServer(String contentType, String text, String mediaUrl, int duration, Map<String, String> extras) {
        MessageContent content;
        if ("image".equals(contentType)) {
            content = new ImageContent(mediaUrl);
        } else if ("voice".equals(contentType)) {
            content = new VoiceContent(mediaUrl, duration);
        } else if ("file".equals(contentType)) {
            content = new FileContent(mediaUrl);
        } else {
            content = new TextContent(text == null ? "" : text);
        }
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                content.setStringExtra(e.getKey(), e.getValue());
            }
        }
        return content;
    }

    public static void setMediaUrl(MediaContent content, String url) {
        content.mediaUrl = url;
    }
}
