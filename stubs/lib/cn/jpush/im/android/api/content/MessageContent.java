/* Stand-in for the JMessage Android SDK (cn.jpush.im.android.api), which no registry serves: base of a message's content, with string extras that travel with the message. */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageContent {

    private final Map<String, String> stringExtras = new HashMap<>();

    public abstract ContentType getContentType();

    public synchronized String getStringExtra(String key) {
        return stringExtras.get(key);
    }

    public synchronized void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public synchronized Map<String, String> getStringExtras() {
        return new HashMap<>(stringExtras);
    }
}
