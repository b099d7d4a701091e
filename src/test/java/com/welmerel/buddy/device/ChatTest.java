/*
 * Covers the chat screen with a watch: receiving a voice message, sending an emoji, discarding a
 * too-short recording, and marking a fetched voice message read. Each test signs an account in
 * through DeviceFixtures and may have the test server emit a watch event. It then opens
 * ChatActivity with storage and audio permissions granted. Rows are read from the chat
 * RecyclerView and its adapter. The list already holds one row before any message, so one message
 * brings the count to 2.
 */
package com.welmerel.buddy.device;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.ChatAdapter;
import com.welmerel.buddy.bean.ChatBean;
import com.welmerel.buddy.db.ChatRecord;
import com.welmerel.buddy.service.DownloadChatService;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.device.ChatActivity;
import com.welmerel.buddy.utils.ActivityLauncher;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.RuntimeEnvironment;

import static com.welmerel.buddy.testing.DeviceFixtures.count;
import static com.welmerel.buddy.testing.DeviceFixtures.row;
import static com.welmerel.buddy.testing.DeviceFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice and emoji chat with the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    private ChatActivity openChat() throws Exception {
        DeviceFixtures.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return DeviceFixtures.open(ChatActivity.class, ActivityLauncher::openChat);
    }

    @Test
    public void aVoiceMessageFromTheWatchIsListedAndFetched() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150601");
        backend.server().watchVoice(deviceId, 4);
        ChatActivity chat = openChat();

        RecyclerView rows = chat.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> count(rows) == 2);
        // Durations are shown as seconds followed by two apostrophes, so the 4-second voice event
        // reads 4''.
        assertEquals("4''", ((TextView) row(rows, 1).findViewById(R.id.tv_chat_duration)).getText().toString());
        // Listing the voice message also asked DownloadChatService to fetch it for this watch.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadChatService.class.getName(), download.getComponent().getClassName());
        assertEquals(deviceId, download.getStringExtra("key_device_id"));
    }

    @Test
    public void anEmojiIsSentToTheWatch() throws Exception {
        String otherId = DeviceFixtures.otherAccount(backend, "13811150603");
        String deviceId = DeviceFixtures.signedIn(backend, "13811150602");
        // The other account is bound to the same watch, so a message sent from this chat shows up
        // among its pending pushes.
        backend.server().watchBind(deviceId, otherId);
        ChatActivity chat = openChat();
        RecyclerView rows = chat.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> count(rows) == 1);

        tap(chat, R.id.iv_chat_emoji);
        ViewPager pager = chat.findViewById(R.id.viewPager);
        assertTrue(pager.isShown());
        GridView page = (GridView) pager.getChildAt(0);
        // Clicking the first item of the first emoji page sends that emoji.
        page.performItemClick(null, 0, 0);

        // The wait needs both the new row and its message id, so the send's result is applied
        // before the checks.
        Backend.waitFor(() -> count(rows) == 2 && ((ChatBean) ((com.welmerel.buddy.adapter.ChatAdapter) rows.getAdapter()).getItem(1)).getMsgId() != null);
        ChatBean sent = ((com.welmerel.buddy.adapter.ChatAdapter) rows.getAdapter()).getItem(1);
        assertEquals(2, sent.getMsgType());
        assertEquals(5, sent.getState());
        assertTrue(backend.server().pendingPushes(otherId).toString().contains("[表情]"));
    }

    @Test
    public void aRecordingShorterThanASecondIsDiscarded() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150604");
        ChatActivity chat = openChat();
        Button speak = chat.findViewById(R.id.btn_chat);
        long now = SystemClock.uptimeMillis();

        // Press and release are 100 ms apart in event time, below the one-second minimum, so the
        // recording is dropped.
        speak.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Backend.waitFor(() -> chat.findViewById(R.id.layout_chat_record).getVisibility() == View.VISIBLE);
        // While the button is held, it shows the release prompt and the record overlay is visible.
        assertEquals(chat.getString(R.string.btn_speak_up), speak.getText().toString());
        speak.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));

        Backend.waitFor(() -> chat.getString(R.string.toast_audio_too_short).equals(DeviceFixtures.lastToast()));
        assertEquals(View.GONE, chat.findViewById(R.id.layout_chat_record).getVisibility());
        // No row was added for the discarded recording.
        assertEquals(1, count(chat.findViewById(R.id.recyclerView)));
    }

    @Test
    public void playingAFetchedVoiceMessageMarksItRead() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150605");
        backend.server().watchVoice(deviceId, 2);
        // Every media source now reports 2000 ms, so the fetched voice file can be prepared and
        // played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ChatActivity chat = openChat();
        RecyclerView rows = chat.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> count(rows) == 2);
        // Before playback, the unread marker is visible on the voice row.
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.iv_chat_read).getVisibility());

        // the download the chat asked for
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The recorded download intent is handled by hand; the test then waits for the row to
        // reach state 5.
        Robolectric.buildIntentService(DownloadChatService.class, download).handleIntent();
        Backend.waitFor(() -> ((ChatAdapter) rows.getAdapter()).getItem(1).getState() == 5);

        AppFixtures.click(row(rows, 1).findViewById(R.id.iv_chat));
        // Idling lets the click's playback and read handling run before the checks.
        DeviceFixtures.idle();
        assertTrue(((ChatAdapter) rows.getAdapter()).getItem(1).isRead());
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.iv_chat_read).getVisibility());
        boolean storedRead = false;
        // The read flag must also be stored: at least one stored record for the watch must be a
        // voice message (type 1) marked read.
        for (ChatRecord record : ChatRecord.queryByDevice(deviceId)) {
            storedRead |= record.toBean().getMsgType() == 1 && record.toBean().isRead();
        }
        assertTrue(storedRead);
    }
}
