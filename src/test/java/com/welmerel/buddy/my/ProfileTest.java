/*
 * Edits the signed-in user's profile in MyInfoActivity and checks the outcome on the server
 * through UserService.fetchUserInfo. It also checks where the app shows it: the My page name or
 * UserSettings. The open helper waits until the screen has loaded the profile, or shown a toast,
 * before any field is changed. The header's right button saves. A valid save finishes the screen
 * with RESULT_OK, while an empty name keeps it open. Area, birthday and photo pickers are driven
 * directly, and their results are handed back through receiveResult.
 */
package com.welmerel.buddy.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.UserBean;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.WheelDateActivity;
import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.my.MyInfoActivity;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.MyItemEditView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import me.iwf.photopicker.PhotoPicker;

import static com.welmerel.buddy.testing.MyFixtures.click;
import static com.welmerel.buddy.testing.MyFixtures.clickInDialog;
import static com.welmerel.buddy.testing.MyFixtures.lastToast;
import static com.welmerel.buddy.testing.MyFixtures.myPage;
import static com.welmerel.buddy.testing.MyFixtures.myTab;
import static com.welmerel.buddy.testing.MyFixtures.pickArea;
import static com.welmerel.buddy.testing.MyFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing my own profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Returns once any sign of a finished load appears: the industry field has text, a toast was
     * shown, or the name item has content.
     */
    private static MyInfoActivity open(Intent intent) throws Exception {
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        Backend.waitFor(() -> !text(info, R.id.et_industry).isEmpty() || lastToast() != null
                || ((MyItemEditView) info.findViewById(R.id.item_name)).getContent().length() > 0);
        return info;
    }

    @Test
    public void anEditedProfileIsSavedAndShownOnTheMyPage() throws Exception {
        Accounts.signedInWithWatch(backend, "13811400401", "8600201800000011");
        MainActivity main = myTab();
        // Tapping the avatar opens the profile. The started intent is kept so its result can be
        // fed back to MainActivity later.
        click(myPage(main).findViewById(R.id.draweeView));
        Intent opened = shadowOf(main).getNextStartedActivity();
        MyInfoActivity info = open(opened);

        ((MyItemEditView) info.findViewById(R.id.item_name)).getEditText().setText("乐乐妈妈");
        click(info, R.id.item_address);
        // pickArea(0, 0, 0) takes the first entry at each level of the area dialog, which saves
        // region code 110000.
        pickArea(0, 0, 0);
        AppFixtures.type(info.findViewById(R.id.et_industry), "教师");
        click(info, R.id.layout_header_right);
        // Finishing marks a successful save, so the server is read only after it.
        Backend.waitFor(info::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        UserBean saved = new UserService().fetchUserInfo().toBlocking().first().getData();
        assertEquals("乐乐妈妈", saved.getNickName());
        assertEquals("110000", saved.getRegionCode());
        assertEquals("教师", saved.getIndustry());
        // Feeds the result back to MainActivity for the same intent it started, after which the My
        // page shows the new name.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals("乐乐妈妈", text(myPage(main), R.id.tv_name));
    }

    @Test
    public void aBirthdayPickedOnTheWheelIsSaved() throws Exception {
        Accounts.signedInWithWatch(backend, "13811400404", "8600201800000011");
        MyInfoActivity info = open(new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class));
        click(info, R.id.item_brithday);
        // The birthday item starts WheelDateActivity. That intent is built into a real activity so
        // its wheels can be turned.
        Intent wheel = shadowOf(info).getNextStartedActivity();
        WheelDateActivity picker = Robolectric.buildActivity(WheelDateActivity.class, wheel).setup().get();
        ((WheelView) picker.findViewById(R.id.wheelView_month)).setCurrentItem(2);
        // Month index 2 is the third month, and the other wheels keep their start values, so the
        // picked date is 1990-03-01. The picker's own result code and intent are then handed back
        // as a real return would.
        click(picker, R.id.btn_confirm);
        shadowOf(info).receiveResult(wheel, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        click(info, R.id.layout_header_right);
        Backend.waitFor(info::isFinishing);
        assertEquals("1990-03-01", new UserService().fetchUserInfo().toBlocking().first().getData().getBirthday());
    }

    @Test
    public void aPhotoFromTheAlbumIsUploadedAsTheAvatar() throws Exception {
        Accounts.signedInWithWatch(backend, "13811400403", "8600201800000011");
        // Camera and storage permissions are granted before the photo dialog is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MyInfoActivity info = open(new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class));
        click(info, R.id.layout_header);
        clickInDialog(R.id.linear_dialog_pick_photo);
        Intent picker = shadowOf(info).getNextStartedActivity();
        File photo = File.createTempFile("avatar", ".jpg");
        // A tiny temporary .jpg file stands in as the picked photo; only the upload address is
        // checked, not the picture.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The picker answers with a list of paths under PhotoPicker.KEY_SELECTED_PHOTOS, here a
        // single one.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getPath()))));

        click(info, R.id.layout_header_right);
        Backend.waitFor(info::isFinishing);
        String avatar = new UserService().fetchUserInfo().toBlocking().first().getData().getAvatar();
        // The avatar must sit under the server's avatar folder and also be stored in UserSettings.
        // The assertion message shows the actual value.
        assertTrue(avatar, avatar.startsWith(backend.server().baseUrl() + "files/avatar/"));
        assertEquals(avatar, UserSettings.getInstance().getUserAvator());
    }

    @Test
    public void anEmptyNameIsNotSaved() throws Exception {
        Accounts.signedInWithWatch(backend, "13811400402", "8600201800000011");
        MyInfoActivity info = open(new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class));

        ((MyItemEditView) info.findViewById(R.id.item_name)).getEditText().setText("");
        // Saving with an empty name must only toast: the screen stays open and the stored nickname
        // keeps its default.
        click(info, R.id.layout_header_right);
        assertEquals(info.getString(R.string.toast_name_empty), lastToast());
        assertFalse(info.isFinishing());
        assertEquals("伙伴0402", UserSettings.getInstance().getUserNick());
    }
}
