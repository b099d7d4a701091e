/*
 * Checks the rules behind the alarm screens under Robolectric with a signed-in watch account:
 * editor validation, an edit that keeps the alarm's id, the error page and its reload, watch rings
 * that cannot be deleted, and the ring recorder dialog. storedAlarms and storedRings read the
 * server through the app's data component for the signed-in device and user. The tests can then
 * compare what a screen shows with what was kept. HomeFixtures opens screens and closes them after
 * each test. openRecordDialog grants storage and microphone permissions for both recorder tests,
 * and only the short-take test runs with HomeShadowMediaRecorder.
 */
package com.welmerel.buddy.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceAlarmBean;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.HomeFixtures;
import com.welmerel.buddy.testing.HomeShadowMediaRecorder;
import com.welmerel.buddy.ui.app.WheelTimeActivity;
import com.welmerel.buddy.ui.home.AlarmRingActivity;
import com.welmerel.buddy.ui.home.UserDeviceAlarmEditActivity;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.AlarmRecordDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the alarm jobs rest on: what an alarm needs, an edit that changes the alarm
 * in place, a list the server refuses, the rings that stay, and a recording too short to keep.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRulesTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * The device id returned by the sign-in; both storage readers and the bind calls depend on it.
     */
    private String deviceId;

    @Before
    public void signIn() {
        // The local store is reset before signing in, so the account is set up on top of the
        // emptied store.
        HomeFixtures.freshLocalStore();
        deviceId = Accounts.signedInWithWatch(backend, "13811370021", "8600201800000022");
    }

    @After
    public void closeScreens() {
        // JUnit runs this after every test, including failed ones, so the screens a test leaves
        // open do not reach the next test.
        HomeFixtures.closeScreens();
    }

    /**
     * Blocks on the first emission and returns its data list; callers that use get(0) rely on at
     * least one alarm being stored.
     */
    private List<DeviceAlarmBean> storedAlarms() {
        return AppApplication.getDataComponent().getDeviceAlarms(deviceId, UserSettings.getInstance().getUserId())
                .toBlocking().first().getData();
    }

    /**
     * Returns only the number of rings; four is the count the tests expect with nothing recorded.
     */
    private int storedRings() {
        return AppApplication.getDataComponent().getAlarmRing(deviceId, UserSettings.getInstance().getUserId())
                .toBlocking().first().getData().size();
    }

    /**
     * Clicking the custom radio button adds the child fragment tagged custom asynchronously, so
     * the lookup is awaited before the fragment is returned.
     */
    private static Fragment customTab(Fragment habitTab) throws Exception {
        HomeFixtures.click(habitTab.getView().findViewById(R.id.radioButton_habit_custom));
        Backend.waitFor(() -> habitTab.getChildFragmentManager().findFragmentByTag("custom") != null);
        return habitTab.getChildFragmentManager().findFragmentByTag("custom");
    }

    @Test
    public void anAlarmNeedsANameAndARing() {
        UserDeviceAlarmEditActivity edit = HomeFixtures.open(UserDeviceAlarmEditActivity.class, null);
        HomeFixtures.click(edit.findViewById(R.id.btn_confirm));
        // Validation runs in a fixed order. The empty name is refused first, and a name alone
        // moves the refusal to the ring, so neither confirm stores an alarm.
        assertTrue(ShadowToast.showedToast("输入不能为空"));

        AppFixtures.type(edit.findViewById(R.id.item_habit_name).findViewById(R.id.editText_my_item_content), "午睡");
        HomeFixtures.click(edit.findViewById(R.id.btn_confirm));
        assertTrue(ShadowToast.showedToast("请先选择铃声"));
        assertTrue(storedAlarms().isEmpty());
    }

    @Test
    public void editingAnAlarmChangesItInPlace() throws Exception {
        HomeFixtures.addAlarm("起床", "07:10", 1);
        // The id of the alarm added above is kept to prove the edit updates that alarm instead of
        // creating another.
        int id = storedAlarms().get(0).getId();
        Fragment tab = HomeFixtures.habitTab();
        RecyclerView alarms = customTab(tab).getView().findViewById(R.id.recyclerView_habit);
        Backend.waitFor(() -> HomeFixtures.rowCount(alarms) == 1);
        HomeFixtures.click(HomeFixtures.row(alarms, 0));
        Intent open = HomeFixtures.started(UserDeviceAlarmEditActivity.class);

        UserDeviceAlarmEditActivity edit = HomeFixtures.open(UserDeviceAlarmEditActivity.class, open);
        assertEquals("起床", ((EditText) edit.findViewById(R.id.item_habit_name).findViewById(R.id.editText_my_item_content)).getText().toString());
        HomeFixtures.click(edit.findViewById(R.id.item_habit_repeat_time));
        // Hour wheel index 6 with the stored minute 10 gives 06:10, the time awaited below.
        HomeFixtures.pick(edit, WheelTimeActivity.class,
                picker -> ((WheelView) picker.findViewById(R.id.wheelView_hour)).setCurrentItem(6), R.id.tv_confirm);
        HomeFixtures.click(edit.findViewById(R.id.btn_confirm));

        // The saved time is awaited, and then the single alarm and its unchanged id show the alarm
        // was changed in place.
        Backend.waitFor(() -> "06:10".equals(storedAlarms().get(0).getAlarmTime()));
        assertEquals(1, storedAlarms().size());
        assertEquals(id, (int) storedAlarms().get(0).getId());
    }

    @Test
    public void aListTheServerRefusesShowsTheErrorPageAndReloads() throws Exception {
        // Unbinding the watch on the server makes the alarm list request fail, so the custom tab
        // ends on its failure text.
        backend.server().watchUnbind(deviceId, UserSettings.getInstance().getUserId());
        Fragment custom = customTab(HomeFixtures.habitTab());
        View page = custom.getView().findViewById(R.id.progressLayout);
        Backend.waitFor(() -> HomeFixtures.shownTexts(page).contains("加载失败"));

        // The watch is bound again and an alarm added while the error page still shows, so only
        // the reload can bring the alarm into the list.
        backend.server().watchBind(deviceId, UserSettings.getInstance().getUserId());
        HomeFixtures.addAlarm("起床", "07:10", 1);
        // The reload button has no id here and is found among the page's touchable views by its
        // text; every matching view is clicked.
        for (View button : page.getTouchables()) {
            if (button instanceof TextView && "重新加载".equals(((TextView) button).getText().toString())) {
                HomeFixtures.click(button);
            }
        }
        RecyclerView alarms = custom.getView().findViewById(R.id.recyclerView_habit);
        Backend.waitFor(() -> HomeFixtures.rowCount(alarms) == 1);
        assertTrue(HomeFixtures.shownTexts(page).contains("起床"));
    }

    @Test
    public void theWatchsOwnRingsCannotBeDeleted() throws Exception {
        AlarmRingActivity screen = HomeFixtures.open(AlarmRingActivity.class, null);
        RecyclerView rings = screen.findViewById(R.id.recyclerView);
        // The four rings are the watch's own. Row 1's delete is refused with a toast and leaves
        // both the screen and the server at four.
        Backend.waitFor(() -> HomeFixtures.rowCount(rings) == 4);

        HomeFixtures.click(HomeFixtures.row(rings, 1).findViewById(R.id.tv_delete));
        assertTrue(ShadowToast.showedToast("该铃声不能删除"));
        assertEquals(4, HomeFixtures.rowCount(rings));
        assertEquals(4, storedRings());
    }

    /** The ring list's record dialog, with the microphone allowed. */
    private static Dialog openRecordDialog() throws Exception {
        // Both storage write and audio recording are granted before the screen opens; the dialog
        // comes from the header's right button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AlarmRingActivity screen = HomeFixtures.open(AlarmRingActivity.class, null);
        HomeFixtures.click(screen.findViewById(R.id.layout_header_right));
        return HomeFixtures.dialog(screen, AlarmRecordDialog.class);
    }

    /** A short take after a kept one leaves nothing to save: the kept one's file went with it. */
    @Test
    @Config(shadows = HomeShadowMediaRecorder.class)
    public void aRecordingShorterThanASecondIsNotKept() throws Exception {
        Dialog record = openRecordDialog();
        AppFixtures.type(record.findViewById(R.id.et_record_name), "短");
        HomeFixtures.click(record.findViewById(R.id.btn_record));
        // The real sleep makes the first take last longer than one second, so it is kept; the two
        // clicks after the stop start and end a second take at once.
        Thread.sleep(1200);
        HomeFixtures.click(record.findViewById(R.id.btn_record));
        HomeFixtures.click(record.findViewById(R.id.btn_record));
        HomeFixtures.click(record.findViewById(R.id.btn_record));
        assertTrue(ShadowToast.showedToast("录音时间太短"));

        // With no take left, confirm keeps the dialog open and uploads nothing, so the server
        // still holds four rings.
        HomeFixtures.click(record.findViewById(R.id.tv_confirm));
        assertTrue(record.isShowing());
        assertEquals(4, storedRings());
    }

    @Test
    public void cancellingDuringATakeStopsTheMicrophone() throws Exception {
        Dialog record = openRecordDialog();
        HomeFixtures.click(record.findViewById(R.id.btn_record));
        HomeFixtures.click(record.findViewById(R.id.tv_cancel));
        assertFalse(record.isShowing());
        // The dialog's recorder field is read by reflection, and its mediaRecorder field must be
        // null after cancel closes the dialog mid-take.
        assertNull(ReflectionHelpers.getField(ReflectionHelpers.getField(record, "recorder"), "mediaRecorder"));
    }
}
