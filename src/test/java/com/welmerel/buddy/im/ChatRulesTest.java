/*
 * Robolectric tests that drive the chat screens, group settings, join-request notices and history
 * search against the Backend rule's server, then check both the views and what the server or the
 * JMessage client holds. Each test signs in through ImFixtures with its own account, joins or
 * creates groups on backend.server(), and builds each activity from the intent the previous screen
 * started. Robolectric does not deliver an activity's result to its caller, so results are passed
 * back by hand with receiveResult. Asynchronous outcomes are awaited with Backend.waitFor on a
 * condition instead of being asserted at once.
 */
package com.welmerel.buddy.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.im.GroupMessageInfo;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.ImFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.im.ChatHistroyListActivity;
import com.welmerel.buddy.ui.im.GroupDetailActivity;
import com.welmerel.buddy.ui.im.GroupMemberListActivity;
import com.welmerel.buddy.ui.im.ImChatHistroySearchActivity;
import com.welmerel.buddy.ui.im.ImGroupMessageDetailActivity;
import com.welmerel.buddy.ui.im.ImGroupMessageListActivity;
import com.welmerel.buddy.ui.im.model.GroupApi;
import com.welmerel.buddy.view.MyItemCheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import jiguang.chat.activity.ChatActivity;

import static com.welmerel.buddy.testing.ImFixtures.layout;
import static com.welmerel.buddy.testing.ImFixtures.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules the chat and notice jobs rest on: sending and mentions, the chat settings,
 * answering and deleting notices, deleting from the history.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * The user signs in but is not a member of 10002, so the first send is refused and the row
     * shows its resend button. Joining on the server before tapping resend lets the same message
     * through, and the button is then hidden again.
     */
    @Test
    public void aTextTheServerRefusesIsMarkedFailedAndGoesOutOnResend() throws Exception {
        String me = ImFixtures.signedInToIm(backend, "13811600501").userId;
        ChatActivity chat = ImFixtures.groupChat(10002, "海淀宝妈宝爸圈");
        AppFixtures.type(chat.findViewById(R.id.et_chat), "有人吗");
        ImFixtures.tap(chat.findViewById(R.id.btn_send));
        // Waiting on the toast ensures the failed attempt has finished before the row's resend
        // button is read.
        Backend.waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        ListView messages = chat.findViewById(R.id.listView);
        // The typed text is the only message in the list at this point, so row 0 is that message.
        View resend = row(messages, 0).findViewById(R.id.jmui_fail_resend_ib);
        assertEquals(View.VISIBLE, resend.getVisibility());

        // The join happens only after the failure. Without it the resend would be refused the same
        // way.
        backend.server().imJoin(me, 10002);
        ImFixtures.tap(resend);
        Backend.waitFor(() -> backend.server().imTexts(10002).contains("有人吗"));
        // The row is looked up again on every poll, so a view that was rebound after the resend is
        // the one that gets checked.
        Backend.waitFor(() -> row(messages, 0).findViewById(R.id.jmui_fail_resend_ib).getVisibility() == View.GONE);
    }

    /**
     * Membership is set up before the chat opens, so the send is accepted. The server is checked
     * by message type, because a picture has no text to match.
     */
    @Test
    public void aPickedPictureGoesOutAsAnImageMessage() throws Exception {
        String me = ImFixtures.signedInToIm(backend, "13811600509").userId;
        backend.server().imJoin(me, 10001);
        ChatActivity chat = ImFixtures.groupChat(10001, "伙伴手表家长交流群");
        ImFixtures.pickPicture(chat, "class.jpg");
        Backend.waitFor(() -> backend.server().imTypes(10001).contains("image"));
        ListView messages = chat.findViewById(R.id.listView);
        // The progress bar going away marks the end of sending. Only after that is the picture
        // view expected to be visible.
        Backend.waitFor(() -> row(messages, 0).findViewById(R.id.jmui_sending_pb).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(messages, 0).findViewById(R.id.jmui_picture_iv).getVisibility());
    }

    @Test
    public void typingAtPicksTheMemberToMention() throws Exception {
        ImFixtures.account(backend, "13811600512");
        String me = ImFixtures.signedInToIm(backend, "13811600502").userId;
        backend.server().imJoin(me, 10001);
        backend.server().imJoin(backend.server().userIdOfPhone("13811600512"), 10001);
        ChatActivity chat = ImFixtures.groupChat(10001, "伙伴手表家长交流群");
        // Typing waits until the client's group info lists three members: the two joined here plus
        // one already in 10001. That way the picker opened next has the account to pick.
        Backend.waitFor(() -> JMessageClient.getGroupConversation(10001).getTargetInfo() != null
                && ((cn.jpush.im.android.api.model.GroupInfo) JMessageClient.getGroupConversation(10001).getTargetInfo()).getGroupMembers().size() == 3);
        EditText input = chat.findViewById(R.id.et_chat);
        // Setting the text to "@" with the cursor after it makes the chat start the member picker.
        // The started intent is then taken from the chat's shadow.
        input.setText("@");
        input.setSelection(1);
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupMemberListActivity.class.getName(), pick.getComponent().getClassName());

        // The picker is built from the exact intent the chat started, so it gets whatever extras
        // the chat put on it.
        GroupMemberListActivity members = Robolectric.buildActivity(GroupMemberListActivity.class, pick).setup().get();
        RecyclerView list = members.findViewById(R.id.contact_member);
        layout(list);
        ImFixtures.tap(ImFixtures.rowWithText(list, R.id.tv_member_name, "伙伴0512"));
        // Tapping a member both finishes the picker and sets its result.
        assertTrue(members.isFinishing());
        // The picker's result is handed to the chat by hand. The chat then turns "@" into "@" plus
        // the picked name and one trailing space, which is why the expected text ends in a space.
        shadowOf(chat).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        assertEquals("@伙伴0512 ", input.getText().toString());
    }

    /**
     * Group 10001 gets its message first and 10002 gets one later, so 10002 holds the newer
     * message. After 10001 is pinned from its details, it must still be listed at position 0, with
     * 10002 and its text at position 1.
     */
    @Test
    public void aPinnedGroupComesFirstInTheChats() throws Exception {
        ImFixtures.User other = ImFixtures.account(backend, "13811600513");
        String me = ImFixtures.signedInToIm(backend, "13811600503").userId;
        for (long gid : new long[]{10001, 10002}) {
            backend.server().imJoin(me, gid);
            backend.server().imJoin(other.userId, gid);
        }
        backend.server().imText(other.userId, 10001, "早");
        Backend.waitFor(() -> JMessageClient.getGroupConversation(10001) != null);
        // The short sleep keeps the two messages' times apart, so their order by time cannot be a
        // tie.
        Thread.sleep(5);
        backend.server().imText(other.userId, 10002, "晚");
        // Both conversations must exist and 10002 must have its latest message before pinning.
        // Otherwise the list could be checked against a half-loaded state.
        Backend.waitFor(() -> JMessageClient.getConversationList().size() == 2
                && JMessageClient.getGroupConversation(10002).getLatestMessage() != null);

        GroupDetailActivity detail = ImFixtures.groupDetail(10001, "伙伴手表家长交流群");
        ((MyItemCheckBox) detail.findViewById(R.id.item_cb_top_chat)).setChecked(true);
        // Toggling the switch sets RESULT_OK on the details screen straight away, which the test
        // asserts without waiting.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        MainActivity main = ImFixtures.mainScreen();
        ImFixtures.tap(main.findViewById(R.id.tab_im));
        // The conversation list is a child fragment tagged "conversation" inside the "im"
        // fragment, reached after the IM tab is tapped.
        View chats = main.getSupportFragmentManager().findFragmentByTag("im").getChildFragmentManager()
                .findFragmentByTag("conversation").getView();
        RecyclerView list = chats.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates view holders only during layout, so
        // findViewHolderForAdapterPosition would return null without this call.
        layout(list);
        assertEquals("伙伴手表家长交流群", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.conv_item_name)).getText().toString());
        assertEquals("晚", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.conv_item_content)).getText().toString());
    }

    /**
     * The setting is read back from a second details screen built from a new intent that carries
     * only the group id. Its switch must show as on, so the state is not just held by the first
     * screen's view.
     */
    @Test
    public void doNotDisturbIsKeptForTheGroup() throws Exception {
        String me = ImFixtures.signedInToIm(backend, "13811600504").userId;
        backend.server().imJoin(me, 10001);
        GroupDetailActivity detail = ImFixtures.groupDetail(10001, "伙伴手表家长交流群");
        MyItemCheckBox quiet = detail.findViewById(R.id.item_cb_message_disturb);
        quiet.setChecked(true);
        Backend.waitFor(() -> "已开启免打扰".equals(ShadowToast.getTextOfLatestToast()));

        // The extra is put as a long (10001L), matching the type the details screen is given
        // elsewhere in these tests.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupId", 10001L);
        GroupDetailActivity reopened = Robolectric.buildActivity(GroupDetailActivity.class, again).setup().get();
        assertTrue(((MyItemCheckBox) reopened.findViewById(R.id.item_cb_message_disturb)).isChecked());
    }

    /**
     * One message is sent and confirmed on the server. Clearing the history from the group details
     * must then empty the client's conversation and, once the result is passed back, the chat's
     * list.
     */
    @Test
    public void clearingTheHistoryEmptiesTheChat() throws Exception {
        String me = ImFixtures.signedInToIm(backend, "13811600505").userId;
        backend.server().imJoin(me, 10001);
        ChatActivity chat = ImFixtures.groupChat(10001, "伙伴手表家长交流群");
        AppFixtures.type(chat.findViewById(R.id.et_chat), "周五开家长会");
        ImFixtures.tap(chat.findViewById(R.id.btn_send));
        Backend.waitFor(() -> backend.server().imTexts(10001).size() == 1);
        ListView messages = chat.findViewById(R.id.listView);
        assertEquals(1, messages.getAdapter().getCount());

        ImFixtures.tap(chat.findViewById(R.id.layout_header_right));
        Intent detailIntent = shadowOf(chat).getNextStartedActivity();
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, detailIntent).setup().get();
        ImFixtures.tap(detail.findViewById(R.id.item_clear_chat));
        // Confirming the dialog clears the local conversation at once, so the toast and the empty
        // message list are asserted without waiting.
        ImFixtures.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, JMessageClient.getGroupConversation(10001).getAllMessage().size());

        // The chat's list empties only after it receives the details screen's result, which is
        // passed here with no data intent.
        shadowOf(chat).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        assertEquals(0, messages.getAdapter().getCount());
    }

    /**
     * Builds a pending join request and returns the owner's notices screen with that one notice
     * laid out. The login order matters: the owner creates the group, the request is sent while
     * logged in as the applicant, and the owner is logged back in before the list loads. Otherwise
     * the list would be fetched for the wrong account.
     */
    private ImGroupMessageListActivity noticesWithARequest(String ownerPhone, String applicantPhone, String groupName) throws Exception {
        ImFixtures.account(backend, applicantPhone);
        ImFixtures.User me = ImFixtures.signedInToIm(backend, ownerPhone);
        long gid = backend.server().imGroup(me.userId, groupName, 2);
        ImFixtures.loginAs(applicantPhone);
        // toBlocking().first() waits for the RxJava call to emit, so the request is on the server
        // before the owner logs back in.
        new GroupApi().inviteMembers(gid, 2, new String[0], "想加入").toBlocking().first();
        ImFixtures.loginAs(ownerPhone);
        ImGroupMessageListActivity notices = Robolectric.buildActivity(ImGroupMessageListActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        return notices;
    }

    /**
     * Returns the first page of notices for whoever is logged in when it is called, so callers
     * switch login before using it.
     */
    private static List<GroupMessageInfo> myNotices() {
        return new GroupApi().fetchGroupMessages(0, 10, 1).toBlocking().first().getData();
    }

    @Test
    public void rejectingARequestOnItsDetailsTellsTheApplicant() throws Exception {
        ImGroupMessageListActivity notices = noticesWithARequest("13811600506", "13811600516", "书法班家长");
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // The list's time text is captured so the details screen can be checked to show the same
        // value.
        String listed = ((TextView) list.findViewById(R.id.tv_message_time)).getText().toString();
        ImFixtures.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detailIntent = shadowOf(notices).getNextStartedActivity();
        assertEquals(ImGroupMessageDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        ImGroupMessageDetailActivity detail = Robolectric.buildActivity(ImGroupMessageDetailActivity.class, detailIntent).setup().get();
        assertEquals("想加入", ((TextView) detail.findViewById(R.id.tv_group_note)).getText().toString());
        assertEquals(listed, ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        // A second details screen built from the same intent is used only to check that the back
        // button finishes it. The first screen is kept for the reject path.
        ImGroupMessageDetailActivity left = Robolectric.buildActivity(ImGroupMessageDetailActivity.class, detailIntent).setup().get();
        ImFixtures.tap(left.findViewById(R.id.rel_back));
        assertTrue(left.isFinishing());
        ImFixtures.tap(detail.findViewById(R.id.btn_reject));
        Backend.waitFor(detail::isFinishing);
        // The rejected state reaches the list row only through the details screen's result,
        // delivered here by hand and followed by a fresh layout.
        shadowOf(notices).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        layout(list);
        assertEquals("已拒绝", ((TextView) list.findViewById(R.id.tv_message_state)).getText().toString());

        // Logging in as the applicant shows the owner's answer arriving as a new notice that
        // carries the group's name.
        ImFixtures.loginAs("13811600516");
        GroupMessageInfo answer = myNotices().get(0);
        assertEquals(2, answer.getMsgType());
        assertEquals("书法班家长", answer.getGroupName());
    }

    /**
     * Deleting from the row removes the notice from the list and from the server, as a fresh fetch
     * of the owner's notices comes back empty.
     */
    @Test
    public void aDeletedNoticeIsGoneForGood() throws Exception {
        ImGroupMessageListActivity notices = noticesWithARequest("13811600507", "13811600517", "编程班家长");
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        ImFixtures.tap(list.findViewById(R.id.tv_delete));
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(myNotices().isEmpty());
    }

    /**
     * Two messages are received, searched by keyword, and one is deleted from the history opened
     * from the results. The deletion must reach the history list, the client's conversation and,
     * through the history's result, the search results.
     */
    @Test
    public void aMessageDeletedFromTheHistoryLeavesTheSearchResults() throws Exception {
        ImFixtures.User other = ImFixtures.account(backend, "13811600518");
        String me = ImFixtures.signedInToIm(backend, "13811600508").userId;
        backend.server().imJoin(me, 10001);
        backend.server().imJoin(other.userId, 10001);
        backend.server().imText(other.userId, 10001, "运动会几点开始？");
        backend.server().imText(other.userId, 10001, "八点");
        Backend.waitFor(() -> JMessageClient.getGroupConversation(10001) != null
                && JMessageClient.getGroupConversation(10001).getAllMessage().size() == 2);

        Intent searchIntent = new Intent(RuntimeEnvironment.getApplication(), ImChatHistroySearchActivity.class).putExtra("groupId", 10001L);
        ImChatHistroySearchActivity search = Robolectric.buildActivity(ImChatHistroySearchActivity.class, searchIntent).setup().get();
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("运动会");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // The keyword search is expected to produce two result rows before one is opened.
        Backend.waitFor(() -> found.getAdapter().getItemCount() == 2);
        layout(found);
        // Tapping the result at position 1 starts the history screen, whose intent is then used to
        // build it.
        ImFixtures.tap(found.findViewHolderForAdapterPosition(1).itemView);
        Intent historyIntent = shadowOf(search).getNextStartedActivity();

        ChatHistroyListActivity history = Robolectric.buildActivity(ChatHistroyListActivity.class, historyIntent).setup().get();
        ListView rows = history.findViewById(R.id.recyclerView);
        // A long press on the first row's bubble opens a popup menu. Its third child is checked to
        // be the delete entry before it is tapped, so a reordered menu fails the test instead of
        // running another action.
        row(rows, 0).findViewById(R.id.layout_msg_bubble).performLongClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("删除", ((TextView) menu.getChildAt(2)).getText().toString());
        ImFixtures.tap(menu.getChildAt(2));
        // Deletion updates both the history list and the client's stored messages without waiting,
        // from two messages down to one.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(1, JMessageClient.getGroupConversation(10001).getAllMessage().size());

        // The search results drop from two to one only after the history screen's result is passed
        // back to the search.
        shadowOf(search).receiveResult(historyIntent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        assertEquals(1, found.getAdapter().getItemCount());
    }
}
