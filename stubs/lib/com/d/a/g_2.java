/* Stand-in for the unidentified JS-bridge library (obfuscated com.d.a, served by no registry): a JavaScript interface on a WebView that routes page events to handlers by name and calls page functions with a JSON string. */
package com.d.a;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class g_2 {

    /** Name of the object the page sees: {@code window.AppJsBridge.postEvent(name, json)}. */
    static final String JS_INTERFACE_NAME = "AppJsBridge";

    private static final String TAG = "JsBridge";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, c_2> handlers = new ConcurrentHashMap<>();
    private volatile WebView webView;
    private volatile boolean released;

    g_2(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    void attach() {
        webView.addJavascriptInterface(new PageInterface(), JS_INTERFACE_NAME);
    }

    /** Registers (or replaces) the handler for events the page posts under this name. */
    public void a(String event, c_2 handler) {
        if (released || event == null) {
            return;
        }
        if (handler == null) {
            handlers.remove(event);
        } else {
            handlers.put(event, handler);
        }
    }

    /** Calls the page's global function {@code functionName} with {@code json} as one string argument. */
    public void b(final String functionName, final String json) {
        if (released || functionName == null) {
            return;
        }
        final String script = "(function(){var f=window[" + jsString(functionName) + "];"
                + "if(typeof f==='function'){f(" + (json == null ? "null" : jsString(json)) + ");}})();";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                WebView view = webView;
                if (released || view == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 19) {
                    view.evaluateJavascript(script, null);
                } else {
                    view.loadUrl("javascript:" + script);
                }
            }
        });
    }

    /** Releases the bridge: the page object is removed and no more events or calls go through. */
    public void f() {
        if (released) {
            return;
        }
        released = true;
        handlers.clear();
        final WebView view = webView;
        webView = null;
        if (view != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        view.removeJavascriptInterface(JS_INTERFACE_NAME);
                    } catch (RuntimeException e) {
                        // the WebView was already destroyed
                        Log.w(TAG, "removeJavascriptInterface: " + e);
                    }
                }
            });
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Delivers a page event to its handler on the main thread. */
    private void dispatch(final String event, String data) {
        if (released || event == null) {
            return;
        }
        final Object value = parse(data);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                c_2 handler = released ? null : handlers.get(event);
                if (handler == null) {
                    Log.w(TAG, "no handler for page event " + event);
                    return;
                }
                handler.a(event, value);
            }
        });
    }

    private static Object parse(String data) {
        if (data == null) {
            return null;
        }
        String text = data.trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return convert(new JSONTokener(text).nextValue());
        } catch (JSONException e) {
            return data;
        }
    }

    private static Object convert(Object json) throws JSONException {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, convert(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            ArrayList<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i)));
            }
            return list;
        }
        return json;
    }

    /** A JavaScript string literal for the text. */
    private static String jsString(String text) {
        return JSONObject.quote(text).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /** The object the page calls. Methods run on the WebView's JavaBridge thread. */
    private final class PageInterface {
        @JavascriptInterface
        public void postEvent(String event, String data) {
            dispatch(event, data);
        }
    }
}
