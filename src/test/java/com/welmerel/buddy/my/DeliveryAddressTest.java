/*
 * Exercises the delivery address screens under Robolectric against the Backend rule's server:
 * adding an address through UpdateAddressActivity, refusing a bad phone number, switching the
 * default, deleting, and picking one in select mode. The helpers read and write addresses straight
 * through AddressRepository, blocking on each call. This lets tests seed rows before the manage
 * screen loads and check storage after UI actions. Every test passes manage the exact row count
 * its seeded data gives, because manage waits for that count.
 */
package com.welmerel.buddy.my;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AddressBean;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.ui.my.DeliveryAddressManageActivity;
import com.welmerel.buddy.ui.my.UpdateAddressActivity;
import com.welmerel.buddy.ui.my.model.AddressRepository;
import com.welmerel.buddy.view.MyItemEditView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.welmerel.buddy.testing.MyFixtures.click;
import static com.welmerel.buddy.testing.MyFixtures.clickInDialog;
import static com.welmerel.buddy.testing.MyFixtures.lastToast;
import static com.welmerel.buddy.testing.MyFixtures.pickArea;
import static com.welmerel.buddy.testing.MyFixtures.rows;
import static com.welmerel.buddy.testing.MyFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The delivery addresses: adding, editing the default, deleting, picking one for a prize.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Reads the stored list through the repository, blocking until its first response. The tests
     * index the result in save order.
     */
    private static List<AddressBean> stored() {
        return new AddressRepository().getAddressList().toBlocking().first().getData();
    }

    /**
     * Seeds one address with a fixed phone number and an address text built from the name.
     * Addresses are listed in the order they are saved, which the delete and pick tests rely on.
     */
    private static void save(String name) {
        AddressBean a = new AddressBean();
        a.setContactName(name);
        a.setMobilePhone("13900000000");
        a.setAddress(name + "家");
        new AddressRepository().saveAddress(a).toBlocking().first();
    }

    /**
     * select sets key_address_select, which puts the screen into picking mode. The wait needs
     * exactly rows visible rows, for example 0 for a fresh account or 2 after two saves.
     */
    private static DeliveryAddressManageActivity manage(boolean select, int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryAddressManageActivity.class)
                .putExtra("key_address_select", select);
        DeliveryAddressManageActivity manage = Robolectric.buildActivity(DeliveryAddressManageActivity.class, intent).setup().get();
        Backend.waitFor(() -> rows(manage, R.id.recyclerView).size() == rows);
        return manage;
    }

    /**
     * The text goes into the EditText held inside the MyItemEditView with that id.
     */
    private static void type(Activity activity, int itemId, String text) {
        ((MyItemEditView) activity.findViewById(itemId)).getEditText().setText(text);
    }

    @Test
    public void anAddedAddressIsStoredAndListed() throws Exception {
        Accounts.signedInWithWatch(backend, "13811400701", "8600201800000011");
        DeliveryAddressManageActivity manage = manage(false, 0);
        // The header's right button opens the add form. Its intent is kept so the form's result
        // can be handed back below.
        click(manage, R.id.layout_header_right);
        Intent add = shadowOf(manage).getNextStartedActivity();
        UpdateAddressActivity form = Robolectric.buildActivity(UpdateAddressActivity.class, add).setup().get();

        type(form, R.id.item_delivery_name, "王芳");
        type(form, R.id.item_delivery_phone, "13912345678");
        click(form, R.id.item_delivery_area);
        // The picker indices chosen here are what produce the area code asserted after saving.
        pickArea(0, 0, 4);
        AppFixtures.type(form.findViewById(R.id.edit_desc_name), "中关村大街27号");
        click(form, R.id.layout_header_right);
        Backend.waitFor(form::isFinishing);

        AddressBean saved = stored().get(0);
        assertEquals("王芳", saved.getContactName());
        assertEquals("110108", saved.getAreaCode());
        // The form's result is delivered to the manage screen by hand. The screen then reloads and
        // shows the one new row.
        shadowOf(manage).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        Backend.waitFor(() -> rows(manage, R.id.recyclerView).size() == 1);
        assertEquals("中关村大街27号", text(rows(manage, R.id.recyclerView).get(0), R.id.tv_delivery_address));
    }

    @Test
    public void aWrongPhoneIsRefused() {
        Accounts.signedInWithWatch(backend, "13811400702", "8600201800000011");
        UpdateAddressActivity form = Robolectric.buildActivity(UpdateAddressActivity.class).setup().get();

        type(form, R.id.item_delivery_name, "王芳");
        // "12345" fails the phone format check. The form shows the format toast, stays open, and
        // stores nothing.
        type(form, R.id.item_delivery_phone, "12345");
        click(form, R.id.item_delivery_area);
        pickArea(0, 0, 4);
        AppFixtures.type(form.findViewById(R.id.edit_desc_name), "中关村大街27号");
        click(form, R.id.layout_header_right);

        assertEquals(form.getString(R.string.toast_phone_format), lastToast());
        assertFalse(form.isFinishing());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void anotherAddressBecomesTheDefault() throws Exception {
        Accounts.signedInWithWatch(backend, "13811400703", "8600201800000011");
        save("王芳");
        save("李雷");
        DeliveryAddressManageActivity manage = manage(false, 2);

        // Ticking the second row's box moves the default. The first row's box clears after the
        // server answers, the second stays ticked, and storage agrees for both rows.
        click(rows(manage, R.id.recyclerView).get(1).findViewById(R.id.cb_protocol));
        Backend.waitFor(() -> !((CheckBox) rows(manage, R.id.recyclerView).get(0).findViewById(R.id.cb_protocol)).isChecked());
        assertTrue(((CheckBox) rows(manage, R.id.recyclerView).get(1).findViewById(R.id.cb_protocol)).isChecked());
        assertTrue(stored().get(1).isDefaults());
        assertFalse(stored().get(0).isDefaults());
    }

    @Test
    public void aDeletedAddressLeavesTheList() throws Exception {
        Accounts.signedInWithWatch(backend, "13811400704", "8600201800000011");
        save("王芳");
        save("李雷");
        DeliveryAddressManageActivity manage = manage(false, 2);

        // Deleting asks for confirmation first. After confirming, the list drops to one row
        // holding the second saved address, and storage holds one as well.
        click(rows(manage, R.id.recyclerView).get(0).findViewById(R.id.tv_delivery_del));
        clickInDialog(R.id.tv_tips_confirm);
        Backend.waitFor(() -> rows(manage, R.id.recyclerView).size() == 1);
        assertEquals("李雷", text(rows(manage, R.id.recyclerView).get(0), R.id.tv_delivery_name));
        assertEquals(1, stored().size());
    }

    @Test
    public void pickingForAPrizeReturnsTheTappedAddress() throws Exception {
        Accounts.signedInWithWatch(backend, "13811400705", "8600201800000011");
        save("王芳");
        save("李雷");
        DeliveryAddressManageActivity manage = manage(true, 2);

        // In select mode, tapping a row sets RESULT_OK and returns that row's address as the
        // parcelable key_delivery_address.
        click(rows(manage, R.id.recyclerView).get(1));
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        AddressBean picked = shadowOf(manage).getResultIntent().getParcelableExtra("key_delivery_address");
        assertEquals("李雷", picked.getContactName());
    }
}
