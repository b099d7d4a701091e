/*
 * Robolectric tests of DownloadChatService. The first opens ChatActivity for a signed-in watch
 * that has a voice message on the server. It takes the service intent the screen starts and runs
 * the service on the test thread. It then waits for the stored record to reach state 5 and
 * compares the saved file byte for byte with what the message URL serves. The second hands the
 * service a chat whose URL points to a file that does not exist and waits for state 4. storedChat
 * finds a device's record by message id and throws AssertionError when none matches.
 */
package com.welmerel.buddy.background;

import android.content.Intent;

import com.welmerel.buddy.bean.ChatBean;
import com.welmerel.buddy.db.ChatRecord;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.service.DownloadChatService;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.ui.device.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * DownloadChatService fetches the watch's voice messages the chat screen has listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceDownloadTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void openingTheChatDownloadsTheWatchsVoiceMessages() throws Exception {
        String deviceId = Accounts.signedInWithWatch(backend, "13800009701", "8600201800000011");
        // Keeps the returned message id, so the stored record can be found later.
        int msgId = backend.server().watchVoice(deviceId, 2);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("key_device_holder", DeviceHolderRealm.findByDeviceId(deviceId));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // Waits until the chat screen has queued a service start, which happens after its list has
        // loaded.
        Backend.waitFor(() -> shadowOf(chat).peekNextStartedService() != null);
        // Takes the queued intent off the shadow's queue so it can be run by hand.
        Intent download = shadowOf(chat).getNextStartedService();
        assertEquals(DownloadChatService.class.getName(), download.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread with the intent the screen
        // built.
        Robolectric.buildIntentService(DownloadChatService.class, download).create().handleIntent();

        Callable<ChatBean> stored = () -> storedChat(deviceId, msgId);
        Backend.waitFor(() -> stored.call().getState() == 5);
        ChatBean saved = stored.call();
        // Downloads the same URL separately, giving the bytes the saved file must equal.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(saved.getMsgBody()).build())
                .execute().body().bytes();
        assertArrayEquals(served, java.nio.file.Files.readAllBytes(new File(saved.getSavePath()).toPath()));
    }

    @Test
    public void aVoiceWhoseFileIsGoneEndsAsFailed() throws Exception {
        String deviceId = Accounts.signedInWithWatch(backend, "13800009702", "8600201800000022");
        ChatBean gone = new ChatBean();
        // This id is not stored beforehand, so storedChat finds it only after the service has
        // written it.
        gone.setMsgId(990001);
        gone.setMsgType(1);
        gone.setDeviceId(deviceId);
        // Points at a path under the server's files/im/ with no file behind it.
        gone.setMsgBody(backend.server().baseUrl() + "files/im/gone.amr");
        Intent retry = new Intent(RuntimeEnvironment.getApplication(), DownloadChatService.class)
                .putExtra("key_chat_bean", gone);
        Robolectric.buildIntentService(DownloadChatService.class, retry).create().handleIntent();

        // The record must exist and be in state 4 for the wait to end.
        Backend.waitFor(() -> storedChat(deviceId, 990001).getState() == 4);
    }

    private static ChatBean storedChat(String deviceId, long msgId) {
        for (ChatRecord record : ChatRecord.queryByDevice(deviceId)) {
            // getMsgId may be null, and it is checked first so the comparison with the long
            // argument never unboxes null.
            if (record.toBean().getMsgId() != null && record.toBean().getMsgId() == msgId) {
                return record.toBean();
            }
        }
        // Reaching here means no record of the device carries this message id.
        throw new AssertionError("chat " + msgId + " not stored");
    }
}
