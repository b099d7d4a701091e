/*
 * Checks the message-polling path end to end. An account with a bound watch gets two SOS events on
 * the test server, and the main screen is set up so that it issues a start of QueryMessageService.
 * That recorded start is then handled once by hand. The test waits until the stored system push
 * holds the later SOS text, then checks the message reminder and the push's device id.
 */
package com.welmerel.buddy.background;

import android.content.Intent;

import com.welmerel.buddy.bean.push.PushBean;
import com.welmerel.buddy.db.PushRealm;
import com.welmerel.buddy.service.QueryMessageService;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.BackgroundFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.utils.UserSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen starts QueryMessageService, which asks the server for new messages and
 * raises the message reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePollingTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource binding = BackgroundFixtures.realServiceBinding();

    @Test
    public void theMainScreenPollsNewMessagesAndRemindsOfTheNewest() throws Exception {
        String deviceId = Accounts.signedInWithWatch(backend, "13800009601", "8600201800000011");
        backend.server().watchSos(deviceId, 22.5, 113.9, "图书馆");
        backend.server().watchSos(deviceId, 22.6, 114.0, "体育馆");

        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric records service starts instead of running them, so the intent the main
        // screen issued is fetched and handled directly; the assertion fails if none was issued.
        Intent poll = BackgroundFixtures.startedService(QueryMessageService.class);
        assertNotNull(poll);
        Robolectric.buildIntentService(QueryMessageService.class, poll).create().handleIntent();

        String newest = "小宝在体育馆附近发出了SOS求救";
        // The wait keeps retrying until a system push exists and its content equals the newest SOS
        // text, so an earlier SOS stored first does not end it.
        Backend.waitFor(() -> PushRealm.findByType(PushBean.TYPE_SYSTEM) != null
                && newest.equals(PushRealm.findByType(PushBean.TYPE_SYSTEM).getContent()));
        assertTrue(UserSettings.getInstance().isRemindMessage());
        assertEquals(deviceId, PushRealm.findByType(PushBean.TYPE_SYSTEM).getDeviceId());
    }
}
