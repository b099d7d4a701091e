/*
 * Robolectric tests of watch safe areas (geofences) on the map list page and the add/edit page.
 * storeArea puts an area on the server through LocationRepository before the list opens, and
 * stored reads the areas back through it, so assertions check what was saved. phoneAt sets the
 * last known GPS location on the shadowed LocationManager, which gives the add page a position for
 * its map. The tests switch an area off from the list, add an area at a touched map point with a
 * name entered in a dialog, delete the shown area after a confirm dialog, and widen a radius with
 * the seek bar. Each test waits for the edit page to finish before checking the result.
 */
package com.welmerel.buddy.device;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceGeofencesBean;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.device.SafeMapListActivity;
import com.welmerel.buddy.ui.device.api.LocationRepository;
import com.welmerel.buddy.ui.my.AddSafeAreaActivity;
import com.welmerel.buddy.utils.ActivityLauncher;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static com.welmerel.buddy.testing.DeviceFixtures.tap;
import static com.welmerel.buddy.testing.DeviceFixtures.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The safe areas on a map, switching them on and off; adding, editing and deleting one.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeAreaTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    private List<DeviceGeofencesBean> stored() {
        // Blocking first() read on every call, so each call reflects the latest saved areas.
        return new LocationRepository().loadGeofences().toBlocking().first().getData();
    }

    /** A safe area stored for the watch, as the add screen stores one. */
    private void storeArea(String name) {
        // Fixed values: radius 300, state 1, from 08:00 to 20:00 on the days 0111110. The list
        // test expects 300m and 08:00~20:00 from exactly these.
        DeviceGeofencesBean area = new DeviceGeofencesBean();
        area.setFenceName(name);
        area.setLat(22.548820);
        area.setLng(114.088480);
        area.setRadius(300);
        area.setState(1);
        area.setAddress("广东省深圳市福田区百花二路");
        area.setStartTime("08:00");
        area.setEndTime("20:00");
        area.setRepeatExpression("0111110");
        // Blocks until the add call returns, so the area exists before the list page loads it.
        new LocationRepository().addGeofences(Collections.singletonList(area)).toBlocking().first();
    }

    private SafeMapListActivity openList() throws Exception {
        // Permissions are granted before launch, so the map page starts with location access.
        DeviceFixtures.grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return DeviceFixtures.open(SafeMapListActivity.class, host -> ActivityLauncher.openSafeMapList(host, 0, 0, 0, 0));
    }

    /** The phone's own position: next to 深圳市民中心. */
    private static void phoneAt(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(10);
        // A Location built this way has time 0, so the current time is set along with a 10 m
        // accuracy.
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider gets a last known location here.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Lets pick lambdas wait for a page to finish, turning a failed wait into an AssertionError.
     */
    private static void waitFinishing(android.app.Activity page) {
        try {
            Backend.waitFor(page::isFinishing);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theListShowsTheAreaAndItsSwitchTurnsItOff() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150801");
        storeArea("学校");
        SafeMapListActivity list = openList();
        TextView name = list.findViewById(R.id.tv_safe_name);
        Backend.waitFor(() -> "学校".equals(name.getText().toString()));
        // 300m comes from storeArea's radius of 300, and 08:00~20:00 from its start and end times.
        assertEquals("300m", ((TextView) list.findViewById(R.id.tv_range)).getText().toString());
        assertEquals("08:00~20:00", ((TextView) list.findViewById(R.id.tv_time)).getText().toString());

        // The status checkbox is driven with touch, not tap. Its change is saved with no confirm
        // and moves the state from 1 to 0.
        touch(list.findViewById(R.id.cb_status));
        Backend.waitFor(() -> stored().get(0).getState() == 0);
    }

    @Test
    public void addingAnAreaAtTheTappedPointStoresIt() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150802");
        phoneAt(22.543100, 114.057860);
        SafeMapListActivity list = openList();
        // With no stored areas the label_safe_empty toast appears, marking that loading has
        // finished.
        Backend.waitFor(() -> list.getString(R.string.label_safe_empty).equals(DeviceFixtures.lastToast()));

        tap(list, R.id.layout_header_right);
        DeviceFixtures.pick(list, AddSafeAreaActivity.class, add -> {
            // The add page opens with a name dialog. The typed name shows in tv_safe_name once the
            // map has been touched.
            Dialog nameDialog = ShadowDialog.getLatestDialog();
            AppFixtures.type(nameDialog.findViewById(R.id.edit_safe_name), "市民中心");
            tap(nameDialog.findViewById(R.id.tv_confirm));
            // the phone's position arrives, then the user taps the map where the camera went
            touch(add.findViewById(R.id.mapView));
            TextView areaName = add.findViewById(R.id.tv_safe_name);
            try {
                Backend.waitFor(() -> "市民中心".equals(areaName.getText().toString()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            tap(add, R.id.tv_save_map);
            waitFinishing(add);
        });

        DeviceGeofencesBean area = stored().get(0);
        assertEquals("市民中心", area.getFenceName());
        // The saved point must lie within 0.001 degrees of phoneAt's 22.543100, 114.057860.
        assertEquals(22.5431, area.getLat(), 0.001);
        assertEquals(114.0579, area.getLng(), 0.001);
        // The seek bar was never moved, yet a new area is stored with radius 200 and state 1.
        assertEquals(200, area.getRadius());
        assertEquals(1, area.getState());
        // The saved address must name the road 福中三路.
        assertTrue(area.getAddress().contains("福中三路"));
        TextView name = list.findViewById(R.id.tv_safe_name);
        Backend.waitFor(() -> "市民中心".equals(name.getText().toString()));
    }

    @Test
    public void deletingTheShownAreaRemovesIt() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150803");
        storeArea("学校");
        SafeMapListActivity list = openList();
        TextView name = list.findViewById(R.id.tv_safe_name);
        Backend.waitFor(() -> "学校".equals(name.getText().toString()));

        // tv_edit_map opens the shown area in AddSafeAreaActivity, where the header's right button
        // deletes it after a confirm dialog.
        tap(list, R.id.tv_edit_map);
        DeviceFixtures.pick(list, AddSafeAreaActivity.class, edit -> {
            tap(edit, R.id.layout_header_right);
            Dialog confirm = ShadowDialog.getLatestDialog();
            tap(confirm.findViewById(R.id.tv_tips_confirm));
            waitFinishing(edit);
        });

        // With no areas left, the info panel stops being VISIBLE.
        Backend.waitFor(() -> list.findViewById(R.id.lin_safe_info).getVisibility() != android.view.View.VISIBLE);
        assertEquals(0, stored().size());
    }

    @Test
    public void widerRadiusOfAnAreaIsSaved() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150804");
        phoneAt(22.543100, 114.057860);
        storeArea("学校");
        SafeMapListActivity list = openList();
        TextView name = list.findViewById(R.id.tv_safe_name);
        Backend.waitFor(() -> "学校".equals(name.getText().toString()));

        tap(list, R.id.tv_edit_map);
        DeviceFixtures.pick(list, AddSafeAreaActivity.class, edit -> {
            SeekBar radius = edit.findViewById(R.id.seek_bar);
            // Progress 100 stands for the stored radius of 300, and 300 shows 500m. So the radius
            // is progress + 200: 100 + 200 = 300 and 300 + 200 = 500.
            assertEquals(100, radius.getProgress());
            radius.setProgress(300);
            assertEquals("500m", ((TextView) edit.findViewById(R.id.tv_range)).getText().toString());
            tap(edit, R.id.tv_save_map);
            waitFinishing(edit);
        });

        // Still one area after the save: the edit changed the existing area, kept its name and
        // stored the radius as 500.
        assertEquals(1, stored().size());
        assertEquals(500, stored().get(0).getRadius());
        assertEquals("学校", stored().get(0).getFenceName());
        // The list row picks up the new radius after returning from the edit page.
        Backend.waitFor(() -> "500m".equals(((TextView) list.findViewById(R.id.tv_range)).getText().toString()));
    }
}
