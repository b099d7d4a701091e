/*
 * Tests what happens to a stored session after it was created: the token refresh at start-up,
 * forced log outs, and the version check and update. startAgain makes the app look like it belongs
 * to a returning user, starts the splash screen, and returns the AccessTokenActivity intent that
 * the splash screen starts before MainActivity. The session tests build that activity from the
 * returned intent and wait for it to finish. They then check either that a fresh token was stored
 * or, through assertLoggedOut, that the app was sent back to the login with its ids cleared. The
 * version tests publish a release on the test server and follow the offer dialog from the main
 * screen or from the settings screen, through to the installer intent or to the reminder flag.
 */
package com.welmerel.buddy.ui.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.my.AppSettingActivity;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.CheckVersionDialog;
import com.welmerel.buddy.view.UpdateDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.welmerel.buddy.testing.AppFixtures.click;
import static com.welmerel.buddy.testing.AppFixtures.type;
import static org.robolectric.Shadows.shadowOf;

/**
 * The silent token refresh, the forced log out (the one by hand is in my.SettingsTest),
 * the version check and update.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Phone number of the account that each test signs in with Accounts.
     */
    private static final String PHONE = "13800000061";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        AppFixtures.clicksEnabled();
    }

    /**
     * Starts the app as a user who logged in before; returns the token refresh it starts after
     * the main screen.
     */
    private Intent startAgain() {
        // IS_FIRST is cleared so the splash screen skips the guide, and the token expiry is set an
        // hour ahead so the stored session counts as current.
        AppSettings.getInstance().put(RuntimeEnvironment.getApplication(), AppSettings.IS_FIRST, false);
        UserSettings.getInstance().putValue(RuntimeEnvironment.getApplication(), "accessTokenExpired", System.currentTimeMillis() + 3600 * 1000L);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity hands back intents in the order they were started, so the refresh
        // has to come out first and the main screen second.
        Intent refresh = shadowOf(splash).getNextStartedActivity();
        assertEquals(AccessTokenActivity.class.getName(), refresh.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return refresh;
    }

    private static void assertLoggedOut(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK has to be set so the login replaces the whole task rather than
        // sitting on top of the logged-in screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // After a forced log out, the user id and device id both read as empty strings.
        assertEquals("", UserSettings.getInstance().getUserId());
        assertEquals("", UserSettings.getInstance().getDeviceId());
    }

    @Test
    public void startingAgainRefreshesTheTokenSilentlyEveryTime() throws Exception {
        Accounts.signedInWithWatch(backend, PHONE, "8600201800000011");
        // Two passes show that the refresh runs on every start and not only the first; each pass
        // compares the token from before the start with the one after it.
        for (int start = 0; start < 2; start++) {
            String before = UserSettings.getInstance().getAccessToken();
            Activity token = Robolectric.buildActivity(AccessTokenActivity.class, startAgain()).setup().get();
            Backend.waitFor(token::isFinishing);
            // A successful refresh finishes without starting any other screen.
            assertNull(shadowOf(token).getNextStartedActivity());
            assertNotEquals(before, UserSettings.getInstance().getAccessToken());
        }
        assertEquals(backend.server().userIdOfPhone(PHONE), UserSettings.getInstance().getUserId());
        long expiry = (long) UserSettings.getInstance().get(RuntimeEnvironment.getApplication(), "accessTokenExpired", 0L);
        // After refreshing, the stored expiry has to lie more than a day ahead, well past the one
        // hour that startAgain wrote.
        assertTrue(expiry > System.currentTimeMillis() + 24 * 3600 * 1000L);
    }

    @Test
    public void aTokenTheServerNoLongerAcceptsLogsOut() throws Exception {
        Accounts.signedInWithWatch(backend, PHONE, "8600201800000011");
        // Replaces the stored token with one the server never issued, so the refresh is refused
        // and the app has to log out.
        UserSettings.getInstance().put(RuntimeEnvironment.getApplication(), UserSettings.ACCESS_TOKEN, "from-another-phone");
        Intent refresh = startAgain();

        Activity token = Robolectric.buildActivity(AccessTokenActivity.class, refresh).setup().get();
        Backend.waitFor(token::isFinishing);
        assertLoggedOut(token);
    }

    @Test
    public void anAccountTheServerNoLongerKnowsIsLoggedOut() throws Exception {
        Accounts.signedInWithWatch(backend, PHONE, "8600201800000011");
        // Replaces the user id with "999999", an id the server does not know. The log out is then
        // triggered by an authenticated call, here adding a second watch from the code-entry
        // screen.
        UserSettings.getInstance().put(RuntimeEnvironment.getApplication(), UserSettings.USER_ID, "999999");
        QRCodeInputActivity input = Robolectric.buildActivity(QRCodeInputActivity.class).setup().get();
        type(input, R.id.et_bind_code, "8600201800000022");
        click(input, R.id.btn_add);

        Backend.waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
        assertLoggedOut(input);
    }

    @Test
    public void aNewerVersionIsOfferedByTheMainScreenDownloadedAndHandedToTheInstaller() throws Exception {
        Accounts.signedInWithWatch(backend, PHONE, "8600201800000011");
        // 300000 bytes from a Random seeded with 7, so the content is the same on every run and
        // the downloaded file can be compared byte for byte.
        byte[] apk = new byte[300000];
        new java.util.Random(7).nextBytes(apk);
        // Publishes version code 2, name "2.0", the release notes, true and the file. The asserts
        // below show what true does here: the offer has no visible cancel button and cannot be
        // cancelled.
        backend.server().publishVersion(2, "2.0", "1. 宝贝位置更准", true, apk);
        // Resetting the last check time to 0 makes a version check due as soon as the main screen
        // opens.
        AppSettings.getInstance().put(RuntimeEnvironment.getApplication(), AppSettings.LAST_CHECK_VERSION_TIME, 0L);
        MainActivity main = DeviceFixtures.mainScreen();

        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckVersionDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("1. 宝贝位置更准", ((TextView) offer.findViewById(R.id.tv_tips_content)).getText().toString());
        assertFalse(offer.findViewById(R.id.tv_tips_cancel).isShown());
        assertFalse(shadowOf(offer).isCancelable());
        // Confirming replaces the offer with an UpdateDialog that shows the download progress.
        click(offer.findViewById(R.id.tv_tips_confirm));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateDialog);

        // When the download ends, the main screen starts an ACTION_VIEW intent with the
        // package-archive type to hand the file to the installer.
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file that the intent points to has to hold exactly the published bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        // Once the download is done, the progress reads 100% and the dialog is no longer showing.
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_percentage)).getText().toString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void aVersionThatNeedNotBeTakenCanBeDeclinedInTheSettings() throws Exception {
        Accounts.signedInWithWatch(backend, PHONE, "8600201800000011");
        // With false the offer keeps its cancel button. The settings item checks when tapped, so
        // no last-check time needs resetting.
        backend.server().publishVersion(2, "2.0", "1. 宝贝位置更准", false, new byte[100]);
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        click(settings, R.id.item_app_version);

        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckVersionDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("1. 宝贝位置更准", ((TextView) offer.findViewById(R.id.tv_tips_content)).getText().toString());
        click(offer.findViewById(R.id.tv_tips_cancel));
        assertFalse(offer.isShowing());
        // Declining leaves the remind flag set, and the flag stays on after the offer is closed.
        assertTrue(AppSettings.getInstance().isRemindVersion());
    }

    @Test
    public void theVersionCheckFindsThisVersionIsTheLatestAndClearsTheMark() throws Exception {
        Accounts.signedInWithWatch(backend, PHONE, "8600201800000011");
        // The flag is preset so the red dot shows before the check. No version is published in
        // this test, so the server reports the installed one as the latest.
        AppSettings.getInstance().putValue(RuntimeEnvironment.getApplication(), AppSettings.REMIND_VERSION, true);
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        View redDot = settings.findViewById(R.id.item_app_version).findViewById(R.id.iv_item_red_tip);
        assertEquals(View.VISIBLE, redDot.getVisibility());
        click(settings, R.id.item_app_version);

        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.toast_version_latest), ShadowToast.getTextOfLatestToast());
        // After the check finds nothing newer, the red dot is no longer visible and the flag is
        // cleared.
        assertNotEquals(View.VISIBLE, redDot.getVisibility());
        assertFalse(AppSettings.getInstance().isRemindVersion());
    }
}
