package com.welmerel.buddy.ui.app;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.UserSettings;

/**
 * The launcher: the guide on the first run (GuideActivity clears the flag), otherwise the same
 * routing as after the guide, with a silent token refresh on the way to the main screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((boolean) AppSettings.getInstance().get(this, AppSettings.IS_FIRST, true)) {
            ActivityLauncher.openGuide(this);
        } else {
            boolean isDeviceEmpty = TextUtils.isEmpty(UserSettings.getInstance().getDeviceId());
            long accessTokenExpired = (long) UserSettings.getInstance().get(this, "accessTokenExpired", (long) 0);
            if (accessTokenExpired - System.currentTimeMillis() > 10 * 60 * 1000 && !isDeviceEmpty) {
                ActivityLauncher.openMainActivity(this);
                // The stored token is refreshed silently; a token the server refuses logs out.
                ActivityLauncher.openAccessToken(this);
            } else {
                ActivityLauncher.logoutToLogin(this);
            }
        }
        finish();
    }
}
