/*
 * Robolectric tests of the watch's day-by-day location history page. Each test signs in with its
 * own account and has the server record one watch position. It then opens the trajectory page with
 * location permissions granted and reads the AMap polylines and markers that page drew. The tests
 * check three cases: today's track ending at that position, an earlier day with no track, and
 * playback moving a marker along the track while the main looper's clock is advanced.
 */
package com.welmerel.buddy.device;

import android.Manifest;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.device.HistoryTrajectoryActivity;
import com.welmerel.buddy.utils.ActivityLauncher;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static com.welmerel.buddy.testing.DeviceFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch's location history by day.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationHistoryTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    private HistoryTrajectoryActivity open() throws Exception {
        // Both location permissions are granted before the activity starts, so they are already in
        // place when it first runs.
        DeviceFixtures.grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return DeviceFixtures.open(HistoryTrajectoryActivity.class, ActivityLauncher::openHistoryTrajectory);
    }

    /**
     * The map is fetched again on each call. Polled conditions call this, so each check sees the
     * polylines and markers as they are at that moment.
     */
    private static AMap map(HistoryTrajectoryActivity page) {
        return ((MapView) page.findViewById(R.id.mapView)).getMap();
    }

    @Test
    public void todaysTrackIsDrawnUpToTheLastPosition() throws Exception {
        // The returned device id is the one the position below is recorded against.
        String deviceId = DeviceFixtures.signedIn(backend, "13811150701");
        backend.server().watchPosition(deviceId, 40.00030, 116.32640, "北京市海淀区清华大学");
        HistoryTrajectoryActivity page = open();

        TextView address = page.findViewById(R.id.tv_trajectory);
        // The address label matching is the sign that today's data has loaded. Only after it
        // matches are the polylines counted.
        Backend.waitFor(() -> "北京市海淀区清华大学".equals(address.getText().toString()));
        assertEquals(1, map(page).getPolylines().size());
        List<LatLng> track = map(page).getPolylines().get(0).getPoints();
        // The last point of the single polyline must be the recorded position, within 1e-6
        // degrees.
        assertEquals(40.00030, track.get(track.size() - 1).latitude, 1e-6);
        assertEquals(116.32640, track.get(track.size() - 1).longitude, 1e-6);
    }

    @Test
    public void aDayWithoutPositionsShowsNoTrack() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150702");
        backend.server().watchPosition(deviceId, 40.00030, 116.32640, "北京市海淀区清华大学");
        HistoryTrajectoryActivity page = open();
        TextView address = page.findViewById(R.id.tv_trajectory);
        // Today's track is awaited first, so an empty map later can only come from the day switch
        // and not from a page that had not loaded yet.
        Backend.waitFor(() -> map(page).getPolylines().size() == 1);

        // the same weekday a week earlier
        ViewGroup week = page.findViewById(R.id.week_calendar);
        tap(week.getChildAt(0));
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so weekday is 0 to 6. On a Wednesday
        // (4) weekday is 3 and child 4 is tapped, because the offset of 1 skips child 0.
        int weekday = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1;
        tap(week.getChildAt(1 + weekday));

        // With no positions on that day the polyline disappears and the address label returns to
        // label_history_position.
        Backend.waitFor(() -> map(page).getPolylines().isEmpty());
        assertEquals(page.getString(R.string.label_history_position), address.getText().toString());
        // Starting playback on an empty day only shows a toast.
        tap(page, R.id.img_start);
        assertEquals("当前没有更多的记录", DeviceFixtures.lastToast());
    }

    @Test
    public void playbackMovesTheMarkerAlongTheTrack() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150703");
        backend.server().watchPosition(deviceId, 40.00030, 116.32640, "北京市海淀区清华大学");
        HistoryTrajectoryActivity page = open();
        Backend.waitFor(() -> map(page).getPolylines().size() == 1);
        List<LatLng> track = map(page).getPolylines().get(0).getPoints();
        // Marker count before playback. The playback marker is then read at index markers, just
        // past the existing ones.
        int markers = map(page).getMapScreenMarkers().size();

        tap(page, R.id.img_start);
        // Tapping start must add exactly one marker at once, before any time passes.
        assertEquals(markers + 1, map(page).getMapScreenMarkers().size());
        // Advances the main looper clock by one second per track point plus one. A 5-point track,
        // for example, idles for 6 seconds, and the marker must have reached the end by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(track.size() + 1));

        LatLng end = map(page).getMapScreenMarkers().get(markers).getPosition();
        // The tolerance here is 1e-5, looser than the 1e-6 used for the polyline's last point.
        assertEquals(40.00030, end.latitude, 1e-5);
        assertEquals(116.32640, end.longitude, 1e-5);
    }
}
