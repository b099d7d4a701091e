/*
 * Robolectric tests for an owner renaming a group, removing a member and showing the group's QR
 * code. Groups are created or joined on the Backend rule's server, screens are built from the
 * intents their callers started, and results are passed back by hand. Stored changes are confirmed
 * through query on GroupApi.
 */
package com.welmerel.buddy.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.im.GroupListInfo;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.ImFixtures;
import com.welmerel.buddy.ui.garden.UserInfoActivity;
import com.welmerel.buddy.ui.im.GroupDetailActivity;
import com.welmerel.buddy.ui.im.GroupEditContentActivity;
import com.welmerel.buddy.ui.im.GroupMemberListActivity;
import com.welmerel.buddy.ui.im.GroupQRcodeActivity;
import com.welmerel.buddy.ui.im.model.GroupApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the group, managing its members, its QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManageTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Fetches the list for one group id and returns its first entry, so stored changes can be
     * checked without any screen.
     */
    private static GroupListInfo query(long gid) {
        return new GroupApi().fetchGroupList(gid).toBlocking().first().getData().get(0);
    }

    /**
     * The edit screen opens with the current name already filled in. Surrounding spaces in the new
     * name are trimmed before saving, so the server and the details title both end up with the
     * bare name.
     */
    @Test
    public void ownerRenamesTheGroup() throws Exception {
        String me = ImFixtures.signedInToIm(backend, "13811600201").userId;
        long gid = backend.server().imGroup(me, "三年二班家长", 2);
        GroupDetailActivity detail = ImFixtures.groupDetail(gid, "三年二班家长");
        ImFixtures.tap(detail.findViewById(R.id.item_group_nickname));
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupEditContentActivity.class.getName(), editIntent.getComponent().getClassName());

        GroupEditContentActivity edit = Robolectric.buildActivity(GroupEditContentActivity.class, editIntent).setup().get();
        EditText name = edit.findViewById(R.id.edit_group_name);
        assertEquals("三年二班家长", name.getText().toString());
        // The leading and trailing spaces are what the trimming is checked against.
        name.setText(" 三年二班 ");
        ImFixtures.tap(edit.findViewById(R.id.layout_header_right));
        Backend.waitFor(edit::isFinishing);
        assertEquals("三年二班", query(gid).getName());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The details title changes only when the edit screen's RESULT_OK and data are delivered
        // to it.
        shadowOf(detail).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("三年二班", ((TextView) detail.findViewById(R.id.tv_group_name)).getText().toString());
    }

    /**
     * The member list holds the owner and one member, at positions 0 and 1. A plain tap on a
     * member opens the profile. After the header button switches to selection, the same tap
     * selects the member, and a second header tap plus a confirmation removes them from the group
     * and the list.
     */
    @Test
    public void ownerRemovesAMember() throws Exception {
        ImFixtures.User other = ImFixtures.account(backend, "13811600212");
        String me = ImFixtures.signedInToIm(backend, "13811600202").userId;
        long gid = backend.server().imGroup(me, "足球队家长", 2);
        backend.server().imJoin(other.userId, gid);
        GroupDetailActivity detail = ImFixtures.groupDetail(gid, "足球队家长");
        ImFixtures.tap(detail.findViewById(R.id.item_number_list));
        Intent listIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupMemberListActivity.class.getName(), listIntent.getComponent().getClassName());

        GroupMemberListActivity members = Robolectric.buildActivity(GroupMemberListActivity.class, listIntent).setup().get();
        RecyclerView list = members.findViewById(R.id.contact_member);
        // Measuring and laying out at a fixed size creates the view holders that the later lookups
        // by position need.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("伙伴0212", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_member_name)).getText().toString());

        ImFixtures.tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(UserInfoActivity.class.getName(), shadowOf(members).getNextStartedActivity().getComponent().getClassName());

        ImFixtures.tap(members.findViewById(R.id.layout_header_right));
        // Laying out again after the header tap lets the rows rebind for the new mode before a row
        // is tapped.
        list.layout(0, 0, 1080, 1920);
        ImFixtures.tap(list.findViewHolderForAdapterPosition(1).itemView);
        ImFixtures.tap(members.findViewById(R.id.layout_header_right));
        ImFixtures.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Backend.waitFor(() -> "已移除成员".equals(ShadowToast.getTextOfLatestToast()));
        // The removed member's username must be gone from the server's member list, and the
        // adapter must be down to one row.
        assertFalse(query(gid).getMembers().contains(other.username));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** On a phone's density, where the logo on the code stays small enough to read it back. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void qrCodeCarriesTheGroupNumber() throws Exception {
        String me = ImFixtures.signedInToIm(backend, "13811600203").userId;
        backend.server().imJoin(me, 10001);
        GroupDetailActivity detail = ImFixtures.groupDetail(10001, "伙伴手表家长交流群");
        ImFixtures.tap(detail.findViewById(R.id.iv_group_qrcode));
        Intent qrIntent = shadowOf(detail).getNextStartedActivity();
        GroupQRcodeActivity qr = Robolectric.buildActivity(GroupQRcodeActivity.class, qrIntent).setup().get();
        assertEquals("伙伴手表家长交流群", ((TextView) qr.findViewById(R.id.tv_gourp_name)).getText().toString());
        ImageView code = qr.findViewById(R.id.iv_qrcode);
        // The code image is set asynchronously, so the test waits until a bitmap drawable is in
        // place before reading it.
        Backend.waitFor(() -> code.getDrawable() instanceof BitmapDrawable);

        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The pixels are copied out as ARGB ints and decoded with ZXing's QR reader. Decoding
        // fails with an exception if the code cannot be read.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text is passed as the failure message, so a wrong ending shows the whole
        // content.
        assertTrue(text, text.endsWith("type=1&objId=10001"));
    }
}
