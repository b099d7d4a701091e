/*
 * Robolectric tests cover the garden tab of the main screen. openGarden resets, signs in, keeps
 * main and returns the view of the fragment tagged "garden". click taps a view by id, idles, and
 * returns GardenFixtures.next(main), which the tests compare with activity class names. The tests
 * check the sub-tab pages inside the garden fragment's child fragment manager and the header
 * action that changes with the selected sub-tab. They also check the recommended sections, their
 * items and a section's full list.
 */
package com.welmerel.buddy.garden;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.GardenFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.NewsDetailWebActivity;
import com.welmerel.buddy.ui.device.PlayerMainActivity;
import com.welmerel.buddy.ui.garden.CircleAddActivity;
import com.welmerel.buddy.ui.garden.GardenHistroyActivity;
import com.welmerel.buddy.ui.garden.GardenRecomendListActivity;
import com.welmerel.buddy.ui.garden.GardenSearchActivity;
import com.welmerel.buddy.ui.garden.NewsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The garden tab and its sub-tabs, recommendations, all items of a recommended section.
 */
@RunWith(RobolectricTestRunner.class)
public class GardenTabTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Set only by openGarden, so each test has to call it before click or any other use of main.
     */
    private MainActivity main;

    private View openGarden() {
        GardenFixtures.freshStart();
        Accounts.signedInWithWatch(backend, "13800006001", "8600201800000011");
        main = GardenFixtures.gardenTab(0);
        return main.getSupportFragmentManager().findFragmentByTag("garden").getView();
    }

    /**
     * Idling before next lets the click's work finish, so the started activity is recorded before
     * it is read.
     */
    private String click(View garden, int id) {
        AppFixtures.click(garden.findViewById(id));
        GardenFixtures.idle();
        return GardenFixtures.next(main);
    }

    @Test
    public void subTabsSwitchPagesAndTheHeaderOpensHistorySearchPlayerOrANewPost() {
        View garden = openGarden();
        // On the first sub-tab the header's right button opens history; the same button opens the
        // player on tab 3 and the new-post screen on tab 6.
        assertEquals(GardenHistroyActivity.class.getName(), click(garden, R.id.layout_header_right));
        assertEquals(GardenSearchActivity.class.getName(), click(garden, R.id.et_search));

        TabLayout tabs = garden.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        GardenFixtures.idle();
        // Sub-tab pages live in the garden fragment's child manager, not the activity's, hence the
        // second lookup.
        FragmentManager pages = main.getSupportFragmentManager().findFragmentByTag("garden").getChildFragmentManager();
        // Selecting tab 2 must show the news page and hide the recommendation page.
        assertTrue(pages.findFragmentByTag("news") instanceof NewsFragment && pages.findFragmentByTag("news").isVisible());
        assertFalse(pages.findFragmentByTag("recommend").isVisible());

        tabs.getTabAt(3).select();
        GardenFixtures.idle();
        assertEquals(PlayerMainActivity.class.getName(), click(garden, R.id.layout_header_right));
        tabs.getTabAt(6).select();
        GardenFixtures.idle();
        assertEquals(CircleAddActivity.class.getName(), click(garden, R.id.layout_header_right));
    }

    @Test
    public void recommendationsShowTheServersSectionsAndOpenTheirItems() throws Exception {
        View garden = openGarden();
        ViewGroup sections = garden.findViewById(R.id.layout_recommend);
        // The server sends two sections; the first, the news picks, holds three items.
        Backend.waitFor(() -> sections.getChildCount() == 2);
        assertEquals("资讯精选", ((TextView) sections.getChildAt(0).findViewById(R.id.tv_recommend_title)).getText().toString());
        RecyclerView grid = sections.getChildAt(0).findViewById(R.id.recycler_recommend);
        assertEquals(3, grid.getAdapter().getItemCount());
        AppFixtures.click(grid.getLayoutManager().findViewByPosition(0));
        assertEquals(NewsDetailWebActivity.class.getName(), GardenFixtures.next(main));
    }

    @Test
    public void moreOfASectionListsAllItsItemsAndOpensOne() throws Exception {
        View garden = openGarden();
        ViewGroup sections = garden.findViewById(R.id.layout_recommend);
        Backend.waitFor(() -> sections.getChildCount() == 2);
        AppFixtures.click(sections.getChildAt(0).findViewById(R.id.tv_recommend_more));
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(GardenRecomendListActivity.class.getName(), more.getComponent().getClassName());

        GardenRecomendListActivity list = Robolectric.buildActivity(GardenRecomendListActivity.class, more).setup().get();
        RecyclerView items = list.findViewById(R.id.recyclerView);
        // The section's full list has five items, and the last one, index 4, is article 305.
        Backend.waitFor(() -> items.getAdapter().getItemCount() == 5);
        AppFixtures.click(GardenFixtures.row(items, 4));
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsDetailWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(305, opened.getIntExtra("key_type_id", 0));
    }
}
