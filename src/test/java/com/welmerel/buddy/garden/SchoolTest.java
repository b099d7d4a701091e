/*
 * Drives the nearby-school screens under Robolectric against the Backend rule, signed in with a
 * watch account. The schoolsNear helper walks the whole place change. It waits for the school
 * page's failure text and clicks its change link. It picks three area levels from a dialog list,
 * chooses the first address search result, and hands each result intent back by hand to the
 * activity that started the next screen. Both tests begin from the three schools that flow yields:
 * one opens a school's content, the other follows a school and checks the list's mark.
 */
package com.welmerel.buddy.garden;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.GardenFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.garden.ArticleDetailActivity;
import com.welmerel.buddy.ui.garden.ChangeLocalActivity;
import com.welmerel.buddy.ui.garden.SchoolDetailActivity;
import com.welmerel.buddy.ui.garden.SearchAddressActivity;
import com.welmerel.buddy.ui.garden.api.SchoolApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nearby schools: without a position the page offers to change the place; a place picked by
 * area and address lists the schools nearest to it, and a school's page opens its content and
 * can be followed.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Set by schoolsNear and read afterwards to catch the activities the list starts, so each test
     * must call schoolsNear before touching it.
     */
    private MainActivity main;

    @Before
    public void signIn() {
        GardenFixtures.freshStart();
        Accounts.signedInWithWatch(backend, "13800006006", "8600201800000011");
    }

    /**
     * Clicks the first row whose item's toString equals name, passing a null view and the position
     * as both position and id. The same ListView is searched for each of the three levels, so the
     * flow relies on the dialog showing the next level in that list after each click. When no row
     * matches, an AssertionError naming the entry fails the test.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /**
     * Changes the place of the school page to the address found for the keyword in the area.
     */
    private RecyclerView schoolsNear(String province, String city, String district, String keyword) throws Exception {
        main = GardenFixtures.gardenTab(5);
        View page = GardenFixtures.page(main, "school");
        // Waiting for the failure text means the change link is clicked on the settled page rather
        // than while it is still loading.
        Backend.waitFor(() -> GardenFixtures.shows(page.findViewById(R.id.progressLayout), "定位失败"));
        GardenFixtures.click(page.findViewById(R.id.tv_change_local));
        // Robolectric records started activities instead of launching them, so the intent is read
        // from the shadow and the activity is built from it by hand.
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangeLocalActivity.class.getName(), change.getComponent().getClassName());

        ChangeLocalActivity local = Robolectric.buildActivity(ChangeLocalActivity.class, change).setup().get();
        GardenFixtures.click(local.findViewById(R.id.rel_select_area));
        // The area picker is a dialog, so its list is reached through ShadowDialog's latest dialog
        // and not through the activity's views.
        ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.lv_area);
        pick(areas, province);
        pick(areas, city);
        pick(areas, district);
        // The three picked names are shown joined end to end with no separator between them.
        assertEquals(province + city + district, ((TextView) local.findViewById(R.id.tv_select_area)).getText().toString());
        GardenFixtures.click(local.findViewById(R.id.lin_select_address));
        Intent searchIntent = shadowOf(local).getNextStartedActivity();
        assertEquals(SearchAddressActivity.class.getName(), searchIntent.getComponent().getClassName());

        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class, searchIntent).setup().get();
        AppFixtures.type(search.findViewById(R.id.edit_search_address), keyword);
        RecyclerView places = search.findViewById(R.id.recyclerView);
        // Results come from the backend after the keyword is typed, so at least one row is awaited
        // before the first is clicked.
        Backend.waitFor(() -> places.getAdapter().getItemCount() > 0);
        AppFixtures.click(GardenFixtures.row(places, 0));
        // The search result is delivered to ChangeLocalActivity with the very intent it started,
        // which is how the shadow matches the result to its request; the confirm click below then
        // uses the chosen address.
        shadowOf(local).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        GardenFixtures.click(local.findViewById(R.id.tv_confirm));
        // Same hand delivery one level up: the place chosen in ChangeLocalActivity reaches main
        // only through this call.
        shadowOf(main).receiveResult(change, Activity.RESULT_OK, shadowOf(local).getResultIntent());

        RecyclerView schools = page.findViewById(R.id.recyclerView);
        // Exactly three schools are expected for this place, and both tests index rows 0 to 2 of
        // the returned list.
        Backend.waitFor(() -> schools.getAdapter().getItemCount() == 3);
        return schools;
    }

    @Test
    public void aPickedPlaceListsTheNearestSchoolsFirstAndOpensOnesContent() throws Exception {
        RecyclerView schools = schoolsNear("北京市", "北京市", "海淀区", "北京大学");
        // Row 0 and row 2 are pinned by name, which fixes the nearest-first order for this place.
        assertEquals("阳光双语幼儿园", ((TextView) GardenFixtures.row(schools, 0).findViewById(R.id.tv_school_name)).getText().toString());
        assertEquals("博雅实验幼儿园", ((TextView) GardenFixtures.row(schools, 2).findViewById(R.id.tv_school_name)).getText().toString());
        AppFixtures.click(GardenFixtures.row(schools, 0));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), open.getComponent().getClassName());

        SchoolDetailActivity school = Robolectric.buildActivity(SchoolDetailActivity.class, open).setup().get();
        assertEquals("阳光双语幼儿园", ((TextView) school.findViewById(R.id.tv_school_name)).getText().toString());
        // The content list may not exist until the school's home data has loaded, so the view is
        // null-checked before its adapter is read.
        Backend.waitFor(() -> school.findViewById(R.id.list) != null
                && ((RecyclerView) school.findViewById(R.id.list)).getAdapter().getItemCount() > 0);
        AppFixtures.click(GardenFixtures.row(school.findViewById(R.id.list), 0));
        // The article screen is started by the school detail, so its intent comes from that
        // activity's shadow and not from main's.
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(school).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followingASchoolIsStoredAndShownInTheList() throws Exception {
        RecyclerView schools = schoolsNear("北京市", "北京市", "海淀区", "北京大学");
        AppFixtures.click(GardenFixtures.row(schools, 1));
        Intent open = shadowOf(main).getNextStartedActivity();
        SchoolDetailActivity school = Robolectric.buildActivity(SchoolDetailActivity.class, open).setup().get();
        TextView follow = school.findViewById(R.id.tv_follow);
        // The follow label is only filled once the school's home loads, so the unfollowed text is
        // awaited before the click flips it.
        Backend.waitFor(() -> "+ 关注".equals(follow.getText().toString()));
        AppFixtures.click(follow);
        Backend.waitFor(() -> "已关注".equals(follow.getText().toString()));
        // Checks the follow on the server through SchoolApi for school id 2, the school the test
        // expects behind row 1.
        assertTrue(new SchoolApi().getSchoolHome(2).toBlocking().first().getData().getIsFollow());

        // Going back sets the detail's result intent, which is passed to main by hand so the list
        // can show row 1's follow mark.
        school.onBackPressed();
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(school).getResultIntent());
        assertEquals(View.VISIBLE, GardenFixtures.row(schools, 1).findViewById(R.id.img_follow_school).getVisibility());
    }
}
