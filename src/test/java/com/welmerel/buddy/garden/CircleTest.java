/*
 * Checks the parents' circle in the garden: publishing a post with text, a place and a picture,
 * refusing an empty post, liking, commenting on and deleting a post, and an author's page with
 * their own posts. Each test starts clean and signs in an account with a watch against a fake
 * backend. The main screen is opened on the circle tab, and the editor and later pages are built
 * from the intents each screen recorded. Results are fed back by hand with receiveResult, because
 * separately built activities don't report to each other. Server state is read back through the
 * app's own circle API after each step.
 */
package com.welmerel.buddy.garden;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.circle.CircleBean;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.GardenFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.garden.CircleAddActivity;
import com.welmerel.buddy.ui.garden.CircleDetailActivity;
import com.welmerel.buddy.ui.garden.CircleListActivity;
import com.welmerel.buddy.ui.garden.LocationActivity;
import com.welmerel.buddy.ui.garden.UserInfoActivity;
import com.welmerel.buddy.ui.garden.api.CircleApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parents' circle (like, comment, delete), publishing a post (text, a picture, a
 * place), a parent's page and posts.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Set by circleTab and shared with publish and the tests, which read intents the main screen
     * started from it.
     */
    private MainActivity main;

    /**
     * Runs before each test: the clean start comes first, then the account with a watch is signed
     * in.
     */
    @Before
    public void signIn() {
        GardenFixtures.freshStart();
        Accounts.signedInWithWatch(backend, "13800006007", "8600201800000011");
    }

    /**
     * Blocks on the first emission of a request for page 0 and returns the posts the fake server
     * holds.
     */
    private static List<CircleBean> posts() {
        return new CircleApi().getCircles(0, false, false).toBlocking().first().getData();
    }

    private View circleTab() throws Exception {
        // The header with the add button belongs to the fragment tagged "garden", so its view is
        // returned rather than the list page.
        main = GardenFixtures.gardenTab(6);
        return main.getSupportFragmentManager().findFragmentByTag("garden").getView();
    }

    /**
     * Writes a post from the circle tab's add button and returns the tab's list once it shows it.
     */
    private RecyclerView publish(String text) throws Exception {
        View garden = circleTab();
        GardenFixtures.click(garden.findViewById(R.id.layout_header_right));
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleAddActivity.class.getName(), add.getComponent().getClassName());
        CircleAddActivity editor = Robolectric.buildActivity(CircleAddActivity.class, add).setup().get();
        AppFixtures.type(editor.findViewById(R.id.et_content), text);
        GardenFixtures.click(editor.findViewById(R.id.layout_header_right));
        Backend.waitFor(editor::isFinishing);
        // The finished editor doesn't report to the separately built main screen, so RESULT_OK is
        // delivered by hand and the circle list reloads.
        shadowOf(main).receiveResult(add, Activity.RESULT_OK, null);
        RecyclerView list = GardenFixtures.page(main, "circle").findViewById(R.id.recyclerView);
        // A single text post fills two rows; the tests read author views from row 0 and the like,
        // comment and delete controls from row 1.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    @Test
    public void aPostWithAPlaceIsPublishedAndShownInTheCircle() throws Exception {
        // Nickname and phone location are set before the tab opens, so the post's author and place
        // search use them.
        GardenFixtures.nickname("小宝妈妈");
        GardenFixtures.phoneAt(22.5333, 113.9358);
        View garden = circleTab();
        GardenFixtures.click(garden.findViewById(R.id.layout_header_right));
        Intent add = shadowOf(main).getNextStartedActivity();
        CircleAddActivity editor = Robolectric.buildActivity(CircleAddActivity.class, add).setup().get();
        AppFixtures.type(editor.findViewById(R.id.et_content), "今天带孩子去公园");

        GardenFixtures.click(editor.findViewById(R.id.item_circle_location));
        Intent locate = shadowOf(editor).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), locate.getComponent().getClassName());
        LocationActivity places = Robolectric.buildActivity(LocationActivity.class, locate).setup().get();
        RecyclerView rows = places.findViewById(R.id.recyclerView);
        // Waits until the place list has more than two rows, then picks row 2 and passes the place
        // page's result intent to the editor.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() > 2);
        AppFixtures.click(GardenFixtures.row(rows, 2));
        shadowOf(editor).receiveResult(locate, Activity.RESULT_OK, shadowOf(places).getResultIntent());

        // Camera and storage permissions are granted before the first photo tile is tapped; its
        // dialog's pick-photo option starts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        GardenFixtures.tap(editor.findViewById(R.id.recyclerView), 0);
        GardenFixtures.click(ShadowDialog.getLatestDialog().findViewById(R.id.linear_dialog_pick_photo));
        Intent picker = shadowOf(editor).getNextStartedActivity();
        // Writes a real 120×80 green JPEG to the cache and returns its path under the picker's
        // SELECTED_PHOTOS extra.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "park.jpg");
        Bitmap green = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        ImageView tile = GardenFixtures.row(editor.findViewById(R.id.recyclerView), 0).findViewById(R.id.iv_photo);
        // JPEG is lossy, so the tile counts as loaded once pixel (2, 2) has green above 200 rather
        // than exactly 255.
        Backend.waitFor(() -> tile.getDrawable() instanceof BitmapDrawable
                && Color.green(((BitmapDrawable) tile.getDrawable()).getBitmap().getPixel(2, 2)) > 200);

        GardenFixtures.click(editor.findViewById(R.id.layout_header_right));
        Backend.waitFor(editor::isFinishing);
        // The server holds one post with the text, one image, the chosen place's city and its show
        // flag set.
        assertEquals(1, posts().size());
        assertEquals("今天带孩子去公园", posts().get(0).getContent());
        assertEquals(1, posts().get(0).getChildRearImgs().size());
        assertEquals("深圳市", posts().get(0).getCity());
        assertTrue(posts().get(0).isShow());

        shadowOf(main).receiveResult(add, Activity.RESULT_OK, null);
        RecyclerView list = GardenFixtures.page(main, "circle").findViewById(R.id.recyclerView);
        // The text, picture and place post fills three rows, with the author's nickname in row 0.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("小宝妈妈", ((TextView) GardenFixtures.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aPostWithoutTextOrPicturesIsRefused() throws Exception {
        View garden = circleTab();
        GardenFixtures.click(garden.findViewById(R.id.layout_header_right));
        CircleAddActivity editor = Robolectric.buildActivity(CircleAddActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Whitespace alone counts as no content. Idling lets the toast appear before it is read,
        // and nothing is posted.
        AppFixtures.type(editor.findViewById(R.id.et_content), "   ");
        GardenFixtures.click(editor.findViewById(R.id.layout_header_right));
        GardenFixtures.idle();
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());
        assertTrue(posts().isEmpty());
    }

    @Test
    public void aPostIsLikedCommentedAndDeleted() throws Exception {
        GardenFixtures.nickname("小宝爸爸");
        RecyclerView list = publish("周末亲子活动");
        View bottom = GardenFixtures.row(list, 1);
        ((CheckBox) bottom.findViewById(R.id.cb_like)).setChecked(true);
        Backend.waitFor(() -> posts().get(0).isLike() && posts().get(0).getLikeNum() == 1);

        GardenFixtures.click(bottom.findViewById(R.id.btn_comment));
        // The comment goes through the latest dialog's edit text and confirm button; the server
        // then counts one comment with that text.
        AppFixtures.type(ShadowDialog.getLatestDialog().findViewById(R.id.et_comment), "一起去");
        AppFixtures.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_comment_confirm));
        Backend.waitFor(() -> posts().get(0).getCommentNum() == 1);
        assertEquals("一起去", posts().get(0).getChildRearComments().get(0).getContent());

        // Delete asks for confirmation in a dialog. After it the server holds no posts and the
        // list empties.
        GardenFixtures.click(GardenFixtures.row(list, 1).findViewById(R.id.tv_delete));
        GardenFixtures.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        Backend.waitFor(() -> posts().isEmpty());
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void anAuthorsPageShowsTheirProfileAndListsTheirPosts() throws Exception {
        GardenFixtures.nickname("乐乐妈妈");
        RecyclerView list = publish("第一次发圈");
        // The avatar in the post's first row opens the author's page, which shows the nickname set
        // before publishing.
        AppFixtures.click(GardenFixtures.row(list, 0).findViewById(R.id.draweeView));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());

        UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class, profile).setup().get();
        assertEquals("乐乐妈妈", ((TextView) user.findViewById(R.id.tv_name)).getText().toString());
        GardenFixtures.click(user.findViewById(R.id.layout_circle_list));
        Intent theirPosts = shadowOf(user).getNextStartedActivity();
        assertEquals(CircleListActivity.class.getName(), theirPosts.getComponent().getClassName());

        CircleListActivity circles = Robolectric.buildActivity(CircleListActivity.class, theirPosts).setup().get();
        RecyclerView rows = circles.findViewById(R.id.recyclerView);
        // The author has exactly one post, and its detail page shows the text in the first row of
        // its list.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        AppFixtures.click(GardenFixtures.row(rows, 0));
        Intent detail = shadowOf(circles).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        CircleDetailActivity post = Robolectric.buildActivity(CircleDetailActivity.class, detail).setup().get();
        assertEquals("第一次发圈", ((TextView) GardenFixtures.row(post.findViewById(R.id.recyclerView), 0)
                .findViewById(R.id.tv_content)).getText().toString());
    }
}
