/*
 * Checks the My tab of MainActivity for three users: one with a watch, one whose watch has its own
 * SIM, and one with no watch. The bind code decides which entries show. With one code the bill
 * entry shows and the flow query is hidden; with the other the bill entry is hidden and the
 * balance query is offered. Each tap is judged by the class name of the next started activity, or
 * by a toast when nothing is started.
 */
package com.welmerel.buddy.my;

import android.view.View;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.my.AppSettingActivity;
import com.welmerel.buddy.ui.my.CallFlowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.welmerel.buddy.testing.MyFixtures.click;
import static com.welmerel.buddy.testing.MyFixtures.clickInDialog;
import static com.welmerel.buddy.testing.MyFixtures.lastToast;
import static com.welmerel.buddy.testing.MyFixtures.myPage;
import static com.welmerel.buddy.testing.MyFixtures.myTab;
import static com.welmerel.buddy.testing.GardenFixtures.next;
import static com.welmerel.buddy.testing.MyFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The My page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void myTabShowsTheProfileAndTheWatchEntries() {
        Accounts.signedInWithWatch(backend, "13811400101", "8600201800000011");
        MainActivity main = myTab();
        View my = myPage(main);

        // The default nickname is the prefix followed by the phone's last four digits, 0101 here.
        assertEquals("伙伴0101", text(my, R.id.tv_name));
        assertEquals(main.getString(R.string.label_vip_about), text(my, R.id.tv_vip));
        assertEquals(View.VISIBLE, my.findViewById(R.id.item_user_bill).getVisibility());
        // With this bind code the flow query entry is hidden while the bill entry shows.
        assertEquals(View.GONE, my.findViewById(R.id.item_user_query_flow).getVisibility());
        click(my.findViewById(R.id.item_user_bill));
        assertEquals(CallFlowActivity.class.getName(), next(main));
        click(my.findViewById(R.id.item_user_app));
        assertEquals(AppSettingActivity.class.getName(), next(main));
    }

    @Test
    public void aWatchWithItsOwnSimOffersTheBalanceQuery() throws Exception {
        Accounts.signedInWithWatch(backend, "13811400103", "8600201800000044");
        MainActivity main = myTab();
        View my = myPage(main);

        assertEquals(View.GONE, my.findViewById(R.id.item_user_bill).getVisibility());
        click(my.findViewById(R.id.item_user_query_balance));
        // The balance query first asks for confirmation; the success toast comes from the server's
        // answer.
        clickInDialog(R.id.tv_tips_confirm);
        Backend.waitFor(() -> lastToast() != null);
        assertEquals("成功", lastToast());
    }

    @Test
    public void withoutAWatchTheWatchEntriesOnlyAskToAddOne() {
        Accounts.register(backend, "13811400102", "secret1");
        // Logs in directly without binding a watch, so the page sees no watch.
        new UserService().login("13811400102", "secret1").toBlocking().first();
        MainActivity main = myTab();
        View my = myPage(main);

        assertEquals(main.getString(R.string.label_vip_add), text(my, R.id.tv_vip));
        click(my.findViewById(R.id.item_user_family));
        assertEquals(main.getString(R.string.toast_add_kid), lastToast());
        // Without a watch the family entry only toasts and starts no screen.
        assertNull(next(main));
    }
}
