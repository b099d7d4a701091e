/*
 * Robolectric tests cover full-screen pictures and sharing a news article, run after a fresh start
 * and sign-in with the PHONE account. firstArticle goes from the first row of the news tab to its
 * detail activity. shareDialog taps the header button and returns the root view of the latest
 * dialog, reached through its tv_shared_sina item. The viewer test opens ImageViewPagerActivity
 * through ActivityLauncher and checks its index label, including for an out-of-range start index.
 * The group test seeds an IM group on the test server, logs in to IM, and follows the shared card
 * through MyGroupActivity until the article title appears among that group's texts.
 */
package com.welmerel.buddy.garden;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.news.NewsBean;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.GardenFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.NewsDetailWebActivity;
import com.welmerel.buddy.ui.garden.ImageViewPagerActivity;
import com.welmerel.buddy.ui.im.MyGroupActivity;
import com.welmerel.buddy.utils.ActivityLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Full-screen pictures, sharing content to other apps or into an IM group.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageAndShareTest {

    /**
     * The group test looks up this phone's user id to create the group, so it must match the
     * account signIn uses.
     */
    private static final String PHONE = "13800006008";

    @Rule
    public Backend backend = new Backend();

    /**
     * Set by firstArticle or the feed test, because the shadow of this activity is where their
     * started intents are read.
     */
    private MainActivity main;

    @Before
    public void signIn() {
        GardenFixtures.freshStart();
        Accounts.signedInWithWatch(backend, PHONE, "8600201800000011");
    }

    /**
     * Opens the first news article from the news tab.
     */
    private NewsDetailWebActivity firstArticle() throws Exception {
        main = GardenFixtures.gardenTab(2);
        RecyclerView news = GardenFixtures.page(main, "news").findViewById(R.id.recyclerView);
        Backend.waitFor(() -> news.getAdapter().getItemCount() == 6);
        AppFixtures.click(GardenFixtures.row(news, 0));
        return Robolectric.buildActivity(NewsDetailWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static View shareDialog(NewsDetailWebActivity article) {
        GardenFixtures.click(article.findViewById(R.id.layout_header_right));
        // The dialog's view is reached from one of its items through getRootView, so every share
        // button can be found on what this returns.
        return ShadowDialog.getLatestDialog().findViewById(R.id.tv_shared_sina).getRootView();
    }

    @Test
    public void aPictureOfTheFeedOpensFullScreenAmongItsPictures() throws Exception {
        main = GardenFixtures.gardenTab(2);
        RecyclerView news = GardenFixtures.page(main, "news").findViewById(R.id.recyclerView);
        Backend.waitFor(() -> news.getAdapter().getItemCount() == 6);
        NineGridView grid = GardenFixtures.row(news, 0).findViewById(R.id.nineGrid);
        // The pictures arrive from the backend through Glide on another thread.
        Backend.waitFor(() -> ((ImageView) grid.getChildAt(1)).getDrawable() != null);
        AppFixtures.click(grid.getChildAt(1));
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        ImagePreviewActivity pictures = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        // Tapping the second picture gives a preview labelled "2 / 3", counting from one over the
        // grid's three pictures.
        assertTrue(GardenFixtures.shows(pictures.getWindow().getDecorView(), "2 / 3"));
    }

    @Test
    public void theImageViewerStartsAtTheGivenPictureAndKeepsAWrongIndexInRange() {
        ArrayList<String> images = new ArrayList<>();
        images.add("http://127.0.0.1/a.jpg");
        images.add("http://127.0.0.1/b.jpg");
        images.add("http://127.0.0.1/c.jpg");
        MainActivity from = Robolectric.buildActivity(MainActivity.class).get();
        // Index 2 is the last of three images, and the label shows "3/3" because it counts from
        // one.
        ActivityLauncher.openImageViewer(from, images, 2);
        ImageViewPagerActivity viewer = Robolectric.buildActivity(ImageViewPagerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("3/3", ((TextView) viewer.findViewById(R.id.tv_index)).getText().toString());

        // Seven is past the end, so the viewer falls back to the first picture, "1/3", instead of
        // failing.
        ActivityLauncher.openImageViewer(from, images, 7);
        ImageViewPagerActivity wrong = Robolectric.buildActivity(ImageViewPagerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("1/3", ((TextView) wrong.findViewById(R.id.tv_index)).getText().toString());
    }

    @Test
    public void anArticleIsSharedIntoOnesGroupAsACard() throws Exception {
        String userId = backend.server().userIdOfPhone(PHONE);
        // The group is created for this user before the IM login, so the group list loaded later
        // holds exactly this one.
        long group = backend.server().imGroup(userId, "小一班家长群", 1);
        Accounts.imLogin(PHONE);
        NewsDetailWebActivity article = firstArticle();
        View dialog = shareDialog(article);
        // In this setup the WeChat entry is hidden and the group entry is shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_shared_wechat).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_shared_group).getVisibility());
        // The dialog asks IM for the user's groups when it opens; the answer comes back first.
        Dialog share = ShadowDialog.getLatestDialog();
        // hasGroup is read by reflection from the dialog; without this wait the click could land
        // before the group answer, and the no-group test shows that path gives a toast instead of
        // the picker.
        Backend.waitFor(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(share, "hasGroup"));
        GardenFixtures.click(dialog.findViewById(R.id.tv_shared_group));
        Intent pick = shadowOf(article).getNextStartedActivity();
        assertEquals(MyGroupActivity.class.getName(), pick.getComponent().getClassName());
        // The picker receives the article as a parcelable NewsBean; 305 is the id of the first
        // feed article.
        assertEquals(305, ((NewsBean) pick.getParcelableExtra("key_share_data_news")).getId());

        MyGroupActivity groups = Robolectric.buildActivity(MyGroupActivity.class, pick).setup().get();
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        AppFixtures.click(GardenFixtures.row(list, 0));
        // Choosing the group asks for confirmation, and the card then reaches the group on the
        // server carrying the article title.
        GardenFixtures.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_confirm));
        Backend.waitFor(() -> backend.server().imTexts(group).contains("孩子戴智能手表，这些设置别忽略"));
    }

    @Test
    public void sharingToAnAppThatIsNotInstalledOrWithoutAGroupSaysSo() throws Exception {
        NewsDetailWebActivity article = firstArticle();
        // No other app is installed in the test environment, so sharing to Sina reports that the
        // app is missing.
        GardenFixtures.click(shareDialog(article).findViewById(R.id.tv_shared_sina));
        Backend.waitFor(() -> ShadowToast.showedToast("未安装该应用"));

        // With no IM login or group, the group entry only shows a toast and starts no activity.
        GardenFixtures.click(shareDialog(article).findViewById(R.id.tv_shared_group));
        assertEquals("您还没有群组", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(article).getNextStartedActivity());
    }
}
