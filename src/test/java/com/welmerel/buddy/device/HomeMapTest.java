/*
 * Tests the guard (home map) tab of MainActivity against the test Backend. guardTab marks the
 * map's first-use guides as already seen, grants the permissions the tab uses and opens the main
 * screen. phoneNearTheWatch gives the phone a fixed GPS fix, so distances and routes have a start.
 * Map, popup and text helpers read the AMap view, the latest PopupWindow and text views. fromMenu
 * opens the menu popup and reports which screen an entry starts.
 */
package com.welmerel.buddy.device;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceRelationBean;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.device.ChatActivity;
import com.welmerel.buddy.ui.device.HealthyStepActivity;
import com.welmerel.buddy.ui.device.HistoryTrajectoryActivity;
import com.welmerel.buddy.ui.device.SafeMapListActivity;
import com.welmerel.buddy.ui.device.api.DeviceService;
import com.welmerel.buddy.ui.device.api.LocationRepository;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.UserSettings;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.welmerel.buddy.testing.DeviceFixtures.row;
import static com.welmerel.buddy.testing.DeviceFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guard (home map) tab: switching the watch, the child's position and refreshing it,
 * the route from me to the child, navigating there with a map app, calling the
 * watch; and its menu, through which the chat, history, safe areas and steps are reached.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    /** A returning user: the first-use guides of the map were shown before. */
    private MainActivity guardTab() throws Exception {
        // Marks both first-use guides as seen, so no guide covers the map during the taps.
        AppSettings.getInstance().put(RuntimeEnvironment.getApplication(), "guide_guard_watch", true);
        AppSettings.getInstance().put(RuntimeEnvironment.getApplication(), "guide_guard_phone", true);
        DeviceFixtures.grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Permissions are granted before the screen opens, so no request dialog interrupts the
        // tests.
        return DeviceFixtures.mainScreen();
    }

    /** The phone about 1.5 km from the first catalogue watch (北京市海淀区中关村大街27号). */
    private static void phoneNearTheWatch() {
        // Only the last known GPS location is set, and with the current time; the navigation test
        // reads this latitude back as 39.995.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.99500);
        here.setLongitude(116.31600);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static AMap map(MainActivity main) {
        return ((MapView) main.findViewById(R.id.mapView)).getMap();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        // Popups are taken from the application shadow, which keeps the most recently shown
        // PopupWindow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Refreshes the child's position and waits for the panel with its address. */
    private static void refreshPosition(MainActivity main) throws Exception {
        tap(main, R.id.lin_refresh_position);
        // The panel text starts with "宝宝的位置：" only once the watch's position has arrived.
        Backend.waitFor(() -> text(main, R.id.tv_m_position).startsWith("宝宝的位置："));
    }

    @Test
    public void choosingAnotherWatchMakesItTheCurrentOne() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151301");
        // Binds a second watch, makes the first one current again and reloads the list, so the tab
        // opens on "小宝".
        new DeviceService().bindDevice("8600201800000022", new DeviceRelationBean(2, "妈妈"), "小二", "13900000002", 110, 20.0)
                .toBlocking().first();
        String second = backend.server().deviceIdOf("8600201800000022");
        UserSettings.getInstance().putString(RuntimeEnvironment.getApplication(), UserSettings.DEVICE_ID,
                backend.server().deviceIdOf(DeviceFixtures.BIND_CODE));
        new DeviceService().getDeviceHolderList().toBlocking().first();
        MainActivity main = guardTab();
        assertEquals("小宝", text(main, R.id.tv_baby_name));

        tap(main, R.id.layout_add_baby);
        RecyclerView others = latestPopup().getContentView().findViewById(R.id.recyclerView);
        // The popup lists the watches other than the current one; row 0 is the second bound watch.
        assertEquals(2, others.getAdapter().getItemCount()); // the other watch, then the demo watch
        AppFixtures.click(row(others, 0));
        // Lets pending main-thread work run so the switch has reached settings and the name view.
        DeviceFixtures.idle();

        assertEquals(second, UserSettings.getInstance().getDeviceId());
        assertEquals("小二", text(main, R.id.tv_baby_name));
    }

    @Test
    public void refreshingLocatesTheWatchAndShowsWhereItIs() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811151302");
        phoneNearTheWatch();
        MainActivity main = guardTab();
        assertEquals(main.getString(R.string.label_bind_more_alert), text(main, R.id.tv_alert));
        // Counts the stored points before the refresh, so the wait below can expect exactly one
        // more.
        int before = new LocationRepository().loadPositionHistory(0, Long.MAX_VALUE / 2).toBlocking().first().getData().size();

        refreshPosition(main);

        // The address comes from the first catalogue watch, and the distance line follows once the
        // phone's fix is known.
        assertEquals("宝宝的位置：北京市海淀区中关村大街27号", text(main, R.id.tv_m_position));
        assertTrue(text(main, R.id.tv_m_address).startsWith("距离我"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_route_position).getVisibility());
        // The battery text shows 86%.
        assertEquals("86%", text(main, R.id.tv_battery_progress));
        // The watch's new point is stored when the refresh's request is served, which may come last.
        Backend.waitFor(() -> before + 1 == new LocationRepository().loadPositionHistory(0, Long.MAX_VALUE / 2).toBlocking().first().getData().size());
    }

    @Test
    public void myPositionCentresTheMapOnThePhone() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151308");
        phoneNearTheWatch();
        MainActivity main = guardTab();
        // The start-up's position of the watch is in: the panel tells the distance from the phone.
        Backend.waitFor(() -> text(main, R.id.tv_m_position).startsWith("我的位置："));

        // Whether the panel stays open depends on whether the watch's answer comes before or
        // after the route from the new fix, so only the map is checked.
        tap(main, R.id.lin_my_position);
        // The camera target must equal the phone's fix within 1e-6 degrees.
        assertEquals(39.99500, map(main).getCameraPosition().target.latitude, 1e-6);
        assertEquals(116.31600, map(main).getCameraPosition().target.longitude, 1e-6);
    }

    @Test
    public void theRouteToTheChildCanBeHiddenAndShownAgain() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151303");
        phoneNearTheWatch();
        MainActivity main = guardTab();
        refreshPosition(main);
        // The route polyline is drawn after the position arrives, so the test waits for it.
        Backend.waitFor(() -> !map(main).getPolylines().isEmpty());

        tap(main, R.id.lin_hide_line);
        // Hiding removes the polylines at once and switches the label to show_line; showing
        // redraws the route, which the test waits for.
        assertTrue(map(main).getPolylines().isEmpty());
        assertEquals(main.getString(R.string.show_line), text(main, R.id.tv_hide_route));

        tap(main, R.id.lin_hide_line);
        Backend.waitFor(() -> !map(main).getPolylines().isEmpty());
        assertEquals(main.getString(R.string.hide_line), text(main, R.id.tv_hide_route));
    }

    @Test
    public void navigationOpensTheAmapAppWithBothPositions() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151304");
        // Installs a package with this name, which the test relies on to make navigation offer the
        // Amap entry; withoutAMapAppNavigationSaysSo installs none and gets the no-map dialog
        // instead.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        phoneNearTheWatch();
        MainActivity main = guardTab();
        refreshPosition(main);

        tap(main, R.id.img_route);
        tap(latestPopup().getContentView().findViewById(R.id.tv_map_amap));

        Intent navigate = shadowOf(main).getNextStartedActivity();
        Uri route = navigate.getData();
        assertEquals("androidamap", route.getScheme());
        // slat is the phone's latitude from phoneNearTheWatch, and dlat is the watch's latitude
        // after the refresh.
        assertEquals("39.995", route.getQueryParameter("slat"));
        assertEquals("39.98389", route.getQueryParameter("dlat"));
    }

    @Test
    public void withoutAMapAppNavigationSaysSo() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151305");
        phoneNearTheWatch();
        MainActivity main = guardTab();
        refreshPosition(main);

        tap(main, R.id.img_route);
        // With no map app installed, the route button shows a tips dialog with label_no_map
        // instead of a popup.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals(main.getString(R.string.label_no_map),
                ((TextView) tips.findViewById(R.id.tv_tips_content)).getText().toString());
    }

    @Test
    public void callingTheWatchDialsItsNumberAfterConfirming() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151306");
        MainActivity main = guardTab();

        tap(main, R.id.img_menu);
        tap(latestPopup().getContentView().findViewById(R.id.lin_home_call));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The call is placed only after the confirmation dialog is confirmed; CALL_PHONE was
        // granted in guardTab.
        tap(confirm.findViewById(R.id.tv_tips_confirm));

        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the watch's number from the sign-in fixture.
        assertEquals("tel:13900000000", call.getDataString());
    }

    @Test
    public void theMenuOpensChatHistorySafeAreasAndSteps() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151307");
        MainActivity main = guardTab();

        assertEquals(ChatActivity.class.getName(), fromMenu(main, R.id.lin_home_chat));
        assertEquals(HistoryTrajectoryActivity.class.getName(), fromMenu(main, R.id.lin_home_history));
        assertEquals(SafeMapListActivity.class.getName(), fromMenu(main, R.id.lin_safe_area));
        assertEquals(HealthyStepActivity.class.getName(), fromMenu(main, R.id.lin_home_step));
    }

    private static String fromMenu(MainActivity main, int entry) throws Exception {
        // Each call reopens the menu, since choosing an entry closes it.
        tap(main, R.id.img_menu);
        tap(latestPopup().getContentView().findViewById(entry));
        // The screen may start asynchronously, so the test peeks until an intent is queued before
        // consuming it.
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Drains the for-result queue, so an entry left by one menu item does not turn up for the
        // next.
        shadowOf(main).getNextStartedActivityForResult();
        return next.getComponent().getClassName();
    }
}
