/*
 * Shows one habit reminder's schedule (repeat type, date and time), its ring sound and a list of
 * forenotice items; lets an admin edit them through picker screens; and plays audio previews.
 * initViews asks the presenter for the habit detail, and onReceive stores the HabitDetailResult in
 * habitDetail and fills the rows and the adapter. Each picker click starts an activity with its
 * own request code, and onActivityResult writes the picked value into habitDetail and its row. The
 * header-right click sends habitDetail to the presenter, and a HasWifiResult reply may close the
 * screen. The ring preview uses one shared MediaPlayer with playing/prepared flags, a spinning
 * icon while loading and an Rx interval that cycles icons while sound plays; the list adapter
 * plays its own items, and each side pauses the other first.
 */
package com.welmerel.buddy.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter3.HabitForenoticeAdapter;
import com.welmerel.buddy.adapter3.PlaybackListener;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.HabitBean;
import com.welmerel.buddy.bean.HabitDetailBean;
import com.welmerel.buddy.bean.HabitDetailResult;
import com.welmerel.buddy.bean.HabitRingBean;
import com.welmerel.buddy.bean.HasWifiResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.habit.HabitForenoticeBean;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.service.StopMusicService;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.home.presenter.HabitPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.FrequencyFormatter;
import com.welmerel.buddy.utils.WifiUtils;
import com.welmerel.buddy.view.DividerItemDecoration;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemView;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 习惯提醒自定义页面
 */
@Deprecated
public class UserHabitSystemEditForenoticeActivity extends BaseActivity {


    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.item_habit_repeat_type)
    MyItemView mItemHabitRepeatType;
    @BindView(R.id.item_habit_repeat_date)
    MyItemView mItemHabitRepeatDate;
    @BindView(R.id.item_habit_repeat_time)
    MyItemView mItemHabitRepeatTime;
    @BindView(R.id.tv_habit_alarm_title)
    TextView mTvHabitAlarmTitle;
    @BindView(R.id.iv_habit_alarm)
    ImageView mIvHabitAlarm;
    @BindView(R.id.layout_habit_alarl_play)
    LinearLayout mLayoutHabitAlarlPlay;
    @BindView(R.id.tv_habit_alarm_content)
    TextView mTvHabitAlarmContent;
    @BindView(R.id.layout_habit_alarm)
    LinearLayout mLayoutHabitAlarm;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.layout_forenotice)
    LinearLayout mLayoutForenotice;

    private HabitPresenter presenter;
    /**
     * Set only when the intent carries "habit_bean"; its habit id is used to reload the detail and
     * to open feedback.
     */
    HabitBean habitBean;

    /**
     * Null until the presenter delivers a HabitDetailResult; picker clicks check it and start a
     * reload instead of opening a picker.
     */
    HabitDetailBean habitDetail;
    /**
     * Start as today's date with a 1-based month and are overwritten by date picker results, so
     * the next picker opens at the last chosen value.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Created lazily by playVoice, reused for every later load, and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True from the moment playVoice starts loading, not only once sound is audible, so a pause
     * during loading can be honoured in onPrepared.
     */
    private boolean playing;
    /**
     * True after onPrepared; lets the play button resume with start() instead of loading the URL
     * again. Cleared only by a new load or an error.
     */
    private boolean prepared;
    private HabitForenoticeAdapter adapter;
    /**
     * The four codes tell picker results apart in onActivityResult; they must stay distinct.
     */
    private final int ringRequestCode = 10;
    private final int timeRequestCode = 11;
    private final int repeatTypeRequestCode = 12;
    private final int repeatDateRequestCode = 13;
    /**
     * The icon-cycling interval; held so cancelProgressUpdates can end it before a new one starts
     * or when playback stops.
     */
    Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_habit_system_edit_forenotice);
        // Binding must come before initViews, which touches the bound header and list views.
        ButterKnife.bind(this);
        initPresenter();
        initViews();
    }


    private void initViews() {
        DeviceHolderBean holderBean = presenter.getDeviceHolder();
        // Without a holder, or for a non-admin holder, the save button in the header is hidden.
        if (holderBean == null || !holderBean.isAdmin()) {
            mHeaderView.setLayoutHeaderRightVisibility(View.GONE);
        }

        if (getIntent().hasExtra("habit_bean")) {
            habitBean = getIntent().getParcelableExtra("habit_bean");
            mHeaderView.setTitle(habitBean.getTitle());
            // The detail load starts only when the habit extra exists; without it habitDetail
            // stays null.
            presenter.loadHabitDetail(habitBean.getHabitId());
        }
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 and becomes 3, matching the 1-based
        // months written into repeat dates.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HabitForenoticeAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
                // Pauses the ring preview so that only one audio source plays at a time.
                if (mediaPlayer != null) {
                    pausePlayback();
                }
                // The position is bounds-checked against the adapter data before use; items
                // without a voice URL only show an error toast.
                if (position >= 0 && position < adapter.getData().size()) {
                    HabitForenoticeBean item = adapter.getData().get(position);
                    if (TextUtils.isEmpty(item.getVoiceUrl())) {
                        showToastRes(R.string.toast_play_error);
                    } else {
                        adapter.togglePlay(position);
                    }
                }
            }
        });
        adapter.setListener(new PlaybackListener() {
            @Override
            public void onPlayingChanged(boolean playing) {
                // The keep-screen-on flag follows the adapter's playback state.
                if (playing) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    @OnClick(R.id.item_habit_repeat_type)
    public void onRepeatType() {
        if (checkAdminPermission()) {
            // Before the detail has arrived, the click only requests it again; the user must tap
            // again once it is loaded.
            if (habitDetail == null) {
                presenter.loadHabitDetail(habitBean.getHabitId());
            } else {
                ActivityLauncher.openWheelHabitType(this, repeatTypeRequestCode, habitDetail.getPlayFlag());
            }
        }
    }

    @OnClick(R.id.item_habit_repeat_date)
    public void onRepeatDate() {
        if (checkAdminPermission()) {
            if (habitDetail == null) {
                presenter.loadHabitDetail(habitBean.getHabitId());
            } else {
                // playFlag picks the picker: 0 opens a full year-month-day date, 1 opens week days
                // seeded with the current repeat expression, 2 opens a day of the month, and 3
                // opens a month and day. Any other value, such as 4, opens nothing.
                switch (habitDetail.getPlayFlag()) {
                    case 0:
                        ActivityLauncher.openWheelDateYmd(this, repeatDateRequestCode, year, month, day);
                        break;
                    case 1:
                        ActivityLauncher.openWeekDay(this, repeatDateRequestCode,
                                habitDetail.getRepeatExpression());
                        break;
                    case 2:
                        ActivityLauncher.openWheelDateDay(this, repeatDateRequestCode, day);
                        break;
                    case 3:
                        ActivityLauncher.openWheelDateMonthDay(this, repeatDateRequestCode, month, day);
                        break;
                }
            }
        }
    }

    @OnClick(R.id.item_habit_repeat_time)
    public void onRepeatTime() {
        if (checkAdminPermission()) {
            // The time picker requires a repeat type; the check reads the displayed row text, not
            // habitDetail.
            if (TextUtils.isEmpty(mItemHabitRepeatType.getTextContent())) {
                showToastRes(R.string.toast_repeat_type_first);
            } else {
                ActivityLauncher.openWheelTime(this, timeRequestCode,
                        mItemHabitRepeatTime.getTextContent());
            }
        }
    }

    @OnClick(R.id.layout_habit_alarm)
    public void onRingSelect() {
        if (checkAdminPermission()) {
            // The ring picker opens only once the detail is loaded; before that the click does
            // nothing.
            if (habitDetail != null) {
                ActivityLauncher.openHabitRing(this, ringRequestCode, habitDetail.getVoiceType(),
                        habitDetail.getContentId());
            }
        }
    }

    @OnClick(R.id.layout_header_right)
    public void onViewClicked() {
        if (checkAdminPermission()) {
            // Checks run in the order type, date, time, ring, and the first empty one gets its
            // toast. The save reply comes back to onReceive as a HasWifiResult.
            if (TextUtils.isEmpty(mItemHabitRepeatType.getTextContent())) {
                showToastRes(R.string.toast_repeat_type_first);
            } else if (TextUtils.isEmpty(mItemHabitRepeatDate.getTextContent())) {
                showToastRes(R.string.toast_repeat_date_first);
            } else if (TextUtils.isEmpty(mItemHabitRepeatTime.getTextContent())) {
                showToastRes(R.string.toast_repeat_time_first);
            } else if (habitDetail.getVoiceType() == null) {
                showToastRes(R.string.toast_habit_ring_first);
            } else {
                presenter.saveHabitDetail(habitDetail);
            }
        }
    }

    @OnClick(R.id.layout_habit_alarl_play)
    public void onViewClicked(View view) {
        if (habitDetail != null) {
            // Stops list playback first so that the preview and the list never play together.
            adapter.pause();
            if (playing) {
                pausePlayback();
            } else {
                String url = habitDetail.getVoiceUrl();
                if (TextUtils.isEmpty(url)) {
                    showToastRes(R.string.toast_play_error);
                    return;
                }
                // A prepared player resumes from its paused position without reloading; otherwise
                // playVoice resets the player and loads the URL.
                if (mediaPlayer != null && prepared) {
                    startProgressUpdates();
                    stopRotation();
                    mediaPlayer.start();
                    playing = true;
                } else {
                    playVoice(url);
                }
                // Set in both branches while playing. pausePlayback and the completion listener
                // clear it.
                if (playing) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely; for OK results, data is read without
        // a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ringRequestCode:
                    HabitRingBean ringBean = data.getParcelableExtra("alarm_ring_bean");
                    habitDetail.setVoiceType(ringBean.getVoiceType());
                    habitDetail.setVoiceUrl(ringBean.getVoiceUrl());
                    habitDetail.setVoiceName(ringBean.getVoiceName());
                    mTvHabitAlarmContent.setText(habitDetail.getVoiceName());
                    break;
                case timeRequestCode:
                    String time = data.getStringExtra("key_time");
                    habitDetail.setTime(time);
                    mItemHabitRepeatTime.setTextContent(time);
                    break;
                case repeatTypeRequestCode:
                    // If the extra is missing, the type defaults to 3.
                    int type = data.getIntExtra("habit_repeat_type", 3);
                    // Picking the type already shown changes nothing, so the chosen date is kept.
                    if (type == habitDetail.getPlayFlag() && !TextUtils.isEmpty(mItemHabitRepeatType.getTextContent())) {
                        break;
                    }
                    habitDetail.setPlayFlag(type);
                    mItemHabitRepeatType.setTextContent(FrequencyFormatter.formatRepeatType(this, type));
                    // Type 4 needs no date, so the row shows every day; any other type change
                    // clears the date, and saving is then blocked until a new date is picked.
                    if (type == 4) {
                        mItemHabitRepeatDate.setTextContent(R.string.label_every_day);
                    } else {
                        mItemHabitRepeatDate.setTextContent("");
                    }
                    break;
                case repeatDateRequestCode:
                    // The stored repeat date format follows playFlag. Case 2 with day 5 gives
                    // "05"; case 3 with month 3 and day 9 gives "03-09"; case 0 gives a
                    // zero-padded year-month-day. Case 1 stores the week string in the repeat
                    // expression instead.
                    switch (habitDetail.getPlayFlag()) {
                        case 0:
                            year = data.getIntExtra("key_date_year", 2017);
                            month = data.getIntExtra("key_date_month", 1);
                            day = data.getIntExtra("key_date_day", 1);
                            String repeatDateFormat = String.format("%04d-%02d-%02d", year, month, day);
                            habitDetail.setRepeatDate(repeatDateFormat);
                            break;
                        case 1:
                            String weekValue = data.getStringExtra("weekValue");
                            habitDetail.setRepeatExpression(weekValue);
                            break;
                        case 2:
                            day = data.getIntExtra("key_date_day", 1);
                            String repeatDateFormatDay = String.format("%02d", day);
                            habitDetail.setRepeatDate(repeatDateFormatDay);
                            break;
                        case 3:
                            month = data.getIntExtra("key_date_month", 1);
                            day = data.getIntExtra("key_date_day", 1);
                            String repeatDateFormatMonth = String.format("%02d-%02d", month, day);
                            habitDetail.setRepeatDate(repeatDateFormatMonth);
                            break;
                    }
                    // The row text comes from the bean's getRepeatDateShow, not from the strings
                    // built above.
                    mItemHabitRepeatDate.setTextContent(habitDetail.getRepeatDateShow());
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onReceive(Object object) {
        if (object instanceof HabitDetailResult) {
            // Each detail result replaces habitDetail and refills every row. The forenotice
            // section is shown only when the list is non-empty, and nothing here hides it again.
            habitDetail = ((HabitDetailResult) object).getData();
            refreshViews();
            mTvHabitAlarmContent.setText(habitDetail.getVoiceName());
            adapter.setData(habitDetail.getForenotices());
            if (habitDetail.getForenotices() != null && habitDetail.getForenotices().size() > 0) {
                mLayoutForenotice.setVisibility(View.VISIBLE);
            }
        } else if (object instanceof HasWifiResult) {
            // The save reply sets RESULT_OK for the caller. The screen closes when the device
            // reports wifi, or when WifiUtils.checkWifi(this, true) returns false; otherwise it
            // stays open.
            NetworkResult result = (NetworkResult) object;
            showToast(result.getMessage());
            setResult(Activity.RESULT_OK);
            if (((HasWifiResult) object).isHasWifi() || !WifiUtils.checkWifi(this, true)) {
                finish();
            }
        }
        super.onReceive(object);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        // Releases the player and stops the StopMusicService that playVoice starts on each load.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopService(new Intent(this, StopMusicService.class));
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Pauses both the preview and the list so that no audio continues while the screen is not
        // visible.
        pausePlayback();
        adapter.pause();
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_feedback)
    public void onFeedback() {
        ActivityLauncher.openFeedBackContent(this, 1, habitBean.getHabitId());
    }

    private void refreshViews() {
        // Fills the three schedule rows from habitDetail; the ring name and the forenotice list
        // are set by the caller.
        mItemHabitRepeatType.setTextContent(FrequencyFormatter.formatRepeatType(this, habitDetail.getPlayFlag()));
        mItemHabitRepeatDate.setTextContent(habitDetail.getRepeatDateShow());
        mItemHabitRepeatTime.setTextContent(habitDetail.getTime());
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getHomeRoot();
    }

    /**
     * Requires a network connection. The player and its listeners are created once; every call
     * then resets the player and prepares the new URL asynchronously, showing a spinner until it
     * is prepared or fails.
     */
    public void playVoice(String voiceUrl) {
        if (!AppUtils.isNetworkConnected(this)) {
            showToastRes(R.string.toast_network_error);
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Callbacks arriving while the activity is finishing are ignored.
                    if (isFinishing()) {
                        return;
                    }
                    prepared = true;
                    stopRotation();
                    // A pause during loading leaves the player prepared but not started.
                    if (!playing) {
                        return;
                    }
                    startProgressUpdates();
                    mp.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    handlePlaybackError();
                    return true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion, icon cycling and the screen flag are cleared and playing is
                    // reset while prepared stays true, so the next tap calls start() again instead
                    // of reloading.
                    cancelProgressUpdates();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (isFinishing()) {
                        return;
                    }
                    playing = false;
                }
            });
        }
        try {
            startService(new Intent(this, StopMusicService.class));
            playing = true;
            prepared = false;
            // reset is needed before a reused player can take a new data source; prepared is
            // cleared so that a tap during loading does not call start().
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(voiceUrl));
            mediaPlayer.prepareAsync();
            // The spinning icon stays until onPrepared or an error calls stopRotation.
            mIvHabitAlarm.setBackgroundResource(R.drawable.rotate_alarm_progress_small);
            startRotation();
        } catch (IOException e) {
            e.printStackTrace();
            // A bad data source is handled like a playback error.
            handlePlaybackError();
        }
    }

    /**
     * Safe to call repeatedly; the field is nulled so that startProgressUpdates always begins from
     * a clean state.
     */
    private void cancelProgressUpdates() {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
    }

    private void startRotation() {
        // Rotates about the icon's centre, one full turn per second, repeating forever at linear
        // speed.
        Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        mIvHabitAlarm.startAnimation(animation);
    }

    /*
    停止加载旋转动画并恢复播放图标
     */
    private void stopRotation() {
        mIvHabitAlarm.clearAnimation();
        mIvHabitAlarm.setBackgroundResource(R.mipmap.img_habit_alarm_play3);
    }

    /*
    播放状态控制动态播放动画
     */
    private void startProgressUpdates() {
        // Cancels any previous interval first, so only one runs. Every 400 ms, tick % 3 picks the
        // frame: ticks 0, 1 and 2 give play1, play2 and play3, and tick 3 gives play1 again. The
        // icon changes only while the player is actually playing.
        cancelProgressUpdates();
        subscription = Observable.interval(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mediaPlayer.isPlaying()) {
                            int id;
                            if (aLong % 3 == 0) {
                                id = R.mipmap.img_habit_alarm_play1;
                            } else if (aLong % 3 == 1) {
                                id = R.mipmap.img_habit_alarm_play2;
                            } else {
                                id = R.mipmap.img_habit_alarm_play3;
                            }
                            mIvHabitAlarm.setBackgroundResource(id);
                        }

                    }
                });

    }

    /**
     * Leaves prepared untouched, so the next tap resumes the same player without a reload.
     */
    private void pausePlayback() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cancelProgressUpdates();
        stopRotation();
        playing = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void handlePlaybackError() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cancelProgressUpdates();
        stopRotation();
        // Clearing prepared makes the next tap go through playVoice and load the URL again.
        playing = false;
        prepared = false;
        showToastRes(R.string.toast_play_error);
    }

    /**
     * Like pausePlayback, but it calls stop on the player and leaves the keep-screen-on flag as it
     * is.
     */
    private void stopPlayback() {
        cancelProgressUpdates();
        stopRotation();
        playing = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    private boolean checkAdminPermission() {
        // A virtual holder gets the bind dialog and false; an admin gets true; a missing or
        // non-admin holder gets a permission toast and false.
        DeviceHolderBean holderBean = presenter.getDeviceHolder();
        if (holderBean != null && holderBean.isVirtual()) {
            showBindDialog(getString(R.string.label_bind_first));
            return false;
        }
        if (holderBean != null && holderBean.isAdmin()) {
            return true;
        } else {
            showToastRes(R.string.toast_permission_admin);
            return false;
        }
    }
}
