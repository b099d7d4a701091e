package com.welmerel.buddy.testing;

import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.utils.UserSettings;

import org.robolectric.RuntimeEnvironment;

import jiguang.chat.pickerimage.utils.MD5;

/**
 * Accounts made through the app's own UserService, as the register screen makes them.
 */
public final class Accounts {

    private Accounts() {
    }

    /**
     * Registers the phone with the password and leaves nobody logged in.
     */
    public static void register(Backend backend, String phone, String password) {
        UserService users = new UserService();
        users.sendCode(phone, "1").toBlocking().first();
        users.register(phone, MD5.getStringMD5(password), backend.server().verifyCode(phone), null).toBlocking().first();
        UserSettings.getInstance().clearPreferences(RuntimeEnvironment.getApplication());
    }
}
