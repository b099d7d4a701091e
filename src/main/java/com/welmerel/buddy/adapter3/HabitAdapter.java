/*
 * Lists habit beans with ability tags, an optional status label and an inline player for each
 * habit's voice clip, all rows sharing one MediaPlayer. togglePlay handles play-button taps: it
 * tracks the current bean and its position and moves the bean's play status between 0 (paused), 1
 * (loading) and 2 (playing), which fillData turns into the button image. The player's prepared,
 * error and completion callbacks and a one-second Rx timer update that same bean and refresh its
 * row, while PlaybackListener is told when playback starts or stops. release frees the timer and
 * player once the list is done.
 */
package com.welmerel.buddy.adapter3;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.HabitBean;
import com.welmerel.buddy.service.StopMusicService;
import com.welmerel.buddy.utils.FrequencyFormatter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class HabitAdapter extends BGARecyclerViewAdapter<HabitBean> {
    private PlaybackListener listener;
    private MediaPlayer mediaPlayer;
    /**
     * Bean whose clip is loaded in mediaPlayer; null until the first tap, and nothing in this
     * class sets it back to null.
     */
    private HabitBean currentHabit;
    /**
     * Adapter position of currentHabit, used for every row refresh; -1 before the first tap.
     */
    private int playingPosition = -1;
    private Subscription progressTimer;
    /**
     * When false, the status label is hidden in every row.
     */
    private boolean showStatus;
    /**
     * True once prepareAsync has finished for the current clip; cleared before each new load and
     * on error, and togglePlay uses it to choose between resuming and reloading.
     */
    private boolean playerPrepared;

    public HabitAdapter(RecyclerView recyclerView, boolean showStatus) {
        super(recyclerView, R.layout.recycler_habit_new_item);
        this.showStatus = showStatus;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int position) {
        super.setItemChildListener(helper, position);
        helper.setItemChildClickListener(R.id.iv_habit_play);
        helper.setItemChildCheckedChangeListener(R.id.cb_status);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, HabitBean item) {
        helper.setText(R.id.tv_habit_title, item.getTitle())
                .setText(R.id.tv_habit_content_title, item.getContentTitle())
                .setText(R.id.tv_habit_time, item.getTime())
                .setText(R.id.tv_habit_repeat, item.getRepeatDateShow())
                .setVisibility(R.id.img_special, item.isSpecial() ? View.VISIBLE : View.GONE)
                .setText(R.id.tv_habit_repeat_type, FrequencyFormatter.getRepeatTypeText(helper.getConvertView().getContext(), item.getPlayFlag()))
                .setText(R.id.tv_tag_context,item.getAgeRange())
                .setChecked(R.id.cb_status, item.isStateEnable());
        // Ability is a comma-separated string and at most two tags are shown: "a,b,c" gives tags a
        // and b, "a" hides the second tag, and an empty or null value hides both.
        String[] ability = null;
        if (!TextUtils.isEmpty(item.getAbility())) {
            ability = item.getAbility().split(",");
        }
        if (ability != null && ability.length != 0) {
            if (ability.length == 1) {
                helper.setVisibility(R.id.tv_tag1,View.VISIBLE).setText(R.id.tv_tag1, ability[0])
                .setVisibility(R.id.tv_tag2,View.GONE);
            }else {
                helper.setVisibility(R.id.tv_tag1,View.VISIBLE).setText(R.id.tv_tag1, ability[0])
                .setText(R.id.tv_tag2, ability[1])
                .setVisibility(R.id.tv_tag2,View.VISIBLE);
            }
        }else {
            helper.setVisibility(R.id.tv_tag1,View.GONE)
                    .setVisibility(R.id.tv_tag2,View.GONE);
        }
        if (this.showStatus) {
            helper.setText(R.id.tv_habit_status, item.getStatusTextRes(1))
                    .setTextColor(R.id.tv_habit_status, item.getStatusColorRes())
                    .setVisibility(R.id.tv_habit_status, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.tv_habit_status, View.GONE);
        }
        ImageView play = helper.getImageView(R.id.iv_habit_play);
        // Status 0 shows btn_habit_pause, 1 the download image, 2 btn_habit_play; any other value
        // leaves the image as it was.
        switch (item.getPlayStatus()) {
            case 0:
                play.setImageResource(R.mipmap.btn_habit_pause);
                break;
            case 1:
                play.setImageResource(R.mipmap.img_ring_download2);
                break;
            case 2:
                play.setImageResource(R.mipmap.btn_habit_play);
                break;
        }
        ((ProgressBar) helper.getView(R.id.progressBar)).setProgress(item.getPrecent());
        helper.setText(R.id.tv_progress, item.getPlayProgress());
    }

    /**
     * Three cases: a tap on the current row pauses it, or, if it is paused, resumes it when
     * prepared and reloads it when not; a tap on another row stops the old clip and loads the new
     * one; the very first tap only loads. The listener then hears true only when this call started
     * or loaded playback and the bean is not paused.
     */
    public void togglePlay(int position) {
        boolean play = false;
        int lastPosition = playingPosition;
        if (currentHabit != null) {
            Log.w("test","点击1 " + playerPrepared);
            if (lastPosition == position) {
                //重复点1
                if (currentHabit.getPlayStatus() == 0) {
                    // The clip finished loading earlier, so the paused player can just continue.
                    if (playerPrepared) {
                        currentHabit.setPlayStatus(2);
                        resumePlayback();
                        notifyItemChanged(lastPosition);
                    } else { //防止暂停导致请求没有结束就再次播放
                        // Not prepared means the pause came while loading; stopping and loading
                        // again restarts the clip from its URL.
                        mediaPlayer.stop();
                        currentHabit.setPlayStatus(1);
                        startPlayback(currentHabit.getVoiceUrl());
                        notifyItemChanged(position);
                    }
                    Log.w("test","重复点击1 " + mediaPlayer.isPlaying());
                    play = true;
                } else {
                    currentHabit.setPlayStatus(0);
                    pausePlayback();
                }
            } else {
                // The old bean is marked paused before resetPlayer, whose row refresh still uses
                // the old playingPosition, so the old row redraws as paused with zero progress.
                currentHabit.setPlayStatus(0);
                resetPlayer();
                currentHabit = getData().get(position);
                currentHabit.setPlayStatus(1);
                startPlayback(currentHabit.getVoiceUrl());
                playingPosition = position;
                // lastPosition still holds the old index, so both the old and the new row redraw.
                notifyItemChanged(lastPosition);
                notifyItemChanged(position);
                play = true;
            }
        } else {
            // First tap: no player exists yet, so startPlayback creates it.
            currentHabit = getData().get(position);
            currentHabit.setPlayStatus(1);
            startPlayback(currentHabit.getVoiceUrl());
            playingPosition = position;
            notifyItemChanged(position);
            play = true;
        }
        if (listener != null) {
            // Example: tapping a paused, prepared row sets status 2 with play true, giving true;
            // pausing leaves play false, giving false.
            listener.onPlayingChanged(play && currentHabit.getPlayStatus() != 0);
        }
    }

    /**
     * With no player or bean it only tells the listener false and stops the timer.
     */
    public void pause() {
        pausePlayback();
    }

    /**
     * Lets go of the player when the list goes; the next list makes its own adapter.
     */
    public void release() {
        // The timer stops first so no later tick reads the released player; nulling the field
        // makes a later startPlayback build a new one.
        stopProgressTimer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Builds the player and its three callbacks once, then on every call resets it to the new URL
     * and prepares it asynchronously; audio starts only in onPrepared.
     */
    private void startPlayback(String voiceUrl) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Set even when the clip will not start, so a later tap on the paused row
                    // resumes rather than reloads.
                    playerPrepared = true;
                    // Paused while loading: nothing starts.
                    if (currentHabit == null || currentHabit.getPlayStatus() == 0) {
                        return;
                    }
                    if (currentHabit != null) {
                        currentHabit.setPlayStatus(2);
                        // Switches the row from the loading image to the playing image before
                        // audio starts.
                        notifyItemChanged(playingPosition);
                    }
                    player.start();
                    startProgressTimer();
                    Log.w("test","重复点击isPreSuccess  ");
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int i, int i1) {
                    // Stops ticks, marks the clip unprepared so the next tap reloads it, and shows
                    // the row as paused; returning true tells MediaPlayer the error was handled,
                    // so the completion callback is not called.
                    stopProgressTimer();
                    playerPrepared = false;
                    if (listener != null) {
                        listener.onPlayingChanged(false);
                    }
                    if (currentHabit != null) {
                        currentHabit.setPlayStatus(0);
                        notifyItemChanged(playingPosition);
                    }
                    return true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Progress goes back to 0 and the row shows paused while playerPrepared stays
                    // true, so the next tap on this row calls start(), which plays a completed
                    // clip from the beginning.
                    stopProgressTimer();
                    if (listener != null) {
                        listener.onPlayingChanged(false);
                    }
                    if (currentHabit != null) {
                        stopProgressTimer();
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
            // Runs on every load, reloads of the same clip included.
            context.startService(intent);
            // Cleared before the reset so a tap during loading takes the reload path instead of
            // calling start on an unprepared player.
            playerPrepared = false;
            // reset returns the player to idle, where setDataSource is allowed whatever state the
            // last clip left it in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(AppApplication.getAppContext(), Uri.parse(voiceUrl));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // Only the status is set back here; each caller in togglePlay refreshes the row right
            // after startPlayback returns.
            if (currentHabit != null) {
                currentHabit.setPlayStatus(0);
            }
        }
    }

    /**
     * Used when switching rows: stops the old clip and zeroes its progress while playingPosition
     * still points at the old row; setting the status is left to the caller.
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
        // Each tick turns milliseconds into whole seconds, e.g. 65400 ms becomes 65, stores
        // position and duration in the bean and redraws its row; the Subscription is kept so
        // stopProgressTimer can end it.
        progressTimer = rx.Observable.interval(1L, TimeUnit.SECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object tick) {
                onTick((Long) tick);
            }

            public void onTick(Long tick) {
                if (mediaPlayer != null) {
                    int current = mediaPlayer.getCurrentPosition() / 1000;
                    int max = mediaPlayer.getDuration() / 1000;
                    Log.e("test"," max " + max);
                    if (currentHabit != null  ) {
                        currentHabit.setCurrent(current);
                        currentHabit.setMax(max);
                        notifyItemChanged(playingPosition);
                    }
                }
            }
        });
    }

    /**
     * With no timer it does nothing, and nulling the field lets it be called again after the timer
     * ends.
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
     * One listener is kept; a new call replaces the old one, and null turns notifications off.
     */
    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }
}
