/*
 * Covers the custom alarm list, adding an alarm through its editor and pickers, and recording a
 * ring, under Robolectric with a signed-in watch account. Each test drives screens through
 * HomeFixtures, then checks both the rows shown and what the server stores, read back through the
 * app's data component for the signed-in device and user. Picker screens are set through
 * HomeFixtures.pick, which gets a lambda that sets the picker and the id of the button that
 * confirms it. The editor's result reaches the habit tab's activity only when the test delivers it
 * by hand.
 */
package com.welmerel.buddy.home;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AlarmRingBean;
import com.welmerel.buddy.bean.DeviceAlarmBean;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.HomeFixtures;
import com.welmerel.buddy.testing.HomeShadowMediaRecorder;
import com.welmerel.buddy.ui.app.WheelHabitTypeActivity;
import com.welmerel.buddy.ui.app.WheelTimeActivity;
import com.welmerel.buddy.ui.home.AlarmRingActivity;
import com.welmerel.buddy.ui.home.UserDeviceAlarmEditActivity;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.AlarmRecordDialog;
import com.welmerel.buddy.view.MyWheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The custom alarms list, adding an alarm, the alarm rings.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Returned by the sign-in and used by both storage readers.
     */
    private String deviceId;

    @Before
    public void signIn() {
        HomeFixtures.freshLocalStore();
        deviceId = Accounts.signedInWithWatch(backend, "13811370002", "8600201800000022");
    }

    @After
    public void closeScreens() {
        HomeFixtures.closeScreens();
    }

    /**
     * Blocks on the first emission and returns the stored alarms; callers using get(0) rely on one
     * being stored.
     */
    private List<DeviceAlarmBean> storedAlarms() {
        return AppApplication.getDataComponent().getDeviceAlarms(deviceId, UserSettings.getInstance().getUserId())
                .toBlocking().first().getData();
    }

    /**
     * Waits for the custom child fragment, which the radio click adds asynchronously, and returns
     * that fragment's alarm list.
     */
    private static RecyclerView customList(Fragment habitTab) throws Exception {
        HomeFixtures.click(habitTab.getView().findViewById(R.id.radioButton_habit_custom));
        Backend.waitFor(() -> habitTab.getChildFragmentManager().findFragmentByTag("custom") != null);
        return habitTab.getChildFragmentManager().findFragmentByTag("custom").getView().findViewById(R.id.recyclerView_habit);
    }

    @Test
    public void alarmsAreListedSwitchedOffAndDeleted() throws Exception {
        // The alarm is stored before the tab opens, with repeat flag 2, which is expected to show
        // as the repeat text checked below.
        HomeFixtures.addAlarm("起床", "07:10", 2);

        RecyclerView alarms = customList(HomeFixtures.habitTab());
        Backend.waitFor(() -> HomeFixtures.rowCount(alarms) == 1);
        assertEquals("起床", HomeFixtures.rowText(alarms, 0, R.id.tv_name));
        assertEquals("07:10", HomeFixtures.rowText(alarms, 0, R.id.tv_time));
        assertEquals("每天", HomeFixtures.rowText(alarms, 0, R.id.tv_repeat));

        // The switch change is saved on the server asynchronously, so state 0 is awaited.
        HomeFixtures.click(HomeFixtures.row(alarms, 0).findViewById(R.id.cb_status));
        Backend.waitFor(() -> storedAlarms().get(0).getState() == 0);

        // The row is removed on screen first, and the server is then expected to hold no alarm.
        HomeFixtures.click(HomeFixtures.row(alarms, 0).findViewById(R.id.tv_delete));
        Backend.waitFor(() -> HomeFixtures.rowCount(alarms) == 0);
        assertEquals(0, storedAlarms().size());
    }

    @Test
    public void anAddedAlarmIsStoredAndListed() throws Exception {
        Fragment tab = HomeFixtures.habitTab();
        RecyclerView alarms = customList(tab);
        Fragment custom = tab.getChildFragmentManager().findFragmentByTag("custom");
        HomeFixtures.click(custom.getView().findViewById(R.id.btn_add));
        // The add button starts the editor for a result from the tab's activity; the request is
        // kept so the result can be matched to it later.
        ShadowActivity.IntentForResult open = HomeFixtures.startedForResult(tab.getActivity(), UserDeviceAlarmEditActivity.class);

        UserDeviceAlarmEditActivity edit = HomeFixtures.open(UserDeviceAlarmEditActivity.class, open.intent);
        AppFixtures.type(edit.findViewById(R.id.item_habit_name).findViewById(R.id.editText_my_item_content), "练琴");
        HomeFixtures.click(edit.findViewById(R.id.item_habit_repeat_type));
        // Wheel selection 4 is stored as repeat flag 4, checked on the saved alarm below.
        HomeFixtures.pick(edit, WheelHabitTypeActivity.class,
                picker -> ((MyWheelView) picker.findViewById(R.id.wheelView)).setSeletion(4), R.id.tv_confirm);
        HomeFixtures.click(edit.findViewById(R.id.item_habit_repeat_time));
        // Hour index 18 and minute index 5 give 18:05, the stored and shown time.
        HomeFixtures.pick(edit, WheelTimeActivity.class, picker -> {
            ((WheelView) picker.findViewById(R.id.wheelView_hour)).setCurrentItem(18);
            ((WheelView) picker.findViewById(R.id.wheelView_minute)).setCurrentItem(5);
        }, R.id.tv_confirm);
        HomeFixtures.click(edit.findViewById(R.id.item_habit_alarm));
        // The ring picker's four rings are awaited before the last one's box is checked and
        // confirmed; that ring's name is then asserted on the stored alarm.
        HomeFixtures.pick(edit, AlarmRingActivity.class, picker -> {
            RecyclerView rings = picker.findViewById(R.id.recyclerView);
            Backend.waitFor(() -> HomeFixtures.rowCount(rings) == 4);
            HomeFixtures.click(HomeFixtures.row(rings, 3).findViewById(R.id.cb_state));
        }, R.id.btn_confirm);

        HomeFixtures.click(edit.findViewById(R.id.btn_confirm));
        Backend.waitFor(() -> storedAlarms().size() == 1);
        DeviceAlarmBean stored = storedAlarms().get(0);
        assertEquals("练琴", stored.getName());
        assertEquals(4, stored.getRepeatFlag());
        assertEquals("18:05", stored.getAlarmTime());
        assertEquals("小星星", stored.getRing().getName());
        // The editor sets RESULT_OK after the save completes, so the result code is awaited rather
        // than read once.
        Backend.waitFor(() -> shadowOf(edit).getResultCode() == android.app.Activity.RESULT_OK);

        // The result goes back with a null data intent, and the list is expected to reload and
        // show the new alarm.
        shadowOf(tab.getActivity()).receiveResult(open.intent, android.app.Activity.RESULT_OK, null);
        Backend.waitFor(() -> HomeFixtures.rowCount(alarms) == 1);
        assertEquals("18:05", HomeFixtures.rowText(alarms, 0, R.id.tv_time));
    }

    @Test
    @Config(shadows = HomeShadowMediaRecorder.class)
    public void aRecordedRingIsUploadedListedAndDeleted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AlarmRingActivity screen = HomeFixtures.open(AlarmRingActivity.class, null);
        RecyclerView rings = screen.findViewById(R.id.recyclerView);
        // Four rings are shown before recording; a 1.2-second take is recorded, stopped and
        // confirmed, and its upload adds a fifth row at index 4.
        Backend.waitFor(() -> HomeFixtures.rowCount(rings) == 4);

        HomeFixtures.click(screen.findViewById(R.id.layout_header_right));
        Dialog record = HomeFixtures.dialog(screen, AlarmRecordDialog.class);
        AppFixtures.type(record.findViewById(R.id.et_record_name), "妈妈叫起床");
        HomeFixtures.click(record.findViewById(R.id.btn_record));
        Thread.sleep(1200);
        HomeFixtures.click(record.findViewById(R.id.btn_record));
        HomeFixtures.click(record.findViewById(R.id.tv_confirm));

        Backend.waitFor(() -> HomeFixtures.rowCount(rings) == 5);
        assertEquals("妈妈叫起床", HomeFixtures.rowText(rings, 4, R.id.tv_name));
        assertEquals(5, storedRings().size());

        // Unlike the watch's own rings, a recorded ring can be deleted, which brings both the
        // screen and the server back to four.
        HomeFixtures.click(HomeFixtures.row(rings, 4).findViewById(R.id.tv_delete));
        Backend.waitFor(() -> HomeFixtures.rowCount(rings) == 4);
        assertEquals(4, storedRings().size());
    }

    /**
     * Returns the full ring list, so the recording test can check its size on the server.
     */
    private List<AlarmRingBean> storedRings() {
        return AppApplication.getDataComponent().getAlarmRing(deviceId, UserSettings.getInstance().getUserId())
                .toBlocking().first().getData();
    }
}
