package jiguang.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welmerel.buddy.AppApplication;

/**
 * Chat settings kept in SharedPreferences: the number of pinned conversations and the last
 * logged-in user's name and avatar path.
 */
public class ChatSettings {

    private static final String PREFS_NAME = "jchat_settings";
    private static final String KEY_TOP_COUNT = "top_count";
    private static final String KEY_CACHED_USERNAME = "cached_username";
    private static final String KEY_CACHED_AVATAR_PATH = "cached_avatar_path";

    private static SharedPreferences prefs() {
        return AppApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 置顶会话数
     */
    public static int getTopCount() {
        return prefs().getInt(KEY_TOP_COUNT, 0);
    }

    /**
     * A negative count is stored as 0, so unpinning more often than pinning never leaves a negative
     * count. Logout passes 0.
     */
    public static void setTopCount(int count) {
        prefs().edit().putInt(KEY_TOP_COUNT, Math.max(0, count)).apply();
    }

    public static void setCachedUsername(String username) {
        prefs().edit().putString(KEY_CACHED_USERNAME, username).apply();
    }

    public static void setCachedAvatarPath(String path) {
        prefs().edit().putString(KEY_CACHED_AVATAR_PATH, path).apply();
    }
}
