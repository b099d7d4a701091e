/*
 * Tests the class-time periods: a list screen (ForbidPeriodActivity), an edit screen
 * (ForbidPeroidEditActivity) and the time-range and weekday pickers it opens. After each action
 * the server's copy is read through ForbidPeriodService. openList waits for the empty state of a
 * new account before any tap. addDefaultPeriod adds a period using the edit screen's defaults and
 * waits for the single row. Nested DeviceFixtures.pick calls go one screen deeper, and each edit
 * callback waits for its screen to finish, so the list has reloaded before the checks.
 */
package com.welmerel.buddy.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.buddy.libwheel.wheel.WheelView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.ForbidPeriodBean;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.app.WheelTimeRangeActivity;
import com.welmerel.buddy.ui.device.ForbidPeriodActivity;
import com.welmerel.buddy.ui.device.ForbidPeroidEditActivity;
import com.welmerel.buddy.ui.device.api.ForbidPeriodService;
import com.welmerel.buddy.utils.ActivityLauncher;

import com.welmerel.buddy.ui.app.WeekDayActivity;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.welmerel.buddy.testing.DeviceFixtures.count;
import static com.welmerel.buddy.testing.DeviceFixtures.row;
import static com.welmerel.buddy.testing.DeviceFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Class-time "do not disturb" periods.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassTimeTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    /**
     * Blocks on the first emission of the server's periods for the signed-in account.
     */
    private List<ForbidPeriodBean> stored() {
        return new ForbidPeriodService().getForbidPeriods().toBlocking().first().getData();
    }

    private ForbidPeriodActivity openList() throws Exception {
        ForbidPeriodActivity page = DeviceFixtures.open(ForbidPeriodActivity.class, ActivityLauncher::openForbidPeriod);
        ProgressLinearLayout progress = page.findViewById(R.id.progressLayout);
        // A new account has no periods, so the empty state means the first load is finished;
        // tapping earlier could race that load.
        Backend.waitFor(progress::isEmptyCurrentState);
        return page;
    }

    /** Adds the default period (Monday to Friday 08:00-11:30) from the list. */
    private RecyclerView addDefaultPeriod(ForbidPeriodActivity list) throws Exception {
        tap(list, R.id.layout_header_right);
        // Confirms without touching any field, so the saved period carries the defaults named in
        // the helper's comment.
        DeviceFixtures.pick(list, ForbidPeroidEditActivity.class, edit -> {
            tap(edit, R.id.btn_confirm);
            waitFinishing(edit);
        });
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waiting for one row also makes sure the list has reloaded after the edit screen closed.
        Backend.waitFor(() -> count(rows) == 1);
        return rows;
    }

    /**
     * Turns waitFor's checked Exception into an AssertionError, so a timeout still fails the test
     * while the caller declares nothing.
     */
    private static void waitFinishing(android.app.Activity page) {
        try {
            Backend.waitFor(page::isFinishing);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void addingAPeriodWithItsTimeStoresItAndListsIt() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150201");
        ForbidPeriodActivity list = openList();
        tap(list, R.id.layout_header_right);
        DeviceFixtures.pick(list, ForbidPeroidEditActivity.class, edit -> {
            tap(edit, R.id.item_forbid_peroid_time);
            DeviceFixtures.pick(edit, WheelTimeRangeActivity.class, range -> {
                ((WheelView) range.findViewById(R.id.wheelView_start_hour)).setCurrentItem(14);
                ((WheelView) range.findViewById(R.id.wheelView_start_minute)).setCurrentItem(0);
                ((WheelView) range.findViewById(R.id.wheelView_end_hour)).setCurrentItem(10);
                ((WheelView) range.findViewById(R.id.wheelView_end_minute)).setCurrentItem(30);
                tap(range, R.id.btn_confirm);
                // An end before the start shows this toast and keeps the picker open, so the same
                // picker can be corrected.
                assertEquals("结束时间必须晚于开始时间", DeviceFixtures.lastToast());
                assertFalse("an end before the start is refused", range.isFinishing());
                ((WheelView) range.findViewById(R.id.wheelView_end_hour)).setCurrentItem(16);
                tap(range, R.id.btn_confirm);
            });
            tap(edit, R.id.btn_confirm);
            waitFinishing(edit);
        });

        assertEquals("14:00", stored().get(0).getStartTime());
        assertEquals("16:30", stored().get(0).getEndTime());
        // The repeat days were not touched, so the default expression is expected.
        assertEquals("0111110", stored().get(0).getRepeatExpression());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> count(rows) == 1);
        // The row joins start and end with a dash: "14:00" and "16:30" become "14:00-16:30".
        assertEquals("14:00-16:30", ((TextView) row(rows, 0).findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void switchingAPeriodOffStoresItsState() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150202");
        ForbidPeriodActivity list = openList();
        RecyclerView rows = addDefaultPeriod(list);
        // A new period starts switched on (state 1).
        assertEquals(1, stored().get(0).getState());

        AppFixtures.click(row(rows, 0).findViewById(R.id.cb_state));
        // Polls the server until the switch's state 0 arrives, since the update is sent in the
        // background.
        Backend.waitFor(() -> stored().get(0).getState() == 0);
    }

    @Test
    public void deletingAPeriodRemovesItFromTheWatchAndTheList() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150203");
        ForbidPeriodActivity list = openList();
        RecyclerView rows = addDefaultPeriod(list);

        AppFixtures.click(row(rows, 0).findViewById(R.id.tv_delete));
        Backend.waitFor(() -> count(rows) == 0);
        assertEquals(0, stored().size());
    }

    @Test
    public void switchingAnotherRowBeforeTheDeleteAnswersStillRemovesTheDeletedRow() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150206");
        // Seeds two periods straight on the server, starting 08:00 and 14:00, both ending 16:30 on
        // the default days.
        List<ForbidPeriodBean> periods = new ArrayList<>();
        for (String start : new String[]{"08:00", "14:00"}) {
            ForbidPeriodBean period = new ForbidPeriodBean();
            period.setStartTime(start);
            period.setEndTime("16:30");
            period.setRepeatExpression("0111110");
            periods.add(period);
        }
        new ForbidPeriodService().addForbidPeriods(periods).toBlocking().first();
        // Opened without openList, because openList waits for an empty list and this one has two
        // rows.
        ForbidPeriodActivity list = DeviceFixtures.open(ForbidPeriodActivity.class, ActivityLauncher::openForbidPeriod);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> count(rows) == 2);

        // Both taps land before the main thread takes the delete's answer.
        View other = row(rows, 1).findViewById(R.id.cb_state);
        // Deletes row 0 (08:00) and at once switches row 1, whose view was looked up beforehand.
        row(rows, 0).findViewById(R.id.tv_delete).performClick();
        other.performClick();
        Backend.waitFor(() -> stored().size() == 1 && count(rows) == 1);
        // The one row left must be the 14:00 period, not the deleted one.
        assertEquals("14:00-16:30", ((TextView) row(rows, 0).findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void whenTheServerRefusesTheListTheErrorPageShows() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150204");
        // After the watch drops this account, the list request is refused.
        DeviceFixtures.droppedByTheWatch(backend, deviceId);
        ForbidPeriodActivity list = DeviceFixtures.open(ForbidPeriodActivity.class, ActivityLauncher::openForbidPeriod);

        // The error page is detected by its reload label inside the progress layout.
        Backend.waitFor(() -> DeviceFixtures.shownText(list.findViewById(R.id.progressLayout), R.string.label_reload) != null);
        assertEquals("您已不是该设备的监护人", DeviceFixtures.lastToast());
    }

    @Test
    public void editingAPeriodChangesItsDays() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150205");
        ForbidPeriodActivity list = openList();
        RecyclerView rows = addDefaultPeriod(list);

        // Clicking the row itself, not a control in it, opens the edit screen for that period.
        AppFixtures.click(row(rows, 0));
        DeviceFixtures.pick(list, ForbidPeroidEditActivity.class, edit -> {
            tap(edit, R.id.item_forbid_peroid_repeat);
            DeviceFixtures.pick(edit, WeekDayActivity.class, days -> {
                // Unticking week1 changes only the second character: "0111110" becomes "0011110".
                tap(days.findViewById(R.id.cb_week1));
                tap(days, R.id.btn_confirm);
            });
            tap(edit, R.id.btn_confirm);
            waitFinishing(edit);
        });

        // Still one period with start 08:00, so the edit changed the existing period instead of
        // adding one.
        assertEquals(1, stored().size());
        assertEquals("0011110", stored().get(0).getRepeatExpression());
        assertEquals("08:00", stored().get(0).getStartTime());
    }
}
