/*
 * Exercises the story screens under Robolectric: the stories home and its sections, a category
 * list, the PlayService player, subscribing a story to the watch for a day, managing subscriptions
 * and the recently played list. storiesHome opens the story page and waits for its hot list; every
 * test starts from it, so main is set there. The cancel test even runs the whole subscribe test
 * first to reuse its state. Each started activity is caught as an intent from its starter's shadow
 * and built by hand. Outcomes are checked on screen and through StoryRepository, StoryRecord and
 * PlayService.
 */
package com.welmerel.buddy.garden;

import android.content.Intent;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.StoryBean;
import com.welmerel.buddy.db.StoryRecord;
import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.GardenFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.device.PlayerMainActivity;
import com.welmerel.buddy.ui.device.SubscribeManageActivity;
import com.welmerel.buddy.ui.device.SubscribeStoryActivity;
import com.welmerel.buddy.ui.device.api.StoryRepository;
import com.welmerel.buddy.ui.garden.MyRecentActivity;
import com.welmerel.buddy.ui.garden.StoryListActivity;
import com.welmerel.buddy.utils.media.PlayServiceHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stories home, a story category, the player, subscribing a story to the
 * watch, managing subscriptions, recently played stories.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Assigned by storiesHome and used by every test to catch the activities the story page
     * starts.
     */
    private MainActivity main;


    @Before
    public void signIn() {
        // Animations off, as in the developer settings: the player's album cover turns for ever
        // while a story plays, and Robolectric would run its frames whenever the looper idles.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 0f));
        GardenFixtures.freshStart();
        Accounts.signedInWithWatch(backend, "13800006004", "8600201800000011");
    }

    /**
     * Opens garden tab 3 and its story page and returns it once the hot list holds six stories.
     * The first test asserts the original and fairy section counts right after this wait, so it
     * relies on those sections having loaded no later than the hot list.
     */
    private View storiesHome() throws Exception {
        main = GardenFixtures.gardenTab(3);
        View stories = GardenFixtures.page(main, "story");
        RecyclerView hot = stories.findViewById(R.id.recycler_hot);
        Backend.waitFor(() -> hot.getAdapter().getItemCount() == 6);
        return stories;
    }

    /**
     * Builds the category screen from an intent the caller has already captured and returns once
     * at least one row has arrived; callers assert the exact count themselves.
     */
    private static StoryListActivity category(Intent open) throws Exception {
        StoryListActivity list = Robolectric.buildActivity(StoryListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Returns the player screen without waiting; tests that need playback wait on PlayService's
     * state instead.
     */
    private static PlayerMainActivity player(Intent play) {
        return Robolectric.buildActivity(PlayerMainActivity.class, play).setup().get();
    }

    /**
     * Reads the watch's subscriptions through a new StoryRepository on each call, blocking on the
     * first emission. Lambdas passed to waitFor therefore read again on every check.
     */
    private static List<StoryBean> subscriptions() {
        return new StoryRepository().getStories().toBlocking().first().getData();
    }

    @Test
    public void theStoriesHomeShowsItsSectionsAndPlaysAHotStory() throws Exception {
        View stories = storiesHome();
        RecyclerView hot = stories.findViewById(R.id.recycler_hot);
        assertEquals("猜猜我有多爱你", ((TextView) GardenFixtures.row(hot, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((RecyclerView) stories.findViewById(R.id.recycler_original)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) stories.findViewById(R.id.recycler_fairy)).getAdapter().getItemCount());

        AppFixtures.click(GardenFixtures.row(hot, 0));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerMainActivity.class.getName(), play.getComponent().getClassName());
        // The story id travels as the key_story_id long extra with 0 as the default, so 78 shows
        // the extra was set for the first hot story.
        assertEquals(78L, play.getLongExtra("key_story_id", 0));
        // Opening a story also stores a local StoryRecord for it, found here by the same id.
        assertNotNull(StoryRecord.findByStoryId(78));
        // The story fetched from the repository only reports a play time some while after the
        // click, so a non-empty value is awaited rather than asserted.
        Backend.waitFor(() -> !new StoryRepository().getStory(78).toBlocking().first().getData().getPlayTime().isEmpty());
    }

    @Test
    public void aCategoryListsItsStoriesAndPlaysOne() throws Exception {
        View stories = storiesHome();
        // The original section's more link opens its category, whose two rows match the home's
        // original count.
        GardenFixtures.click(stories.findViewById(R.id.tv_original_more));
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(StoryListActivity.class.getName(), more.getComponent().getClassName());

        StoryListActivity list = category(more);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        AppFixtures.click(GardenFixtures.row(rows, 1));
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayerMainActivity.class.getName(), play.getComponent().getClassName());
        // Row 1 of the original category is story 76, and opening it writes its title into the
        // local record checked next.
        assertEquals(76L, play.getLongExtra("key_story_id", 0));
        assertEquals("会飞的小椅子", StoryRecord.findByStoryId(76).getStoryTitle());
    }

    @Test
    public void thePlayerPlaysTheChosenStoryPausesAndGoesToTheNext() throws Exception {
        View stories = storiesHome();
        PlayService player = PlayServiceHolder.getService();
        RecyclerView hot = stories.findViewById(R.id.recycler_hot);
        AppFixtures.click(GardenFixtures.row(hot, 1));
        // Row 1 is opened before row 0, and its start intent is drained so the next read returns
        // row 0's. The service then holds two started hot stories before the player screen exists.
        shadowOf(main).getNextStartedActivity();
        AppFixtures.click(GardenFixtures.row(hot, 0));
        Intent play = shadowOf(main).getNextStartedActivity();

        PlayerMainActivity screen = player(play);
        // Playback starts asynchronously after the screen is built, so the service's playing state
        // is awaited before its current story is read.
        Backend.waitFor(player::isPlaying);
        assertEquals(78L, player.getCurrentStory().getStoryId());
        // On a playing story the play button pauses, and the pause is checked at once with no
        // wait.
        GardenFixtures.click(screen.findViewById(R.id.img_player_play));
        assertTrue(player.isPaused());

        // Next moves playback from story 78 to story 81, again awaited because the new story
        // starts asynchronously.
        GardenFixtures.click(screen.findViewById(R.id.img_player_next));
        Backend.waitFor(player::isPlaying);
        assertEquals(81L, player.getCurrentStory().getStoryId());
    }

    @Test
    public void aStoryIsSubscribedToTheWatchOnAChosenDay() throws Exception {
        View stories = storiesHome();
        GardenFixtures.click(stories.findViewById(R.id.tv_original_more));
        StoryListActivity list = category(shadowOf(main).getNextStartedActivity());
        View row = GardenFixtures.row(list.findViewById(R.id.recyclerView), 0);
        GardenFixtures.click(row.findViewById(R.id.btn_subscribe));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SubscribeStoryActivity.class.getName(), open.getComponent().getClassName());

        SubscribeStoryActivity subscribe = Robolectric.buildActivity(SubscribeStoryActivity.class, open).setup().get();
        // Confirming before any date is chosen stores nothing, and the empty list is checked
        // immediately after the click.
        GardenFixtures.click(subscribe.findViewById(R.id.btn_confirm));
        assertTrue(subscriptions().isEmpty());

        GardenFixtures.click(subscribe.findViewById(R.id.lin_date_selector));
        // The date picker is a PopupWindow, reached through the application shadow's latest popup.
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tomorrow comes from the clock at run time, so the chosen day is always after today. On
        // the 31st, for example, adding one day rolls Calendar over to the 1st of the next month.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((MaterialCalendarView) dates.getContentView().findViewById(R.id.calendarView))
                .setSelectedDate(CalendarDay.from(tomorrow));
        GardenFixtures.click(dates.getContentView().findViewById(R.id.tv_confirm));
        GardenFixtures.click(subscribe.findViewById(R.id.btn_confirm));
        // The subscription is saved asynchronously, so one stored entry is awaited. It must be
        // story 75, row 0 of the original category, and its date string carries a 10:00 time the
        // test never picks.
        Backend.waitFor(() -> subscriptions().size() == 1);
        assertEquals(75L, subscriptions().get(0).getStoryId());
        assertTrue(subscriptions().get(0).getSubscribeDate().contains(" 10:00"));
    }

    @Test
    public void subscriptionsAreListedAndCanBeCancelled() throws Exception {
        // Runs the whole subscribe test first, so main and exactly one stored subscription come
        // from it, and any failure there fails this test as well.
        aStoryIsSubscribedToTheWatchOnAChosenDay();
        // The story page is looked up again from main because the subscribe test does not return
        // its view.
        GardenFixtures.click(GardenFixtures.page(main, "story").findViewById(R.id.lin_subscribe_manager));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscribeManageActivity.class.getName(), open.getComponent().getClassName());

        SubscribeManageActivity manage = Robolectric.buildActivity(SubscribeManageActivity.class, open).setup().get();
        RecyclerView rows = manage.findViewById(R.id.recyclerView);
        // The manage screen loads its list asynchronously, so the single subscription's row is
        // awaited before its title is checked.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("小小蜡笔", ((TextView) GardenFixtures.row(rows, 0).findViewById(R.id.tv_title)).getText().toString());
        GardenFixtures.click(GardenFixtures.row(rows, 0).findViewById(R.id.tv_delete));
        // The delete is checked on the server first and then on screen; both are awaited because
        // each updates asynchronously.
        Backend.waitFor(() -> subscriptions().isEmpty());
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void recentlyPlayedStoriesAreListedLastPlayedFirstAndPlayAgain() throws Exception {
        View stories = storiesHome();
        PlayService service = PlayServiceHolder.getService();
        RecyclerView hot = stories.findViewById(R.id.recycler_hot);
        // Hot row 0 and then row 2 are opened, so row 2's story is the last played. Only the
        // second intent is kept to build the player.
        AppFixtures.click(GardenFixtures.row(hot, 0));
        shadowOf(main).getNextStartedActivity();
        AppFixtures.click(GardenFixtures.row(hot, 2));
        PlayerMainActivity player = player(shadowOf(main).getNextStartedActivity());
        Backend.waitFor(service::isPlaying);
        // The play click pauses the story once playback has begun, before the recent list is
        // opened.
        GardenFixtures.click(player.findViewById(R.id.img_player_play));

        GardenFixtures.click(stories.findViewById(R.id.lin_recent_play));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyRecentActivity.class.getName(), open.getComponent().getClassName());

        MyRecentActivity recent = Robolectric.buildActivity(MyRecentActivity.class, open).setup().get();
        RecyclerView rows = recent.findViewById(R.id.recyclerView);
        // Two rows, one for each story played, with the last played first.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("好饿的毛毛虫", ((TextView) GardenFixtures.row(rows, 0).findViewById(R.id.tv_title)).getText().toString());
        AppFixtures.click(GardenFixtures.row(rows, 1));
        Intent play = shadowOf(recent).getNextStartedActivity();
        assertEquals(PlayerMainActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(78L, play.getLongExtra("key_story_id", 0));

        // Deleting row 0 removes the last played story at once. The only record left under play
        // flag 2 is story 78.
        GardenFixtures.click(GardenFixtures.row(rows, 0).findViewById(R.id.tv_delete));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(78L, StoryRecord.listByPlayFlag(2).get(0).getStoryId());
    }
}
