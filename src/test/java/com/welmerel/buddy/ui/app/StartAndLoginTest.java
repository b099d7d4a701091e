/*
 * Checks which screen the app opens from a cold launch and from the login form. launch builds the
 * splash screen from the package's launcher intent and drains every activity it started, keeping
 * the last one. The launch tests preset AppSettings and UserSettings first to choose the route:
 * the guide on a first start, the login after that, and the main screen with a current token and a
 * stored device. The login tests create accounts through Accounts, fill the form, and then either
 * wait for the asynchronous login to start the next screen or read the toast when it is refused.
 */
package com.welmerel.buddy.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.UserSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starting the app, the guide pages, logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        AppFixtures.clicksEnabled();
    }

    private Intent launch() {
        // The package manager's launch intent starts the splash screen the same way the launcher
        // would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The first screen started (on the way to the main screen a token refresh follows).
        Intent first = null;
        // Each pass overwrites first, so the loop ends holding the last intent started, or null if
        // there was none. When a token refresh is followed by the main screen, this returns the
        // main screen.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            first = next;
        }
        return first;
    }

    @Test
    public void firstStartShowsTheGuideAndThenTheLogin() {
        // With nothing stored yet, the app counts as starting for the first time and opens the
        // guide.
        assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Skipping from the first page goes straight to the login and clears IS_FIRST, so the next
        // launch lands on the login instead.
        AppFixtures.click(guide.findViewById(R.id.tv_page1_back));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // get defaults to true, which means an unwritten flag would read as a first start; reading
        // false shows the guide wrote it.
        assertFalse((boolean) AppSettings.getInstance().get(guide, AppSettings.IS_FIRST, true));
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void startWithAValidTokenAndAWatchOpensTheMainScreen() {
        AppSettings.getInstance().put(RuntimeEnvironment.getApplication(), AppSettings.IS_FIRST, false);
        UserSettings.getInstance().putValue(RuntimeEnvironment.getApplication(), "accessTokenExpired", System.currentTimeMillis() + 3600 * 1000L);
        // All three settings are needed to reach the main screen: not a first start, a token
        // expiry an hour ahead, and a stored device id.
        UserSettings.getInstance().put(RuntimeEnvironment.getApplication(), UserSettings.DEVICE_ID, "20180001");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void loginWithoutAWatchOpensTheBindingStart() throws Exception {
        // This account has no watch bound, so logging in leads to the binding start screen.
        Accounts.register(backend, "13800000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppFixtures.type(login.findViewById(R.id.et_userName), "13800000001");
        AppFixtures.type(login.findViewById(R.id.et_password), "secret1");
        AppFixtures.click(login.findViewById(R.id.btn_login));

        // The login is asynchronous; peeking waits for the next screen without taking it off the
        // queue.
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DeviceBindStartActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(backend.server().userIdOfPhone("13800000001"), UserSettings.getInstance().getUserId());
    }

    private LoginActivity loginWith(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppFixtures.type(login.findViewById(R.id.et_userName), phone);
        AppFixtures.type(login.findViewById(R.id.et_password), password);
        AppFixtures.click(login.findViewById(R.id.btn_login));
        return login;
    }

    @Test
    public void theGuideShowsThreePagesAndTheLastOneGoesToTheLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.vg_welcome);
        // The guide's pager holds three pages, numbered 0 to 2.
        assertEquals(3, pages.getAdapter().getCount());
        // Moves to pages 1 and 2 without animation, then idles the main looper so posted
        // page-change work runs before the last page's button is tapped.
        pages.setCurrentItem(1, false);
        pages.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        AppFixtures.click(guide.findViewById(R.id.btn_welcome_go));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse((boolean) AppSettings.getInstance().get(guide, AppSettings.IS_FIRST, true));
    }

    @Test
    public void loginWithAWatchOpensTheMainScreen() throws Exception {
        String deviceId = Accounts.signedInWithWatch(backend, "13800000002", "8600201800000011");
        // Clears what signedInWithWatch stored, so the device id checked below can only come from
        // this login.
        UserSettings.getInstance().clearPreferences(RuntimeEnvironment.getApplication());
        LoginActivity login = loginWith("13800000002", "secret1");

        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(deviceId, UserSettings.getInstance().getDeviceId());

        // A new login screen after logoutAndClear still shows the phone and password, so the log
        // out keeps the typed credentials in the form.
        ActivityLauncher.logoutAndClear(login);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000002", ((EditText) again.findViewById(R.id.et_userName)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnTheLogin() throws Exception {
        Accounts.register(backend, "13800000003", "secret1");
        LoginActivity login = loginWith("13800000003", "secret9");

        // The password "secret9" does not match the registered "secret1"; the toast text comes
        // from the server, so waiting for it covers the round trip.
        Backend.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", UserSettings.getInstance().getUserId());
    }

    @Test
    public void aTooShortPasswordIsRefusedBeforeAnyCall() throws Exception {
        Accounts.register(backend, "13800000004", "secret1");
        // Five characters fail the local length check, so the toast is present immediately without
        // waiting.
        LoginActivity login = loginWith("13800000004", "12345");

        assertEquals("密码长度为6到20位", ShadowToast.getTextOfLatestToast());
        // Idling the main looper first runs any posted work, so a login that started anyway would
        // already have opened its screen before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", UserSettings.getInstance().getUserId());
    }
}
