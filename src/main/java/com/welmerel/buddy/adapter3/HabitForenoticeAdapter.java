/*
 * Lists forenotice beans with a play button that plays each item's voice clip through one shared
 * MediaPlayer, drawing the button background from the item's play status and the progress bar from
 * its progress values. togglePlay handles taps, while the player callbacks and a one-second Rx
 * timer keep the current bean and its row up to date and PlaybackListener hears when playback
 * starts or stops. A load error, from the player or from setting the source, clears the current
 * item and position, so the next tap begins again as on first use.
 */
package com.welmerel.buddy.adapter3;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ProgressBar;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.habit.HabitForenoticeBean;
import com.welmerel.buddy.service.StopMusicService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class HabitForenoticeAdapter extends BGARecyclerViewAdapter<HabitForenoticeBean> {
    private PlaybackListener listener;
    private MediaPlayer mediaPlayer;
    /**
     * Bean whose clip is loaded in mediaPlayer; null before the first tap and again after a load
     * failure.
     */
    private HabitForenoticeBean currentHabit;
    /**
     * Adapter position of currentHabit, used for row refreshes; -1 when no item is current.
     */
    private int playingPosition = -1;
    private Subscription progressTimer;
    /**
     * True once prepareAsync has finished for the current clip; togglePlay uses it to choose
     * between resuming and reloading a paused item.
     */
    private boolean playerPrepared = false;

    public HabitForenoticeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_habit_forenotice_item);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int position) {
        super.setItemChildListener(helper, position);
        helper.setItemChildClickListener(R.id.iv_habit_play);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, HabitForenoticeBean item) {
        helper.setText(R.id.tv_time, item.getPlayDate())
                .setText(R.id.tv_title, item.getContenTitle());
        ((ProgressBar) helper.getView(R.id.progressBar)).setProgress(item.getPrecent());
        helper.setText(R.id.tv_progress, item.getPlayProgress());
        switch (item.getPlayStatus()) {
            //播放状态：0暂停；1就绪状态（即加载中）；2正在播放
            case 0:
                helper.setBackgroundRes(R.id.iv_habit_play, R.mipmap.btn_habit_pause);
                break;
            case 1:
                helper.setBackgroundRes(R.id.iv_habit_play, R.mipmap.img_ring_download2);
                break;
            case 2:
                helper.setBackgroundRes(R.id.iv_habit_play, R.mipmap.btn_habit_play);
                break;
        }
    }

    /**
     * Same three cases as a fresh, repeated or new-row tap, but play is derived from currentHabit
     * after startPlayback, because a failed load can clear it during that call.
     */
    public void togglePlay(int position) {
        boolean play = false;
        int lastPosition = playingPosition;
        if (currentHabit != null) {
            Log.w("test foren", "click " + playerPrepared + " last " );
            if (lastPosition == position) {
                //重复点1
                if (currentHabit.getPlayStatus() == 0) {
                    // The clip finished loading earlier, so the paused player can just continue.
                    if (playerPrepared) {
                        currentHabit.setPlayStatus(2);
                        resumePlayback();
                        notifyItemChanged(lastPosition);
                        play = true;
                    } else { //防止暂停导致请求没有结束就再次播放
                        mediaPlayer.stop();
                        currentHabit.setPlayStatus(1);
                        startPlayback(currentHabit.getVoiceUrl());
                        notifyItemChanged(position);
                        // If the reload failed at once, onLoadFailed nulled currentHabit, so play
                        // is false.
                        play = currentHabit != null;
                    }
                } else {
                    pausePlayback();
                }
            } else {
                // The old bean is marked paused before resetPlayer, whose row refresh still uses
                // the old playingPosition.
                currentHabit.setPlayStatus(0);
                resetPlayer();
                currentHabit = getData().get(position);
                currentHabit.setPlayStatus(1);
                // Set before startPlayback so that, if loading throws at once, onLoadFailed
                // refreshes this row before setting the position back to -1.
                playingPosition = position;
                startPlayback(currentHabit.getVoiceUrl());
                notifyItemChanged(lastPosition);
                notifyItemChanged(position);
                play = currentHabit != null;
            }
        } else {
            currentHabit = getData().get(position);
            currentHabit.setPlayStatus(1);
            playingPosition = position;
            startPlayback(currentHabit.getVoiceUrl());
            notifyItemChanged(position);
            play = currentHabit != null;
        }
        if (listener != null) {
            // Example: resuming a prepared item sends true; pausing sends false.
            listener.onPlayingChanged(play);
        }
    }

    public void pause() {
        pausePlayback();
    }


    /**
     * Builds the player and its callbacks once, then on every call resets it to the new URL and
     * prepares it asynchronously; audio starts only in onPrepared.
     */
    private void startPlayback(String voiceUrl) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Set even when the clip will not start, so a later tap resumes rather than
                    // reloads.
                    playerPrepared = true;
                    // Paused or failed while loading: nothing starts.
                    if (currentHabit == null || currentHabit.getPlayStatus() == 0) {
                        return;
                    }
                    if (currentHabit != null) {
                        currentHabit.setPlayStatus(2);
                        notifyItemChanged(playingPosition);
                    }
                    player.start();
                    startProgressTimer();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Player errors take the same path as a failed setDataSource; returning true
                    // keeps MediaPlayer from also calling the completion callback.
                    onLoadFailed();
                    return true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Progress goes back to 0 and the row shows paused while currentHabit and
                    // playerPrepared are kept, so the next tap on this row calls start(), which
                    // plays the completed clip from the beginning.
                    if (listener != null) {
                        listener.onPlayingChanged(false);
                    }
                    stopProgressTimer();
                    if (currentHabit != null) {
                        currentHabit.setCurrent(0);
                        currentHabit.setPlayStatus(0);
                        notifyItemChanged(playingPosition);
                    }
                }
            });
        }

        try {
            //如果音乐播放中，则停止播放
            Context context = AppApplication.getAppContext();
            Intent intent = new Intent(context, StopMusicService.class);
            context.startService(intent);
            // Cleared before the reset so a tap during loading takes the reload path instead of
            // calling start on an unprepared player.
            playerPrepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(AppApplication.getAppContext(), Uri.parse(voiceUrl));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // A source that cannot be set is handled like a player error.
            onLoadFailed();
        }
    }

    /**
     * Called from onError and from a failed setDataSource: stops ticks, marks the clip unprepared
     * and redraws the failed row as paused while playingPosition still holds its index, then
     * clears the current item and tells the listener false.
     */
    private void onLoadFailed() {
        stopProgressTimer();
        playerPrepared = false;
        if (currentHabit != null) {
            currentHabit.setPlayStatus(0);
            notifyItemChanged(playingPosition);
        }
        // The player cannot resume this clip, so the next tap loads it as on first use.
        currentHabit = null;
        playingPosition = -1;
        if (listener != null) {
            listener.onPlayingChanged(false);
        }
    }

    /**
     * Used when switching rows: stops the old clip and zeroes its progress while playingPosition
     * still points at the old row.
     */
    private void resetPlayer() {
        if (listener != null) {
            listener.onPlayingChanged(false);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (currentHabit != null) {
            currentHabit.setCurrent(0);
            notifyItemChanged(playingPosition);
        }
        stopProgressTimer();
    }

    /**
     * Tells the listener false, pauses audio, marks the current bean paused, redraws its row and
     * stops ticks.
     */
    private void pausePlayback() {
        if (listener != null) {
            listener.onPlayingChanged(false);
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (currentHabit != null) {
            currentHabit.setPlayStatus(0);
            notifyItemChanged(playingPosition);
        }
        stopProgressTimer();
    }

    /**
     * Only restarts audio and ticks; the caller sets the status and refreshes the row.
     */
    private void resumePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        startProgressTimer();
    }

    // Refreshes the playing item's progress once per second on the main thread
    private void startProgressTimer() {
        // Each tick turns milliseconds into whole seconds, e.g. 65400 ms becomes 65, stores them
        // in the bean and redraws its row.
        progressTimer = rx.Observable.interval(1L, TimeUnit.SECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object tick) {
                onTick((Long) tick);
            }

            public void onTick(Long tick) {
                if (mediaPlayer != null) {
                    int current = mediaPlayer.getCurrentPosition() / 1000;
                    int max = mediaPlayer.getDuration() / 1000;
                    if (currentHabit != null) {
                        currentHabit.setCurrent(current);
                        currentHabit.setMax(max);
                        notifyItemChanged(playingPosition);
                    }
                }
            }
        });
    }

    /**
     * With no timer it does nothing; nulling the field lets it be called again.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            if (!progressTimer.isUnsubscribed()) {
                progressTimer.unsubscribe();
            }
            progressTimer = null;
        }
    }

    /**
     * One listener is kept; a new call replaces the old one.
     */
    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }
}
