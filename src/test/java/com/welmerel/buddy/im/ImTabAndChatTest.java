package com.welmerel.buddy.im;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.qrcode.ActivityScanerCode;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.ImFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.im.ImGroupSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jiguang.chat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J84 the IM tab, J85 my groups, J86 the group chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ImTabAndChatTest {

    @Rule
    public Backend backend = new Backend();

    private MainActivity imTab() {
        MainActivity main = ImFixtures.mainScreen();
        ImFixtures.tap(main.findViewById(R.id.tab_im));
        return main;
    }

    @Test
    public void imTabSwitchesToGroupsAndItsAddMenuOpensTheGroupSearch() throws Exception {
        ImFixtures.signedInToIm(backend, "13811600001");
        MainActivity main = imTab();
        assertTrue(main.findViewById(R.id.tv_conversation).isSelected());

        ImFixtures.tap(main.findViewById(R.id.btn_group));
        assertTrue(main.findViewById(R.id.tv_group).isSelected());
        assertTrue(main.findViewById(R.id.et_search).isShown());

        ImFixtures.tap(main.findViewById(R.id.iv_add));
        ImFixtures.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_im_add));
        assertEquals(ImGroupSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ImFixtures.tap(main.findViewById(R.id.iv_add));
        ImFixtures.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_im_scan));
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityScanerCode.class.getName(), scan.getComponent().getClassName());
        assertFalse(scan.getBooleanExtra("key_show_device", true));
    }

    @Test
    public void groupsTabListsMyGroupsAndOpensTheChat() throws Exception {
        String me = ImFixtures.signedInToIm(backend, "13811600002").userId;
        backend.server().imJoin(me, 10001);
        MainActivity main = imTab();
        ImFixtures.tap(main.findViewById(R.id.btn_group));
        View groups = main.getSupportFragmentManager().findFragmentByTag("im").getChildFragmentManager()
                .findFragmentByTag("group").getView();
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("伙伴手表家长交流群", ((TextView) list.findViewById(R.id.conv_item_name)).getText().toString());
        assertEquals("1个群聊", ((TextView) list.findViewById(R.id.tv_label)).getText().toString());
        ImFixtures.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10001L, chat.getLongExtra("groupId", 0));
    }

    @Test
    public void chatSendsATextToTheGroupAndShowsAMemberReply() throws Exception {
        String other = ImFixtures.account(backend, "13811600013").userId;
        String me = ImFixtures.signedInToIm(backend, "13811600003").userId;
        backend.server().imJoin(me, 10001);
        ChatActivity chat = ImFixtures.groupChat(10001, "伙伴手表家长交流群");

        EditText input = chat.findViewById(R.id.et_chat);
        input.setText("大家好");
        ImFixtures.tap(chat.findViewById(R.id.btn_send));
        Backend.waitFor(() -> backend.server().imTexts(10001).contains("大家好"));
        ListView messages = chat.findViewById(R.id.listView);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("", input.getText().toString());

        backend.server().imJoin(other, 10001);
        backend.server().imText(other, 10001, "你好");
        Backend.waitFor(() -> messages.getAdapter().getCount() == 2);
    }
}
