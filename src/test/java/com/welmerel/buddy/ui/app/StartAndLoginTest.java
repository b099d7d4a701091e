package com.welmerel.buddy.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.UserSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1 starting the app, J3 logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Rule
    public Backend backend = new Backend();

    private Intent launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheGuideAndThenTheLogin() {
        assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_page1_back).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse((boolean) AppSettings.getInstance().get(guide, AppSettings.IS_FIRST, true));
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void startWithAValidTokenAndAWatchOpensTheMainScreen() {
        AppSettings.getInstance().put(RuntimeEnvironment.getApplication(), AppSettings.IS_FIRST, false);
        UserSettings.getInstance().putValue(RuntimeEnvironment.getApplication(), "accessTokenExpired", System.currentTimeMillis() + 3600 * 1000L);
        UserSettings.getInstance().put(RuntimeEnvironment.getApplication(), UserSettings.DEVICE_ID, "20180001");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void loginWithoutAWatchOpensTheBindingStart() throws Exception {
        Accounts.register(backend, "13800000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();

        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DeviceBindStartActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(backend.server().userIdOfPhone("13800000001"), UserSettings.getInstance().getUserId());
    }
}
