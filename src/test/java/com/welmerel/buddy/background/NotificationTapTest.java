/*
 * Checks where tapping a push notification leads. For voice and SOS pushes, the test server sends
 * a watch event to a signed-in account, and the saved intent behind the first notification is
 * replayed into NotifySkipActivity. The content case builds its push by hand instead. Each test
 * reads the push's target screen before the main screen. A voice push for a watch that was unbound
 * in between leads to the main screen only.
 */
package com.welmerel.buddy.background;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.push.PushBean;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.BackgroundFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.NewsDetailWebActivity;
import com.welmerel.buddy.ui.app.NotifySkipActivity;
import com.welmerel.buddy.ui.device.ChatActivity;
import com.welmerel.buddy.ui.my.MessageTypeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.welmerel.buddy.testing.BackgroundFixtures.notifications;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tapping a notification opens the main screen and then the screen of the push (started
 * activities are read back newest first).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lets the watch send a voice message and returns what tapping its notification starts.
     */
    private Intent voiceNotificationTap(String phone, String bindCode) throws Exception {
        String deviceId = BackgroundFixtures.signedInForPushes(backend, phone, bindCode);
        backend.server().watchVoice(deviceId, 2);
        Backend.waitFor(() -> !notifications().isEmpty());
        // The notification's PendingIntent is unwrapped to the intent it would fire, so the tap
        // can be replayed later, even after the watch list has changed.
        return shadowOf(notifications().get(0).contentIntent).getSavedIntent();
    }

    /**
     * Setting the activity up runs its launch handling, which starts the follow-up screens that
     * the tests then pop one by one.
     */
    private NotifySkipActivity tap(Intent intent) {
        return Robolectric.buildActivity(NotifySkipActivity.class, intent).setup().get();
    }

    /**
     * Pops the next started activity and returns its class name; if none is left, the call on a
     * null intent throws a NullPointerException.
     */
    private String next(NotifySkipActivity skip) {
        return shadowOf(skip).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tappingAVoiceNotificationOpensTheMainScreenAndTheChat() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        NotifySkipActivity skip = tap(voiceNotificationTap("13800009501", "8600201800000011"));
        Intent chat = shadowOf(skip).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the watch as a parcelled holder, whose device id must match the
        // one the server assigned to the bind code.
        DeviceHolderBean holder = chat.getParcelableExtra("key_device_holder");
        assertEquals(backend.server().deviceIdOf("8600201800000011"), holder.getDeviceId());
        assertEquals(MainActivity.class.getName(), next(skip));
        assertTrue(skip.isFinishing());
    }

    @Test
    public void aVoiceNotificationOfAWatchNoLongerListedOpensOnlyTheMainScreen() throws Exception {
        Intent intent = voiceNotificationTap("13800009502", "8600201800000022");
        String deviceId = backend.server().deviceIdOf("8600201800000022");
        // The unbind passes no user id; the test then waits for the local watch record to
        // disappear, so the replayed tap finds the watch no longer listed.
        backend.server().watchUnbind(deviceId, null);
        Backend.waitFor(() -> DeviceHolderRealm.findByDeviceId(deviceId) == null);
        NotifySkipActivity skip = tap(intent);

        assertEquals(MainActivity.class.getName(), next(skip));
        // Nothing follows the main screen: no chat is opened for the missing watch.
        assertNull(shadowOf(skip).getNextStartedActivity());
        assertTrue(skip.isFinishing());
    }

    @Test
    public void anSosNotificationOpensTheMessageCentre() throws Exception {
        String deviceId = BackgroundFixtures.signedInForPushes(backend, "13800009503", "8600201800000033");
        backend.server().watchSos(deviceId, 22.5, 113.9, "公园");
        Backend.waitFor(() -> !notifications().isEmpty());
        NotifySkipActivity skip = tap(shadowOf(notifications().get(0).contentIntent).getSavedIntent());

        assertEquals(MessageTypeActivity.class.getName(), next(skip));
        assertEquals(MainActivity.class.getName(), next(skip));
    }

    @Test
    public void aContentNotificationOpensTheContentItPointsTo() {
        // This is a hand-built content push. With these command, type and origin values, the tap
        // is expected to open the news page and pass the content id 42 on as key_type_id.
        PushBean push = new PushBean();
        push.setCmd("60");
        push.setType("1");
        push.setOrigin(3);
        push.setContId(42);
        NotifySkipActivity skip = tap(new Intent(app, NotifySkipActivity.class).putExtra("key_push_bean", push));

        Intent news = shadowOf(skip).getNextStartedActivity();
        assertEquals(NewsDetailWebActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(42, news.getIntExtra("key_type_id", 0));
        assertEquals(MainActivity.class.getName(), next(skip));
    }
}
