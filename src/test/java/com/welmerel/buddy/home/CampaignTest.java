/*
 * Exercises the campaign flows end to end under Robolectric: the list of running and ended
 * campaigns, a campaign page and its share dialog, the popup on the garden tab, and a prize drawn
 * from a page and then given a delivery address. Each test signs in fresh and reaches its screens
 * through garden() and campaigns(), which chain the main activity, the garden tab and the campaign
 * icon. Asynchronous loads are awaited with Backend.waitFor. The last test also reads the stored
 * prize straight from the data component with a blocking Rx call, so the UI and the server record
 * are both checked.
 */
package com.welmerel.buddy.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.activities.ActivitiesBean;
import com.welmerel.buddy.bean.activities.PrizeBean;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.GardenFixtures;
import com.welmerel.buddy.testing.HomeFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.home.ActivitiesActivity;
import com.welmerel.buddy.ui.home.ActivitiesDetailWebActivity;
import com.welmerel.buddy.ui.home.MyPrizeActivity;
import com.welmerel.buddy.ui.my.UpdateAddressActivity;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.ActivitiesDialog;
import com.welmerel.buddy.view.area.AreaPickerDialog;
import com.welmerel.buddy.view.MyWebView;
import com.welmerel.buddy.view.shared.SharedDialog;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The campaign list, a campaign's page and sharing it, the campaign popup, a prize
 * and its delivery address.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() {
        HomeFixtures.freshLocalStore();
        Accounts.signedInWithWatch(backend, "13811370003", "8600201800000033");
    }

    @After
    public void closeScreens() {
        HomeFixtures.closeScreens();
    }

    /**
     * Returns the main activity with the garden tab selected. The tab content arrives later, so
     * callers wait for the views they need.
     */
    private static MainActivity garden() {
        MainActivity main = HomeFixtures.main();
        HomeFixtures.click(main.findViewById(R.id.tab_garden));
        return main;
    }

    private static ActivitiesActivity campaigns() throws Exception {
        MainActivity main = garden();
        // The campaign block must be visible before its icon is clicked.
        Backend.waitFor(() -> main.findViewById(R.id.layout_home_activity).isShown());
        HomeFixtures.click(main.findViewById(R.id.img_activity));
        return HomeFixtures.open(ActivitiesActivity.class, HomeFixtures.started(ActivitiesActivity.class));
    }

    private static RecyclerView list(ActivitiesActivity screen, String tag) {
        // Assumes the tagged fragment exists and has a view. Otherwise this throws a
        // NullPointerException, which is why the expired-tab wait checks for the fragment before
        // calling this.
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void theCampaignListShowsRunningAndEndedCampaigns() throws Exception {
        ActivitiesActivity screen = campaigns();
        RecyclerView now = list(screen, "nowFragment");
        // Two running campaigns are expected. The second one has its status label gone, while the
        // expired campaign shows its label.
        Backend.waitFor(() -> HomeFixtures.rowCount(now) == 2);
        assertEquals("宝贝习惯养成21天打卡", HomeFixtures.rowText(now, 0, R.id.tv_name));
        assertTrue(HomeFixtures.rowText(now, 0, R.id.tv_time).endsWith("-2035-12-31"));
        assertEquals("亲子共读故事征集", HomeFixtures.rowText(now, 1, R.id.tv_name));
        assertEquals(View.GONE, HomeFixtures.row(now, 1).findViewById(R.id.tv_status).getVisibility());
        assertTrue(((RadioButton) screen.findViewById(R.id.radioButton_now)).isChecked());

        HomeFixtures.click(screen.findViewById(R.id.radioButton_expired));
        // The expired fragment may not exist right after the click, so the wait checks for it
        // before it counts rows.
        Backend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("expiredFragment") != null
                && HomeFixtures.rowCount(list(screen, "expiredFragment")) == 1);
        RecyclerView expired = list(screen, "expiredFragment");
        assertEquals("新春手表换新季", HomeFixtures.rowText(expired, 0, R.id.tv_name));
        assertEquals("活动结束", HomeFixtures.rowText(expired, 0, R.id.tv_status));
        // Switching tabs hides the running fragment instead of removing it.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("nowFragment").isHidden());
    }

    @Test
    public void aCampaignPageOpensFromTheListAndItsShareReportsAMissingApp() throws Exception {
        ActivitiesActivity screen = campaigns();
        RecyclerView now = list(screen, "nowFragment");
        Backend.waitFor(() -> HomeFixtures.rowCount(now) == 2);
        // Row 1 is the second running campaign, so its page URL must end with id 2.
        HomeFixtures.click(HomeFixtures.row(now, 1));
        Intent open = HomeFixtures.started(ActivitiesDetailWebActivity.class);

        ActivitiesDetailWebActivity page = HomeFixtures.open(ActivitiesDetailWebActivity.class, open);
        MyWebView web = page.findViewById(R.id.myWebView);
        Backend.waitFor(() -> shadowOf(web.getWebView()).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web.getWebView()).getLastLoadedUrl().endsWith("files/catalogue/activity/2.html"));

        // The header's right button opens the share dialog. Choosing the tv_shared_sina entry with
        // no such app on the device ends in a toast.
        HomeFixtures.click(page.findViewById(R.id.layout_header_right));
        Dialog share = HomeFixtures.dialog(page, SharedDialog.class);
        HomeFixtures.click(share.findViewById(R.id.tv_shared_sina));
        Backend.waitFor(() -> ShadowToast.showedToast("未安装该应用"));
    }

    @Test
    public void theCampaignPopupShowsOncePerCampaignAndOpensItsPage() throws Exception {
        // Granted before the main screen opens, so the popup flow runs with storage write
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = garden();
        Backend.waitFor(() -> !HomeFixtures.dialogs(main, ActivitiesDialog.class).isEmpty());
        Dialog popup = HomeFixtures.dialog(main, ActivitiesDialog.class);
        // The popup image is set asynchronously, so it is clicked only once it has a drawable.
        Backend.waitFor(() -> ((ImageView) popup.findViewById(R.id.imageView)).getDrawable() != null);
        HomeFixtures.click(popup.findViewById(R.id.imageView));
        Intent open = HomeFixtures.started(ActivitiesDetailWebActivity.class);
        // The detail screen receives the campaign as a parcelable under key_bean. Here it must be
        // campaign 1.
        assertEquals(1, open.<ActivitiesBean>getParcelableExtra("key_bean").getActId());
        // Clicking the image also dismisses the popup.
        assertFalse(popup.isShowing());

        MainActivity again = garden();
        // The sleep of 2.5 s plus idling the main looper gives a delayed popup time to post. The
        // popup must not appear again for a campaign already shown.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeFixtures.dialogs(again, ActivitiesDialog.class).isEmpty());
    }

    @Test
    public void aPrizeDrawnFromTheCampaignsPageGetsTheDeliveryAddressGiven() throws Exception {
        ActivitiesActivity screen = campaigns();
        RecyclerView now = list(screen, "nowFragment");
        Backend.waitFor(() -> HomeFixtures.rowCount(now) == 2);
        HomeFixtures.click(HomeFixtures.row(now, 0));
        ActivitiesDetailWebActivity page = HomeFixtures.open(ActivitiesDetailWebActivity.class,
                HomeFixtures.started(ActivitiesDetailWebActivity.class));
        WebView web = ((MyWebView) page.findViewById(R.id.myWebView)).getWebView();
        Backend.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The page's prize button: its script posts the event in its data-event to the app.
        String html = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build())
                .execute().body().string();
        // Takes the first single-quoted data-event value. The page HTML is the assertion message,
        // so a miss prints what was fetched.
        Matcher button = Pattern.compile("data-event='([^']+)'").matcher(html);
        assertTrue(html, button.find());
        // Sends that payload through handleEvent, as the page script would. This should start the
        // prize screen for the first campaign.
        GardenFixtures.pagePosts(web, "handleEvent", button.group(1));

        Intent open = HomeFixtures.started(MyPrizeActivity.class);
        // The default of 0 makes a missing extra fail the check rather than pass it.
        assertEquals(1, open.getIntExtra("key_activity_id", 0));
        MyPrizeActivity prizes = HomeFixtures.open(MyPrizeActivity.class, open);
        RecyclerView rows = prizes.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> HomeFixtures.rowCount(rows) == 1);
        assertEquals("精美绘本礼包", HomeFixtures.rowText(rows, 0, R.id.tv_prize_name));
        // A prize without an address shows rel_no_address, and that block's tv_add_address opens
        // the address form.
        assertEquals(View.VISIBLE, HomeFixtures.row(rows, 0).findViewById(R.id.rel_no_address).getVisibility());

        HomeFixtures.click(HomeFixtures.row(rows, 0).findViewById(R.id.tv_add_address));
        // Unlike the picker calls that pass a confirm button id, this one passes 0. The lambda
        // saves through the header button itself and waits until the form is finishing.
        HomeFixtures.pick(prizes, UpdateAddressActivity.class, form -> {
            AppFixtures.type(form.findViewById(R.id.item_delivery_name).findViewById(R.id.editText_my_item_content), "王小明");
            AppFixtures.type(form.findViewById(R.id.item_delivery_phone).findViewById(R.id.editText_my_item_content), "13912345678");
            HomeFixtures.click(form.findViewById(R.id.item_delivery_area));
            Dialog areas = HomeFixtures.dialog(form, AreaPickerDialog.class);
            // The area picker has three levels, and the first item is taken at each one. The list
            // view is fetched again on every level.
            for (int level = 0; level < 3; level++) {
                ListView items = areas.findViewById(R.id.lv_area);
                shadowOf(items).performItemClick(0);
            }
            AppFixtures.type(form.findViewById(R.id.edit_desc_name), "幸福路1号");
            HomeFixtures.click(form.findViewById(R.id.layout_header_right));
            Backend.waitFor(form::isFinishing);
        }, 0);

        // Polls the server record until an address is present. The full address must end with the
        // typed street line, which comes after the picked area.
        Backend.waitFor(() -> wins().get(0).getExt().getFullAddress() != null);
        PrizeBean won = wins().get(0);
        assertEquals("王小明", won.getExt().getContactName());
        assertEquals("13912345678", won.getExt().getMobilePhone());
        assertTrue(won.getExt().getFullAddress().endsWith("幸福路1号"));
        // The on-screen row refreshes separately from the stored record, so it gets its own wait.
        Backend.waitFor(() -> "王小明".equals(HomeFixtures.rowText(rows, 0, R.id.tv_delivery_name)));
    }

    private List<PrizeBean> wins() {
        // Reads the current user's drawn prizes with toBlocking().first(), blocking the test
        // thread until the first response arrives and returning its data list.
        return AppApplication.getDataComponent().drawPrize(UserSettings.getInstance().getUserId(), 0)
                .toBlocking().first().getData();
    }
}
