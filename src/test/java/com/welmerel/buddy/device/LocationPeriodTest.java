/*
 * Robolectric tests of the page that edits how often the watch reports its location, and in which
 * daily time window and on which weekdays. Each test signs in with its own account and opens the
 * page, waiting until the stored end time is shown. It then drives the wheel pickers, the on/off
 * switch and the confirm button. Results are read back through LocationPeriodService, so each
 * assertion sees what was stored rather than what the page shows. A new account here starts at
 * 07:00 to 21:00, a frequency of 600 and repeat expression 0111110.
 */
package com.welmerel.buddy.device;

import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.LocationPeriodResult;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.app.WheelTimeActivity;
import com.welmerel.buddy.ui.device.LocationPeriodEditActivity;
import com.welmerel.buddy.ui.device.api.LocationPeriodService;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.MyItemView;

import com.welmerel.buddy.ui.app.WeekDayActivity;
import com.welmerel.buddy.ui.app.WheelLocationFreqActivity;
import com.welmerel.buddy.view.MyWheelView;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.welmerel.buddy.testing.DeviceFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The location-report frequency and its time window.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPeriodTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    /**
     * Reads the period again with a blocking first() on every call, so it reflects the latest
     * saved state.
     */
    private LocationPeriodResult.DataBean stored() {
        return new LocationPeriodService().getLocationPeriod().toBlocking().first().getData();
    }

    private LocationPeriodEditActivity open() throws Exception {
        LocationPeriodEditActivity page = DeviceFixtures.open(LocationPeriodEditActivity.class,
                ActivityLauncher::openLocationPeriodEdit);
        MyItemView end = page.findViewById(R.id.item_locationPeroid_time_end);
        // 21:00 in the end item marks that the stored period has reached the page. Without this
        // wait a test could act on fields that are not yet filled.
        Backend.waitFor(() -> "21:00".equals(end.getTextContent()));
        return page;
    }

    /**
     * Taps the given item, then sets the hour and minute wheels of the WheelTimeActivity by item
     * index and confirms. The indices equal the hour and minute, as 20 and 30 become 20:30 in
     * savingANewEndTimeStoresTheWindow.
     */
    private void pickTime(LocationPeriodEditActivity page, int item, int hour, int minute) {
        tap(page, item);
        DeviceFixtures.pick(page, WheelTimeActivity.class, wheel -> {
            ((WheelView) wheel.findViewById(R.id.wheelView_hour)).setCurrentItem(hour);
            ((WheelView) wheel.findViewById(R.id.wheelView_minute)).setCurrentItem(minute);
            tap(wheel, R.id.tv_confirm);
        });
    }

    @Test
    public void savingANewEndTimeStoresTheWindow() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150301");
        LocationPeriodEditActivity page = open();
        // The start default is checked first, so a stored 07:00 afterwards shows the save kept it.
        assertEquals("07:00", ((MyItemView) page.findViewById(R.id.item_locationPeroid_time_start)).getTextContent());

        pickTime(page, R.id.item_locationPeroid_time_end, 20, 30);
        tap(page, R.id.btn_confirm);

        // The page finishing marks that the save completed, and only then is the stored period
        // read.
        Backend.waitFor(page::isFinishing);
        assertEquals("07:00", stored().getStartTime());
        assertEquals("20:30", stored().getEndTime());
        // Frequency and days were not touched, so they keep their defaults of 600 and 0111110.
        assertEquals(600, stored().getFreq());
        assertEquals("0111110", stored().getRepeatExpression());
    }

    @Test
    public void anEndBeforeTheStartIsRefused() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150302");
        LocationPeriodEditActivity page = open();
        // 06:00 is earlier than the 07:00 start, so the confirm that follows must be refused.
        pickTime(page, R.id.item_locationPeroid_time_end, 6, 0);
        tap(page, R.id.btn_confirm);

        assertEquals(page.getString(R.string.toast_time_end_less_then_start), DeviceFixtures.lastToast());
        assertFalse(page.isFinishing());
        // Besides the toast, the refusal keeps the page open and leaves the stored end time at
        // 21:00.
        assertEquals("21:00", stored().getEndTime());
    }

    @Test
    public void theSwitchTurnsTheWindowOn() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150303");
        LocationPeriodEditActivity page = open();
        MyItemView status = page.findViewById(R.id.item_locationPeroid_status);
        assertFalse(status.isChecked());

        // The switch saves by itself, without the confirm button. Stored state 1 means on.
        tap(page, R.id.item_locationPeroid_status);
        Backend.waitFor(status::isChecked);
        assertEquals(1, stored().getState());
        // Switching on does not close the page.
        assertTrue(!page.isFinishing());
    }

    @Test
    public void theFrequencyAndDaysChosenInThePickersAreStored() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150304");
        LocationPeriodEditActivity page = open();

        tap(page, R.id.item_locationPeroid_freq);
        DeviceFixtures.pick(page, WheelLocationFreqActivity.class, wheel -> {
            ((MyWheelView) wheel.findViewById(R.id.wheelView)).setSeletion(3);
            tap(wheel, R.id.tv_confirm);
        });
        assertEquals("1小时", ((MyItemView) page.findViewById(R.id.item_locationPeroid_freq)).getTextContent());
        tap(page, R.id.item_locationPeroid_date);
        DeviceFixtures.pick(page, WeekDayActivity.class, days -> {
            // Starting from 0111110, toggling these two boxes stores 0111101. So cb_week5 clears
            // character 5 and cb_week6 sets character 6, counting from 0.
            tap(days.findViewById(R.id.cb_week5));
            tap(days.findViewById(R.id.cb_week6));
            tap(days, R.id.btn_confirm);
        });
        tap(page, R.id.btn_confirm);

        Backend.waitFor(page::isFinishing);
        assertEquals(3600, stored().getFreq());
        assertEquals("0111101", stored().getRepeatExpression());
    }
}
