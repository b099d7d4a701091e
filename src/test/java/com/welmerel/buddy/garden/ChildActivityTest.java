/*
 * Checks the garden's child activities: the tab's grid, keyword search with and without matches,
 * and an activity's detail page with its picture viewer and saving a picture. Each test starts
 * from a clean state and signs in an account with a watch against a fake backend. The gallery
 * shadow in the config stands in for a platform class during the picture steps. Pages are built
 * from the intents the previous page recorded, so extras flow from grid to detail to viewer as
 * they would in the app.
 */
package com.welmerel.buddy.garden;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.db.GardenHistoryRealm;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.GardenGalleryShadow;
import com.welmerel.buddy.testing.GardenFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.garden.ChildActSearchActivity;
import com.welmerel.buddy.ui.garden.ChildImageSelectActivity;
import com.welmerel.buddy.ui.garden.ChildrenDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing and searching child activities, a child activity with its pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GardenGalleryShadow.class)
public class ChildActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Runs before each test: the clean start comes first, then the account with a watch is signed
     * in.
     */
    @Before
    public void signIn() {
        GardenFixtures.freshStart();
        Accounts.signedInWithWatch(backend, "13800006005", "8600201800000011");
    }

    /**
     * Builds and sets up a search page, types the keyword and taps the search icon; results load
     * asynchronously, so callers poll.
     */
    private static ChildActSearchActivity search(String keyword) {
        ChildActSearchActivity search = Robolectric.buildActivity(ChildActSearchActivity.class).setup().get();
        AppFixtures.type(search.findViewById(R.id.edit_search_address), keyword);
        GardenFixtures.click(search.findViewById(R.id.img_search));
        return search;
    }

    @Test
    public void theTabListsActivitiesAndItsSearchFindsThemByKeyword() throws Exception {
        MainActivity main = GardenFixtures.gardenTab(4);
        View page = GardenFixtures.page(main, "child");
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // The fake backend lists four activities for this tab.
        Backend.waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals("春天在哪里", ((TextView) GardenFixtures.row(grid, 0).findViewById(R.id.tv_title)).getText().toString());
        GardenFixtures.click(page.findViewById(R.id.layout_search));
        // The search entry only has to start the search page; the helper then builds its own
        // instance to run the query.
        assertEquals(ChildActSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ChildActSearchActivity search = search("程雅文");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // The keyword matches two activities; the second one must open the detail page.
        Backend.waitFor(() -> found.getAdapter().getItemCount() == 2);
        AppFixtures.click(GardenFixtures.row(found, 1));
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ChildrenDetailActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() throws Exception {
        ChildActSearchActivity search = search("没有这个节目");
        // With no match, the progress layout shows the not-found message instead of a list.
        Backend.waitFor(() -> GardenFixtures.shows(search.findViewById(R.id.progressLayout), "没有找到相关节目"));
    }

    @Test
    public void anActivityShowsItsDetailsAndPicturesAndAPictureIsSaved() throws Exception {
        MainActivity main = GardenFixtures.gardenTab(4);
        RecyclerView grid = GardenFixtures.page(main, "child").findViewById(R.id.recyclerView);
        Backend.waitFor(() -> grid.getAdapter().getItemCount() == 4);
        // The fourth activity in the grid is opened.
        AppFixtures.click(GardenFixtures.row(grid, 3));
        Intent open = shadowOf(main).getNextStartedActivity();

        ChildrenDetailActivity detail = Robolectric.buildActivity(ChildrenDetailActivity.class, open).setup().get();
        assertEquals("我爱洗澡", ((TextView) detail.findViewById(R.id.tv_children_name)).getText().toString());
        // The subtitle joins the category and the school that submitted the activity.
        assertEquals("舞蹈·送选机构：阳光双语幼儿园", ((TextView) detail.findViewById(R.id.tv_children_school)).getText().toString());
        // Opening the detail page alone stores a history record, found here by its id.
        assertNotNull(GardenHistoryRealm.findById("5_26"));
        RecyclerView pictures = detail.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> pictures.getAdapter().getItemCount() == 3);
        AppFixtures.click(GardenFixtures.row(pictures, 1));
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChildImageSelectActivity.class.getName(), viewer.getComponent().getClassName());

        ChildImageSelectActivity images = Robolectric.buildActivity(ChildImageSelectActivity.class, viewer).setup().get();
        // The second of three pictures was tapped, so the counter shows a 1-based position over
        // the total: 2/3.
        assertEquals("2/3", ((TextView) images.findViewById(R.id.tv_page_count)).getText().toString());
        GardenFixtures.click(images.findViewById(R.id.img_download_pic));
        Backend.waitFor(() -> ShadowToast.showedToast("保存成功"));
        // Saving writes a non-empty file under external storage, named by the activity and the
        // picture's position.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "buddy/img/26-2.jpg").length() > 0);
    }
}
