/*
 * Checks the SIM real-name authentication flow reached from the My tab, using Robolectric with a
 * fake backend and a local store owned by the test. The test signs in, taps the auth entry and
 * checks that the started intent targets the auth page. It then builds that page from the same
 * intent, so the page gets whatever extras the My tab put in. The page is expected to show the
 * ICCID and copy it to the clipboard on its own, and its auth button must fire a view intent for
 * the operator's site.
 */
package com.welmerel.buddy.device;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.UserAuthNewActivity;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.welmerel.buddy.testing.DeviceFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name authentication of the watch's built-in SIM, from the My tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SimAuthTest {

    /**
     * Fake server that holds the signed-in account and its watch; JUnit builds a new test
     * instance, and so a new rule, for each test method.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Rule from the fixtures that wraps each test with its own local store, alongside the backend
     * rule.
     */
    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    @Test
    public void theAuthPageShowsAndCopiesTheIccidAndOpensTheOperatorSite() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151401");
        MainActivity main = DeviceFixtures.mainScreen();
        tap(main, R.id.tab_my);

        tap(main, R.id.layout_user_auth);
        // Robolectric records started activities instead of launching them, so the test takes the
        // recorded intent and builds the page from it.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UserAuthNewActivity.class.getName(), open.getComponent().getClassName());
        UserAuthNewActivity auth = DeviceFixtures.start(UserAuthNewActivity.class, open);

        assertEquals("89860618040000000011", ((TextView) auth.findViewById(R.id.tv_iccid)).getText().toString());
        // The clipboard is read before any tap on the auth page, so the copy has to happen while
        // the page starts.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("89860618040000000011", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(auth, R.id.tv_auth);
        // The auth button is expected to hand off to a browser with a plain view intent, not to
        // open another page of the app.
        Intent site = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://rnr.10646.cn", site.getDataString());
    }
}
