/*
 * Drives the IM tab of the main screen and a group chat under Robolectric, against the test server
 * of the Backend rule, and checks both what the screens show and what the server receives. Each
 * test signs an account in to IM through ImFixtures and joins it to group 10001 on the server. It
 * then opens the main screen or a ChatActivity, taps views, and waits with Backend.waitFor for
 * asynchronous results before asserting. The imTab and hold helpers are shared steps. hold touches
 * the centre of its view, so the view must already be laid out with a size.
 */
package com.welmerel.buddy.im;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.qrcode.ActivityScanerCode;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.testing.HomeShadowMediaRecorder;
import com.welmerel.buddy.testing.ImFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.im.ImGroupSearchActivity;
import com.welmerel.buddy.ui.garden.ImageViewPagerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import jiguang.chat.activity.ChatActivity;

import static com.welmerel.buddy.testing.ImFixtures.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM tab, my groups, the group chat (its pictures full screen, its voice).
 */
@RunWith(RobolectricTestRunner.class)
public class ImTabAndChatTest {

    /**
     * Each test gets its own backend. Tests reach its server through backend.server() to seed
     * groups, members and messages, and to read back what the app sent.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Builds the main screen and taps the IM tab. Both tests that call this sign in to IM first,
     * so the tab opens with a live session.
     */
    private MainActivity imTab() {
        MainActivity main = ImFixtures.mainScreen();
        ImFixtures.tap(main.findViewById(R.id.tab_im));
        return main;
    }

    @Test
    public void imTabSwitchesToGroupsAndItsAddMenuOpensTheGroupSearch() throws Exception {
        ImFixtures.signedInToIm(backend, "13811600001");
        MainActivity main = imTab();
        // The conversation page starts selected, so the group tab being selected after the next
        // tap shows that the switch happened.
        assertTrue(main.findViewById(R.id.tv_conversation).isSelected());

        ImFixtures.tap(main.findViewById(R.id.btn_group));
        assertTrue(main.findViewById(R.id.tv_group).isSelected());
        assertTrue(main.findViewById(R.id.et_search).isShown());
        // The underline must have a width and lie inside the group tab horizontally. For example,
        // a tab at x=100 with width 200 accepts a line starting at 120 with width 80, since 120 ≥
        // 100 and 200 ≤ 300.
        View line = main.findViewById(R.id.iv_group_line), tab = main.findViewById(R.id.tv_group);
        int[] lineAt = new int[2], tabAt = new int[2];
        line.getLocationOnScreen(lineAt);
        tab.getLocationOnScreen(tabAt);
        assertTrue(line.getWidth() > 0 && lineAt[0] >= tabAt[0] && lineAt[0] + line.getWidth() <= tabAt[0] + tab.getWidth());

        // Each tap on the add button opens a new popup. getLatestPopupWindow returns the newest
        // one, so the second round reads the second popup rather than the first.
        ImFixtures.tap(main.findViewById(R.id.iv_add));
        ImFixtures.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_im_add));
        assertEquals(ImGroupSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ImFixtures.tap(main.findViewById(R.id.iv_add));
        ImFixtures.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_im_scan));
        // The scan entry starts the code scanner with key_show_device set to false. Because the
        // default passed to getBooleanExtra is true, a missing extra also fails the check.
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityScanerCode.class.getName(), scan.getComponent().getClassName());
        assertFalse(scan.getBooleanExtra("key_show_device", true));
    }

    @Test
    public void groupsTabListsMyGroupsAndOpensTheChat() throws Exception {
        String me = ImFixtures.signedInToIm(backend, "13811600002").userId;
        // Joins group 10001 on the server before the tab opens, so the group page fetches a list
        // that contains it.
        backend.server().imJoin(me, 10001);
        MainActivity main = imTab();
        ImFixtures.tap(main.findViewById(R.id.btn_group));
        // The group list lives in the child fragment tagged "group" inside the fragment tagged
        // "im". Looking it up through the tags keeps the recyclerView id from matching the
        // conversation page's list.
        View groups = main.getSupportFragmentManager().findFragmentByTag("im").getChildFragmentManager()
                .findFragmentByTag("group").getView();
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        // The two items are the joined group and a row whose label counts one group chat, as the
        // asserts below read. Layout is forced so that findViewById and
        // findViewHolderForAdapterPosition have bound rows to work on.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        ImFixtures.layout(list);
        assertEquals("伙伴手表家长交流群", ((TextView) list.findViewById(R.id.conv_item_name)).getText().toString());
        assertEquals("1个群聊", ((TextView) list.findViewById(R.id.tv_label)).getText().toString());
        ImFixtures.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The group id travels as a long extra. With 0 as the default, a missing extra fails.
        assertEquals(10001L, chat.getLongExtra("groupId", 0));
    }

    @Test
    public void chatSendsATextToTheGroupAndShowsAMemberReply() throws Exception {
        // The other account is only created here. It joins the group after the own message has
        // been checked, so at first the list can hold only that one message.
        String other = ImFixtures.account(backend, "13811600013").userId;
        String me = ImFixtures.signedInToIm(backend, "13811600003").userId;
        backend.server().imJoin(me, 10001);
        ChatActivity chat = ImFixtures.groupChat(10001, "伙伴手表家长交流群");

        EditText input = chat.findViewById(R.id.et_chat);
        input.setText("大家好");
        ImFixtures.tap(chat.findViewById(R.id.btn_send));
        // The wait ends once the server holds the text. By then the list shows exactly one message
        // and the input box has been emptied.
        Backend.waitFor(() -> backend.server().imTexts(10001).contains("大家好"));
        ListView messages = chat.findViewById(R.id.listView);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("", input.getText().toString());

        // The other member joins and posts. The wait ends when the reply reaches the open chat as
        // its second row.
        backend.server().imJoin(other, 10001);
        backend.server().imText(other, 10001, "你好");
        Backend.waitFor(() -> messages.getAdapter().getCount() == 2);
    }

    @Test
    public void aPictureInTheChatOpensFullScreenAndSwipesToTheNext() throws Exception {
        String me = ImFixtures.signedInToIm(backend, "13811600004").userId;
        backend.server().imJoin(me, 10001);
        ChatActivity chat = ImFixtures.groupChat(10001, "伙伴手表家长交流群");
        // Both pictures are picked in order. The wait counts two stored messages of any type on
        // the server before any bubble is tapped.
        ImFixtures.pickPicture(chat, "first.jpg");
        ImFixtures.pickPicture(chat, "second.jpg");
        Backend.waitFor(() -> backend.server().imTypes(10001).size() == 2);

        ListView messages = chat.findViewById(R.id.listView);
        // Tapping the first picture's bubble opens the viewer at index 0 under key_int. The
        // default of -1 makes a missing extra fail.
        ImFixtures.tap(row(messages, 0).findViewById(R.id.layout_msg_bubble));
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageViewPagerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("key_int", -1));
        // The viewer is built from the captured intent, since Robolectric does not start
        // activities itself. tv_index shows position over total, so it reads 1/2, then 2/2 after
        // the pager moves to page 1.
        ImageViewPagerActivity viewer = Robolectric.buildActivity(ImageViewPagerActivity.class, open).setup().get();
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.tv_index)).getText().toString());
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_index)).getText().toString());
    }

    /**
     * HomeShadowMediaRecorder replaces the media recorder for this test. Recording needs the audio
     * and storage permissions, which are granted on the application shadow before the chat opens.
     */
    @Test
    @Config(shadows = HomeShadowMediaRecorder.class)
    public void aVoiceHeldInTheChatGoesToTheGroupAndTheOtherMemberHearsIt() throws Exception {
        String other = ImFixtures.account(backend, "13811600015").userId;
        String me = ImFixtures.signedInToIm(backend, "13811600005").userId;
        backend.server().imJoin(me, 10001);
        backend.server().imJoin(other, 10001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = ImFixtures.groupChat(10001, "伙伴手表家长交流群");
        View voice = chat.findViewById(R.id.btn_voice);

        // A bare touch is too short and only shows a toast. The later count of exactly one stored
        // message shows that it also sent nothing, while the 1200 ms hold sent the voice.
        DeviceFixtures.touch(voice);
        assertEquals(chat.getString(R.string.toast_audio_too_short), ShadowToast.getTextOfLatestToast());
        hold(voice, 1200);
        Backend.waitFor(() -> backend.server().imTypes(10001).contains("voice"));
        assertEquals(1, backend.server().imTypes(10001).size());

        // Switches the IM session to the other member. That member's freshly opened chat must
        // receive the voice as its only row, with content text starting with the voice tag and 1.
        Accounts.imLogin("13811600015");
        ChatActivity theirs = ImFixtures.groupChat(10001, "伙伴手表家长交流群");
        ListView messages = theirs.findViewById(R.id.listView);
        Backend.waitFor(() -> messages.getAdapter().getCount() == 1);
        assertTrue(((TextView) row(messages, 0).findViewById(R.id.jmui_msg_content)).getText().toString().startsWith("[语音] 1"));
    }

    /** A finger held down on the view for the time, then lifted. */
    private static void hold(View view, long millis) throws InterruptedException {
        // Both events share the same down time. The up event's time is now + millis, so the view
        // sees a press that lasted millis. For example, with 1200 the events span 1200 ms.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // Idling the main looper after each event runs whatever the event posted: first before the
        // wait, then before the caller's checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep lets real time pass between press and release, in addition to the gap in the
        // event times.
        Thread.sleep(millis);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
