/*
 * Robolectric tests of the My tab on the main screen, and of which fragments that screen shows.
 * myTab opens the main screen, selects the My tab and waits for its flow-query item to exist. The
 * tests then tap items and inspect dialogs, toasts, view visibility and the intents the activity
 * started. One account is signed in with an extra identifier and sends a data-flow query, while
 * another shows the bill item in place of the flow and balance queries. The last test checks the
 * fragment manager for a single GuardFragment and for which fragments are visible.
 */
package com.welmerel.buddy.device;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.device.DeviceContactsActivity;
import com.welmerel.buddy.ui.device.DeviceFamilyActivity;
import com.welmerel.buddy.ui.garden.GuardFragment;
import com.welmerel.buddy.ui.my.MyFragment;
import com.welmerel.buddy.ui.my.AddBabyActivity;
import com.welmerel.buddy.ui.my.DeviceSettingActivity;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.welmerel.buddy.testing.DeviceFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My tab: querying the data flow / balance of a watch with its own SIM card; its entries
 * to the child's profile, the phone book, the family and the watch settings; the main
 * screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    private MainActivity myTab() throws Exception {
        MainActivity main = DeviceFixtures.mainScreen();
        tap(main, R.id.tab_my);
        // findViewById returns null for the flow item until the My tab's views exist, so this
        // waits for the tab to load.
        Backend.waitFor(() -> main.findViewById(R.id.item_user_query_flow) != null);
        return main;
    }

    @Test
    public void queryingTheDataFlowSendsTheCommandToTheWatch() throws Exception {
        // Unlike the other tests here, sign-in passes an extra identifier. Without one, the next
        // test shows the flow item hidden.
        DeviceFixtures.signedIn(backend, "13811151201", "8600201800000044");
        MainActivity main = myTab();

        tap(main, R.id.item_user_query_flow);
        // The tap opens a confirmation dialog. Confirming sends the command, and a 成功 toast marks
        // success.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_tips_confirm));

        Backend.waitFor(() -> "成功".equals(DeviceFixtures.lastToast()));
    }

    @Test
    public void aWatchWithABuiltInSimShowsTheBillInsteadOfTheQueries() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151202");
        MainActivity main = myTab();

        // With no extra sign-in identifier, the flow and balance items are GONE and the bill item
        // is VISIBLE.
        assertEquals(View.GONE, main.findViewById(R.id.item_user_query_flow).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.item_user_query_balance).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_user_bill).getVisibility());
    }

    @Test
    public void theEntriesOpenTheWatchScreens() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811151203");
        MainActivity main = myTab();

        // Each entry is checked through the intent it started, by target class, without running
        // the target screen.
        Intent profile = opened(main, R.id.item_baby_info);
        assertEquals(AddBabyActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the holder bean under key_userBean, and it must carry the
        // signed-in device id.
        assertEquals(deviceId, ((DeviceHolderBean) profile.getParcelableExtra("key_userBean")).getDeviceId());
        assertEquals(DeviceContactsActivity.class.getName(), opened(main, R.id.item_user_contacts).getComponent().getClassName());
        assertEquals(DeviceFamilyActivity.class.getName(), opened(main, R.id.item_user_family).getComponent().getClassName());
        assertEquals(DeviceSettingActivity.class.getName(), opened(main, R.id.item_device_setting).getComponent().getClassName());
    }

    @Test
    public void theMainScreenHasOneGuardPageAndEachTabShowsOnlyItsOwn() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151204");
        MainActivity main = myTab();

        int guards = 0;
        // Every fragment is counted and checked. Exactly one may be a GuardFragment, and a
        // fragment must be visible if and only if it is a MyFragment while the My tab is selected.
        // page.toString() names the offending fragment in a failure.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            guards += page instanceof GuardFragment ? 1 : 0;
            assertEquals(page.toString(), page instanceof MyFragment, page.isVisible());
        }
        assertEquals(1, guards);
    }

    /**
     * Taps the item and takes the next started intent from Robolectric's shadow. That value is
     * null if the tap started nothing, so the caller's getComponent then fails.
     */
    private static Intent opened(MainActivity main, int item) {
        tap(main, item);
        return shadowOf(main).getNextStartedActivity();
    }
}
