/*
 * Tests the watch settings hub, DeviceSettingActivity. One test checks which screen each entry
 * starts and another checks the find-watch toast. Two tests check the unbind item, whose title and
 * result depend on the account's role. For the main guardian, confirming unbinds the watch and the
 * other bound watch becomes current. For an ordinary guardian, confirming only stops following,
 * leaves a virtual holder as current and queues a push for the main guardian.
 */
package com.welmerel.buddy.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.DeviceRelationBean;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.app.MoreSettingActivity;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.device.DeviceFamilyActivity;
import com.welmerel.buddy.ui.device.DeviceWifiActivity;
import com.welmerel.buddy.ui.device.ForbidPeriodActivity;
import com.welmerel.buddy.ui.device.LocationPeriodEditActivity;
import com.welmerel.buddy.ui.device.SafeMapListActivity;
import com.welmerel.buddy.ui.device.api.DeviceService;
import com.welmerel.buddy.ui.my.DeviceSettingActivity;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.UserSettings;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.welmerel.buddy.testing.DeviceFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch settings hub; unbinding the watch (main guardian) or no longer following it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    private DeviceSettingActivity open() throws Exception {
        return DeviceFixtures.open(DeviceSettingActivity.class, ActivityLauncher::openDeviceSetting);
    }

    /**
     * Returns the class of the activity the tap started. It also drains the for-result queue, so
     * an entry left by this tap cannot turn up in a later call.
     */
    private static String opened(Activity page, int item) {
        tap(page, item);
        Intent next = shadowOf(page).getNextStartedActivity();
        shadowOf(page).getNextStartedActivityForResult();
        return next.getComponent().getClassName();
    }

    private List<DeviceHolderBean> serverWatches() {
        // Drops virtual holders, so the result counts only watches actually bound on the server.
        return new DeviceService().getDeviceHolderList().toBlocking().first().getData().stream()
                .filter(holder -> !holder.isVirtual()).collect(java.util.stream.Collectors.toList());
    }

    /**
     * The unbind item's title tells the role: label_unbind_device for the main guardian,
     * label_cancel_concern for an ordinary one.
     */
    private static String unbindTitle(DeviceSettingActivity page) {
        return ((android.widget.TextView) page.findViewById(R.id.item_user_unbind).findViewById(R.id.tv_item_title))
                .getText().toString();
    }

    private void confirmUnbind(DeviceSettingActivity page) {
        // The tap only opens a confirmation dialog; nothing is sent until its confirm button is
        // tapped.
        tap(page, R.id.item_user_unbind);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_tips_confirm));
    }

    @Test
    public void eachEntryOpensItsSettingsScreen() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151101");
        DeviceFixtures.grant(android.Manifest.permission.ACCESS_FINE_LOCATION);
        DeviceSettingActivity page = open();

        // Each call consumes the started intents, so the entries can be checked one after another
        // on the same page.
        assertEquals(ForbidPeriodActivity.class.getName(), opened(page, R.id.item_user_forbidPeroid));
        assertEquals(DeviceWifiActivity.class.getName(), opened(page, R.id.item_user_watch_wifi));
        assertEquals(LocationPeriodEditActivity.class.getName(), opened(page, R.id.item_user_low_power));
        assertEquals(SafeMapListActivity.class.getName(), opened(page, R.id.item_user_geofences));
        assertEquals(DeviceFamilyActivity.class.getName(), opened(page, R.id.item_user_shared_family));
        assertEquals(MoreSettingActivity.class.getName(), opened(page, R.id.item_user_setting));
    }

    @Test
    public void findingTheWatchSendsTheRingCommand() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151102");
        DeviceSettingActivity page = open();
        tap(page, R.id.layout_device_search);
        // The ring command is sent in the background, so the test polls for its toast.
        Backend.waitFor(() -> page.getString(R.string.toast_device_search).equals(DeviceFixtures.lastToast()));
    }

    @Test
    public void theMainGuardianUnbindsAndTheOtherWatchIsSelected() throws Exception {
        String first = DeviceFixtures.signedIn(backend, "13811151103");
        // Binds a second watch to the same account and looks up its device id on the server.
        new DeviceService().bindDevice("8600201800000022", new DeviceRelationBean(2, "妈妈"), "小二", "13900000002", 110, 20.0)
                .toBlocking().first();
        String second = backend.server().deviceIdOf("8600201800000022");
        // Makes the first watch current again and reloads the holder list, so the local store
        // holds both watches before the page opens.
        UserSettings.getInstance().putString(RuntimeEnvironment.getApplication(), UserSettings.DEVICE_ID, first);
        new DeviceService().getDeviceHolderList().toBlocking().first();

        DeviceSettingActivity page = open();
        assertEquals(page.getString(R.string.label_unbind_device),
                unbindTitle(page));
        confirmUnbind(page);

        Backend.waitFor(page::isFinishing);
        assertEquals(page.getString(R.string.toast_unbind_success), DeviceFixtures.lastToast());
        // After the unbind, the remaining watch becomes current and the first one is gone from the
        // local store and the server.
        assertEquals(second, UserSettings.getInstance().getDeviceId());
        assertNull(DeviceHolderRealm.findByDeviceId(first));
        assertEquals(1, serverWatches().size());
        assertEquals(second, serverWatches().get(0).getDeviceId());
    }

    @Test
    public void anOrdinaryGuardianStopsFollowing() throws Exception {
        String admin = DeviceFixtures.otherAccount(backend, "13811151105");
        DeviceFixtures.signedIn(backend, "13811151104");
        String deviceId = backend.server().deviceIdOf(DeviceFixtures.BIND_CODE);
        String me = backend.server().userIdOfPhone("13811151104");
        // Unbinds the watch from every guardian, then binds the admin first and this phone second,
        // so this phone's account is no longer the main guardian.
        backend.server().watchUnbind(deviceId, null);
        backend.server().watchBind(deviceId, admin);
        backend.server().watchBind(deviceId, me);
        // Reloads the holder list so the local store reflects the new roles before the page opens.
        new DeviceService().getDeviceHolderList().toBlocking().first();

        DeviceSettingActivity page = open();
        assertEquals(page.getString(R.string.label_cancel_concern),
                unbindTitle(page));
        confirmUnbind(page);

        Backend.waitFor(page::isFinishing);
        assertTrue(serverWatches().isEmpty());
        // With no real watch left, the current device id resolves to a virtual holder.
        assertTrue(DeviceHolderRealm.findByDeviceId(UserSettings.getInstance().getDeviceId()).isVirtual());
        // The main guardian is told through a pending push containing "取消关注".
        assertTrue(backend.server().pendingPushes(admin).toString().contains("取消关注"));
    }
}
