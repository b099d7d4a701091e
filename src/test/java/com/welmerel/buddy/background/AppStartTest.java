/*
 * Robolectric tests of AppApplication, with the Backend rule answering the app's network requests.
 * The first test checks that a version-update request through the data component succeeds and that
 * a push registration broadcast is sent. The second test changes the stored user id and calls
 * onCreate again each time. It checks that a device saved under the first account is found only
 * while that account is the stored one.
 */
package com.welmerel.buddy.background;

import android.content.Intent;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.ui.device.api.DeviceService;
import com.welmerel.buddy.utils.UserSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AppApplication wires the network client, the push SDK and the per-account database.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public Backend backend = new Backend();

    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    @Test
    public void theStartedAppTalksToTheServerAndRegistersForPushes() throws Exception {
        // toBlocking().first() waits for the request's first result, so the test thread sees the
        // network outcome directly.
        assertTrue(AppApplication.getDataComponent().getVersionUpdate("", 1, 1.0, "official").toBlocking().first().isNetworkSuccess());
        // Scans all broadcasts the app has sent, looking for the push SDK's registration action.
        Backend.waitFor(() -> {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (JPushInterface.ACTION_REGISTRATION_ID.equals(sent.getAction())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aRestartOpensTheLocalDatabaseOfTheStoredAccount() throws Exception {
        String watch = Accounts.signedInWithWatch(backend, "13800010201", "8600201800000011");
        String first = UserSettings.getInstance().getUserId();
        // Calling onCreate again stands for a restart, which re-reads the stored account.
        app.onCreate();
        // Fetching the device list stores the watch in the first account's local database.
        new DeviceService().getDeviceHolderList().toBlocking().first();
        assertNotNull(DeviceHolderRealm.findByDeviceId(watch));

        Accounts.register(backend, "13800010202", "secret1");
        // Only the stored user id changes; no login happens for the second account.
        UserSettings.getInstance().put(app, UserSettings.USER_ID, backend.server().userIdOfPhone("13800010202"));
        app.onCreate();
        // The watch is missing because the database now open belongs to the second account.
        assertNull(DeviceHolderRealm.findByDeviceId(watch));

        UserSettings.getInstance().put(app, UserSettings.USER_ID, first);
        app.onCreate();
        // Switching back reopens the first account's database, where the watch still is.
        assertNotNull(DeviceHolderRealm.findByDeviceId(watch));
    }
}
