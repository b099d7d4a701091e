package com.welmerel.buddy.testing;

import com.welmerel.buddy.bean.DeviceRelationBean;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.device.api.DeviceService;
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

    /**
     * Registers and logs in the phone, binds the watch of the bind code as its main guardian and
     * stores the watch list as the login screen does; returns the watch's device id.
     */
    public static String signedInWithWatch(Backend backend, String phone, String bindCode) {
        register(backend, phone, "secret1");
        new UserService().login(phone, "secret1").toBlocking().first();
        DeviceService devices = new DeviceService();
        devices.bindDevice(bindCode, new DeviceRelationBean(1, "爸爸"), "小宝", "13900000000", 120, 25.0).toBlocking().first();
        devices.getDeviceHolderList().toBlocking().first();
        return backend.server().deviceIdOf(bindCode);
    }

    /**
     * Logs the registered phone into the app and then into IM, as the login screen does, which
     * also ties this install's push registration to the user; returns the IM username.
     */
    public static String imLogin(String phone) throws Exception {
        UserService users = new UserService();
        String username = users.login(phone, "secret1").toBlocking().first().getData().getUsername();
        final Boolean[] loggedIn = {null};
        users.jpushLogin(username, "secret1").subscribe(ok -> loggedIn[0] = ok);
        Backend.waitFor(() -> loggedIn[0] != null);
        if (!loggedIn[0]) {
            throw new AssertionError("IM login refused for " + username);
        }
        return username;
    }
}
