/*
 * Exercises BuddyPushReceiver's handling of pushed custom messages. Most tests sign an account in
 * for pushes and let the test server emit a watch event. They then wait for its effect: a
 * notification, a started alert screen, a reminder flag or a removed watch record. The rest
 * broadcast the SDK's message-received intent directly, built by sdkMessage with hand-written
 * extras JSON, and idle the main looper so the receiver runs before the asserts. Together these
 * cover the signed-out, unparseable and group-notice branches.
 */
package com.welmerel.buddy.background;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.welmerel.buddy.bean.push.PushBean;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.db.PushRealm;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.BackgroundFixtures;
import com.welmerel.buddy.ui.app.NotifySkipActivity;
import com.welmerel.buddy.ui.app.SOSTipsActivity;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.UserSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static com.welmerel.buddy.testing.BackgroundFixtures.notifications;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JPush stand-in polls the server and BuddyPushReceiver dispatches each pushed message.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aVoiceMessageFromTheWatchIsNotifiedAndMarkedUnread() throws Exception {
        String deviceId = BackgroundFixtures.signedInForPushes(backend, "13800009401", "8600201800000011");
        backend.server().watchVoice(deviceId, 3);

        Backend.waitFor(() -> !notifications().isEmpty());
        Notification notification = notifications().get(0);
        assertEquals("[语音]", shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotifySkipActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent carries the parsed push: the voice event arrives as command 10, with the
        // watch's device id.
        PushBean push = tap.getParcelableExtra("key_push_bean");
        assertEquals(10, push.getCmdInt());
        assertEquals(deviceId, push.getDeviceId());
        // Besides the notification, the receiver sets an unread-chat flag for this watch and
        // stores the latest chat push with the voice text as its content.
        assertTrue(UserSettings.getInstance().hasChatRemindFor(deviceId));
        assertEquals("[语音]", PushRealm.findByTypeAndDevice(PushBean.TYPE_CHAT, deviceId).getContent());
    }

    @Test
    public void anSosFromTheWatchOpensTheSosAlert() throws Exception {
        String deviceId = BackgroundFixtures.signedInForPushes(backend, "13800009402", "8600201800000022");
        backend.server().watchSos(deviceId, 22.52, 113.94, "深圳湾公园");

        // An SOS starts the alert screen, so the test waits on the application's queue of started
        // activities; peek leaves the entry in place for the next line to take.
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(SOSTipsActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals(deviceId, alert.getStringExtra("key_device_id"));
        assertEquals("深圳湾公园", alert.getStringExtra("key_address"));
        // The latitude is compared with a tight tolerance; the default of 0 would only appear if
        // the extra were missing.
        assertEquals(22.52, alert.getDoubleExtra("key_sos_latitude", 0), 1e-9);
        assertTrue(UserSettings.getInstance().isRemindMessage());
        assertEquals(1, notifications().size());
    }

    @Test
    public void aPositionReportRaisesOnlyTheLocationReminder() throws Exception {
        String deviceId = BackgroundFixtures.signedInForPushes(backend, "13800009403", "8600201800000033");
        backend.server().watchPosition(deviceId, 22.5, 113.9, "学校");

        Backend.waitFor(() -> !notifications().isEmpty());
        assertTrue(UserSettings.getInstance().isRemindMessageLocation());
        assertFalse(UserSettings.getInstance().isRemindMessage());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void theWatchUnbindingTheUserRefreshesTheWatchList() throws Exception {
        String deviceId = BackgroundFixtures.signedInForPushes(backend, "13800009404", "8600201800000044");
        String userId = UserSettings.getInstance().getUserId();
        // A chat reminder is set first, so the test can see the unbind clear it.
        UserSettings.getInstance().addChatRemind(deviceId);
        backend.server().watchUnbind(deviceId, userId);

        Backend.waitFor(() -> DeviceHolderRealm.findByDeviceId(deviceId) == null);
        assertFalse(UserSettings.getInstance().hasChatRemindFor(deviceId));
    }

    @Test
    public void aMessageArrivingWhileSignedOutIsDropped() throws Exception {
        // No user id is stored in this test, so the receiver treats the user as signed out and
        // posts no notification.
        app.sendBroadcast(sdkMessage("{\"cmd\":\"10\",\"type\":\"0\",\"deviceId\":\"20180001\",\"ts\":1}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void anUnreadableMessageIsStillNotifiedWithoutACommand() throws Exception {
        // Storing a user id is enough to get the receiver past its signed-out check.
        UserSettings.getInstance().put(app, UserSettings.USER_ID, "u1");
        // The extras have no cmd field. They still produce a notification, but its tap intent
        // carries no push and no message reminder is raised.
        app.sendBroadcast(sdkMessage("{\"type\":\"1\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertFalse(tap.hasExtra("key_push_bean"));
        assertFalse(UserSettings.getInstance().isRemindMessage());
    }

    @Test
    public void groupNoticesFollowTheGroupNotificationSetting() throws Exception {
        UserSettings.getInstance().put(app, UserSettings.USER_ID, "u1");
        // With group setting 1, the notification has defaults 0 (no default sound or vibration).
        // The group reminder is set, and the timestamp is stored in milliseconds: ts 5 becomes
        // 5000.
        AppSettings.getInstance().put(app, "key_group_message_setting", 1);
        app.sendBroadcast(sdkMessage("{\"cmd\":\"1\",\"type\":\"3\",\"gid\":7,\"ts\":5}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, notifications().get(0).defaults);
        assertTrue(UserSettings.getInstance().isImGroupRemind());
        assertEquals(5000L, UserSettings.getInstance().getImGroupRemindTime());

        // With setting 9, the second group notice adds no notification, so the count stays at the
        // one from the first notice.
        AppSettings.getInstance().put(app, "key_group_message_setting", 9);
        app.sendBroadcast(sdkMessage("{\"cmd\":\"1\",\"type\":\"3\",\"gid\":7,\"ts\":6}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, notifications().size());
    }

    /**
     * The broadcast the JPush SDK sends for a custom message.
     */
    private Intent sdkMessage(String extras) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // Restricting the intent to the app's package delivers it to the app's own receiver.
        intent.setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_TITLE, "伙伴");
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "消息");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        return intent;
    }
}
