/*
 * Drives the message centre (MessageTypeActivity), the per-type MessageListActivity and the My
 * page's message dot under Robolectric, with the server behind the Backend rule. Each test signs
 * in a fresh phone with a watch, has the server emit a watch event (position, voice or SOS), then
 * builds a screen and checks what it shows and which activity a tap starts. Pushes land
 * asynchronously, so the tests wait on a UserSettings remind flag or a view change before
 * asserting.
 */
package com.welmerel.buddy.my;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.BackgroundFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.SOSMapActivity;
import com.welmerel.buddy.ui.device.ChatActivity;
import com.welmerel.buddy.ui.my.MessageListActivity;
import com.welmerel.buddy.ui.my.MessageTypeActivity;
import com.welmerel.buddy.utils.UserSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static com.welmerel.buddy.testing.MyFixtures.click;
import static com.welmerel.buddy.testing.MyFixtures.myPage;
import static com.welmerel.buddy.testing.MyFixtures.myTab;
import static com.welmerel.buddy.testing.GardenFixtures.next;
import static com.welmerel.buddy.testing.MyFixtures.rows;
import static com.welmerel.buddy.testing.MyFixtures.shows;
import static com.welmerel.buddy.testing.MyFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre, the message list of one type.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Position and SOS events are sent with this address, and the centre and list texts are
     * expected to echo it exactly.
     */
    private static final String ADDRESS = "北京市海淀区中关村大街27号";

    /**
     * JUnit wraps every test in this rule; the tests reach the server through backend.server().
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Binds the fixed bind code's watch to the signed-in phone and returns its device id, which
     * the server calls below need to address events.
     */
    private String signedIn(String phone) {
        return Accounts.signedInWithWatch(backend, phone, "8600201800000011");
    }

    /**
     * Opens the list for one message type string ("4" is what the centre's location row passes,
     * "1" holds the SOS). It returns only once the RecyclerView has a row, so the server must
     * already hold a message of that type.
     */
    private static MessageListActivity list(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
        intent.putExtra("key_message_type", type);
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        Backend.waitFor(() -> !rows(list, R.id.recyclerView).isEmpty());
        return list;
    }

    @Test
    public void aLocationPushShowsInTheCentreAndItsRowOpensTheLocationList() throws Exception {
        // This sign-in, unlike signedIn, is meant for pushes, so the position event below arrives
        // as a push that sets the location remind flag.
        String device = BackgroundFixtures.signedInForPushes(backend, "13811400301", "8600201800000011");
        backend.server().watchPosition(device, 39.98, 116.30, ADDRESS);
        // The centre is built only after the flag is set, so the dot and the location text are
        // checked against a push that has already landed.
        Backend.waitFor(() -> UserSettings.getInstance().isRemindMessageLocation());
        MessageTypeActivity centre = Robolectric.buildActivity(MessageTypeActivity.class).setup().get();

        assertEquals("小宝的位置已更新：" + ADDRESS, text(centre, R.id.tv_location_content));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_message_remind_location).getVisibility());
        // The tap must both start the list with type "4" and clear the location remind flag.
        click(centre, R.id.layout_location);
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4", opened.getStringExtra("key_message_type"));
        assertFalse(UserSettings.getInstance().isRemindMessageLocation());
    }

    @Test
    public void aWatchVoiceShowsOnItsWatchRowWhichOpensTheChat() throws Exception {
        String device = BackgroundFixtures.signedInForPushes(backend, "13811400306", "8600201800000011");
        backend.server().watchVoice(device, 3);
        Backend.waitFor(() -> UserSettings.getInstance().hasChatRemind());
        // Storage and audio permissions are granted before any screen is built, because the row
        // opens the chat screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        MessageTypeActivity centre = Robolectric.buildActivity(MessageTypeActivity.class).setup().get();

        // Row 0 is the watch's chat row: its title is the watch name given at bind time, and a
        // voice message shows as the voice placeholder, not its 3-second length.
        View row = rows(centre, R.id.recyclerView).get(0);
        assertEquals("小宝", text(row, R.id.tv_title));
        assertEquals("[语音]", text(row, R.id.tv_content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_message_remind).getVisibility());
        click(row);
        // The chat start happens after the tap returns, so it is waited for. peek leaves the
        // intent in place for next() to read.
        Backend.waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), next(centre));
    }

    @Test
    public void aPushLightsTheMyPageDotWhoseRowOpensTheCentre() throws Exception {
        String device = signedIn("13811400302");
        // The dot view is looked up once, and that same view is polled after the push.
        MainActivity main = myTab();
        View dot = myPage(main).findViewById(R.id.iv_message_remind);
        // The dot's resting state is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, dot.getVisibility());

        backend.server().watchPosition(device, 39.98, 116.30, ADDRESS);
        // The event is sent before the IM login, which ties this install's pushes to the user. The
        // dot must light once that login is done.
        Accounts.imLogin("13811400302");
        Backend.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        click(myPage(main).findViewById(R.id.layout_setting_message));
        assertEquals(MessageTypeActivity.class.getName(), next(main));
    }

    @Test
    public void theSystemListShowsAnSosWhoseRowOpensItsMap() throws Exception {
        String device = signedIn("13811400303");
        // An SOS event shows in the system list, type "1".
        backend.server().watchSos(device, 39.98, 116.30, ADDRESS);
        MessageListActivity list = list("1");

        View row = rows(list, R.id.recyclerView).get(0);
        assertEquals("SOS求救", text(row, R.id.tv_message_title));
        click(row);
        Intent map = shadowOf(list).getNextStartedActivity();
        assertEquals(SOSMapActivity.class.getName(), map.getComponent().getClassName());
        // The map gets the SOS coordinates as extras; 116.30 was sent as the longitude. The
        // default of 0 would make the assertion fail if the extra were missing.
        assertEquals(116.30, map.getDoubleExtra("key_sos_longitude", 0), 0.0001);
    }

    @Test
    public void aFullPageLoadsTheNextOlderPage() throws Exception {
        String device = signedIn("13811400304");
        // Sends 25 position messages with addresses 1 to 25, the last one newest.
        for (int i = 1; i <= 25; i++) {
            backend.server().watchPosition(device, 39.98, 116.30, "地址" + i);
        }
        MessageListActivity list = list("4");
        assertEquals(20, rows(list, R.id.recyclerView).size());
        assertEquals("小宝的位置已更新：地址25", text(rows(list, R.id.recyclerView).get(0), R.id.tv_message_content));

        ((BGARefreshLayout) list.findViewById(R.id.refreshLayout)).beginLoadingMore();
        // A page holds 20 rows, so the first load shows addresses 25 down to 6. Loading more adds
        // the older 5, giving 25 rows with address 1 at index 24.
        Backend.waitFor(() -> rows(list, R.id.recyclerView).size() == 25);
        assertEquals("小宝的位置已更新：地址1", text(rows(list, R.id.recyclerView).get(24), R.id.tv_message_content));
    }

    @Test
    public void aFailedLoadShowsTheErrorPage() throws Exception {
        signedIn("13811400305");
        // Stopping the server after sign-in makes the list's first request fail. The intent here
        // also carries no message type.
        backend.server().stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();

        // The error page is recognised by its label text being shown.
        Backend.waitFor(() -> shows(list, list.getString(R.string.label_load_error)));
    }
}
