/*
 * Checks the watch's Wi-Fi list: adding, editing and deleting a network, refusing a name with
 * Chinese characters, refusing a fourth network, and the error page when the server says the
 * account no longer guards the watch. Each test signs in a new account and opens the list, which
 * starts empty. It adds networks by driving the edit page and then checks both the list rows and
 * what the fake server stored, read back through the app's own service.
 */
package com.welmerel.buddy.device;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceWifiBean;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.device.DeviceWifiActivity;
import com.welmerel.buddy.ui.device.DeviceWifiEditActivity;
import com.welmerel.buddy.ui.device.api.DeviceWifiService;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.MyItemEditView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.welmerel.buddy.testing.DeviceFixtures.count;
import static com.welmerel.buddy.testing.DeviceFixtures.row;
import static com.welmerel.buddy.testing.DeviceFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch's Wi-Fi networks.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchWifiTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    private List<DeviceWifiBean> stored() {
        return new DeviceWifiService().getWifiList().toBlocking().first().getData();
    }

    /**
     * A new account has no networks, so the progress layout reaching its empty state means the
     * first load is done.
     */
    private DeviceWifiActivity openList() throws Exception {
        DeviceWifiActivity page = DeviceFixtures.open(DeviceWifiActivity.class, ActivityLauncher::openDeviceWifi);
        ProgressLinearLayout progress = page.findViewById(R.id.progressLayout);
        Backend.waitFor(progress::isEmptyCurrentState);
        return page;
    }

    /**
     * The header button starts the edit page, which pick hands to the lambda. The lambda types the
     * name and password into each item's inner edit text, confirms, and waits until the page
     * finishes.
     */
    private void add(DeviceWifiActivity list, String ssid, String password) {
        tap(list, R.id.layout_header_right);
        DeviceFixtures.pick(list, DeviceWifiEditActivity.class, edit -> {
            AppFixtures.type(edit.findViewById(R.id.item_wifi_name).findViewById(R.id.editText_my_item_content), ssid);
            AppFixtures.type(edit.findViewById(R.id.item_wifi_password).findViewById(R.id.editText_my_item_content), password);
            tap(edit, R.id.btn_confirm);
            try {
                Backend.waitFor(edit::isFinishing);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void addingAWifiStoresItAndListsIt() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150101");
        DeviceWifiActivity list = openList();
        add(list, "home-2.4G", "12345678");

        // The server must hold exactly what was typed, including the password, which the list row
        // doesn't show.
        assertEquals("home-2.4G", stored().get(0).getSsid());
        assertEquals("12345678", stored().get(0).getPassword());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The row appears after the list reloads, so its count is polled before the row is read.
        Backend.waitFor(() -> count(rows) == 1);
        assertEquals("home-2.4G", ((TextView) row(rows, 0).findViewById(R.id.tv_wifi_ssid)).getText().toString());
    }

    @Test
    public void deletingAWifiRemovesItFromTheWatchAndTheList() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150102");
        DeviceWifiActivity list = openList();
        add(list, "home", "12345678");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> count(rows) == 1);

        // The delete control sits inside the row, so it must be clicked there rather than on the
        // row.
        AppFixtures.click(row(rows, 0).findViewById(R.id.tv_delete));
        Backend.waitFor(() -> count(rows) == 0);
        // The network is removed on the server too, not only from the list.
        assertEquals(0, stored().size());
    }

    @Test
    public void aWifiNameWithChineseIsRefused() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150103");
        // Location and Wi-Fi state permissions are granted before the list opens; this test starts
        // the edit page itself so it can still hold the page after the refused confirm.
        DeviceFixtures.grant(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_WIFI_STATE);
        DeviceWifiActivity list = openList();
        tap(list, R.id.layout_header_right);
        DeviceWifiEditActivity edit = DeviceFixtures.start(DeviceWifiEditActivity.class,
                shadowOf(list).getNextStartedActivity());
        AppFixtures.type(edit.findViewById(R.id.item_wifi_name).findViewById(R.id.editText_my_item_content), "我家");
        tap(edit, R.id.btn_confirm);

        // A Chinese name gets the dedicated toast, the page stays open and nothing reaches the
        // server.
        assertEquals(edit.getString(R.string.toast_wifi_name_chinease), DeviceFixtures.lastToast());
        assertFalse(edit.isFinishing());
        assertEquals(0, stored().size());
    }

    @Test
    public void aFourthWifiIsRefused() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150104");
        DeviceWifiActivity list = openList();
        add(list, "a", "11111111");
        add(list, "b", "22222222");
        add(list, "c", "33333333");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> count(rows) == 3);

        // With three networks stored the add button only shows the limit toast; the null below
        // means no edit page was started.
        tap(list, R.id.layout_header_right);
        assertEquals(list.getString(R.string.toast_device_wifi_max_count), DeviceFixtures.lastToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void whenTheServerRefusesTheListTheErrorPageShows() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150105");
        // The fixture makes the server refuse this device for the account, as when the watch has
        // dropped it.
        DeviceFixtures.droppedByTheWatch(backend, deviceId);
        DeviceWifiActivity list = DeviceFixtures.open(DeviceWifiActivity.class, ActivityLauncher::openDeviceWifi);

        // The reload text shows once the page switches to its error state.
        Backend.waitFor(() -> DeviceFixtures.shownText(list.findViewById(R.id.progressLayout), R.string.label_reload) != null);
        assertEquals("您已不是该设备的监护人", DeviceFixtures.lastToast());
        // Besides the error page and the server's no-longer-guardian message, the local device
        // holder record for this id is removed.
        assertNull(com.welmerel.buddy.db.DeviceHolderRealm.findByDeviceId(deviceId));
    }

    @Test
    public void editingAWifiChangesItsPassword() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150106");
        DeviceWifiActivity list = openList();
        add(list, "home", "12345678");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> count(rows) == 1);

        // Tapping the row itself, not its delete control, opens the edit page filled with that
        // network's name.
        AppFixtures.click(row(rows, 0));
        DeviceFixtures.pick(list, DeviceWifiEditActivity.class, edit -> {
            assertEquals("home", ((MyItemEditView) edit.findViewById(R.id.item_wifi_name)).getContent());
            AppFixtures.type(edit.findViewById(R.id.item_wifi_password).findViewById(R.id.editText_my_item_content), "87654321");
            tap(edit, R.id.btn_confirm);
            try {
                Backend.waitFor(edit::isFinishing);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Editing replaces the stored network rather than adding a second one.
        assertEquals(1, stored().size());
        assertEquals("87654321", stored().get(0).getPassword());
    }
}
