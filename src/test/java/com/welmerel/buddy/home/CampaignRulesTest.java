/*
 * Drives the campaign screens under Robolectric against the Backend rule. Each test starts from a
 * fresh local store with a signed-in account and a bound watch, and closes the screens afterward.
 * A test launches a screen through ActivityLauncher, turns the resulting intent into a live
 * activity with the open helper, and polls with Backend.waitFor until the asynchronous load
 * settles before it asserts.
 */
package com.welmerel.buddy.home;

import android.content.Intent;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.HomeFixtures;
import com.welmerel.buddy.ui.home.ActivitiesDetailWebActivity;
import com.welmerel.buddy.ui.home.MyPrizeActivity;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.MyWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the campaign jobs rest on: a campaign opened by its id, one that does not
 * exist, and an ended campaign that has no prize to draw.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignRulesTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() {
        // Runs before the sign-in, so the account is set up on a fresh store rather than on one
        // left by an earlier test.
        HomeFixtures.freshLocalStore();
        Accounts.signedInWithWatch(backend, "13811370031", "8600201800000033");
    }

    @After
    public void closeScreens() {
        HomeFixtures.closeScreens();
    }

    /**
     * Generic, so each test gets the concrete activity type back without a cast. The class is used
     * both to fetch the started intent and to build the screen from it.
     */
    private static <A extends android.app.Activity> A open(Class<A> screen) {
        return HomeFixtures.open(screen, HomeFixtures.started(screen));
    }

    @Test
    public void aCampaignOpenedByItsIdLoadsItsPage() throws Exception {
        ActivityLauncher.openActivitiesDetailById(RuntimeEnvironment.getApplication(), 1);
        ActivitiesDetailWebActivity page = open(ActivitiesDetailWebActivity.class);
        MyWebView web = page.findViewById(R.id.myWebView);
        // The web view loads later, so the last URL is polled until it is non-null before its
        // ending is checked.
        Backend.waitFor(() -> shadowOf(web.getWebView()).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web.getWebView()).getLastLoadedUrl().endsWith("files/catalogue/activity/1.html"));
    }

    @Test
    public void aCampaignThatDoesNotExistShowsTheErrorPage() throws Exception {
        // No campaign exists for this id, so the page has nothing to load.
        ActivityLauncher.openActivitiesDetailById(RuntimeEnvironment.getApplication(), 99);
        ActivitiesDetailWebActivity page = open(ActivitiesDetailWebActivity.class);
        Backend.waitFor(() -> HomeFixtures.shownTexts(page.findViewById(R.id.progressLayout)).contains("加载失败"));
        assertTrue(ShadowToast.showedToast("活动不存在"));
        // A null last URL shows that the web view was never asked to load a page after the
        // failure.
        assertEquals(null, shadowOf(((MyWebView) page.findViewById(R.id.myWebView)).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void anEndedCampaignHasNoPrizeToDraw() throws Exception {
        ActivityLauncher.openMyPrize(RuntimeEnvironment.getApplication(), 3);
        MyPrizeActivity prizes = open(MyPrizeActivity.class);
        // Waiting for the empty-data text is the whole check. No assertion follows it.
        Backend.waitFor(() -> HomeFixtures.shownTexts(prizes.findViewById(R.id.progressLayout)).contains("页面暂无数据"));
    }
}
