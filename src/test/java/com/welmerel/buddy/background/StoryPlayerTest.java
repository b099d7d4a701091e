/*
 * Runs the story-playback service through its main paths. mainScreenPlayer sets up the main screen
 * and waits until the bound PlayService is published through PlayServiceHolder. openPlayer opens
 * the player screen for a story id, waits until the fetched story is stored, and advances the main
 * looper past the start delay. The tests check the foreground notification and its close button, a
 * download-then-play story with its audio and cover files, a source that fails, a listener
 * attached after the download ends, and a ring preview pausing playback.
 */
package com.welmerel.buddy.background;

import android.animation.ValueAnimator;
import android.app.Notification;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.StoryDataBean;
import com.welmerel.buddy.db.StoryRecord;
import com.welmerel.buddy.service.DownloadFileService;
import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.service.StopMusicService;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.BackgroundFixtures;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.device.PlayerMainActivity;
import com.welmerel.buddy.ui.home.AlarmRingActivity;
import com.welmerel.buddy.utils.media.PlayServiceHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The story player service bound by the main screen plays a story with a media notification,
 * DownloadFileService fetching a download-only story's audio and cover first,
 * StopMusicService pausing the story when another sound starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryPlayerTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public ExternalResource binding = BackgroundFixtures.realServiceBinding();

    @Before
    public void everyAudioPlays() throws Exception {
        // Animations off, as on a test device: the player screen's cover turns endlessly, and
        // Robolectric's choreographer advances the clock with every frame it draws.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        // Every data source reports a 60000 ms duration with no preparation delay, so the shadow
        // player can prepare any story URL.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private PlayService mainScreenPlayer() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Binding completes asynchronously, so the service is handed out only once the holder has
        // published it.
        Backend.waitFor(() -> PlayServiceHolder.getService() != null);
        return PlayServiceHolder.getService();
    }

    private ActivityController<PlayerMainActivity> openPlayer(long storyId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerMainActivity.class)
                .putExtra("key_story_id", storyId);
        ActivityController<PlayerMainActivity> screen = Robolectric.buildActivity(PlayerMainActivity.class, intent).setup();
        // The screen fetches the story and starts it half a second after storing it.
        Backend.waitFor(() -> StoryRecord.findByStoryId(storyId) != null);
        // Advancing 600 ms covers the half-second start delay with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return screen;
    }

    @Test
    public void aStoryOpenedInThePlayerKeepsPlayingInTheServiceWithAMediaNotification() throws Exception {
        Accounts.signedInWithWatch(backend, "13800009901", "8600201800000011");
        PlayService player = mainScreenPlayer();
        // The player screen is paused, stopped and destroyed straight away; playback must carry on
        // in the service, whose foreground notification points back at the player screen.
        openPlayer(75).pause().stop().destroy();

        Backend.waitFor(player::isPlaying);
        assertEquals(75, player.getCurrentStory().getStoryId());
        Notification playing = shadowOf(player).getLastForegroundNotification();
        assertEquals(PlayerMainActivity.class.getName(),
                shadowOf(playing.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theNotificationsCloseButtonPausesTheStoryAndRemovesTheNotification() throws Exception {
        Accounts.signedInWithWatch(backend, "13800009902", "8600201800000044");
        PlayService player = mainScreenPlayer();
        openPlayer(77);
        Backend.waitFor(player::isPlaying);

        Notification playing = shadowOf(player).getLastForegroundNotification();
        // The notification's RemoteViews are inflated into a throwaway parent so its buttons can
        // be clicked like ordinary views.
        View controls = playing.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        // a button of the notification, which is drawn by the system and not in the app's window
        controls.findViewById(R.id.button_close).performClick();
        // The click only records a start of PlayService with an action; it does not reach the
        // running instance by itself.
        Intent close = BackgroundFixtures.startedService(PlayService.class);
        assertNotNull(close.getAction());
        // The running service gets the start as the system delivers it.
        player.onStartCommand(close, 0, 1);
        assertTrue(player.isPaused());
        assertTrue(shadowOf(player).isForegroundStopped());
    }

    @Test
    public void aDownloadOnlyStoryIsFetchedFirstAndThenPlayedFromTheFile() throws Exception {
        Accounts.signedInWithWatch(backend, "13800009801", "8600201800000022");
        PlayService player = mainScreenPlayer();
        openPlayer(84);

        Backend.waitFor(player::isPlaying);
        StoryDataBean story = StoryRecord.findByStoryId(84);
        File audio = new File(story.getStoryPath());
        // The audio is saved under the app's external files directory, in the storyMusic folder,
        // named by story id and extension: storyMusic/84.amr.
        assertEquals(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "storyMusic/84.amr"), audio);
        // The saved bytes must equal what the server serves for the story's net path, fetched
        // again through served.
        assertArrayEquals(served(story.getStoryNetPath()), Files.readAllBytes(audio.toPath()));
        // The cover is fetched separately and may finish after playback starts, so the test waits
        // for its path.
        Backend.waitFor(() -> StoryRecord.findByStoryId(84).getImgPath() != null);
        assertArrayEquals(served(story.getImgNetPath()), Files.readAllBytes(new File(StoryRecord.findByStoryId(84).getImgPath()).toPath()));

        // The system ends the service: the player and the download binding are let go.
        player.onDestroy();
        // The player field is read by reflection; END is the state a released MediaPlayer ends in.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(player, "mediaPlayer")).getState());
        // Exactly one service connection was unbound: the one to the download service.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void aStoryThatCannotBeOpenedLeavesThePlayerStopped() throws Exception {
        Accounts.signedInWithWatch(backend, "13800009903", "8600201800000011");
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url) + "files/catalogue/story/77.mp3";
        // The shadow player throws when given story 77's URL, so opening 77 after 75 fails and
        // leaves the player stopped instead of playing 75.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreachable"));
        PlayService player = mainScreenPlayer();
        openPlayer(75);
        Backend.waitFor(player::isPlaying);

        openPlayer(77);
        assertTrue(player.isStopped());
    }

    @Test
    public void aDownloadThatEndsBeforeThePlayerListensIsHandedOverWhenItDoes() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url) + "files/catalogue/story/84.amr";
        // The download service is driven directly with no player listening; binding with the URL,
        // file name, folder and id starts the fetch.
        DownloadFileService download = Robolectric.buildService(DownloadFileService.class).create().get();
        download.onBind(new Intent().putExtra("key_story_path_url", url).putExtra("key_story_file_name", "84.amr")
                .putExtra("key_story_file_type", "storyMusic").putExtra("key_story_file_id", 84L));
        File audio = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "storyMusic/84.amr");
        int size = served(url).length;
        // Polls every 20 ms for up to 10 s until the file is as large as the served body; the
        // extra 500 ms then gives the service time to finish the work it does after the last byte.
        for (long end = System.currentTimeMillis() + 10000; audio.length() < size && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        Thread.sleep(500);

        String[] handed = new String[1];
        // A listener set after the download ended must still receive the finished file at once.
        // Type, id and path are written into a one-element array, because the lambda can only
        // change an effectively final holder.
        download.setListener((type, fileId, path, duration) -> handed[0] = type + " " + fileId + " " + path);
        assertEquals("storyMusic 84 " + audio.getPath(), handed[0]);
    }

    @Test
    public void aRingPreviewPausesThePlayingStory() throws Exception {
        Accounts.signedInWithWatch(backend, "13800010001", "8600201800000033");
        PlayService player = mainScreenPlayer();
        openPlayer(76);
        Backend.waitFor(player::isPlaying);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlarmRingActivity.class);
        AlarmRingActivity rings = Robolectric.buildActivity(AlarmRingActivity.class, open).setup().get();
        RecyclerView list = rings.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The list is measured and laid out at 480x800 by hand, so the layout manager has a view
        // at position 0 to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        AppFixtures.click(list.getLayoutManager().findViewByPosition(0));
        // Tapping a ring records a StopMusicService start; running that service with the recorded
        // intent must pause the bound player.
        Intent stop = BackgroundFixtures.startedService(StopMusicService.class);
        assertNotNull(stop);

        Robolectric.buildService(StopMusicService.class, stop).create().startCommand(0, 1);
        assertTrue(player.isPaused());
    }

    private static byte[] served(String url) throws Exception {
        // Fetches the URL with a new OkHttp client and returns the whole response body as bytes.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }
}
