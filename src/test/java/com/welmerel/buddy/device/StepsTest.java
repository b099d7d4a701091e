/*
 * Checks the step page: today's count, the daily plan, the goals-met label, the seven-day total
 * and setting a new plan through the wheel page. All tests run with the default time zone moved to
 * one whose date differs from China's, so any day the page or the fake server dates by another
 * zone than the phone's lands on the wrong day. Each test signs in a new account, seeds step
 * counts on the fake server, opens the page and polls until the loaded text appears before
 * asserting.
 */
package com.welmerel.buddy.device;

import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.app.WheelStepActivity;
import com.welmerel.buddy.ui.device.HealthyStepActivity;
import com.welmerel.buddy.ui.device.api.StepService;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.MyWheelView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.TimeZone;

import static com.welmerel.buddy.testing.DeviceFixtures.tap;
import static org.junit.Assert.assertEquals;

/**
 * The step count and the daily step goal.
 */
@RunWith(RobolectricTestRunner.class)
public class StepsTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    /**
     * The phone (and the machine the backend runs on) is in a zone whose date is not China's now,
     * so a day dated by any other zone than the phone's shows on the wrong day.
     */
    @BeforeClass
    public static void aZoneWhoseDateIsNotChinas() {
        // Etc/GMT+12 is UTC−12 under the POSIX sign convention. At 13:00 UTC it is 21:00 on day D
        // in Shanghai and 01:00 on day D in Etc/GMT+12, so the dates match and Pacific/Kiritimati
        // (UTC+14, 03:00 on D+1) is used instead.
        LocalDate china = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        String zone = LocalDate.now(ZoneId.of("Etc/GMT+12")).equals(china) ? "Pacific/Kiritimati" : "Etc/GMT+12";
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
    }

    private static String text(HealthyStepActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Opens the page through the launcher call the app uses and returns it without waiting for
     * data.
     */
    private HealthyStepActivity open() throws Exception {
        return DeviceFixtures.open(HealthyStepActivity.class, ActivityLauncher::openHealthyStep);
    }

    @Test
    public void todaysStepsAndTheGoalAreShown() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150401");
        // A null date records the count for today, as the test below also relies on.
        backend.server().watchSteps(deviceId, null, 6500);
        HealthyStepActivity page = open();

        Backend.waitFor(() -> text(page, R.id.tv_step_count).equals("6500"));
        // No plan was set, so the page shows the default of 6000. The goals label gets 1 and 1
        // because 6500 reaches 6000 on the single day shown.
        assertEquals(page.getString(R.string.label_step_plan, 6000), text(page, R.id.tv_step_plan));
        assertEquals(page.getString(R.string.label_step_goals, 1, 1), text(page, R.id.tv_step_goals));
    }

    @Test
    public void theLastSevenDaysAddUpTheDays() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150402");
        // Yesterday is taken in the phone's default zone set above, which is the date the page
        // must use.
        String yesterday = java.time.LocalDate.now().minusDays(1).toString();
        backend.server().watchSteps(deviceId, yesterday, 7000);
        backend.server().watchSteps(deviceId, null, 1000);
        HealthyStepActivity page = open();
        Backend.waitFor(() -> text(page, R.id.tv_step_count).equals("1000"));

        tap(page, R.id.rb_step_week);
        // The week total is 7000 + 1000 = 8000. Only yesterday reaches the 6000 plan, so the goals
        // label gets 1 and 7.
        Backend.waitFor(() -> text(page, R.id.tv_step_total).equals(page.getString(R.string.label_step_total, 8000)));
        assertEquals(page.getString(R.string.label_step_goals, 1, 7), text(page, R.id.tv_step_goals));
    }

    @Test
    public void settingTheGoalStoresItAndShowsIt() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150403");
        HealthyStepActivity page = open();
        Backend.waitFor(() -> text(page, R.id.tv_step_plan).equals(page.getString(R.string.label_step_plan, 6000)));

        tap(page, R.id.layout_header_right);
        DeviceFixtures.pick(page, WheelStepActivity.class, wheel -> {
            ((MyWheelView) wheel.findViewById(R.id.wheelView_day)).setSeletion(7);
            tap(wheel, R.id.layout_header_right);
            // Backend.waitFor throws a checked Exception, which the lambda can't throw, so it is
            // rethrown as an AssertionError.
            try {
                Backend.waitFor(wheel::isFinishing);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        assertEquals(page.getString(R.string.label_step_plan, 8000), text(page, R.id.tv_step_plan));
        // Reads the plan back from the fake server through the app's own service, so a value only
        // shown on screen would fail here.
        assertEquals(8000, new StepService().getStepPlan().toBlocking().first().getData().getPlanValue());
    }
}
