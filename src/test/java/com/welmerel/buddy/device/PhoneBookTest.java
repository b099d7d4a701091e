/*
 * Robolectric tests of the watch's phone book: the contact list page and the edit page that adds
 * or changes a contact. Each test signs in with its own account, opens the list and waits for its
 * empty state. addContact taps the header's right button, then fills and confirms the edit page.
 * It waits for that page to finish and hands back the list's RecyclerView. Results are checked
 * both on the rows and by loading the contacts again through ContactsRepository. The cases are
 * adding, refusing a bad number, editing, the SOS flag, deleting, and the error page shown when
 * the server refuses the list.
 */
package com.welmerel.buddy.device;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.vlonjatg.progressactivity.ProgressLinearLayout;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceContactsBean;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.device.DeviceContactsActivity;
import com.welmerel.buddy.ui.device.DeviceContactsEditActivity;
import com.welmerel.buddy.ui.device.api.ContactsRepository;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch's phone book.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    private List<DeviceContactsBean> stored() {
        // Loads the contacts again with a blocking first() on every call, so each read reflects
        // the current stored state.
        return new ContactsRepository().loadContacts().toBlocking().first().getFamilyBeanList();
    }

    private DeviceContactsActivity openList() throws Exception {
        DeviceContactsActivity page = DeviceFixtures.open(DeviceContactsActivity.class, ActivityLauncher::openDeviceContacts);
        ProgressLinearLayout progress = page.findViewById(R.id.progressLayout);
        // A new account has no contacts, so the empty state marks that the list has finished
        // loading.
        Backend.waitFor(progress::isEmptyCurrentState);
        return page;
    }

    /**
     * Types the name and the number into the edit page's two fields. Both adding and editing use
     * it.
     */
    private static void fill(DeviceContactsEditActivity edit, String name, String mobile) {
        AppFixtures.type(edit.findViewById(R.id.edit_contacts_name), name);
        AppFixtures.type(edit.findViewById(R.id.edit_contacts_phone), mobile);
    }

    private RecyclerView addContact(DeviceContactsActivity list, String name, String mobile) {
        tap(list, R.id.layout_header_right);
        DeviceFixtures.pick(list, DeviceContactsEditActivity.class, edit -> {
            fill(edit, name, mobile);
            tap(edit, R.id.btn_confirm);
            // A failed wait inside the pick lambda is rethrown as an AssertionError so it still
            // fails the test.
            try {
                Backend.waitFor(edit::isFinishing);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The rows may update after this returns, which is why callers wait on count before
        // reading them.
        return list.findViewById(R.id.recyclerView);
    }

    @Test
    public void addingAContactStoresItAndListsIt() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150901");
        DeviceContactsActivity list = openList();
        RecyclerView rows = addContact(list, "外婆", "13912345678");

        // The stored contact is checked straight after the edit page finished, while the list row
        // is awaited separately below.
        assertEquals("外婆", stored().get(0).getName());
        assertEquals("13912345678", stored().get(0).getMobile());
        Backend.waitFor(() -> count(rows) == 1);
        assertEquals("13912345678", ((TextView) row(rows, 0).findViewById(R.id.tv_family_phone)).getText().toString());
    }

    @Test
    public void anInvalidNumberIsRefused() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150902");
        DeviceContactsActivity list = openList();
        tap(list, R.id.layout_header_right);
        // The edit page is started from the list's next intent instead of through pick, so the
        // test can check it stays open after the refusal.
        DeviceContactsEditActivity edit = DeviceFixtures.start(DeviceContactsEditActivity.class,
                shadowOf(list).getNextStartedActivity());
        // A five-digit number: confirming must show toast_phonoe_error, keep the page open and
        // store nothing.
        fill(edit, "外婆", "12345");
        tap(edit, R.id.btn_confirm);

        assertEquals(edit.getString(R.string.toast_phonoe_error), DeviceFixtures.lastToast());
        assertFalse(edit.isFinishing());
        assertEquals(0, stored().size());
    }

    @Test
    public void editingAContactChangesItsNumber() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150903");
        DeviceContactsActivity list = openList();
        RecyclerView rows = addContact(list, "外婆", "13912345678");
        Backend.waitFor(() -> count(rows) == 1);

        // Clicking a row opens the edit page for that contact, already filled with its name.
        AppFixtures.click(row(rows, 0));
        DeviceFixtures.pick(list, DeviceContactsEditActivity.class, edit -> {
            assertEquals("外婆", ((EditText) edit.findViewById(R.id.edit_contacts_name)).getText().toString());
            fill(edit, "外婆", "13987654321");
            tap(edit, R.id.btn_confirm);
            try {
                Backend.waitFor(edit::isFinishing);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Still one contact, so the edit changed the existing entry instead of adding a second
        // one.
        assertEquals(1, stored().size());
        assertEquals("13987654321", stored().get(0).getMobile());
        Backend.waitFor(() -> "13987654321".equals(((TextView) row(rows, 0).findViewById(R.id.tv_family_phone)).getText().toString()));
    }

    @Test
    public void markingAContactAsSosStoresTheFlag() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150904");
        DeviceContactsActivity list = openList();
        RecyclerView rows = addContact(list, "外婆", "13912345678");
        Backend.waitFor(() -> count(rows) == 1);

        // The row's SOS checkbox saves straight away, with no edit page.
        AppFixtures.click(row(rows, 0).findViewById(R.id.cb_family_sos));
        Backend.waitFor(() -> stored().get(0).isSos());
    }

    @Test
    public void deletingAContactRemovesIt() throws Exception {
        DeviceFixtures.signedIn(backend, "13811150905");
        DeviceContactsActivity list = openList();
        RecyclerView rows = addContact(list, "外婆", "13912345678");
        Backend.waitFor(() -> count(rows) == 1);

        AppFixtures.click(row(rows, 0).findViewById(R.id.tv_delete));
        Backend.waitFor(() -> count(rows) == 0);
        assertEquals(0, stored().size());
        // Deleting the only contact brings the list back to its empty state.
        assertTrue(((ProgressLinearLayout) list.findViewById(R.id.progressLayout)).isEmptyCurrentState());
    }

    @Test
    public void whenTheServerRefusesTheListTheErrorPageShows() throws Exception {
        String deviceId = DeviceFixtures.signedIn(backend, "13811150906");
        // The server is made to refuse this account for the watch, and the toast below carries its
        // refusal message.
        DeviceFixtures.droppedByTheWatch(backend, deviceId);
        // Opened without openList, because openList waits for the empty state that a successful
        // load shows.
        DeviceContactsActivity page = DeviceFixtures.open(DeviceContactsActivity.class, ActivityLauncher::openDeviceContacts);

        // The label_reload text appearing inside the progress layout marks that the error page is
        // shown.
        Backend.waitFor(() -> DeviceFixtures.shownText(page.findViewById(R.id.progressLayout), R.string.label_reload) != null);
        assertEquals("您已不是该设备的监护人", DeviceFixtures.lastToast());
    }
}
