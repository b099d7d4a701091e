/*
 * Stores per-user data such as ids, tokens, profile fields and reminder flags in the private
 * SharedPreferences file named by PREFS_NAME, reached through a lazily created singleton. Getters
 * pass the application context to the inherited get with a default and cast the result. The
 * chat-remind methods keep a list of usernames as one string under CHAT_REMIND, with "&" before
 * each entry. They add, test and remove entries by matching on those separators.
 */
package com.welmerel.buddy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welmerel.buddy.AppApplication;

public class UserSettings extends BasePreferences {

    public static final String PREFS_NAME = "buddy_share_user_data";
    public static final String REMIND_MESSAGE = "key_remind_message";
    public static final String REMIND_MESSAGE_RECHARGE = "key_remind_message_recharge";
    public static final String REMIND_MESSAGE_LOCATION = "key_remind_message_location";

    public static final String USERINFO_NICK = "key_userinfo_nick";
    public static final String USERINFO_AVATOR = "key_userinfo_avator";

    public static final String HABIT_ALERT_LAST = "key_habit_alert_last";
    public static final String HABIT_NO_ALERT = "key_habit_no_alert";
    public static final String STORY_NO_ALERT = "key_story_no_alert";

    public static final String IM_GROUP_REMIND_CONTENT = "key_im_group_remind_content";
    public static final String IM_GROUP_REMIND = "key_im_group_remind";
    public static final String IM_GROUP_REMIND_TIME = "key_im_group_remind_time";

    public static final String LAST_GET_ACTIVITY_TIME = "key_last_get_activity_time";

    public static final String ACTIVITY_ID = "key_activity_id";
    /**
     * 用户ID
     */
    public static final String USER_ID = "userId";
    public static final String DEVICE_ID = "deviceId";

    public static final String ACCESS_TOKEN = "accessToken";
    public static final String ACCESS_TOKEN_EXPIRED = "accessTokenExpired";
    public static final String V1_OPEN_ID =  "v1_openId";
    public static final String V1_TOKEN = "v1_token";

    /**
     * 有哪些新的聊天记录
     */
    public static final String CHAT_REMIND = "chat_remind";

    public static final String USER_INVITE_CODE = "key_user_invite_code";
    /**
     * Created on the first getInstance call, under a class lock.
     */
    private static UserSettings INSTANCE;

    @Override
    SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    public UserSettings() {
    }

    public static UserSettings getInstance() {
        if (INSTANCE == null) {
            synchronized (UserSettings.class) {
                if (INSTANCE == null)
                    INSTANCE = new UserSettings();
            }
        }
        return INSTANCE;
    }

    /**
     * An empty string means no user id has been stored; the string getters below use the same
     * default.
     */
    public String getUserId() {
        return  (String) get(AppApplication.getAppContext(), USER_ID, "");
    }

    public String getDeviceId() {
        return  (String) get(AppApplication.getAppContext(), DEVICE_ID, "");
    }

    public String getAccessToken() {
        return  (String) get(AppApplication.getAppContext(), ACCESS_TOKEN, "");
    }

    public String getV1Token() {
        return  (String) get(AppApplication.getAppContext(), V1_TOKEN, "");
    }

    public String getV1OpenId() {
        return  (String) get(AppApplication.getAppContext(), V1_OPEN_ID, "");
    }

    public String getUserNick(){
        return  (String) get(AppApplication.getAppContext(),USERINFO_NICK, "");
    }

    public String getUserAvator(){
        return  (String) get(AppApplication.getAppContext(),USERINFO_AVATOR, "");
    }

    public boolean isRemindMessage() {
        return  (Boolean)get(AppApplication.getAppContext(), REMIND_MESSAGE, false);
    }

    public boolean isRemindMessageRecharge() {
        return  (Boolean)get(AppApplication.getAppContext(), REMIND_MESSAGE_RECHARGE, false);
    }

    public boolean isRemindMessageLocation() {
        return   (Boolean)get(AppApplication.getAppContext(), REMIND_MESSAGE_LOCATION, false);
    }

    /**
     * Appends "&" plus the name without checking for duplicates: starting empty, adding alice and
     * then bob stores "&alice&bob".
     */
    public void addChatRemind(String fromUsername) {
        String p =  (String) get(AppApplication.getAppContext(), CHAT_REMIND, "");
        p += "&" + fromUsername;
        put(AppApplication.getAppContext(), CHAT_REMIND, p);
    }

    /**
     * True once any entry has been added, even an empty name, since that still stores "&".
     */
    public boolean hasChatRemind() {
        String p =  (String) get(AppApplication.getAppContext(), CHAT_REMIND, "");
        return !TextUtils.isEmpty(p) ;
    }

    public boolean hasChatRemindFor(String fromUsername) {
        String p =  (String) get(AppApplication.getAppContext(), CHAT_REMIND, "");
        // A trailing "&" is added before searching so that the last entry also ends in "&".
        // Matching "&bob&" in "&alice&bob&" finds bob, while a shorter name such as "bo" does not
        // match.
        return TextUtils.isEmpty(p) ? false : (p + "&").contains("&" + fromUsername + "&");
    }

    public void removeChatRemind(String fromUsername) {
        if (!TextUtils.isEmpty(fromUsername)) {
            String p =  (String) get(AppApplication.getAppContext(), CHAT_REMIND, "");
            if (!TextUtils.isEmpty(p)) {
                String r = "&" + fromUsername + "&";
                String s = p + "&";
                // Repeated because adjacent duplicates share a separator: one replace turns
                // "&a&a&" into "&a&", and the next turns it into "&".
                while (s.contains(r)) {
                    s = s.replace(r, "&");
                }
                // Drops the "&" added above: removing bob from "&alice&bob" leaves "&alice", and
                // removing the only entry leaves an empty string.
                p = s.substring(0, s.length() - 1);
                put(AppApplication.getAppContext(), CHAT_REMIND, p);
            }

        }
    }

    public void clearChatRemind() {
        // Removes the key, so hasChatRemind returns false afterwards.
        remove(AppApplication.getAppContext(), CHAT_REMIND);
    }

    public String getImGroupRemindContent(){
        return  (String) get(AppApplication.getAppContext(),IM_GROUP_REMIND_CONTENT, "");
    }

    public  boolean isImGroupRemind(){
        return  (Boolean)get(AppApplication.getAppContext(), IM_GROUP_REMIND, false);
    }



    public long getImGroupRemindTime(){
        // The default is written as 0L so it boxes to Long and matches the cast; an absent key
        // gives 0.
        return  (Long)get(AppApplication.getAppContext(), IM_GROUP_REMIND_TIME,0L);
    }
}
