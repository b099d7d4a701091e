/* Stand-in for the JPush Android SDK (cn.jpush.android.api), which no registry serves: registers this install with the push part of the backend stand-in over HTTP (base URL from the manifest meta-data JPUSH_SERVER), polls it about once a second on a daemon thread and hands each custom message to the app as the SDK does, with a broadcast (ACTION_MESSAGE_RECEIVED, package = the app) sent on the main Looper. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /**
     * The two notification actions are declared but never sent here; this stub delivers only the
     * registration broadcast and custom messages. The SDK also shows notifications and broadcasts
     * these actions for them.
     */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final String TAG = "JPush";
    /**
     * This stub takes its base URL from the JPUSH_SERVER meta-data and fetches messages by HTTP
     * polling. The SDK keeps its own connection to the JPush service, keyed by the JPUSH_APPKEY
     * meta-data.
     */
    private static final String META_SERVER = "JPUSH_SERVER";
    private static final String PREFS = "cn.jpush.android.standin";
    private static final long POLL_PERIOD_MS = 1000;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private static volatile Context appContext;
    private static volatile String baseUrl;
    private static volatile boolean debug;
    private static volatile boolean stopped;
    private static volatile boolean registered;
    /** Bumped by every (re)start; a polling thread runs while its generation is current. */
    private static volatile int generation;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** Loads (or creates) this install's registration id and starts polling unless push was stopped. */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        setContext(context);
        getRegistrationID(context);
        registered = false;
        stopped = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("stopped", false);
        if (!stopped) {
            startPolling();
        }
    }

    /** Stops polling (remembered across restarts, as the SDK does); messages stay queued on the server until resumePush. */
    public static void stopPush(Context context) {
        stopped = true;
        generation++;
        rememberStopped(context, true);
    }

    public static void resumePush(Context context) {
        if (context != null && appContext == null) {
            setContext(context);
        }
        stopped = false;
        rememberStopped(context, false);
        startPolling();
    }

    /** The id generated once per install (kept in SharedPreferences). */
    public static synchronized String getRegistrationID(Context context) {
        Context c = context != null ? context : appContext;
        if (c == null) {
            return "";
        }
        SharedPreferences prefs = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("registrationId", null);
        if (id == null) {
            // This stub makes the id locally from a random UUID (its first 19 hex characters) and
            // returns it at once, even before the server has seen it. In the SDK the id is
            // assigned by its server, and getRegistrationID returns an empty string until
            // registration completes.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registrationId", id).commit();
        }
        return id;
    }

    /** POST push/alias {registrationId, alias} on a background thread (sequence is not used). */
    public static void setAlias(Context context, int sequence, final String alias) {
        if (context != null && appContext == null) {
            setContext(context);
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Context c = appContext;
                if (c == null) {
                    return;
                }
                JsonObject body = new JsonObject();
                body.addProperty("registrationId", getRegistrationID(c));
                body.addProperty("alias", alias);
                JsonObject r = call(c, "alias", body);
                if (r == null || r.get("code").getAsInt() != 0) {
                    Log.w(TAG, "setAlias(" + alias + ") failed: " + (r == null ? "no server" : r));
                }
            }
        }, "jpush-alias");
        t.setDaemon(true);
        t.start();
    }

    // ---- stand-in internals ----

    private static void setContext(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        baseUrl = readBaseUrl(appContext);
        if (baseUrl == null) {
            Log.w(TAG, "no <meta-data android:name=\"" + META_SERVER + "\"> in the manifest: push disabled");
        }
    }

    private static void rememberStopped(Context context, boolean value) {
        Context c = context != null ? context : appContext;
        if (c != null) {
            c.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("stopped", value).apply();
        }
    }

    private static synchronized void startPolling() {
        final int myGeneration = ++generation;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean failing = false;
                while (generation == myGeneration && !stopped) {
                    Context c = appContext;
                    if (c == null || baseUrl == null) {
                        return;
                    }
                    boolean ok = pollOnce(c, myGeneration);
                    if (!ok && !failing) {
                        Log.w(TAG, "push server not reachable; retrying every second");
                    }
                    failing = !ok;
                    try {
                        Thread.sleep(POLL_PERIOD_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "jpush-poll");
        t.setDaemon(true);
        t.start();
    }

    /** Registers if needed, then fetches the queued messages and broadcasts each; false when the server failed. */
    private static boolean pollOnce(final Context c, int myGeneration) {
        final String id = getRegistrationID(c);
        if (!registered) {
            JsonObject body = new JsonObject();
            body.addProperty("registrationId", id);
            JsonObject r = call(c, "register", body);
            if (r == null || r.get("code").getAsInt() != 0) {
                return false;
            }
            registered = true;
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.setPackage(c.getPackageName());
            intent.putExtra(EXTRA_REGISTRATION_ID, id);
            broadcast(c, intent);
        }
        JsonObject r = call(c, "poll", null, "registrationId", id);
        if (r == null) {
            return false;
        }
        if (r.get("code").getAsInt() != 0) {
            registered = false; // e.g. the server forgot this id: register again
            return false;
        }
        JsonElement data = r.get("data");
        if (data == null || !data.isJsonArray() || generation != myGeneration) {
            return true;
        }
        for (JsonElement e : data.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject m = e.getAsJsonObject();
            Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
            intent.setPackage(c.getPackageName());
            intent.putExtra(EXTRA_MSG_ID, string(m.get("msgId")));
            intent.putExtra(EXTRA_TITLE, string(m.get("title")));
            intent.putExtra(EXTRA_MESSAGE, string(m.get("message")));
            intent.putExtra(EXTRA_EXTRA, string(m.get("extras")));
            if (debug) {
                Log.d(TAG, "message " + m);
            }
            broadcast(c, intent);
        }
        return true;
    }

    private static void broadcast(final Context c, final Intent intent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                c.sendBroadcast(intent);
            }
        });
    }

    /** A JSON string as its text, anything else (object, number) as JSON text, null as null. */
    private static String string(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** GET (body null) or POST <base>push/<path>; the envelope, or null when there is no server or no envelope. */
    private static JsonObject call(Context c, String path, JsonObject body, String... query) {
        String base = baseUrl;
        HttpUrl parsed = base == null ? null : HttpUrl.parse(base);
        if (parsed == null) {
            return null;
        }
        HttpUrl.Builder url = parsed.newBuilder().addPathSegment("push").addPathSegment(path);
        for (int i = 0; i + 1 < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(url.build());
        if (body != null) {
            request.post(RequestBody.create(JSON, body.toString()));
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JsonElement parsedBody = new JsonParser().parse(text);
            if (parsedBody.isJsonObject() && parsedBody.getAsJsonObject().has("code")) {
                return parsedBody.getAsJsonObject();
            }
            return null;
        } catch (Exception e) {
            if (debug) {
                Log.d(TAG, "push/" + path + ": " + e);
            }
            return null;
        }
    }

    /** The meta-data JPUSH_SERVER of the application (a string, or a string resource), ending with "/"; null when missing. */
    private static String readBaseUrl(Context c) {
        try {
            ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Bundle md = ai.metaData;
            Object v = md == null ? null : md.get(META_SERVER);
            String s = v instanceof Integer ? c.getString((Integer) v) : v == null ? null : v.toString();
            if (s == null || s.trim().isEmpty()) {
                return null;
            }
            s = s.trim();
            return s.endsWith("/") ? s : s + "/";
        } catch (Exception e) {
            return null;
        }
    }
}
