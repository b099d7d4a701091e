/*
 * Robolectric tests for finding a group by its number, reading its details and applying to join,
 * and for leaving a group from its details screen. Each screen is built from the intent the
 * previous one started. The final membership is read from the server through GroupApi by query,
 * not from the views.
 */
package com.welmerel.buddy.im;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.im.GroupListInfo;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.ImFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.im.GroupDetailActivity;
import com.welmerel.buddy.ui.im.ImApplyGroupActivity;
import com.welmerel.buddy.ui.im.ImGroupSearchActivity;
import com.welmerel.buddy.ui.im.model.GroupApi;
import com.welmerel.buddy.view.MyItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding and joining a group, the group's details and leaving it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJoinAndDetailTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Fetches the list for one group id and returns its first entry. The tests use it after the UI
     * steps to see membership as the server reports it.
     */
    private static GroupListInfo query(long gid) {
        return new GroupApi().fetchGroupList(gid).toBlocking().first().getData().get(0);
    }

    /**
     * The search screen first shows two recommended groups. Searching a number then starts the
     * details screen for that group directly, with no list of results in between.
     */
    @Test
    public void searchTheGroupNumberOpenItsDetailsAndApplyToJoin() throws Exception {
        ImFixtures.signedInToIm(backend, "13811600101");
        ImGroupSearchActivity search = Robolectric.buildActivity(ImGroupSearchActivity.class).setup().get();
        RecyclerView recommended = search.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> recommended.getAdapter().getItemCount() == 2);
        assertTrue(search.findViewById(R.id.rel_recommend).isShown());

        EditText number = search.findViewById(R.id.edit_search_address);
        number.setText("10002");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The details screen is started after an asynchronous lookup, so the test peeks until an
        // intent appears and only then takes it.
        Backend.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, detailIntent).setup().get();
        TextView name = detail.findViewById(R.id.tv_group_name);
        Backend.waitFor(() -> "海淀宝妈宝爸圈".equals(name.getText().toString()));
        Button apply = detail.findViewById(R.id.btn_option);
        // The user is not a member, so the main button carries the apply label taken from
        // resources.
        assertEquals(detail.getString(R.string.group_apply_in), apply.getText().toString());
        ImFixtures.tap(apply);
        Intent applyIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImApplyGroupActivity.class.getName(), applyIntent.getComponent().getClassName());

        ImApplyGroupActivity applyPage = Robolectric.buildActivity(ImApplyGroupActivity.class, applyIntent).setup().get();
        AppFixtures.type(applyPage.findViewById(R.id.edit_desc_name), "我是小宝的爸爸");
        ImFixtures.tap(applyPage.findViewById(R.id.btn_option));
        // The apply page finishes after success. For 10002 this is enough to make the user a
        // member, as the server's isJoin confirms.
        Backend.waitFor(applyPage::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(query(10002).isJoin());
    }

    /**
     * Opened for a group the user has joined, the details screen shows its name, number, member
     * count and exit button, and draws the banner above the header's bottom edge. Leaving goes
     * back to MainActivity, clears the membership on the server and removes the client's
     * conversation.
     */
    @Test
    public void groupDetailsFromTheChatShowTheGroupAndLeaveIt() throws Exception {
        String me = ImFixtures.signedInToIm(backend, "13811600102").userId;
        backend.server().imJoin(me, 10001);
        GroupDetailActivity detail = ImFixtures.groupDetail(10001, "伙伴手表家长交流群");
        assertEquals("伙伴手表家长交流群", ((TextView) detail.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("10001", ((TextView) detail.findViewById(R.id.tv_group_number)).getText().toString());
        assertEquals("2名成员", ((MyItemView) detail.findViewById(R.id.item_number_list)).getTextContent());
        assertTrue(detail.findViewById(R.id.btn_exit).isShown());
        int[] bannerAt = new int[2], headerAt = new int[2];
        detail.findViewById(R.id.rel_banner).getLocationOnScreen(bannerAt);
        detail.findViewById(R.id.lin_header).getLocationOnScreen(headerAt);
        // Screen y-coordinates are compared: the banner's top must be above the header's bottom,
        // so the banner is not pushed below the header.
        assertTrue(bannerAt[1] < headerAt[1] + detail.findViewById(R.id.lin_header).getHeight());

        ImFixtures.tap(detail.findViewById(R.id.btn_exit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ImFixtures.tap(confirm.findViewById(R.id.tv_confirm));
        // The exit completes asynchronously, so the test waits for the next screen to be started
        // before checking the server and the client.
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(query(10001).isJoin());
        assertTrue(JMessageClient.getGroupConversation(10001) == null);
    }
}
