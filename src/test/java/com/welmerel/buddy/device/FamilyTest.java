/*
 * Tests the family (guardian) list of a watch, DeviceFamilyActivity, and its edit screen,
 * DeviceUpdateFamilyActivity, reading the server's copy through FamilyRepository. familyOfTwo
 * builds the usual case: this phone's account signs in and binds the watch, the second account is
 * bound after it, and the list opens with both rows. The main guardian can rename a member, change
 * a member's relation and remove a member. An ordinary guardian gets only the admin-permission
 * toast, and a refused list shows the error page.
 */
package com.welmerel.buddy.device;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceFamilyBean;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.app.DeviceRelationSelectActivity;
import com.welmerel.buddy.ui.device.DeviceFamilyActivity;
import com.welmerel.buddy.ui.device.DeviceUpdateFamilyActivity;
import com.welmerel.buddy.ui.device.api.FamilyRepository;
import com.welmerel.buddy.utils.ActivityLauncher;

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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Family members (guardians) of the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    /**
     * Blocks on the first emission of the server's family list, in the same order the screen shows
     * it.
     */
    private List<DeviceFamilyBean> stored() {
        return new FamilyRepository().loadFamily().toBlocking().first().getData();
    }

    /** The main guardian with a second guardian who followed the watch; the list with both rows. */
    private RecyclerView familyOfTwo(String admin, String other, DeviceFamilyActivity[] page) throws Exception {
        String otherId = DeviceFixtures.otherAccount(backend, other);
        String deviceId = DeviceFixtures.signedIn(backend, admin);
        backend.server().watchBind(deviceId, otherId);
        page[0] = DeviceFixtures.open(DeviceFamilyActivity.class, ActivityLauncher::openDeviceFamily);
        RecyclerView rows = page[0].findViewById(R.id.recyclerView);
        // Both rows must be bound before any test clicks one.
        Backend.waitFor(() -> count(rows) == 2);
        return rows;
    }

    private static String name(RecyclerView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.tv_family_name)).getText().toString();
    }

    @Test
    public void theListShowsEveryGuardianAndMarksTheMainOne() throws Exception {
        DeviceFamilyActivity[] page = new DeviceFamilyActivity[1];
        RecyclerView rows = familyOfTwo("13811150501", "13811150502", page);

        // Row 0 is the main guardian, named "爸爸", and only it shows the manager badge.
        assertEquals("爸爸", name(rows, 0));
        assertEquals(android.view.View.VISIBLE, row(rows, 0).findViewById(R.id.lin_is_manager).getVisibility());
        assertEquals(android.view.View.GONE, row(rows, 1).findViewById(R.id.lin_is_manager).getVisibility());
    }

    @Test
    public void theMainGuardianRenamesAMember() throws Exception {
        DeviceFamilyActivity[] page = new DeviceFamilyActivity[1];
        RecyclerView rows = familyOfTwo("13811150503", "13811150504", page);

        // Clicking row 1 opens the edit screen for the second guardian.
        AppFixtures.click(row(rows, 1));
        DeviceFixtures.pick(page[0], DeviceUpdateFamilyActivity.class, edit -> {
            AppFixtures.type(edit.findViewById(R.id.edit_contacts_name), "舅舅");
            tap(edit, R.id.btn_confirm);
            // waitFor throws a checked Exception, so it is wrapped as an AssertionError inside the
            // callback.
            try {
                Backend.waitFor(edit::isFinishing);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        assertEquals("舅舅", stored().get(1).getUserName());
        // The server is updated first, and the list shows the new name only after it reloads,
        // hence the wait.
        Backend.waitFor(() -> name(rows, 1).equals("舅舅"));
    }

    @Test
    public void theMainGuardianRemovesAMember() throws Exception {
        DeviceFamilyActivity[] page = new DeviceFamilyActivity[1];
        RecyclerView rows = familyOfTwo("13811150505", "13811150506", page);

        AppFixtures.click(row(rows, 1).findViewById(R.id.tv_delete));
        Backend.waitFor(() -> count(rows) == 1);
        // Only the main guardian, "爸爸", remains on the server.
        assertEquals(1, stored().size());
        assertEquals("爸爸", stored().get(0).getUserName());
    }

    @Test
    public void anOrdinaryGuardianCannotEditMembers() throws Exception {
        String adminId = DeviceFixtures.otherAccount(backend, "13811150508");
        DeviceFixtures.signedIn(backend, "13811150507");
        String deviceId = backend.server().deviceIdOf(DeviceFixtures.BIND_CODE);
        // the watch drops this phone's guardian and binds the other account first, then this one again
        backend.server().watchUnbind(deviceId, null);
        backend.server().watchBind(deviceId, adminId);
        backend.server().watchBind(deviceId, backend.server().userIdOfPhone("13811150507"));
        // Reloads the holder list so the local store sees this account as an ordinary guardian
        // before the page opens.
        new com.welmerel.buddy.ui.device.api.DeviceService().getDeviceHolderList().toBlocking().first();

        DeviceFamilyActivity page = DeviceFixtures.open(DeviceFamilyActivity.class, ActivityLauncher::openDeviceFamily);
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> count(rows) == 2);
        AppFixtures.click(row(rows, 0));

        // Clicking a row as an ordinary guardian only shows the admin-permission toast and starts
        // no screen.
        assertEquals(page.getString(R.string.toast_permission_admin), DeviceFixtures.lastToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void whenTheServerRefusesTheListTheErrorPageShows() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150509");
        // After the watch drops this account, the family request is refused.
        DeviceFixtures.droppedByTheWatch(backend, deviceId);
        DeviceFamilyActivity page = DeviceFixtures.open(DeviceFamilyActivity.class, ActivityLauncher::openDeviceFamily);

        Backend.waitFor(() -> DeviceFixtures.shownText(page.findViewById(R.id.progressLayout), R.string.label_reload) != null);
        assertEquals("您已不是该设备的监护人", DeviceFixtures.lastToast());
    }

    @Test
    public void theMainGuardianChangesAMembersRelation() throws Exception {
        DeviceFamilyActivity[] page = new DeviceFamilyActivity[1];
        RecyclerView rows = familyOfTwo("13811150510", "13811150511", page);

        AppFixtures.click(row(rows, 1));
        DeviceFixtures.pick(page[0], DeviceUpdateFamilyActivity.class, edit -> {
            tap(edit, R.id.item_contacts_name);
            DeviceFixtures.pick(edit, DeviceRelationSelectActivity.class, relations -> {
                // Relation row 3 shows as "奶奶" and is stored as relation 4, with the avatar set to
                // the same value as text, "4".
                AppFixtures.click(row(relations.findViewById(R.id.recyclerView), 3));
                tap(relations, R.id.layout_header_right);
            });
            assertEquals("奶奶", ((com.welmerel.buddy.view.MyItemView) edit.findViewById(R.id.item_contacts_name)).getTextContent());
            tap(edit, R.id.btn_confirm);
            try {
                Backend.waitFor(edit::isFinishing);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        assertEquals(4, stored().get(1).getRelation());
        assertEquals("4", stored().get(1).getAvatar());
    }
}
