/* Stand-in for the unidentified JS-bridge library (obfuscated com.d.a, served by no registry): attaches a bridge to an existing WebView and hands it to the callback. */
package com.d.a;

import android.app.Activity;
import android.webkit.WebView;

public final class e_2 {
    private e_2() {
    }

    /**
     * Adds the bridge to the WebView as the JavaScript object {@link g_2#JS_INTERFACE_NAME} and passes
     * it to the callback right away. The page posts events with
     * {@code AppJsBridge.postEvent(eventName, JSON.stringify(data))}.
     */
    public static void a(Activity activity, WebView webView, n callback) {
        if (webView == null) {
            throw new IllegalArgumentException("webView == null");
        }
        g_2 bridge = new g_2(webView);
        bridge.attach();
        if (callback != null) {
            callback.a(bridge);
        }
    }
}
