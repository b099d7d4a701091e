/* Part of the stand-in for the JMessage Android SDK (cn.jpush.im.android.api), which no registry serves: the client state behind JMessageClient (session, local group conversations, background sync of the backend stand-in's im/sync, sending, group/user look-ups, avatars). Not an SDK class; the app uses it only through JMessageClient. */
package cn.jpush.im.android.api.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.ContentFactory;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;
import okhttp3.HttpUrl;

/**
 * Unlike the JMessage SDK, which receives messages over its shared push connection and keeps
 * conversations and messages in a local database that outlives the process, this polls the
 * server's im/sync once a second for each session and holds conversations only in memory. A new
 * process therefore starts with no conversations until the catch-up round at login fills them
 * again from the server.
 */
public final class ImStore {

    private static final String TAG = "JMessage";
    private static final String META_SERVER = "JPUSH_SERVER";
    private static final String PREFS = "cn.jpush.im.standin";

    /** Stand-in error codes (the server's own codes are passed through unchanged). */
    static final int ERR_NOT_LOGGED_IN = 871300;
    static final int ERR_NO_AVATAR = 871311;
    static final int ERR_ALREADY_SENT = 871312;
    /** Server code: user does not exist (ends the session with LoginStateChangeEvent user_deleted). */
    private static final int SERVER_USER_NOT_EXIST = 801003;

    private static final long SYNC_PERIOD_MS = 1000;
    /** Every this many sync rounds the GroupInfo of each local conversation is re-read from the server. */
    private static final int GROUP_REFRESH_ROUNDS = 3;

    private static final Object LOCK = new Object();
    /** Local data of each user who logged in during this process, by username. */
    private static final Map<String, UserData> USERS = new HashMap<>();
    private static volatile Context appContext;
    private static volatile String baseUrl;
    private static volatile Session session;

    private ImStore() {
    }

    private static final class UserData {
        final LinkedHashMap<Long, Conversation> conversations = new LinkedHashMap<>();
        long since;
        boolean synced;
        Set<Long> groups = new HashSet<>();
    }

    private static final class Session {
        final UserInfo me;
        final UserData data;
        volatile boolean active = true;
        int rounds;
        boolean failing;

        Session(UserInfo me, UserData data) {
            this.me = me;
            this.data = data;
        }
    }

    // ---------------------------------------------------------------- setup

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        Context previous = appContext;
        if (previous != null && previous != app) {
            // A second Application in one JVM (a new Robolectric test): start clean, as a new process would.
            synchronized (LOCK) {
                if (session != null) {
                    session.active = false;
                    session = null;
                }
                USERS.clear();
            }
        }
        appContext = app;
        baseUrl = readBaseUrl(appContext);
        if (baseUrl == null) {
            Log.w(TAG, "no <meta-data android:name=\"" + META_SERVER + "\"> in the manifest: IM calls will fail");
        }
    }

    static String baseUrl() {
        String b = baseUrl;
        if (b == null) {
            Context c = context();
            if (c != null) {
                b = baseUrl = readBaseUrl(c);
            }
        }
        return b;
    }

    private static Context context() {
        Context c = appContext;
        if (c == null) {
            try {
                c = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                appContext = c;
            } catch (Exception | LinkageError e) {
                c = null;
            }
        }
        return c;
    }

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

    // ---------------------------------------------------------------- session

    public static void login(final String username, final String password, final BasicCallback callback) {
        ImHttp.background(new Runnable() {
            @Override
            public void run() {
                JsonObject body = new JsonObject();
                body.addProperty("username", username);
                body.addProperty("password", password);
                // As the SDK's shared push channel does, the login ties this install's push registration to the user.
                body.addProperty("registrationId", cn.jpush.android.api.JPushInterface.getRegistrationID(appContext));
                ImHttp.Result r = ImHttp.post(body, "im", "login");
                int code = r.code;
                String message = r.message;
                if (r.ok() && r.data.isJsonObject()) {
                    UserInfo me = UserInfo.fromJson(r.data.getAsJsonObject());
                    if (me.userName.isEmpty()) {
                        me.userName = username;
                    }
                    Session s;
                    synchronized (LOCK) {
                        if (session != null) {
                            session.active = false;
                        }
                        UserData d = USERS.get(me.userName);
                        if (d == null) {
                            d = new UserData();
                            USERS.put(me.userName, d);
                        }
                        s = new Session(me, d);
                        session = s;
                    }
                    // Catch up before reporting success: whatever arrives after the callback is new.
                    syncOnce(s, true);
                    startSync(s);
                } else if (r.ok()) {
                    code = ImHttp.ERR_NETWORK;
                    message = "login answer without user";
                }
                deliver(callback, code, message);
            }
        });
    }

    public static void logout() {
        final Session s;
        synchronized (LOCK) {
            s = session;
            session = null;
        }
        if (s == null) {
            return;
        }
        s.active = false;
        ImHttp.background(new Runnable() {
            @Override
            public void run() {
                JsonObject body = new JsonObject();
                body.addProperty("username", s.me.userName);
                ImHttp.post(body, "im", "logout");
            }
        });
    }

    public static UserInfo myInfo() {
        Session s = session;
        return s == null ? null : s.me;
    }

    private static void startSync(final Session s) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (s.active) {
                    try {
                        Thread.sleep(SYNC_PERIOD_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (!s.active) {
                        return;
                    }
                    try {
                        syncOnce(s, false);
                    } catch (RuntimeException e) {
                        Log.w(TAG, "IM sync failed", e);
                    }
                }
            }
        }, "jmessage-sync-" + s.me.userName);
        t.setDaemon(true);
        t.start();
    }

    /** One im/sync round; catchUp = the round done while logging in (no MessageEvents, own messages taken too). */
    private static void syncOnce(Session s, boolean catchUp) {
        UserData d = s.data;
        List<MessageEvent> events = new ArrayList<>();
        synchronized (d) {
            boolean firstEver = !d.synced;
            ImHttp.Result r = ImHttp.get(new String[]{"im", "sync"}, "username", s.me.userName, "since", String.valueOf(d.since));
            if (r.code == SERVER_USER_NOT_EXIST) {
                boolean ended;
                synchronized (LOCK) {
                    ended = session == s;
                    if (ended) {
                        session = null;
                    }
                }
                s.active = false;
                if (ended) {
                    Log.w(TAG, "IM user " + s.me.userName + " no longer exists: logged out");
                    EventBus.getDefault().post(new LoginStateChangeEvent(s.me, LoginStateChangeEvent.Reason.user_deleted));
                }
                return;
            }
            if (!r.ok() || !r.data.isJsonObject()) {
                if (!s.failing) {
                    Log.w(TAG, "IM sync: " + r.code + " " + r.message);
                }
                s.failing = true;
                return;
            }
            s.failing = false;
            if (!s.active) {
                return;
            }
            JsonObject data = r.data.getAsJsonObject();
            List<Long> gids = longList(data.get("groups"));
            for (Long gid : gids) {
                if (catchUp || !d.groups.contains(gid)) {
                    ensureConversation(s, gid);
                }
            }
            d.groups = new HashSet<>(gids);
            JsonElement list = data.get("messages");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    if (!e.isJsonObject()) {
                        continue;
                    }
                    JsonObject o = e.getAsJsonObject();
                    long sid = longOf(o, "serverMessageId");
                    d.since = Math.max(d.since, sid);
                    JsonElement fromJson = o.get("from");
                    UserInfo from = fromJson != null && fromJson.isJsonObject() ? UserInfo.fromJson(fromJson.getAsJsonObject()) : new UserInfo();
                    boolean mine = from.userName.equals(s.me.userName);
                    if (mine && !catchUp) {
                        continue; // sent from this client; already in the conversation
                    }
                    Conversation c = ensureConversation(s, longOf(o, "groupID"));
                    if (c.hasServerMessage(sid)) {
                        continue;
                    }
                    Message m = messageFromJson(o, c.group, from, mine ? MessageDirect.send : MessageDirect.receive);
                    c.addMessage(m);
                    if (!mine) {
                        if (!firstEver) {
                            c.addUnread();
                        }
                        if (!catchUp) {
                            events.add(new MessageEvent(m));
                        }
                    }
                }
            }
            d.synced = true;
            if (!catchUp && ++s.rounds % GROUP_REFRESH_ROUNDS == 0) {
                List<Conversation> convs;
                synchronized (LOCK) {
                    convs = new ArrayList<>(d.conversations.values());
                }
                for (Conversation c : convs) {
                    GroupInfo g = fetchGroup(c.group.getGroupID());
                    if (g != null) {
                        c.group.copyFrom(g);
                    }
                }
            }
        }
        for (MessageEvent ev : events) {
            if (s.active) {
                EventBus.getDefault().post(ev);
            }
        }
    }

    private static Message messageFromJson(JsonObject o, GroupInfo group, UserInfo from, MessageDirect direct) {
        Map<String, String> extras = new HashMap<>();
        JsonElement ex = o.get("extras");
        if (ex != null && ex.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ex.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                extras.put(e.getKey(), v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        MessageContent content = ContentFactory.fromServer(stringOf(o, "contentType"), stringOf(o, "text"),
                absoluteUrl(stringOf(o, "mediaUrl")), (int) longOf(o, "duration"), extras);
        long time = longOf(o, "createTime");
        return new Message(group, from, content, direct, longOf(o, "serverMessageId"), time > 0 ? time : System.currentTimeMillis());
    }

    // ---------------------------------------------------------------- conversations

    /** The session's conversation for gid, created (with the group's info from the server) when missing. Background threads only. */
    private static Conversation ensureConversation(Session s, long gid) {
        Conversation c;
        synchronized (LOCK) {
            c = s.data.conversations.get(gid);
        }
        if (c != null) {
            return c;
        }
        GroupInfo g = fetchGroup(gid);
        synchronized (LOCK) {
            c = s.data.conversations.get(gid);
            if (c == null) {
                c = new Conversation(g != null ? g : new GroupInfo(gid));
                s.data.conversations.put(gid, c);
            }
        }
        return c;
    }

    static Conversation createGroupConversation(final long gid) {
        Session s = session;
        if (s == null) {
            return null;
        }
        final Conversation c;
        synchronized (LOCK) {
            Conversation existing = s.data.conversations.get(gid);
            if (existing != null) {
                return existing;
            }
            c = new Conversation(new GroupInfo(gid));
            s.data.conversations.put(gid, c);
        }
        ImHttp.background(new Runnable() {
            @Override
            public void run() {
                GroupInfo g = fetchGroup(gid);
                if (g != null) {
                    c.group.copyFrom(g);
                }
            }
        });
        return c;
    }

    /** Group conversations, the one with the latest message first. */
    public static List<Conversation> conversationList() {
        Session s = session;
        if (s == null) {
            return new ArrayList<>();
        }
        List<Conversation> list;
        synchronized (LOCK) {
            list = new ArrayList<>(s.data.conversations.values());
        }
        final Map<Conversation, Long> times = new HashMap<>();
        for (Conversation c : list) {
            times.put(c, c.lastTime());
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(times.get(b), times.get(a));
            }
        });
        return list;
    }

    public static Conversation groupConversation(long gid) {
        Session s = session;
        if (s == null) {
            return null;
        }
        synchronized (LOCK) {
            return s.data.conversations.get(gid);
        }
    }

    public static boolean deleteGroupConversation(long gid) {
        Session s = session;
        if (s == null) {
            return false;
        }
        synchronized (LOCK) {
            return s.data.conversations.remove(gid) != null;
        }
    }

    // ---------------------------------------------------------------- look-ups

    private static GroupInfo fetchGroup(long gid) {
        ImHttp.Result r = ImHttp.get(new String[]{"im", "groups", String.valueOf(gid)});
        return r.ok() && r.data.isJsonObject() ? GroupInfo.fromJson(r.data.getAsJsonObject()) : null;
    }

    public static void groupIDList(final GetGroupIDListCallback callback) {
        final Session s = session;
        ImHttp.background(new Runnable() {
            @Override
            public void run() {
                int code;
                String message;
                List<Long> ids = null;
                if (s == null) {
                    code = ERR_NOT_LOGGED_IN;
                    message = "not logged in";
                } else {
                    ImHttp.Result r = ImHttp.get(new String[]{"im", "users", s.me.userName, "groups"});
                    code = r.code;
                    message = r.message;
                    if (r.ok()) {
                        ids = longList(r.data);
                    }
                }
                final int fc = code;
                final String fm = message;
                final List<Long> fids = ids;
                ImHttp.main(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.gotResult(fc, fm, fids);
                        }
                    }
                });
            }
        });
    }

    public static void groupInfo(final long gid, final GetGroupInfoCallback callback) {
        ImHttp.background(new Runnable() {
            @Override
            public void run() {
                ImHttp.Result r = ImHttp.get(new String[]{"im", "groups", String.valueOf(gid)});
                GroupInfo g = null;
                int code = r.code;
                String message = r.message;
                if (r.ok() && r.data.isJsonObject()) {
                    g = GroupInfo.fromJson(r.data.getAsJsonObject());
                    Conversation c = groupConversation(gid);
                    if (c != null) {
                        c.group.copyFrom(g);
                        g = c.group;
                    }
                } else if (r.ok()) {
                    code = ImHttp.ERR_NETWORK;
                    message = "group answer without group";
                }
                final int fc = code;
                final String fm = message;
                final GroupInfo fg = g;
                ImHttp.main(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.gotResult(fc, fm, fg);
                        }
                    }
                });
            }
        });
    }

    public static void userInfo(final String username, final GetUserInfoCallback callback) {
        ImHttp.background(new Runnable() {
            @Override
            public void run() {
                ImHttp.Result r = ImHttp.get(new String[]{"im", "users", username == null ? "" : username});
                int code = r.code;
                String message = r.message;
                UserInfo u = null;
                if (r.ok() && r.data.isJsonObject()) {
                    u = UserInfo.fromJson(r.data.getAsJsonObject());
                } else if (r.ok()) {
                    code = ImHttp.ERR_NETWORK;
                    message = "user answer without user";
                }
                final int fc = code;
                final String fm = message;
                final UserInfo fu = u;
                ImHttp.main(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.gotResult(fc, fm, fu);
                        }
                    }
                });
            }
        });
    }

    // ---------------------------------------------------------------- messages

    /** A message from the logged-in user to the group, added to its conversation (created if needed). */
    public static Message createGroupMessage(long gid, MessageContent content) {
        Session s = session;
        Conversation c = s == null ? null : createGroupConversation(gid);
        Message m = new Message(c != null ? c.group : new GroupInfo(gid), s != null ? s.me : new UserInfo(), content,
                MessageDirect.send, 0, System.currentTimeMillis());
        if (c != null) {
            c.addMessage(m);
        }
        return m;
    }

    public static void send(final Message m) {
        if (m == null) {
            return;
        }
        synchronized (m) {
            if (m.sendState == 1 || m.sendState == 2) {
                deliverSend(m, ERR_ALREADY_SENT, "message is being sent or was sent");
                return;
            }
            m.sendState = 1;
        }
        ImHttp.background(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String message = "Success";
                Session s = session;
                if (s == null) {
                    code = ERR_NOT_LOGGED_IN;
                    message = "not logged in";
                } else {
                    MessageContent content = m.content;
                    JsonObject body = new JsonObject();
                    body.addProperty("from", s.me.userName);
                    body.addProperty("contentType", content.getContentType().name());
                    if (content instanceof TextContent) {
                        body.addProperty("text", ((TextContent) content).getText());
                    } else if (content instanceof MediaContent) {
                        MediaContent media = (MediaContent) content;
                        String url = media.getMediaID();
                        if (url == null) {
                            ImHttp.Result up = ImHttp.upload(new File(media.getLocalPath()));
                            if (up.ok() && up.data.isJsonPrimitive()) {
                                url = up.data.getAsString();
                                ContentFactory.setMediaUrl(media, url);
                            } else {
                                code = up.ok() ? ImHttp.ERR_NETWORK : up.code;
                                message = "upload failed: " + up.message;
                            }
                        }
                        body.addProperty("mediaUrl", url);
                        if (content instanceof VoiceContent) {
                            body.addProperty("duration", ((VoiceContent) content).getDuration());
                        }
                        if (content instanceof FileContent) {
                            body.addProperty("text", ((FileContent) content).getFileName());
                        }
                    }
                    Map<String, String> extras = content.getStringExtras();
                    if (!extras.isEmpty()) {
                        JsonObject ex = new JsonObject();
                        for (Map.Entry<String, String> e : extras.entrySet()) {
                            ex.addProperty(e.getKey(), e.getValue());
                        }
                        body.add("extras", ex);
                    }
                    if (code == 0) {
                        ImHttp.Result r = ImHttp.post(body, "im", "groups", String.valueOf(m.groupID), "messages");
                        code = r.code;
                        message = r.message;
                        if (r.ok() && r.data.isJsonObject()) {
                            JsonObject o = r.data.getAsJsonObject();
                            m.serverMessageId = longOf(o, "serverMessageId");
                            long t = longOf(o, "createTime");
                            if (t > 0) {
                                m.createTime = t;
                            }
                        }
                    }
                }
                m.sendState = code == 0 ? 2 : 3;
                deliverSend(m, code, message);
            }
        });
    }

    private static void deliverSend(final Message m, final int code, final String message) {
        ImHttp.main(new Runnable() {
            @Override
            public void run() {
                BasicCallback cb = m.sendCompleteCallback;
                if (cb != null) {
                    cb.gotResult(code, message);
                }
            }
        });
    }

    // ---------------------------------------------------------------- no-disturb (this device only)

    static int getNoDisturb(long gid) {
        Session s = session;
        Context c = context();
        if (s == null || c == null) {
            return 0;
        }
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("noDisturb." + s.me.userName + "." + gid, 0);
    }

    static void setNoDisturb(long gid, int value, BasicCallback callback) {
        Session s = session;
        Context c = context();
        if (s == null || c == null) {
            deliver(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        SharedPreferences.Editor e = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        e.putInt("noDisturb." + s.me.userName + "." + gid, value == 1 ? 1 : 0).apply();
        deliver(callback, 0, "Success");
    }

    // ---------------------------------------------------------------- avatars

    static void avatarBitmap(final String url, final GetAvatarBitmapCallback callback) {
        if (callback == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            deliverBitmap(callback, ERR_NO_AVATAR, "no avatar", null);
            return;
        }
        ImHttp.background(new Runnable() {
            @Override
            public void run() {
                File f = avatarCacheFile(url);
                String abs = absoluteUrl(url);
                if (f == null || (!f.isFile() && (abs == null || !ImHttp.download(abs, f)))) {
                    deliverBitmap(callback, ImHttp.ERR_NETWORK, "avatar download failed: " + url, null);
                    return;
                }
                Bitmap b = BitmapFactory.decodeFile(f.getPath());
                if (b == null) {
                    deliverBitmap(callback, ERR_NO_AVATAR, "avatar is not an image: " + url, null);
                } else {
                    deliverBitmap(callback, 0, "Success", b);
                }
            }
        });
    }

    static File avatarFile(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        File f = avatarCacheFile(url);
        return f != null && f.isFile() ? f : null;
    }

    private static File avatarCacheFile(String url) {
        Context c = context();
        if (c == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return new File(new File(c.getCacheDir(), "jmessage-avatars"), sb.toString());
        } catch (Exception e) {
            return null;
        }
    }

    private static void deliverBitmap(final GetAvatarBitmapCallback callback, final int code, final String message, final Bitmap bitmap) {
        ImHttp.main(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message, bitmap);
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    static void deliver(final BasicCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        ImHttp.main(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }

    /** An absolute URL as is; a relative one resolved against the server's base URL. */
    private static String absoluteUrl(String url) {
        if (url == null || url.isEmpty() || HttpUrl.parse(url) != null) {
            return url;
        }
        String base = baseUrl();
        HttpUrl b = base == null ? null : HttpUrl.parse(base);
        HttpUrl resolved = b == null ? null : b.resolve(url);
        return resolved == null ? url : resolved.toString();
    }

    private static List<Long> longList(JsonElement e) {
        List<Long> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (JsonElement x : a) {
                try {
                    list.add(x.getAsLong());
                } catch (RuntimeException ignored) {
                    // skip a non-number
                }
            }
        }
        return list;
    }

    static long longOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static String stringOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
