/*
 * Robolectric tests drive the expert and news screens against the Backend rule, after a fresh
 * start and a sign-in in the @Before method. Each test waits for a list's adapter to fill, clicks
 * a row, checks the Intent the shadow activity recorded, then builds the target activity from that
 * same Intent. firstExpert and columns chain the experts list to an expert's page and its article
 * list. The article tests then check the play count, the browsing-history entry, the loaded URL
 * and the comment script sent to the WebView. The news tests cover the feed's picture grid, the
 * empty-comment toast, the comment count returned on back, and an unknown id ending on the error
 * layout.
 */
package com.welmerel.buddy.garden;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.ninegrid.NineGridView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.db.GardenHistoryRealm;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.GardenFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.NewsDetailWebActivity;
import com.welmerel.buddy.ui.garden.ArticleDetailActivity;
import com.welmerel.buddy.ui.garden.ExpertDetailActivity;
import com.welmerel.buddy.ui.garden.api.ExpertApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Experts and an expert's page, an expert article, the news feed, a news article.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertAndNewsTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() {
        // freshStart runs before signedInWithWatch here and in the other test classes;
        // GardenTabTest keeps that order inside openGarden rather than in a @Before method.
        GardenFixtures.freshStart();
        Accounts.signedInWithWatch(backend, "13800006003", "8600201800000011");
    }

    /**
     * Opens the first expert from the experts tab and returns his page.
     */
    private ExpertDetailActivity firstExpert() throws Exception {
        // Garden tab index 1 goes with the page tagged "expert"; the news tests pair index 2 with
        // "news".
        MainActivity main = GardenFixtures.gardenTab(1);
        RecyclerView experts = GardenFixtures.page(main, "expert").findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the wait is for exactly 3 rows before clicking; any
        // other count from the backend keeps the wait from passing.
        Backend.waitFor(() -> experts.getAdapter().getItemCount() == 3);
        AppFixtures.click(GardenFixtures.row(experts, 0));
        // Robolectric records started activities instead of launching them, so the recorded Intent
        // is checked and then given to buildActivity, and the expert page gets the extras the list
        // put in.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ExpertDetailActivity.class, open).setup().get();
    }

    private static RecyclerView columns(ExpertDetailActivity expert) throws Exception {
        // Both conditions are needed: the list may not exist yet, and once it does its adapter may
        // still be empty; && stops before the cast while findViewById returns null.
        Backend.waitFor(() -> expert.findViewById(R.id.list) != null
                && ((RecyclerView) expert.findViewById(R.id.list)).getAdapter().getItemCount() > 0);
        return expert.findViewById(R.id.list);
    }

    @Test
    public void theExpertsTabOpensAnExpertsPageWithHisColumns() throws Exception {
        ExpertDetailActivity expert = firstExpert();
        assertEquals("林思远·国际智慧成才教育专家", ((TextView) expert.findViewById(R.id.tv_expert_name)).getText().toString());
        TabLayout topics = expert.findViewById(R.id.tabLayout);
        // The topic tabs arrive separately from the name, so there is a wait for two tabs before
        // the first one's text is read.
        Backend.waitFor(() -> topics.getTabCount() == 2);
        assertEquals("亲子沟通", topics.getTabAt(0).getText().toString());
        RecyclerView list = columns(expert);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void anExpertArticleIsCountedKeptInTheHistoryAndTakesComments() throws Exception {
        ExpertDetailActivity expert = firstExpert();
        AppFixtures.click(GardenFixtures.row(columns(expert), 0).findViewById(R.id.rel_all));
        Intent open = shadowOf(expert).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        // The play count of column 501 is read straight from the API before the article activity
        // is built, so the later wait can check that opening it added exactly one.
        int plays = new ExpertApi().getExpertColumnDetail(501).toBlocking().first().getData().getPlayNum();

        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
        // Polling until the count reaches plays + 1 confirms that one opening counts one play.
        Backend.waitFor(() -> new ExpertApi().getExpertColumnDetail(501).toBlocking().first().getData().getPlayNum() == plays + 1);
        // History ids join a type number and the item id with an underscore: 2 with 501 for this
        // expert column, 3 with 305 or 999 for news below.
        assertNotNull(GardenHistoryRealm.findById("2_501"));
        WebView page = ((com.welmerel.buddy.view.MyWebView) article.findViewById(R.id.myWebView)).getWebView();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("files/catalogue/expert/c501.html"));

        AppFixtures.type(article.findViewById(R.id.et_comment), "说得好");
        GardenFixtures.click(article.findViewById(R.id.btn_comment_confirm));
        // The activity does not post the comment itself here; the test expects a pushCommentEvent
        // script run in the WebView that carries the typed text.
        assertTrue(GardenFixtures.lastScript(page).contains("pushCommentEvent"));
        assertTrue(GardenFixtures.lastScript(page).contains("说得好"));
    }

    @Test
    public void theNewsFeedShowsImageGridsAndOpensAnArticle() throws Exception {
        MainActivity main = GardenFixtures.gardenTab(2);
        RecyclerView news = GardenFixtures.page(main, "news").findViewById(R.id.recyclerView);
        Backend.waitFor(() -> news.getAdapter().getItemCount() == 6);
        View first = GardenFixtures.row(news, 0);
        assertEquals("孩子戴智能手表，这些设置别忽略", ((TextView) first.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals(3, ((NineGridView) first.findViewById(R.id.nineGrid)).getChildCount());
        AppFixtures.click(first);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("key_int", -1));
    }

    @Test
    public void aCommentOnANewsArticleIsSentThroughThePageAndCountedBack() throws Exception {
        MainActivity main = GardenFixtures.gardenTab(2);
        RecyclerView news = GardenFixtures.page(main, "news").findViewById(R.id.recyclerView);
        Backend.waitFor(() -> news.getAdapter().getItemCount() == 6);
        AppFixtures.click(GardenFixtures.row(news, 0));
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<NewsDetailWebActivity> controller = Robolectric.buildActivity(NewsDetailWebActivity.class, open).setup();
        NewsDetailWebActivity detail = controller.get();
        assertNotNull(GardenHistoryRealm.findById("3_305"));
        WebView page = ((com.welmerel.buddy.view.MyWebView) detail.findViewById(R.id.myWebView)).getWebView();

        // An empty comment is rejected with a toast; the same field is then reused for a real
        // comment.
        AppFixtures.type(detail.findViewById(R.id.et_comment), "");
        GardenFixtures.click(detail.findViewById(R.id.btn_comment_confirm));
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());

        AppFixtures.type(detail.findViewById(R.id.et_comment), "很有用");
        GardenFixtures.click(detail.findViewById(R.id.btn_comment_confirm));
        assertTrue(GardenFixtures.lastScript(page).contains("很有用"));
        // pagePosts plays the page's reply to the comment, and its commentNum of 4 is the value
        // the activity returns as key_comment_number on back.
        GardenFixtures.pagePosts(page, "pushCommentCompleteEvent", "{\"code\":0,\"message\":\"评论成功\",\"data\":{\"commentNum\":4}}");
        Backend.waitFor(() -> ShadowToast.showedToast("评论成功"));

        // Pressing back is what sets RESULT_OK together with the updated count.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(4, shadowOf(detail).getResultIntent().getIntExtra("key_comment_number", 0));
    }

    @Test
    public void aNewsArticleThatIsGoneShowsTheErrorPage() throws Exception {
        // Built directly with type id 999, which the backend has no article for, so the progress
        // layout ends on the failure text.
        NewsDetailWebActivity detail = Robolectric.buildActivity(NewsDetailWebActivity.class,
                new Intent().putExtra("key_type_id", 999)).setup().get();
        Backend.waitFor(() -> GardenFixtures.shows(detail.findViewById(R.id.progressLayout), "加载失败"));
        // A failed load writes no history entry, unlike article 305 in the comment test.
        assertEquals(null, GardenHistoryRealm.findById("3_999"));
    }
}
