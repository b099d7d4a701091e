/*
 * Checks the SOS alarm screen and the map it leads to, opening the alarm through the same launcher
 * call the push path uses, with a fixed position, device id and place name. The alarm text must
 * name the child and the place. Confirming it finishes the alarm and starts the map page, whose
 * camera must sit on the given position with exactly one marker. Dismissing it finishes the alarm
 * and starts nothing.
 */
package com.welmerel.buddy.device;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.app.SOSMapActivity;
import com.welmerel.buddy.ui.app.SOSTipsActivity;
import com.welmerel.buddy.utils.ActivityLauncher;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import static com.welmerel.buddy.testing.DeviceFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SOS alarm (opened by the push receiver with the SOS position) and its map.
 */
@RunWith(RobolectricTestRunner.class)
public class SosAlertTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    /**
     * Builds the alarm for a signed-in device; the media info provider is set first because the
     * alarm plays its sound on open.
     */
    private SOSTipsActivity alert(String deviceId) throws Exception {
        // the alarm sound (raw/sos) decodes as three seconds of audio
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        return DeviceFixtures.open(SOSTipsActivity.class,
                host -> ActivityLauncher.openSosTips(host.getApplicationContext(), 22.50490, 113.95280, deviceId, "深圳湾公园"));
    }

    @Test
    public void confirmingTheAlarmShowsTheSosPositionOnTheMap() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811151501");
        SOSTipsActivity alert = alert(deviceId);
        // The expected sentence joins the child's name with the place name passed to the launcher.
        assertEquals("小宝发出了求救信号，位置：深圳湾公园",
                ((TextView) alert.findViewById(R.id.tv_tips_content)).getText().toString());

        tap(alert, R.id.tv_tips_confirm);
        assertTrue(alert.isFinishing());
        // The map intent is taken from the finishing alarm and started by hand, so the map reads
        // the coordinates the alarm forwarded.
        Intent open = shadowOf(alert).getNextStartedActivity();
        SOSMapActivity map = DeviceFixtures.start(SOSMapActivity.class, open);

        LatLng target = ((MapView) map.findViewById(R.id.mapView)).getMap().getCameraPosition().target;
        // Both coordinates must come through unchanged to within 1e-6 degrees, the same values
        // passed in the helper.
        assertEquals(22.50490, target.latitude, 1e-6);
        assertEquals(113.95280, target.longitude, 1e-6);
        assertEquals(1, ((MapView) map.findViewById(R.id.mapView)).getMap().getMapScreenMarkers().size());
    }

    @Test
    public void dismissingTheAlarmOpensNothing() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811151502");
        SOSTipsActivity alert = alert(deviceId);

        tap(alert, R.id.tv_tips_cancel);
        assertTrue(alert.isFinishing());
        // Null here means the cancel path started no activity at all.
        assertNull(shadowOf(alert).getNextStartedActivity());
    }
}
