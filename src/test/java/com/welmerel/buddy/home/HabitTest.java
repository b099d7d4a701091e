/*
 * Walks through the habit features with one signed-in account whose watch id is kept for server
 * reads. Tests open the habit tab, wait for a category's child fragment list to fill, act on its
 * rows, and then check both the screen and the stored habits or habit detail fetched through the
 * data component with blocking Rx calls. Some tests first prepare server data through
 * HabitRepository so the screens start from that state. Pickers are driven through
 * HomeFixtures.pick with a lambda and the id of the picker's confirm button.
 */
package com.welmerel.buddy.home;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AppType;
import com.welmerel.buddy.bean.HabitBean;
import com.welmerel.buddy.bean.HabitDetailBean;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.HomeFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.WeekDayActivity;
import com.welmerel.buddy.ui.app.WheelHabitTypeActivity;
import com.welmerel.buddy.ui.app.WheelTimeActivity;
import com.welmerel.buddy.ui.home.UserHabitHistroyActivity;
import com.welmerel.buddy.ui.home.UserHabitRingActivity;
import com.welmerel.buddy.ui.home.UserHabitSystemEditActivity;
import com.welmerel.buddy.ui.home.reminder.HabitRepository;
import com.welmerel.buddy.ui.my.FeedBackContentActivity;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.AlertHabitDialog;
import com.welmerel.buddy.view.MyItemView;
import com.welmerel.buddy.view.MyWheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The habit dashboard and its categories, a category's habits switched on and previewed,
 * a system habit edited and commented on, the habit history by day, the habit
 * reminder popup on the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class HabitTest {

    @Rule
    public Backend backend = new Backend();

    private String deviceId;

    @Before
    public void signIn() {
        HomeFixtures.freshLocalStore();
        deviceId = Accounts.signedInWithWatch(backend, "13811370001", "8600201800000011");
    }

    @After
    public void closeScreens() {
        HomeFixtures.closeScreens();
    }

    private static RecyclerView list(Fragment habitTab, String tag) {
        // Does not wait, so the tagged fragment must already exist. Callers wrap it in
        // Backend.waitFor.
        return habitTab.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView_habit);
    }

    private List<HabitBean> storedHabits(int type) {
        // Blocking read of one category's habits for this watch and the current user.
        return AppApplication.getDataComponent().getHabitChannel(deviceId, UserSettings.getInstance().getUserId(), type)
                .toBlocking().first().getData();
    }

    @Test
    public void dashboardShowsTheChildsStatisticsAndSwitchesCategories() throws Exception {
        Fragment tab = HomeFixtures.habitTab();
        TextView today = tab.getView().findViewById(R.id.tv_habit_today_count);
        Backend.waitFor(() -> today.getText().length() > 0);

        assertEquals("小宝", ((TextView) tab.getView().findViewById(R.id.tv_baby_name)).getText().toString());
        // For a fresh account, the today count and the finished-day count are both zero. The level
        // layout holds a single child.
        assertEquals("0\n今日习惯", today.getText().toString());
        assertEquals("0\n完成天数", ((TextView) tab.getView().findViewById(R.id.tv_habit_finish_day)).getText().toString());
        assertEquals(1, ((LinearLayout) tab.getView().findViewById(R.id.layout_level)).getChildCount());

        Backend.waitFor(() -> HomeFixtures.rowCount(list(tab, "good")) == 3);
        assertEquals("早睡早起", HomeFixtures.rowText(list(tab, "good"), 0, R.id.tv_habit_title));
        assertTrue(((RadioButton) tab.getView().findViewById(R.id.radioButton_habit_good)).isChecked());

        HomeFixtures.click(tab.getView().findViewById(R.id.radioButton_habit_power));
        // The power fragment may not exist right after the click, so the wait checks for it before
        // it counts rows. The good fragment is hidden rather than removed.
        Backend.waitFor(() -> tab.getChildFragmentManager().findFragmentByTag("power") != null
                && HomeFixtures.rowCount(list(tab, "power")) == 3);
        assertEquals("整理书包", HomeFixtures.rowText(list(tab, "power"), 0, R.id.tv_habit_title));
        assertTrue(tab.getChildFragmentManager().findFragmentByTag("good").isHidden());
    }

    @Test
    public void switchingAHabitOnIsStoredForTheWatchAndItsVoicePlays() throws Exception {
        // Every media source reports a duration of 3000 ms with no preparation delay, so playback
        // can start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Fragment tab = HomeFixtures.habitTab();
        Backend.waitFor(() -> HomeFixtures.rowCount(list(tab, "good")) == 3);

        HomeFixtures.click(HomeFixtures.row(list(tab, "good"), 1).findViewById(R.id.cb_status));
        // Only row 1 is switched on, so row 0 stays 0 in storage.
        Backend.waitFor(() -> storedHabits(1).get(1).getState() == 1);
        assertEquals(0, storedHabits(1).get(0).getState());

        HomeFixtures.click(HomeFixtures.row(list(tab, "good"), 1).findViewById(R.id.iv_habit_play));
        // Playback sets FLAG_KEEP_SCREEN_ON on the window, and waiting on that flag is how the
        // test knows playing has begun.
        Backend.waitFor(() -> (tab.getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ImageView play = HomeFixtures.row(list(tab, "good"), 1).findViewById(R.id.iv_habit_play);
        assertEquals(R.mipmap.btn_habit_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        Fragment good = tab.getChildFragmentManager().findFragmentByTag("good");
        // Reads the adapter's mediaPlayer field by reflection, because the check needs that exact
        // instance.
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(good, "adapter"), "mediaPlayer");
        // Removing the fragment synchronously with commitNow must release the player and leave it
        // in the END state.
        tab.getChildFragmentManager().beginTransaction().remove(good).commitNow();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void editingASystemHabitStoresItsScheduleAndRingAndItCanBeCommentedOn() throws Exception {
        Fragment tab = HomeFixtures.habitTab();
        Backend.waitFor(() -> HomeFixtures.rowCount(list(tab, "good")) == 3);
        HomeFixtures.click(HomeFixtures.row(list(tab, "good"), 0));
        Intent open = HomeFixtures.started(UserHabitSystemEditActivity.class);

        UserHabitSystemEditActivity edit = HomeFixtures.open(UserHabitSystemEditActivity.class, open);
        MyItemView repeatDate = edit.findViewById(R.id.item_habit_repeat_date);
        Backend.waitFor(() -> "每天".equals(repeatDate.getTextContent()));
        RecyclerView forenotices = edit.findViewById(R.id.recyclerView);
        // The habit detail comes with two forenotice rows.
        assertEquals(2, HomeFixtures.rowCount(forenotices));
        assertEquals("小熊按时起床（上）", HomeFixtures.rowText(forenotices, 0, R.id.tv_title));

        HomeFixtures.click(edit.findViewById(R.id.item_habit_repeat_type));
        // Wheel item 1 for the repeat type. The save below stores play flag 1.
        HomeFixtures.pick(edit, WheelHabitTypeActivity.class,
                picker -> ((MyWheelView) picker.findViewById(R.id.wheelView)).setSeletion(1), R.id.tv_confirm);
        HomeFixtures.click(edit.findViewById(R.id.item_habit_repeat_date));
        HomeFixtures.pick(edit, WeekDayActivity.class, picker -> {
            // Toggles cb_week7 and cb_week6. The displayed result is Monday to Friday, stored as
            // 0111110, where positions 1 to 5 are set and the first and last are clear.
            HomeFixtures.click(picker.findViewById(R.id.cb_week7));
            HomeFixtures.click(picker.findViewById(R.id.cb_week6));
        }, R.id.btn_confirm);
        HomeFixtures.click(edit.findViewById(R.id.item_habit_repeat_time));
        // Hour item 6 and minute item 45 are stored as 06:45.
        HomeFixtures.pick(edit, WheelTimeActivity.class, picker -> {
            ((WheelView) picker.findViewById(R.id.wheelView_hour)).setCurrentItem(6);
            ((WheelView) picker.findViewById(R.id.wheelView_minute)).setCurrentItem(45);
        }, R.id.tv_confirm);
        HomeFixtures.click(edit.findViewById(R.id.layout_habit_alarm));
        HomeFixtures.pick(edit, UserHabitRingActivity.class, picker -> {
            RecyclerView voices = picker.findViewById(R.id.recyclerView);
            // Six ring voices are listed. Choosing row 5 stores voice type 6, one more than the
            // row index.
            Backend.waitFor(() -> HomeFixtures.rowCount(voices) == 6);
            HomeFixtures.click(HomeFixtures.row(voices, 5).findViewById(R.id.cb_state));
        }, R.id.btn_confirm);
        assertEquals("周一 周二 周三 周四 周五", repeatDate.getTextContent());

        HomeFixtures.click(edit.findViewById(R.id.layout_header_right));
        // The voice type is the field the test waits on to know the save reached the server. The
        // other fields are then read from the same record.
        Backend.waitFor(() -> storedDetail(1001).getVoiceType() == 6);
        HabitDetailBean stored = storedDetail(1001);
        assertEquals(1, stored.getPlayFlag());
        assertEquals("0111110", stored.getRepeatExpression());
        assertEquals("06:45", stored.getPlayTime());
        assertEquals(1, stored.getState());

        HomeFixtures.click(edit.findViewById(R.id.tv_feedback));
        Intent feedback = HomeFixtures.started(FeedBackContentActivity.class);
        // Feedback opens with the habit feedback type, and habit id 1001 is carried as a long
        // extra.
        assertEquals(AppType.FEEDBACK_HABIT, feedback.getIntExtra("key_type_id", 0));
        assertEquals(1001L, feedback.getLongExtra("key_int", 0));
    }

    private HabitDetailBean storedDetail(long habitId) {
        return AppApplication.getDataComponent().getHabitDetail(deviceId, UserSettings.getInstance().getUserId(), habitId)
                .toBlocking().first().getData();
    }

    @Test
    public void historyShowsTheHabitsOfTheChosenDay() throws Exception {
        // Switches on the third habit of categories 1 and 2 directly through the repository,
        // before any screen opens, so the history has entries.
        switchOn(storedHabits(1).get(2));
        switchOn(storedHabits(2).get(2));
        Fragment tab = HomeFixtures.habitTab();
        HomeFixtures.click(tab.getView().findViewById(R.id.iv_habit_histroy));
        Intent open = HomeFixtures.started(UserHabitHistroyActivity.class);
        UserHabitHistroyActivity history = HomeFixtures.open(UserHabitHistroyActivity.class, open);
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> HomeFixtures.rowCount(rows) > 0);
        assertEquals("月亮婆婆晚安", HomeFixtures.rowText(rows, 0, R.id.tv_name));

        ViewGroup week = history.findViewById(R.id.week_calendar);
        // The days are children of the week calendar. After clicking index 0 and then 1, day 1
        // shows two habits. Day 2 then shows one habit at 20:30.
        HomeFixtures.click(week.getChildAt(0));
        HomeFixtures.click(week.getChildAt(1));
        Backend.waitFor(() -> HomeFixtures.rowCount(rows) == 2);
        assertEquals("我是小帮手", HomeFixtures.rowText(rows, 1, R.id.tv_name));
        assertEquals("已完成", HomeFixtures.rowText(rows, 1, R.id.tv_habit_status));
        HomeFixtures.click(week.getChildAt(2));
        Backend.waitFor(() -> HomeFixtures.rowCount(rows) == 1);
        assertEquals("20:30", HomeFixtures.rowText(rows, 0, R.id.tv_time));
    }

    private void switchOn(HabitBean habit) {
        habit.setState(1);
        // Changes the bean's state and saves it, blocking until the first response.
        new HabitRepository().setHabitStatus(habit).toBlocking().first();
    }

    @Test
    public void aParentHabitDueSinceTheLastAlertPopsUpOnceOnTheHomePage() throws Exception {
        HabitDetailBean water = storedDetail(3001);
        // A 00:00 time is already past whenever the test runs, so once it is saved and the parent
        // list is fetched, this parent habit is due on the home page.
        water.setTime("00:00");
        new HabitRepository().addHabit(water).toBlocking().first();
        new HabitRepository().fetchHabitList(HabitBean.HABIT_TYPE_PARENT).toBlocking().first();

        MainActivity main = HomeFixtures.main();
        HomeFixtures.click(main.findViewById(R.id.tab_garden));
        Backend.waitFor(() -> !HomeFixtures.dialogs(main, AlertHabitDialog.class).isEmpty());
        Dialog alert = HomeFixtures.dialog(main, AlertHabitDialog.class);
        // The title carries the count of due habits, which is one here.
        assertEquals("习惯提醒(1)", ((TextView) alert.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView habits = alert.findViewById(R.id.recyclerView);
        assertEquals("多喝水", HomeFixtures.rowText(habits, 0, R.id.tv_name));
        assertEquals("00:00", HomeFixtures.rowText(habits, 0, R.id.tv_time));
        HomeFixtures.click(alert.findViewById(R.id.btn_confirm));

        HomeFixtures.click(main.findViewById(R.id.tab_habit));
        HomeFixtures.click(main.findViewById(R.id.tab_garden));
        // Leaving the garden tab and coming back, then sleeping 1.5 s and idling the looper, must
        // not add another alert. The dialog count stays at one.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, HomeFixtures.dialogs(main, AlertHabitDialog.class).size());
    }
}
