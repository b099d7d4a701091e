/*
 * Robolectric tests for the edge cases of group features: filtering the user's groups, blank or
 * unknown search numbers, repeat applications to a group that needs approval, blank names,
 * promoting an admin and uploading a group head. Each test signs in through ImFixtures, sets up
 * groups on the Backend rule's server, and builds screens from intents, waiting on toasts or list
 * counts for asynchronous results. query reads the stored state back through GroupApi.
 */
package com.welmerel.buddy.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.im.GroupListInfo;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.ImFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.im.GroupDetailActivity;
import com.welmerel.buddy.ui.im.GroupEditContentActivity;
import com.welmerel.buddy.ui.im.GroupMemberListActivity;
import com.welmerel.buddy.ui.im.ImApplyGroupActivity;
import com.welmerel.buddy.ui.im.ImGroupSearchActivity;
import com.welmerel.buddy.ui.im.SelectGroupHeadActivity;
import com.welmerel.buddy.ui.im.model.GroupApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import me.iwf.photopicker.PhotoPicker;

import static com.welmerel.buddy.testing.ImFixtures.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules the group jobs rest on: filtering my groups, searching and applying,
 * editing and admins.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRulesTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Fetches the list for one group id and returns its first entry, so stored state can be
     * checked after the UI steps.
     */
    private static GroupListInfo query(long gid) {
        return new GroupApi().fetchGroupList(gid).toBlocking().first().getData().get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * After joining two groups, the list reaches three rows. The counts step 3, 2, 1 and back to 3
     * as the filter changes.
     */
    @Test
    public void aFilterWithoutMatchesStillGivesBackEveryGroupWhenCleared() throws Exception {
        String me = ImFixtures.signedInToIm(backend, "13811600401").userId;
        backend.server().imJoin(me, 10001);
        backend.server().imJoin(me, 10002);
        MainActivity main = ImFixtures.mainScreen();
        ImFixtures.tap(main.findViewById(R.id.tab_im));
        ImFixtures.tap(main.findViewById(R.id.btn_group));
        View groups = main.getSupportFragmentManager().findFragmentByTag("im").getChildFragmentManager()
                .findFragmentByTag("group").getView();
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);

        EditText filter = groups.findViewById(R.id.et_search);
        filter.setText("海淀");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A filter with no match leaves one row, so the count falls to 1, not 0. Clearing the text
        // must then bring all three rows back.
        filter.setText("没有这个群");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        filter.setText("");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    /**
     * Spaces-only input is refused on the spot, so that toast is asserted without waiting. An
     * unknown number is reported only after the lookup, and no details screen is started.
     */
    @Test
    public void groupSearchRefusesAnEmptyNumberAndReportsAnUnknownOne() throws Exception {
        ImFixtures.signedInToIm(backend, "13811600402");
        ImGroupSearchActivity search = Robolectric.buildActivity(ImGroupSearchActivity.class).setup().get();
        EditText number = search.findViewById(R.id.edit_search_address);
        number.setText("  ");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());

        number.setText("99999");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> "没搜索到相关信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /**
     * The group belongs to another account. The first application finishes the page without making
     * the user a member. A second application to the same group shows the server's pending-request
     * message and leaves the page open.
     */
    @Test
    public void aSecondApplicationToAnAuditedGroupShowsTheServersRefusal() throws Exception {
        ImFixtures.User owner = ImFixtures.account(backend, "13811600413");
        ImFixtures.signedInToIm(backend, "13811600403");
        long gid = backend.server().imGroup(owner.userId, "篮球队家长", 2);
        // Both applications use this same intent, so the second page differs from the first only
        // in what the server already holds.
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), ImApplyGroupActivity.class)
                .putExtra("key_group_id", gid).putExtra("key_group_enter_type", 4);
        ImApplyGroupActivity first = Robolectric.buildActivity(ImApplyGroupActivity.class, apply).setup().get();
        ImFixtures.tap(first.findViewById(R.id.btn_option));
        Backend.waitFor(first::isFinishing);
        assertFalse(query(gid).isJoin());

        ImApplyGroupActivity second = Robolectric.buildActivity(ImApplyGroupActivity.class, apply).setup().get();
        ImFixtures.tap(second.findViewById(R.id.btn_option));
        Backend.waitFor(() -> "已提交申请，请等待群主审核".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }

    /**
     * A name of only spaces is refused with a toast. The page stays open, and the server keeps the
     * old name.
     */
    @Test
    public void aBlankGroupNameIsRefusedWithoutARequest() throws Exception {
        String me = ImFixtures.signedInToIm(backend, "13811600404").userId;
        long gid = backend.server().imGroup(me, "舞蹈班家长", 2);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), GroupEditContentActivity.class)
                .putExtra("group_id_key", gid).putExtra("group_name_key", "舞蹈班家长");
        GroupEditContentActivity page = Robolectric.buildActivity(GroupEditContentActivity.class, edit).setup().get();
        AppFixtures.type(page.findViewById(R.id.edit_group_name), "   ");
        ImFixtures.tap(page.findViewById(R.id.layout_header_right));
        assertEquals("群昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals("舞蹈班家长", query(gid).getName());
    }

    /**
     * As owner, the admin entry is shown on the details screen. The list it opens holds the one
     * other member without the admin mark. Confirming the tap must show the mark and write the
     * group id into that member's "gids" user extra.
     */
    @Test
    public void ownerMakesAMemberAnAdminFromTheAdminList() throws Exception {
        ImFixtures.User other = ImFixtures.account(backend, "13811600415");
        String me = ImFixtures.signedInToIm(backend, "13811600405").userId;
        long gid = backend.server().imGroup(me, "围棋班家长", 2);
        backend.server().imJoin(other.userId, gid);
        GroupDetailActivity detail = ImFixtures.groupDetail(gid, "围棋班家长");
        assertTrue(detail.findViewById(R.id.item_group_admin).isShown());
        ImFixtures.tap(detail.findViewById(R.id.item_group_admin));
        Intent adminIntent = shadowOf(detail).getNextStartedActivity();

        GroupMemberListActivity admins = Robolectric.buildActivity(GroupMemberListActivity.class, adminIntent).setup().get();
        RecyclerView list = admins.findViewById(R.id.contact_member);
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.tv_member_admin).getVisibility());
        ImFixtures.tap(row);
        ImFixtures.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_confirm));
        // Layout is repeated on every poll, so the row is rebound with the changed data before its
        // mark is read.
        Backend.waitFor(() -> {
            layout(list);
            return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_member_admin).getVisibility() == View.VISIBLE;
        });
        // A one-element array lets the anonymous callback store a value the test can read, since
        // captured local variables must be effectively final.
        final String[] gids = {null};
        JMessageClient.getUserInfo(other.username, null, new GetUserInfoCallback() {
            @Override
            public void gotResult(int code, String message, UserInfo info) {
                gids[0] = info.getExtra("gids");
            }
        });
        Backend.waitFor(() -> gids[0] != null);
        // The "gids" extra must equal exactly this group's id, as a string.
        assertEquals(String.valueOf(gid), gids[0]);
    }

    /**
     * A real JPEG is written to the cache directory so the upload has a readable file. The
     * pick-photo option starts the picker for a result, and the picked path is returned by hand
     * under PhotoPicker's selected-photos key.
     */
    @Test
    public void ownerUploadsAPickedPictureAsTheGroupHead() throws Exception {
        String me = ImFixtures.signedInToIm(backend, "13811600406").userId;
        long gid = backend.server().imGroup(me, "美术班家长", 2);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 200x200 ARGB bitmap compressed as JPEG at quality 90 is enough to give a
            // valid image file.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GroupDetailActivity detail = ImFixtures.groupDetail(gid, "美术班家长");
        ImFixtures.tap(detail.findViewById(R.id.img_group_bg));
        Intent headIntent = shadowOf(detail).getNextStartedActivity();
        SelectGroupHeadActivity head = Robolectric.buildActivity(SelectGroupHeadActivity.class, headIntent).setup().get();
        ImFixtures.tap(head.findViewById(R.id.layout_header_right));
        ImFixtures.tap(ShadowDialog.getLatestDialog().findViewById(R.id.linear_dialog_pick_photo));
        Intent picker = shadowOf(head).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(head).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        Backend.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // A non-empty media id on the server shows that the upload was stored.
        assertFalse(query(gid).getMediaId().isEmpty());

        ImFixtures.tap(head.findViewById(R.id.layout_header_back));
        // Leaving the head screen reports RESULT_OK, with a path that points to an existing local
        // file.
        assertEquals(Activity.RESULT_OK, shadowOf(head).getResultCode());
        assertTrue(new File(shadowOf(head).getResultIntent().getStringExtra("key_group_head")).isFile());
    }
}
