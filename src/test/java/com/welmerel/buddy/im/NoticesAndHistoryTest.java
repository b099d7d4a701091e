/*
 * Checks the group notices list and the chat-history search under Robolectric, with the Backend
 * rule's server seeding groups, members and messages. Tests build each scene by switching the
 * logged-in account with ImFixtures.loginAs and calling GroupApi directly. They then log back in
 * as the owner and walk the screens, capturing each started intent and building the next activity
 * from it. Backend.waitFor guards every asynchronous load before rows are laid out and read.
 */
package com.welmerel.buddy.im;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.GardenFixtures;
import com.welmerel.buddy.testing.ImFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.im.ChatHistroyListActivity;
import com.welmerel.buddy.ui.im.GroupDetailActivity;
import com.welmerel.buddy.ui.im.GroupListActivity;
import com.welmerel.buddy.ui.im.ImChatHistroySearchActivity;
import com.welmerel.buddy.ui.im.ImGroupMessageListActivity;
import com.welmerel.buddy.ui.im.ImSettingActivity;
import com.welmerel.buddy.ui.im.model.GroupApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;

import static com.welmerel.buddy.testing.ImFixtures.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group notices and join requests, searching a group's chat history.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesAndHistoryTest {

    /**
     * Each test gets its own backend, so group ids and notices do not carry over between tests.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void ownerApprovesAJoinRequestFromTheGroupNotices() throws Exception {
        // The applicant is created before the owner signs in, so the owner holds the IM session
        // when the screens open.
        ImFixtures.User applicant = ImFixtures.account(backend, "13811600311");
        ImFixtures.User me = ImFixtures.signedInToIm(backend, "13811600301");
        long gid = backend.server().imGroup(me.userId, "合唱团家长", 2);
        // While logged in as the applicant, inviteMembers with an empty member list becomes a
        // request to join with the given reason, and it shows up as a join notice. Blocking on
        // first waits for the server's reply before switching back to the owner.
        ImFixtures.loginAs("13811600311");
        new GroupApi().inviteMembers(gid, 2, new String[0], "我是豆豆妈妈").toBlocking().first();
        ImFixtures.loginAs("13811600301");

        MainActivity main = ImFixtures.mainScreen();
        ImFixtures.tap(main.findViewById(R.id.tab_im));
        // The path to the notices runs through the settings button on the IM tab, then the group
        // notice item. Each step's intent is captured and the next activity is built from it.
        ImFixtures.tap(main.findViewById(R.id.iv_setting));
        Intent settingIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImSettingActivity.class.getName(), settingIntent.getComponent().getClassName());
        ImSettingActivity setting = Robolectric.buildActivity(ImSettingActivity.class, settingIntent).setup().get();
        ImFixtures.tap(setting.findViewById(R.id.item_group_notice));
        Intent noticesIntent = shadowOf(setting).getNextStartedActivity();
        assertEquals(ImGroupMessageListActivity.class.getName(), noticesIntent.getComponent().getClassName());

        ImGroupMessageListActivity notices = Robolectric.buildActivity(ImGroupMessageListActivity.class, noticesIntent).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // The single notice shows the applicant's name, a tip naming the group, and a state button
        // offering to approve.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("伙伴0311", ((TextView) list.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("申请加入 合唱团家长", ((TextView) list.findViewById(R.id.tv_apply_tips)).getText().toString());
        TextView state = list.findViewById(R.id.tv_message_state);
        assertEquals("同意加入", state.getText().toString());

        // After the tap, the state text changes to approved once the server answers. A fresh fetch
        // of the group then lists the applicant's username among its members.
        ImFixtures.tap(state);
        Backend.waitFor(() -> "已同意".equals(((TextView) list.findViewById(R.id.tv_message_state)).getText().toString()));
        assertTrue(new GroupApi().fetchGroupList(gid).toBlocking().first().getData().get(0).getMembers().contains(applicant.username));
    }

    @Test
    public void theNoticesPastTheFirstTenArriveWhenScrolledToTheEnd() throws Exception {
        ImFixtures.account(backend, "13811600321");
        ImFixtures.User me = ImFixtures.signedInToIm(backend, "13811600303");
        ImFixtures.loginAs("13811600321");
        // The requester stays logged in for the whole loop, so all eleven join requests come from
        // one account to eleven groups owned by the signed-in owner.
        for (int i = 0; i < 11; i++) {
            long gid = backend.server().imGroup(me.userId, "兴趣班" + i, 2);
            new GroupApi().inviteMembers(gid, 2, new String[0], "想加入").toBlocking().first();
        }
        ImFixtures.loginAs("13811600303");

        ImGroupMessageListActivity notices = Robolectric.buildActivity(ImGroupMessageListActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // Only ten of the eleven notices load at first. row(list, 9) brings the last row of that
        // page into place before the pull-up asks for the next page, which brings the count to 11.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        GardenFixtures.row(list, 9);
        GardenFixtures.pullUp(notices.findViewById(R.id.refreshLayout));
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void searchTheChatHistoryAndForwardAFoundMessage() throws Exception {
        ImFixtures.User other = ImFixtures.account(backend, "13811600312");
        ImFixtures.User me = ImFixtures.signedInToIm(backend, "13811600302");
        backend.server().imJoin(me.userId, 10001);
        backend.server().imJoin(other.userId, 10001);
        // A second group owned by the signer. It later serves as the forward target and makes the
        // forward list show two groups.
        long committee = backend.server().imGroup(me.userId, "家委会", 2);
        backend.server().imText(other.userId, 10001, "明天几点接孩子？");
        backend.server().imText(other.userId, 10001, "收到");
        // Waits until JMessageClient's local conversation for group 10001 holds both messages
        // before any screen opens.
        Backend.waitFor(() -> JMessageClient.getGroupConversation(10001) != null
                && JMessageClient.getGroupConversation(10001).getAllMessage().size() == 2);

        GroupDetailActivity detail = ImFixtures.groupDetail(10001, "伙伴手表家长交流群");
        ImFixtures.tap(detail.findViewById(R.id.item_select_chat_record));
        Intent searchIntent = shadowOf(detail).getNextStartedActivity();
        ImChatHistroySearchActivity search = Robolectric.buildActivity(ImChatHistroySearchActivity.class, searchIntent).setup().get();
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("接孩子");
        // Calling onEditorAction with the search action runs the search the same way the
        // keyboard's search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // Only the first of the two texts contains the keyword. The result list therefore holds a
        // row at position 0 whose item layout is hidden, followed by the one hit.
        Backend.waitFor(() -> found.getAdapter().getItemCount() == 2);
        layout(found);
        View hit = found.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_item).getVisibility());
        assertEquals("明天几点接孩子？", ((TextView) hit.findViewById(R.id.jmui_msg_content)).getText().toString());

        // Tapping the hit opens the history list. Its first row must be the found message.
        ImFixtures.tap(hit);
        Intent historyIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatHistroyListActivity.class.getName(), historyIntent.getComponent().getClassName());
        ChatHistroyListActivity history = Robolectric.buildActivity(ChatHistroyListActivity.class, historyIntent).setup().get();
        ListView rows = history.findViewById(R.id.recyclerView);
        layout(rows);
        View bubble = rows.getChildAt(0).findViewById(R.id.layout_msg_bubble);
        assertEquals("明天几点接孩子？", ((TextView) bubble.findViewById(R.id.jmui_msg_content)).getText().toString());
        // A long press on the bubble opens a popup menu whose child at index 1 is the forward
        // entry. That entry starts the group list used to pick a target.
        bubble.performLongClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("转发", ((TextView) menu.getChildAt(1)).getText().toString());
        ImFixtures.tap(menu.getChildAt(1));
        Intent forwardIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(GroupListActivity.class.getName(), forwardIntent.getComponent().getClassName());

        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class, forwardIntent).setup().get();
        RecyclerView groupList = groups.findViewById(R.id.recyclerView);
        // The list holds group 10001 and the committee group. The committee row is found by its
        // name, and the confirm dialog must be accepted before the text is sent.
        Backend.waitFor(() -> groupList.getAdapter().getItemCount() == 2);
        layout(groupList);
        ImFixtures.tap(ImFixtures.rowWithText(groupList, R.id.conv_item_name, "家委会"));
        ImFixtures.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_confirm));
        // The message counts as forwarded once the committee group holds the text on the server.
        // The list closes itself before the success toast is read.
        Backend.waitFor(() -> backend.server().imTexts(committee).contains("明天几点接孩子？"));
        Backend.waitFor(groups::isFinishing);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
    }
}
