/* Stand-in for the JMessage Android SDK's UserInfo (cn.jpush.im.android.api.model), which no registry serves: an IM user as the backend stand-in describes it ({userID, username, nickname, avatar, appKey, extras}); the avatar is fetched from its URL. */
package cn.jpush.im.android.api.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {

    long userID;
    String userName = "";
    String nickname = "";
    String avatar = "";
    String appKey = "";
    private final Map<String, String> extras = new HashMap<>();

    UserInfo() {
    }

    static UserInfo fromJson(JsonObject o) {
        UserInfo u = new UserInfo();
        u.userID = ImStore.longOf(o, "userID");
        u.userName = ImStore.stringOf(o, "username");
        u.nickname = ImStore.stringOf(o, "nickname");
        u.avatar = ImStore.stringOf(o, "avatar");
        u.appKey = ImStore.stringOf(o, "appKey");
        JsonElement ex = o.get("extras");
        if (ex != null && ex.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ex.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                u.extras.put(e.getKey(), v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return u;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    /** The nickname, or the username when there is no nickname. */
    public String getDisplayName() {
        return TextUtils.isEmpty(nickname) ? userName : nickname;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The avatar's URL, or "" when the user has none. */
    public String getAvatar() {
        return avatar;
    }

    public synchronized String getExtra(String key) {
        return extras.get(key);
    }

    public synchronized Map<String, String> getExtras() {
        return new HashMap<>(extras);
    }

    /** Sets an extra on this local object only. */
    public synchronized void setUserExtras(String key, String value) {
        extras.put(key, value);
    }

    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        ImStore.avatarBitmap(avatar, callback);
    }

    public void getBigAvatarBitmap(GetAvatarBitmapCallback callback) {
        ImStore.avatarBitmap(avatar, callback);
    }

    /** The avatar's cached local file, or null when it has not been fetched (or there is none). */
    public File getAvatarFile() {
        return ImStore.avatarFile(avatar);
    }

    public File getBigAvatarFile() {
        return ImStore.avatarFile(avatar);
    }
}
