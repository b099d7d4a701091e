/*
 * Drives the child-profile screen (AddBabyActivity) under Robolectric and then reads the profile
 * back from the server through DeviceService to check what was saved. Each test signs in with its
 * own phone number and opens the screen with openProfile. That helper waits until the loaded
 * profile has filled the height field, so the test's typing is not replaced by values that arrive
 * late. Pickers for grade, birthday, photo and region run inside DeviceFixtures.pick callbacks.
 * Results are checked on screen and in server storage, and for the name also in DeviceHolderRealm.
 */
package com.welmerel.buddy.device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.ui.app.WheelDateActivity;
import com.welmerel.buddy.ui.app.WheelGradeActivity;
import com.welmerel.buddy.view.MyItemView;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import me.iwf.photopicker.PhotoPicker;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderProfileBean;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.device.api.DeviceService;
import com.welmerel.buddy.ui.my.AddBabyActivity;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.MyItemEditView;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.welmerel.buddy.testing.DeviceFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the child's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildProfileTest {

    /**
     * JUnit rule that the tests sign in against and whose server() they use to seed binds and read
     * state.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * JUnit rule from DeviceFixtures.ownLocalStore(); like the Backend rule, it wraps every test
     * in this class.
     */
    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    /**
     * Opens the screen for the holder that DeviceHolderRealm has under deviceId, so the watch must
     * already be in the local store, which signedIn arranges.
     */
    private AddBabyActivity openProfile(String deviceId) throws Exception {
        AddBabyActivity page = DeviceFixtures.open(AddBabyActivity.class,
                host -> ActivityLauncher.openAddBaby(host, DeviceHolderRealm.findByDeviceId(deviceId), false));
        EditText height = page.findViewById(R.id.et_baby_height);
        // The seeded profile carries height 120 (aHeightAbove255IsRefused expects it still
        // stored), so this text marks the load as done before any field is edited.
        Backend.waitFor(() -> height.getText().toString().equals("120"));
        return page;
    }

    private DeviceHolderProfileBean stored(String deviceId) {
        // Blocks on the first emission of the server's copy, so assertions see what was saved
        // rather than what the screen shows.
        return new DeviceService().getDeviceHolderProfile(deviceId).toBlocking().first().getData();
    }

    @Test
    public void savingTheEditedProfileStoresItOnTheServer() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150001");
        AddBabyActivity page = openProfile(deviceId);
        // The name's editable field is nested inside the item_baby_name view, so it takes two
        // lookups.
        AppFixtures.type(page.findViewById(R.id.item_baby_name).findViewById(R.id.editText_my_item_content), "小明");
        AppFixtures.type(page.findViewById(R.id.et_baby_height), "131");
        AppFixtures.type(page.findViewById(R.id.et_baby_weight), "28.5");
        AppFixtures.type(page.findViewById(R.id.et_baby_school), "中关村一小");
        // One tap on the sex item; the server is then expected to hold gender 0.
        tap(page, R.id.item_baby_sex);
        tap(page, R.id.btn_save);

        // The page finishing marks the save as done; reading the server before that could return
        // the old profile.
        Backend.waitFor(page::isFinishing);
        DeviceHolderProfileBean profile = stored(deviceId);
        assertEquals("小明", profile.getName());
        assertEquals(131, profile.getHeight());
        assertEquals(28.5, profile.getWeight(), 0.001);
        assertEquals("中关村一小", profile.getSchool());
        assertEquals(0, profile.getGender());
        // The name must also reach the local Realm copy, not only the server.
        assertEquals("小明", DeviceHolderRealm.findByDeviceId(deviceId).getName());
    }

    @Test
    public void aHeightAbove255IsRefused() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150002");
        AddBabyActivity page = openProfile(deviceId);
        // 256 is the smallest whole height above the 255 limit in the test's name.
        AppFixtures.type(page.findViewById(R.id.et_baby_height), "256");
        tap(page, R.id.btn_save);

        // A refusal shows three ways: the height toast, the page staying open and the server
        // keeping 120.
        assertEquals(page.getString(R.string.toast_height_max), DeviceFixtures.lastToast());
        assertFalse(page.isFinishing());
        assertEquals(120, stored(deviceId).getHeight());
    }

    @Test
    public void anOrdinaryGuardianCannotEditTheProfile() throws Exception {
        // The second account is created before this phone signs in, and watchBind then adds it to
        // the watch that signedIn bound.
        String other = DeviceFixtures.otherAccount(backend, "13811150004");
        String deviceId = DeviceFixtures.signedIn(backend, "13811150003");
        backend.server().watchBind(deviceId, other);
        // the second guardian signs in on this phone
        com.welmerel.buddy.utils.UserSettings.getInstance().clearPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        new com.welmerel.buddy.ui.app.activities.UserService().login("13811150004", "secret2").toBlocking().first();
        // Switches to a fresh store and reloads the holder list, so the local data shows the watch
        // as the second account sees it.
        DeviceFixtures.useOwnStore();
        new DeviceService().getDeviceHolderList().toBlocking().first();

        AddBabyActivity page = openProfile(deviceId);
        // For an ordinary guardian the fields are disabled, and a save only shows the
        // admin-permission toast.
        assertFalse(page.findViewById(R.id.et_baby_height).isEnabled());
        tap(page, R.id.btn_save);
        assertEquals(page.getString(R.string.toast_permission_admin), DeviceFixtures.lastToast());
        // The page stays open, so nothing was sent.
        assertTrue(!page.isFinishing());
    }

    @Test
    public void theChosenGradeBirthdayAndPhotoAreSavedWithTheProfile() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150005");
        AddBabyActivity page = openProfile(deviceId);

        tap(page, R.id.item_baby_grade);
        DeviceFixtures.pick(page, WheelGradeActivity.class, wheel -> {
            ((WheelView) wheel.findViewById(R.id.wheelView)).setCurrentItem(3);
            tap(wheel, R.id.tv_confirm);
        });
        assertEquals("三年级", ((MyItemView) page.findViewById(R.id.item_baby_grade)).getTextContent());
        tap(page, R.id.item_baby_brithday);
        DeviceFixtures.pick(page, WheelDateActivity.class, date -> {
            ((WheelView) date.findViewById(R.id.wheelView_month)).setCurrentItem(5);
            ((WheelView) date.findViewById(R.id.wheelView_day)).setCurrentItem(14);
            tap(date, R.id.btn_confirm);
        });
        assertEquals("2017-06-15", ((MyItemView) page.findViewById(R.id.item_baby_brithday)).getTextContent());

        // Permissions are granted before tapping the header so that the photo flow does not stop
        // at a permission request.
        DeviceFixtures.grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(page, R.id.layout_header);
        // The latest dialog is the chooser opened by the header tap; its pick-photo row starts the
        // album for a result.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.linear_dialog_pick_photo));
        // the album hands back one photo
        File photo = File.createTempFile("baby", ".jpg");
        // Writes four bytes into the temp file so the returned path points at a file that exists.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Takes the intent the album was started with and answers it as the picker would:
        // RESULT_OK with one path under KEY_SELECTED_PHOTOS.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS,
                        new ArrayList<>(Collections.singletonList(photo.getPath()))));

        tap(page, R.id.btn_save);
        Backend.waitFor(page::isFinishing);
        DeviceHolderProfileBean profile = stored(deviceId);
        assertEquals(3, profile.getGrade());
        assertEquals("2017-06-15", profile.getBirthday());
        // The first argument is the failure message, so a mismatch prints the actual avatar URL.
        assertTrue(profile.getAvatar(), profile.getAvatar().matches("http://.*/files/avatar/.*\\.jpg"));
    }

    @Test
    public void theChosenRegionIsSavedAndShownByName() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150006");
        AddBabyActivity page = openProfile(deviceId);

        tap(page, R.id.item_baby_address);
        Dialog regions = ShadowDialog.getLatestDialog();
        ListView list = regions.findViewById(R.id.lv_area);
        // Clicks the first row at each level of the region dialog, for up to three levels, and
        // stops early once the dialog has closed.
        for (int level = 0; level < 3 && regions.isShowing(); level++) {
            list.performItemClick(null, 0, 0);
        }
        String shown = ((MyItemView) page.findViewById(R.id.item_baby_address)).getTextContent();
        assertFalse(shown.isEmpty());
        tap(page, R.id.btn_save);
        Backend.waitFor(page::isFinishing);

        DeviceHolderProfileBean profile = stored(deviceId);
        assertFalse(profile.getRegionCode().isEmpty());
        // Reopening must show the same name, which proves that the stored region code maps back to
        // what was shown.
        AddBabyActivity again = openProfile(deviceId);
        assertEquals(shown, ((MyItemView) again.findViewById(R.id.item_baby_address)).getTextContent());
    }
}
