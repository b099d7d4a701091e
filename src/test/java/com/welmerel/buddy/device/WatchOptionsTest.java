/*
 * Checks the watch options page: switching options on and saving, choosing a scene mode on a wheel
 * page, and keeping a scene mode set on the server while another option is saved. Each test signs
 * in a new account, opens the page and waits for the loaded config. It then taps the checkbox
 * inside an item or picks on the wheel, and taps save, which waits for the success toast.
 * Afterwards it reads the stored config back from the fake server through the app's own service.
 */
package com.welmerel.buddy.device;

import android.view.View;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceConfigBean;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.app.MoreSettingActivity;
import com.welmerel.buddy.ui.app.WheelModelActivity;
import com.welmerel.buddy.ui.device.api.DeviceService;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.MyItemCheckBox;
import com.welmerel.buddy.view.MyItemView;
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
 * The watch's options (auto-answer, stranger calls, locate on call, report before power-off,
 * low-battery protection, scene mode).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchOptionsTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    /**
     * Blocks on the first emission of the config request and returns its data from the fake
     * server.
     */
    private DeviceConfigBean stored() {
        return new DeviceService().getDeviceConfig().toBlocking().first().getData();
    }

    private MoreSettingActivity open() throws Exception {
        // A new account has stranger-call refusal stored as on, so that box turning checked
        // signals the page has applied the loaded config.
        MoreSettingActivity page = DeviceFixtures.open(MoreSettingActivity.class, ActivityLauncher::openMoreSetting);
        MyItemCheckBox whiteList = page.findViewById(R.id.item_refuse_call);
        Backend.waitFor(whiteList::isChecked);
        return page;
    }

    private static View box(MoreSettingActivity page, int item) {
        // Each option item holds its own cb_status checkbox; tapping it directly toggles the
        // option.
        return page.findViewById(item).findViewById(R.id.cb_status);
    }

    private void save(MoreSettingActivity page) throws Exception {
        tap(page, R.id.layout_header_right);
        // Waiting for the success toast makes sure the server has the saved config before stored()
        // reads it.
        Backend.waitFor(() -> "保存成功".equals(DeviceFixtures.lastToast()));
    }

    @Test
    public void switchingOnAutoAnswerStoresTheOptions() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151001");
        MoreSettingActivity page = open();
        // Before any change, report-before-power-off is on and auto-answer is off.
        assertTrue(((MyItemCheckBox) page.findViewById(R.id.item_shutdown_location)).isChecked());
        assertFalse(((MyItemCheckBox) page.findViewById(R.id.item_auto_answer)).isChecked());

        tap(box(page, R.id.item_auto_answer));
        save(page);

        DeviceConfigBean config = stored();
        // Only auto-answer was toggled, so the other values keep their stored state: refusal and
        // power-off report on, battery protection off.
        assertEquals(1, config.getAutoAnswer());
        assertEquals(1, config.getWhiteList());
        assertEquals(1, config.getPowerOffLocation());
        assertEquals(0, config.getBatteryProtect());
    }

    @Test
    public void choosingASceneModeStoresIt() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151002");
        MoreSettingActivity page = open();

        tap(page, R.id.item_scene_mode);
        // Position 2 on the scene wheel is expected to show as the mute label, with its leading
        // space, and to be stored as 2.
        DeviceFixtures.pick(page, WheelModelActivity.class, wheel -> {
            ((MyWheelView) wheel.findViewById(R.id.wheelView)).setSeletion(2);
            tap(wheel, R.id.tv_confirm);
        });
        assertEquals(" 静音", ((MyItemView) page.findViewById(R.id.item_scene_mode)).getTextContent());
        save(page);

        assertEquals(2, stored().getSceneMode());
    }

    @Test
    public void savingAnotherOptionKeepsTheStoredSceneMode() throws Exception {
        DeviceFixtures.signedIn(backend, "13811151003");
        // The mute mode is written to the server before the page opens, so the page must load it
        // and send it back unchanged when it saves.
        DeviceConfigBean mute = stored();
        mute.setSceneMode(DeviceConfigBean.SCENE_MODE_MUTE);
        new DeviceService().setDeviceConfig(mute).toBlocking().first();
        MoreSettingActivity page = open();
        assertEquals(" 静音", ((MyItemView) page.findViewById(R.id.item_scene_mode)).getTextContent());

        tap(box(page, R.id.item_electricity));
        save(page);

        // Battery protection turns on, and the stored scene mode must still be mute after a save
        // that only changed that box.
        assertEquals(1, stored().getBatteryProtect());
        assertEquals(DeviceConfigBean.SCENE_MODE_MUTE, stored().getSceneMode());
    }
}
