/*
 * Plays a playlist of stories with one MediaPlayer, tracks one of four playback states and shows
 * an ongoing foreground notification with playback controls. playTrack and playStoryById go
 * through loadMedia. That call plays a local or streamed file at once, or asks DownloadFileService
 * to fetch the file and returns false. The download callback later stores the path on the main
 * thread and calls prepareAndPlay. The prepared listener starts playback, which requests audio
 * focus and begins a 100 ms progress tick. Notification buttons send actions back through
 * onStartCommand. A StoryPlayListener, when set, receives state, progress and story changes, and
 * the current story is read from the playing flag in StoryRecord.
 */
package com.welmerel.buddy.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.PlayModeEnum;
import com.welmerel.buddy.bean.StoryDataBean;
import com.welmerel.buddy.db.StoryRecord;
import com.welmerel.buddy.ui.device.PlayerMainActivity;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.BitmapLoader;
import com.welmerel.buddy.utils.FileUtils;
import com.welmerel.buddy.utils.media.PlayServiceHolder;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * 故事播放服务
 */
public class PlayService extends Service implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "Service";
    /**
     * The period of progressRunnable, which reports the player position ten times a second while
     * playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 100;
    private static final int NOTIFICATION_ID = 1;

    /**
     * playbackState holds one of these four values; the isPlaying, isPaused, isPreparing and
     * isStopped checks compare against them.
     */
    private static final int STATE_STOPPED = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;

    /**
     * These actions reach onStartCommand from the notification buttons built in
     * bindRemoteViewActions.
     */
    private static final String ACTION_PLAY_TOGGLE = "buddy.music.ACTION.PLAY_TOGGLE";
    private static final String ACTION_PLAY_LAST = "buddy.music.ACTION.PLAY_LAST";
    private static final String ACTION_PLAY_NEXT = "buddy.music.ACTION.PLAY_NEXT";
    private static final String ACTION_STOP_SERVICE = "buddy.music.ACTION.STOP_SERVICE";

    private RemoteViews remoteViews;
    private AudioManager audioManager;
    /**
     * One player is created with the service, configured in onCreate, reused for every track
     * through reset() and released in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private StoryPlayListener listener;
    /**
     * Set once the download service is connected; after that, startDownload calls its onBind
     * directly instead of binding again.
     */
    private DownloadFileService downloadService;

    /**
     * Created on the thread that builds the service, so download results posted here run on that
     * thread.
     */
    private Handler mainHandler = new Handler();

    /**
     * The stories with play flag 1, reloaded from StoryRecord after most track changes, so indexes
     * refer to the latest list.
     */
    private List<StoryDataBean> playlist;
    private int playbackState = STATE_STOPPED;
    private int currentIndex;
    /**
     * Only read and written through the accessors; onDestroy stores it under the seek key.
     */
    private int position = 0;
    private String currentTimeText = "0:00";

    public List<StoryDataBean> getPlaylist() {
        return playlist;
    }

    public void decrementIndex() {
        // No bounds check here; a value of -1 is mapped to the last track by the next playTrack
        // call.
        currentIndex--;
    }

    public void setPlaylist(List<StoryDataBean> playlist) {
        this.playlist = playlist;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCurrentTimeText() {
        return currentTimeText;
    }

    public void setCurrentTimeText(String currentTimeText) {
        this.currentTimeText = currentTimeText;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: " + this.getClass().getSimpleName());
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // The playlist must be loaded before any play call, because playTrack, playNext and
        // playPrevious read it without a null check.
        playlist = StoryRecord.listByPlayFlag(1);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_PLAY_TOGGLE:
                    // When nothing is playing, the toggle reloads the current index through
                    // playTrack, so a paused story starts again from the beginning instead of
                    // resuming.
                    if (isPlaying()) {
                        togglePlayPause();
                    } else {
                        playTrack(getCurrentIndex());
                    }
                    break;
                case ACTION_PLAY_LAST:
                    playPrevious();
                    break;
                case ACTION_PLAY_NEXT:
                    playNext();
                    break;
                // The close button pauses and removes the notification but does not stop the
                // service.
                case ACTION_STOP_SERVICE:
                    if (isPlaying()) {
                        this.togglePlayPause();
                    }
                    stopForeground(true);
                    break;
                default:
                    break;
            }
        }

        // The system does not restart the service with a null intent if it is killed.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            // The listener hears onPause2 before playNext picks and loads the following track
            // under the play mode.
            listener.onPause2();
        }
        playNext();
    }

    public void setStoryPlayListener(StoryPlayListener storyPlayListener) {
        this.listener = storyPlayListener;
    }

    public void playTrack(int index) {
        // An out-of-range index wraps around: with 5 stories, -1 becomes 4 and 5 becomes 0. Any
        // index of size or more becomes 0, not its remainder.
        if (!playlist.isEmpty()) {
            if (index < 0) {
                index = playlist.size() - 1;
            } else if (index >= playlist.size()) {
                index = 0;
            }
            currentIndex = index;
            // The track is taken from the list the index was computed against, before that list is
            // reloaded.
            StoryDataBean currentTrack = playlist.get(currentIndex);
            playlist = StoryRecord.listByPlayFlag(1);
            // loadMedia returns false when it started a download, and the download callback then
            // calls prepareAndPlay.
            if (loadMedia(currentTrack, "storyMusic")) {
                prepareAndPlay(currentTrack);
            }
        }
    }


    public void playStoryById(long id) {
        // The media is loaded before the index is searched, so the index is moved even when the
        // file must first be downloaded.
        StoryDataBean currentTrack = StoryRecord.findByStoryId(id);
        boolean isnew = loadMedia(currentTrack, "storyMusic");
        selectIndexById(id);
        if (isnew) {
            prepareAndPlay(currentTrack);
        }
    }

    private void selectIndexById(long id) {
        // Scans the whole list, so the last story with a matching id wins; with no match,
        // currentIndex keeps its old value.
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getStoryId() == id) {
                currentIndex = i;
            }
        }
    }

    /**
     * Switches the player to the given story. Play type 2 is streamed from its network path with
     * prepareAsync; other types prepare their local path synchronously. The listener is told of
     * the prepared story and its new state, and the notification is refreshed.
     */
    public void prepareAndPlay(StoryDataBean currentTrack) {
        try {
            Intent intent = new Intent();
            // Sends the Android music service pause command so that other music players stop
            // before this story starts.
            intent.setAction("com.android.music.musicservicecommand.pause");
            intent.putExtra("command", "pause");
            sendBroadcast(intent);
            // Position and time text restart for every new track, as the track starts from zero.
            position = 0;
            currentTimeText = "0:00";

            // Marking the story as playing makes it the one getCurrentStory returns from now on.
            StoryRecord.setPlaying(currentTrack.getStoryId());
            StoryRecord.updatePlaytime(currentTrack.getStoryId());

            if (currentTrack.getPlayType() == 2) {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(currentTrack.getStoryNetPath());
                mediaPlayer.prepareAsync();
            } else {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(currentTrack.getStoryPath());
                mediaPlayer.prepare();
            }
            // The prepared listener only starts playback while this state is still PREPARING, so a
            // stop during preparation keeps the track from starting.
            playbackState = STATE_PREPARING;
            playlist = StoryRecord.listByPlayFlag(1);
            StoryDataBean now = StoryRecord.findByStoryId(currentTrack.getStoryId());
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            if (listener != null) {
                listener.onStoryPrepared(now);
                listener.onPause2();
            }
            showNotification(now);
        } catch (IOException e) {
            e.printStackTrace();
            // reset() has left the player idle, so nothing plays until the next start.
            playbackState = STATE_STOPPED;
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Stores the duration in field 3 of the current story's record and clears the saved
            // seek position, so the new story does not resume at an old offset.
            if (isPreparing() && getCurrentStory() != null) {
                StoryRecord.updateField(getCurrentStory().getStoryId(), 3, mediaPlayer.getDuration() + "");
                AppSettings.getInstance().put(PlayService.this, "key_story_seekto", 0);
                startPlayback();
                if (listener != null) {
                    listener.onStoryChanged(getCurrentStory());
                }
            }
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, final int percent) {
            // Forwards the percent of the stream buffered, as MediaPlayer reports it, while
            // streaming.
            if (listener != null) {
                listener.onProgressChanged2(percent);
            }
        }
    };

    private Handler progressHandler = new Handler();
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && listener != null) {
                listener.onIndexChanged(mediaPlayer.getCurrentPosition());
            }
            // The tick reposts itself whether or not it reported, and runs until pausePlayback or
            // a failed prepare removes it.
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public void togglePlayPause() {
        // A story still preparing is stopped rather than paused; a stopped player restarts the
        // current index from scratch.
        if (isPreparing()) {
            stopPlayback();
        } else if (isPlaying()) {
            pausePlayback();
            showNotification(getCurrentStory());
        } else if (isPaused()) {
            resumePlayback();
        } else {
            playTrack(getCurrentIndex());
        }
    }

    public boolean startPlayback() {
        mediaPlayer.start();
        // The state, progress tick, notification and audio focus only change when the player
        // really started, and the same check is the return value.
        if (mediaPlayer.isPlaying()) {
            playbackState = STATE_PLAYING;
            progressHandler.post(progressRunnable);
            showNotification(getCurrentStory());
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        return mediaPlayer.isPlaying();
    }

    private void pausePlayback() {
        // Has no effect unless the state is PLAYING, so it is safe to call from stop, focus loss
        // and destroy paths.
        if (isPlaying()) {
            mediaPlayer.pause();
            playbackState = STATE_PAUSED;
            progressHandler.removeCallbacks(progressRunnable);
            audioManager.abandonAudioFocus(this);
            if (listener != null) {
                // The listener receives onPlay when playback pauses.
                listener.onPlay();
            }
        }
    }

    public void stopPlayback() {
        if (!isStopped()) {
            // Pausing first removes the progress tick and gives up audio focus; reset then returns
            // the player to idle for the next setDataSource.
            pausePlayback();
            mediaPlayer.reset();
            playbackState = STATE_STOPPED;
        }
    }

    private void resumePlayback() {
        if (isPaused()) {
            // onStop2 is sent to the listener only after playback really restarted.
            if (startPlayback()) {
                if (listener != null) {
                    listener.onStop2();
                }
            }
        }
    }

    public void playNext() {
        if (!playlist.isEmpty()) {
            // PlayModeEnum.valueOf throws IllegalArgumentException if the stored mode is not one
            // of the enum's names.
            PlayModeEnum pme = PlayModeEnum.valueOf(AppSettings.getInstance().getPlayMode());
            switch (pme) {
                case SHUFFLE:
                    Random random = new Random();
                    // Shuffle picks any index from 0 to size - 1, the current one included.
                    currentIndex = random.nextInt(playlist.size());
                    playTrack(currentIndex);
                    break;
                case SINGLE:
                    playTrack(currentIndex);
                    break;
                default:
                    // Other modes step forward; from the last of 5 stories, index 5 wraps to 0 in
                    // playTrack.
                    playTrack(currentIndex + 1);
                    break;
            }
        }
    }

    public void playPrevious() {
        if (!playlist.isEmpty()) {
            PlayModeEnum pme = PlayModeEnum.valueOf(AppSettings.getInstance().getPlayMode());
            switch (pme) {
                case SHUFFLE:
                    Random random = new Random();
                    currentIndex = random.nextInt(playlist.size());
                    playTrack(currentIndex);
                    break;
                case SINGLE:
                    playTrack(currentIndex);
                    break;
                default:
                    // Stepping back from index 0 gives -1, which playTrack wraps to the last
                    // story.
                    playTrack(currentIndex - 1);
                    break;
            }
        }
    }

    public void seekTo(int position) {
        // Seeking in the stopped state would call an idle player, so it is ignored there. The
        // listener gets the new position at once instead of waiting for the next tick.
        if (isPlaying() || isPaused() || isPreparing()) {
            mediaPlayer.seekTo(position);
            if (listener != null) {
                listener.onIndexChanged(position);
            }
        }
    }

    /* State Information */
    public boolean isPlaying() {
        return playbackState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return playbackState == STATE_PAUSED;
    }

    public boolean isPreparing() {
        return playbackState == STATE_PREPARING;
    }

    public boolean isStopped() {
        return playbackState == STATE_STOPPED;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public StoryDataBean getCurrentStory() {
        // Asks StoryRecord each time for the story flagged as playing, which can differ from
        // playlist.get(currentIndex).
        return StoryRecord.findPlaying();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Permanent and both transient focus losses pause playback; regaining focus does not
            // resume it.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pausePlayback();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        // Pausing first removes the progress tick and abandons audio focus before the player is
        // released.
        pausePlayback();
        mediaPlayer.release();
        // The download service is only unbound when a connection was made, since unbinding an
        // unbound connection throws IllegalArgumentException.
        if (downloadService != null) {
            unbindService(serviceConnection);
        }
        PlayServiceHolder.setPlayService((PlayService) null);
        // The last position set through setPosition is kept under the same key that the prepared
        // listener clears.
        AppSettings.getInstance().put(this, "key_story_seekto", getPosition());
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + this.getClass().getSimpleName());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only an IO error, read from the extra code, retries the current track. Returning true
        // marks every error as handled, so MediaPlayer does not also call onCompletion.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                playTrack(currentIndex);
                break;
            default:
                break;
        }
        return true;
    }

    /* download picture & music */
    public boolean loadMedia(final StoryDataBean currentTrack, String fileType) {
        boolean flag = true;
        String url = fileType.equals("storyMusic") ? currentTrack.getStoryNetPath() : currentTrack.getImgNetPath();
        String filename = FileUtils.getUrlFileName(url);
        // Local files live in <external files dir>/<fileType>/<name from URL>, the same layout
        // DownloadFileService writes.
        String localfile = getExternalFilesDir(null) + File.separator + fileType + "/" + filename;
        File file = new File(localfile);
        // Any storyImg request takes this first branch, so an image is always fetched again; so is
        // a play type 1 music file that is not yet on disk.
        if ((!file.exists() && currentTrack.getPlayType() == 1) || fileType.equals("storyImg")) {
            startDownload(url, filename, fileType, currentTrack.getStoryId());
            flag = false;
        } else if (fileType.equals("storyImg")) {
            StoryRecord.updateField(currentTrack.getStoryId(), 2, localfile);
            if (listener != null) {
                listener.onStoryCompleted(currentTrack);
            }
        } else if (fileType.equals("storyMusic")) {
            if (currentTrack.getPlayType() == 1) {
                // Only play type 1 stores the local path in field 1; streamed tracks keep their
                // network path.
                StoryRecord.updateField(currentTrack.getStoryId(), 1, localfile);
            }
            StoryRecord.setPlaying(currentTrack.getId());

            // If the cover image is already on disk the listener is told the story is complete;
            // otherwise a separate image download follows.
            if (fileExists(currentTrack.getImgPath())) {
                if (listener != null) {
                    listener.onStoryCompleted(currentTrack);
                }
            } else {
                loadMedia(currentTrack, "storyImg");
            }
        }

        return flag;
    }

    private boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    private DownloadFileService.DownloadCallback storyListener = new DownloadFileService.DownloadCallback() {
        @Override
        public void onDownloaded(String fileTpye, long fileId, String path, String time) {
            // Music results store the path in field 1 and the duration string in field 3 before
            // playback starts.
            if (fileTpye.equals("storyMusic")) {
                StoryRecord.updateField(fileId, 1, path);
                StoryRecord.updateField(fileId, 3, time);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Posted to mainHandler because the download callback may arrive on a
                        // download thread, while playback and listeners run here. An empty
                        // playlist skips playback and the image fetch.
                        if (playlist != null && playlist.size() > 0) {
                            StoryDataBean currentTrack = StoryRecord.findByStoryId(fileId);
                            // The service registered in PlayServiceHolder starts the downloaded
                            // story, and the cover image is fetched afterwards.
                            PlayServiceHolder.getPlayService().prepareAndPlay(currentTrack);
                            playlist = StoryRecord.listByPlayFlag(1);
                            loadMedia(currentTrack, "storyImg");
                        }
                    }
                };
                mainHandler.post(runnable);
            } else {
                // An image result is stored and reported only while a listener is set; otherwise
                // it is dropped.
                if (listener != null) {
                    StoryRecord.updateField(fileId, 2, path);
                    StoryDataBean currentTrack = StoryRecord.findByStoryId(fileId);
                    playlist = StoryRecord.listByPlayFlag(1);
                    listener.onStoryCompleted(currentTrack);
                }
            }
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.i(TAG, "onServiceConnected: ComponentName = " + componentName);
            downloadService = ((DownloadFileService.DownloadBinder) iBinder).getService();
            // Registering the callback also delivers any download that finished before the
            // connection was made.
            downloadService.setListener(storyListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            downloadService = null;
        }
    };

    private void startDownload(String path, String fileName, String fileType, long fileId) {
        Intent intent = new Intent(this, DownloadFileService.class);
        intent.putExtra("key_story_path_url", path);
        intent.putExtra("key_story_file_name", fileName);
        intent.putExtra("key_story_file_type", fileType);
        intent.putExtra("key_story_file_id", fileId);
        // Android calls onBind only for the first bind of a matching intent, so once connected
        // each later download is started by calling onBind directly with the new extras.
        if (downloadService != null) {
            downloadService.onBind(intent);
        } else {
            bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
        }
    }

    /***
     * show the player in status
     **/
    private void showNotification(StoryDataBean bean) {
        Intent intent = new Intent(this, PlayerMainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // Every call posts the notification again and keeps the service in the foreground, with a
        // tap opening the player screen.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_notification)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setCustomContentView(buildRemoteViews(bean))
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true)
                .build());
    }

    private RemoteViews buildRemoteViews(StoryDataBean bean) {
        // The RemoteViews and their button intents are built once; later calls only refresh the
        // text, toggle icon and album image.
        if (remoteViews == null) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.remote_view_music_player_small);
            this.bindRemoteViewActions(remoteViews);
        }
        updateRemoteViews(remoteViews, bean);
        return remoteViews;
    }

    private void bindRemoteViewActions(RemoteViews remoteViews) {
        remoteViews.setImageViewResource(R.id.image_view_close, R.drawable.ic_remote_view_close);
        remoteViews.setImageViewResource(R.id.image_view_play_last, R.drawable.ic_remote_view_play_last);
        remoteViews.setImageViewResource(R.id.image_view_play_next, R.drawable.ic_remote_view_play_next);

        remoteViews.setOnClickPendingIntent(R.id.button_close, createActionIntent(ACTION_STOP_SERVICE));
        remoteViews.setOnClickPendingIntent(R.id.button_play_last, createActionIntent(ACTION_PLAY_LAST));
        remoteViews.setOnClickPendingIntent(R.id.button_play_next, createActionIntent(ACTION_PLAY_NEXT));
        remoteViews.setOnClickPendingIntent(R.id.button_play_toggle, createActionIntent(ACTION_PLAY_TOGGLE));
    }

    private void updateRemoteViews(RemoteViews remoteViews, StoryDataBean track) {
        if (track != null) {
            remoteViews.setTextViewText(R.id.text_view_name, track.getStoryTitle());
            remoteViews.setTextViewText(R.id.text_view_artist, track.getStoryThemeTitle());
        }
        // The toggle shows pause while playing and play otherwise, so the notification is
        // refreshed after each state change.
        remoteViews.setImageViewResource(R.id.image_view_play_toggle, isPlaying() ?
                R.drawable.ic_remote_view_pause : R.drawable.ic_remote_view_play);

        Bitmap ablum = BitmapLoader.getInstance().getAlbumBitmap(track, getBaseContext());
        // The launcher icon stands in when no album bitmap is available for the track.
        if (ablum == null) {
            remoteViews.setImageViewResource(R.id.image_view_album, R.mipmap.ic_launcher);
        } else {
            remoteViews.setImageViewBitmap(R.id.image_view_album, ablum);
        }
    }

    private PendingIntent createActionIntent(String action) {
        // All four intents share request code 0 but differ by action, so Android keeps them as
        // separate PendingIntents.
        return PendingIntent.getService(this, 0, new Intent(this, PlayService.class).setAction(action), 0);
    }
}
