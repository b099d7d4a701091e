/*
 * Holds app-wide settings in the private SharedPreferences file named by SHARE_APP_DATA_NAME,
 * reached through a lazily created singleton. The string constants are the keys. The typed
 * accessors pass the application context from AppApplication to the inherited get and put, supply
 * a default for a missing key and cast the result. getPreferences is the hook through which those
 * inherited helpers reach this particular file.
 */
package com.welmerel.buddy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welmerel.buddy.AppApplication;

public class AppSettings  extends BasePreferences {

    /**
     * 获取密码的键
     */
    public static final String PASSWORD = "password";

    /**
     * 获取用户姓名的键
     */
    public static final String USER_NAME = "user_name";

    /**
     * 经度Key
     */
    public static final String POSITION_LNG = "position_lng";

    /**
     * 纬度Key
     */
    public static final String POSITION_LAT = "position_lat";

    /**
     * 是否是第一次
     */
    public static final String IS_FIRST = "budday_isFirst";

    /**
     * 最后检查版本更新的时间
     */
    public static final String LAST_CHECK_VERSION_TIME = "last_check_version_time";
    /**
     * 是否提醒版本更新的key
     */
    public static final String REMIND_VERSION = "key_remind_version";
    /**
     * 应用SharedPreferences的文件名称
     */
    public final static String SHARE_APP_DATA_NAME = "buddy_share_app_data";
    public static final String BG_URL = "key_bg_url";
    public static String BIND_ALERT_PREFIX = "bindAlert_";
    public static String GARDEN_DEFAULT_DATA = "garden_default_data";

    public static final String CROP_URI = "key_uri_crop";

    public static final String PICTURE_URI = "key_uri_picture";
    @Override
    SharedPreferences getPreferences(Context context) {
        // Uses the application context, so the same file is opened whichever component's context
        // is passed in.
        return context.getApplicationContext().getSharedPreferences(SHARE_APP_DATA_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile AppSettings INSTANCE;

    public AppSettings() {
    }

    public static AppSettings getInstance() {
        if (INSTANCE == null) {
            synchronized (AppSettings.class) {
                if (INSTANCE == null)
                    INSTANCE = new AppSettings();
            }
        }
        return INSTANCE;
    }

    /**
    * 背景音乐播放模式的key
    */
    private static final String PLAY_MODE = "play_mode";
    public  int  getPlayMode(){
        // Returns 0 when no mode has been stored; a value of another type under this key would
        // make the Integer cast throw ClassCastException.
        return  (Integer) get(AppApplication.getAppContext(), PLAY_MODE, 0);
    }

    /**
     * 设置背景音乐播放模式
     */
    public  void  setPlayMode(int playmode){
        put(AppApplication.getAppContext(),PLAY_MODE, playmode);
    }

    /**
     * 是否提醒版本更新
     */
    public boolean isRemindVersion() {
        return  (Boolean)get(AppApplication.getAppContext(), REMIND_VERSION, false);
    }

    /**
     *音乐的唯一Id
     */
    private static final String MUSIC_ID = "music_id";
}
