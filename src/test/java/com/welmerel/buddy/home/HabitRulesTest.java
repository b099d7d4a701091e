/*
 * Checks the guard rules around habit switches and the habit editor: a family member's permission
 * per habit category, a switch reverted when the server refuses it, and a save blocked until a
 * repeat date is chosen. Each test signs in its own way, so the @Before only resets the local
 * store. Results are checked on screen and also against server data read back through the data
 * component with blocking Rx calls. This shows whether a refused action ever reached storage.
 */
package com.welmerel.buddy.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.HabitBean;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.HomeFixtures;
import com.welmerel.buddy.ui.app.WheelHabitTypeActivity;
import com.welmerel.buddy.ui.home.UserHabitSystemEditActivity;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.MyItemView;
import com.welmerel.buddy.view.MyWheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the habit jobs rest on: who may switch a habit, a switch the server refuses,
 * and the date a new repeat type needs.
 */
@RunWith(RobolectricTestRunner.class)
public class HabitRulesTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void freshInstall() {
        HomeFixtures.freshLocalStore();
    }

    @After
    public void closeScreens() {
        HomeFixtures.closeScreens();
    }

    private static RecyclerView list(Fragment habitTab, String tag) throws Exception {
        // The category fragment is a child of the habit tab and can appear later than the tab
        // itself, so the wait checks for it first.
        Backend.waitFor(() -> habitTab.getChildFragmentManager().findFragmentByTag(tag) != null);
        RecyclerView list = habitTab.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView_habit);
        // Every category in these tests is expected to hold exactly three habits, so callers get a
        // fully populated list.
        Backend.waitFor(() -> HomeFixtures.rowCount(list) == 3);
        return list;
    }

    private static CompoundButton switchOf(RecyclerView list, int position) {
        return HomeFixtures.row(list, position).findViewById(R.id.cb_status);
    }

    private static int storedState(String deviceId, int type, int position) {
        // Reads one habit's server state within a category's channel for the current user. Here 1
        // means switched on and 0 means off.
        return AppApplication.getDataComponent().getHabitChannel(deviceId, UserSettings.getInstance().getUserId(), type)
                .toBlocking().first().getData().get(position).getState();
    }

    @Test
    public void aFamilyMemberCannotSwitchARequiredHabitButCanSwitchAParentOne() throws Exception {
        // Returns the watch id used for the stored-state reads below.
        String deviceId = HomeFixtures.signedInAsFamily(backend, "13811370011", "13811370012", "8600201800000044");
        Fragment tab = HomeFixtures.habitTab();
        RecyclerView good = list(tab, "good");

        // Row 0 of the good category is a required habit. The family member gets a refusal toast,
        // and the switch stays unchecked.
        HomeFixtures.click(switchOf(good, 0));
        assertTrue(ShadowToast.showedToast("只有管理员可以操作"));
        assertFalse(switchOf(good, 0).isChecked());

        // The same user may switch a parent habit. The required habit's stored state is still 0,
        // which shows the first click never changed the server.
        HomeFixtures.click(tab.getView().findViewById(R.id.radioButton_habit_parent));
        HomeFixtures.click(switchOf(list(tab, "parent"), 0));
        Backend.waitFor(() -> storedState(deviceId, HabitBean.HABIT_TYPE_PARENT, 0) == 1);
        assertEquals(0, storedState(deviceId, HabitBean.HABIT_TYPE_REQUIED, 0));
    }

    @Test
    public void aSwitchTheServerRefusesTurnsBack() throws Exception {
        String deviceId = Accounts.signedInWithWatch(backend, "13811370013", "8600201800000011");
        RecyclerView good = list(HomeFixtures.habitTab(), "good");
        // The unbind happens after the list is loaded, so the switch is still shown but the server
        // will refuse the change.
        backend.server().watchUnbind(deviceId, UserSettings.getInstance().getUserId());

        HomeFixtures.click(switchOf(good, 0));
        Backend.waitFor(() -> ShadowToast.showedToast("您已不是该设备的监护人"));
        // After the refusal toast, the switch is back to unchecked.
        assertFalse(switchOf(good, 0).isChecked());
    }

    @Test
    public void aNewRepeatTypeNeedsItsDateBeforeTheHabitIsSaved() throws Exception {
        String deviceId = Accounts.signedInWithWatch(backend, "13811370014", "8600201800000011");
        Fragment tab = HomeFixtures.habitTab();
        HomeFixtures.click(HomeFixtures.row(list(tab, "good"), 0));
        Intent open = HomeFixtures.started(UserHabitSystemEditActivity.class);
        UserHabitSystemEditActivity edit = HomeFixtures.open(UserHabitSystemEditActivity.class, open);
        MyItemView repeatDate = edit.findViewById(R.id.item_habit_repeat_date);
        // The detail loads asynchronously, so the test waits for the daily repeat text before it
        // changes the repeat type.
        Backend.waitFor(() -> "每天".equals(repeatDate.getTextContent()));

        HomeFixtures.click(edit.findViewById(R.id.item_habit_repeat_type));
        // Picks wheel item 2 and confirms. Changing the repeat type clears the repeat date field.
        HomeFixtures.pick(edit, WheelHabitTypeActivity.class,
                picker -> ((MyWheelView) picker.findViewById(R.id.wheelView)).setSeletion(2), R.id.tv_confirm);
        assertEquals("", repeatDate.getTextContent());
        HomeFixtures.click(edit.findViewById(R.id.layout_header_right));

        assertTrue(ShadowToast.showedToast("请先选择重复日期"));
        // The stored play flag for habit 1001 is still 4, so the blocked save changed nothing on
        // the server.
        assertEquals(4, AppApplication.getDataComponent().getHabitDetail(deviceId, UserSettings.getInstance().getUserId(), 1001L)
                .toBlocking().first().getData().getPlayFlag());
    }
}
