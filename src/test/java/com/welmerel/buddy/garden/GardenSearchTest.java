/*
 * Robolectric tests cover the garden search screen, the results of one content type, and the
 * browsing history, each after a fresh start and sign-in. search() builds GardenSearchActivity,
 * types a keyword and taps the search icon; storedKeywords reads the kept keywords back from
 * RecentSearchRealm in findAllSortedDesc order, which the tests treat as newest first. Results
 * come as one row per content type, each with a heading and a nested list of matches. Clicks are
 * followed into detail and "more" screens through the Intents the shadow activities record.
 * History tests create or seed GardenHistoryRealm entries, then check the first page of ten,
 * loading more on pull-up, reopening and deletion.
 */
package com.welmerel.buddy.garden;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.garden.GardenHistoryBean;
import com.welmerel.buddy.db.GardenHistoryRealm;
import com.welmerel.buddy.db.RecentSearchRealm;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.GardenFixtures;
import com.welmerel.buddy.ui.app.NewsDetailWebActivity;
import com.welmerel.buddy.ui.garden.GardenHistroyActivity;
import com.welmerel.buddy.ui.garden.GardenSearchActivity;
import com.welmerel.buddy.ui.garden.SearchOriginActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching the garden and its search history, all results of one content type, the
 * browsing history.
 */
@RunWith(RobolectricTestRunner.class)
public class GardenSearchTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() {
        GardenFixtures.freshStart();
        Accounts.signedInWithWatch(backend, "13800006002", "8600201800000011");
    }

    /**
     * The ten-keyword test repeats this typing and click inline, because all eleven of its
     * searches must run in one activity.
     */
    private GardenSearchActivity search(String keyword) throws Exception {
        GardenSearchActivity search = Robolectric.buildActivity(GardenSearchActivity.class).setup().get();
        AppFixtures.type(search.findViewById(R.id.edit_search_address), keyword);
        GardenFixtures.click(search.findViewById(R.id.img_search));
        return search;
    }

    private static List<String> storedKeywords() {
        // Keyword strings are copied out of the realm objects so assertions compare plain text;
        // the list is empty when nothing is stored.
        List<String> out = new java.util.ArrayList<>();
        for (RecentSearchRealm recent : RecentSearchRealm.findAllSortedDesc()) {
            out.add(recent.getKeyword());
        }
        return out;
    }

    @Test
    public void searchShowsMatchesByContentTypeOpensOneAndKeepsTheKeyword() throws Exception {
        GardenSearchActivity search = search("孩子");
        RecyclerView rows = search.findViewById(R.id.recycler_all_search);
        // "孩子" is expected to give four content-type rows, and row 1 is the news group.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        View news = GardenFixtures.row(rows, 1);
        assertEquals("资讯", ((TextView) news.findViewById(R.id.tv_search_orign)).getText().toString());
        RecyclerView matches = news.findViewById(R.id.recycler_orign_search);
        assertEquals(3, matches.getAdapter().getItemCount());
        // The first news match opens the article with type id 39.
        AppFixtures.click(matches.getLayoutManager().findViewByPosition(0));
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(39, opened.getIntExtra("key_type_id", 0));

        // A second search activity shows the kept keyword as its only tag, so the first search
        // both saved it and made it readable by a new screen.
        GardenSearchActivity again = Robolectric.buildActivity(GardenSearchActivity.class).setup().get();
        TagFlowLayout tags = again.findViewById(R.id.flowlayout);
        Backend.waitFor(() -> tags.getChildCount() == 1);
        assertEquals("孩子", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    @Test
    public void eachGroupOfResultsHasItsHeading() throws Exception {
        GardenSearchActivity search = search("幼儿园");
        RecyclerView rows = search.findViewById(R.id.recycler_all_search);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The wait only proves the list is non-empty; idle lets later updates finish before the
        // exact count of three is checked.
        GardenFixtures.idle();
        assertEquals(3, rows.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            TextView heading = GardenFixtures.row(rows, i).findViewById(R.id.tv_search_orign);
            assertTrue(heading.getText().length() > 0);
        }
    }

    @Test
    public void moreOfOneTypeListsAllItsMatchesAndOpensOne() throws Exception {
        GardenSearchActivity search = search("孩子");
        RecyclerView rows = search.findViewById(R.id.recycler_all_search);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // rel_search_more on the news row opens that type's full list, which holds four matches;
        // the last one, index 3, is article 305.
        AppFixtures.click(GardenFixtures.row(rows, 1).findViewById(R.id.rel_search_more));
        Intent more = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchOriginActivity.class.getName(), more.getComponent().getClassName());

        SearchOriginActivity origin = Robolectric.buildActivity(SearchOriginActivity.class, more).setup().get();
        RecyclerView list = origin.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 4);
        AppFixtures.click(GardenFixtures.row(list, 3));
        Intent opened = shadowOf(origin).getNextStartedActivity();
        assertEquals(NewsDetailWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(305, opened.getIntExtra("key_type_id", 0));
        // tv_back finishes the screen rather than starting another one.
        AppFixtures.click(origin.findViewById(R.id.tv_back));
        assertTrue(origin.isFinishing());
    }

    @Test
    public void aReadArticleIsInTheHistoryReopensAndCanBeDeleted() throws Exception {
        // Opening article 19 is the only step that writes history here; the history screen is
        // built afterwards, so it reads that one entry.
        Intent read = new Intent().putExtra("key_type_id", 19);
        Robolectric.buildActivity(NewsDetailWebActivity.class, read).setup();
        GardenHistroyActivity history = Robolectric.buildActivity(GardenHistroyActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getChildCount() == 1);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("感冒药盒上请看清这6个字，要告诉家人", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // A click on the row's swipe layout reopens the article, while tv_delete in the same row
        // removes it.
        AppFixtures.click(row.findViewById(R.id.layout_swipe));
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(NewsDetailWebActivity.class.getName(), opened.getComponent().getClassName());

        AppFixtures.click(row.findViewById(R.id.tv_delete));
        GardenFixtures.idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // A fresh history activity that also shows nothing confirms the delete reached storage and
        // not only the adapter.
        GardenHistroyActivity reopened = Robolectric.buildActivity(GardenHistroyActivity.class).setup().get();
        GardenFixtures.idle();
        assertEquals(0, ((RecyclerView) reopened.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aBlankKeywordIsNeitherSearchedNorKept() throws Exception {
        // Whitespace alone counts as empty: the toast appears and no keyword is stored.
        search("   ");
        GardenFixtures.idle();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(storedKeywords().isEmpty());
    }

    @Test
    public void historyKeepsTheTenNewestKeywordsNewestFirstAndClearsOnConfirm() throws Exception {
        GardenSearchActivity search = Robolectric.buildActivity(GardenSearchActivity.class).setup().get();
        // Eleven searches against a limit of ten: the oldest, 词1, is dropped, which leaves 词11
        // first and 词2 last.
        for (int i = 1; i <= 11; i++) {
            AppFixtures.type(search.findViewById(R.id.edit_search_address), "词" + i);
            GardenFixtures.click(search.findViewById(R.id.img_search));
            // The 2 ms pause keeps consecutive searches apart in time, so their newest-first order
            // is fixed.
            Thread.sleep(2);
        }
        List<String> kept = storedKeywords();
        assertEquals(10, kept.size());
        assertEquals("词11", kept.get(0));
        assertEquals("词2", kept.get(9));

        // img_close is tapped first, and only then does the test wait for the delete icon to show.
        GardenFixtures.click(search.findViewById(R.id.img_close));
        Backend.waitFor(() -> search.findViewById(R.id.iv_delete).isShown());
        GardenFixtures.click(search.findViewById(R.id.iv_delete));
        // Clearing goes through a confirm dialog; tapping tv_tips_confirm must empty both the
        // store and the tag layout.
        GardenFixtures.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_confirm));
        assertTrue(storedKeywords().isEmpty());
        assertEquals(0, ((TagFlowLayout) search.findViewById(R.id.flowlayout)).getChildCount());
    }

    @Test
    public void historyShowsTenEntriesAndTheOlderOnesWhenScrolledToTheEnd() throws Exception {
        // Eleven entries are spaced one minute apart, newest at i = 0; entry 10 is the oldest, at
        // now minus 600000 ms, so it falls outside the first page of ten.
        long now = System.currentTimeMillis();
        for (int i = 0; i < 11; i++) {
            // Type 3 is the news type seen in the history ids of the other tests; ids 1000 to 1010
            // keep the entries distinct.
            GardenHistoryBean bean = new GardenHistoryBean(3, "" + (1000 + i));
            bean.setTitle("资讯" + i);
            bean.setJson("{}");
            bean.setUpdateTime(now - i * 60000L);
            GardenHistoryRealm.save(bean);
        }
        GardenHistroyActivity history = Robolectric.buildActivity(GardenHistroyActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Row 9, the last of the first page, is fetched before the pull-up that loads the older
        // entry.
        GardenFixtures.row(list, 9);
        GardenFixtures.pullUp(history.findViewById(R.id.refreshLayout));
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 10);
        GardenFixtures.idle();
        assertEquals(11, list.getAdapter().getItemCount());
        View last = GardenFixtures.row(list, 10);
        assertEquals("资讯10", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
    }
}
