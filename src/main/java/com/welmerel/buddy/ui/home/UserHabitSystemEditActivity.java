/*
 * Shows a habit's reminder settings and media, and lets an admin or a parent-habit user edit and
 * save them. initViews resolves the parent flag and habit id, hides the save button for other
 * users, sets up the forenotice list and seek bar, and requests the detail. onReceive stores the
 * detail in habitDetail and refreshViews fills every section from it. The repeat, time and ring
 * rows open pickers whose results onActivityResult writes into habitDetail, and the save button
 * sends it once type, date, time and ring are set. The ring preview, response voice and expert
 * audio share one MediaPlayer tracked by playSource, playing and prepared, while the forenotice
 * list has its own player; each side pauses the other.
 */
package com.welmerel.buddy.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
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
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter3.HabitForenoticeAdapter;
import com.welmerel.buddy.adapter3.PlaybackListener;
import com.welmerel.buddy.bean.AppType;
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
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.utils.WifiUtils;
import com.welmerel.buddy.view.DividerItemDecoration;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemView;
import com.welmerel.buddy.view.VerticalScrollTextView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 习惯提醒编辑页面：重复类型、日期、时间、提醒铃声，宝贝回应、达人观点（音频或视频）和习惯预告。
 * Opened with a "habit_bean" (habit lists) or only a "key_type_id" habit id (push and recommend
 * items). Parent habits (category 3) come with the parent flag and skip the admin check, as the
 * habit list does.
 */
public class UserHabitSystemEditActivity extends BaseActivity {

    /**
     * Fields are assigned by UserHabitSystemEditActivity_ViewBinding during ButterKnife.bind.
     */
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.item_habit_repeat_type)
    MyItemView mItemHabitRepeatType;
    @BindView(R.id.item_habit_repeat_date)
    MyItemView mItemHabitRepeatDate;
    @BindView(R.id.item_habit_repeat_time)
    MyItemView mItemHabitRepeatTime;
    @BindView(R.id.layout_habit_alarm)
    LinearLayout mLayoutAlarm;
    @BindView(R.id.layout_habit_alarl_play)
    LinearLayout mLalyoutAlarmPlay;
    @BindView(R.id.iv_habit_radio_response)
    ImageView mIvHabitRadioResponse;
    @BindView(R.id.iv_habit_radio_expert)
    ImageView mIvHabitRadioExpert;
    @BindView(R.id.iv_habit_alarm)
    ImageView mIvHabitAlarm;
    @BindView(R.id.tv_habit_kid_content)
    VerticalScrollTextView mTvHabitKidContent;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.tv_habit_point)
    TextView mTvHabitPointTitle;
    @BindView(R.id.tv_expert_point_skip)
    TextView mTvExpertPointSkip;
    @BindView(R.id.tv_habit_alarm_title)
    TextView mTvAlarmTitle;
    @BindView(R.id.tv_habit_alarm_content)
    TextView mTvAlarmContent;
    @BindView(R.id.videoPlayer)
    JZVideoPlayerStandard mVideoPlayer;
    @BindView(R.id.sb_player)
    AppCompatSeekBar mSbPlayer;
    @BindView(R.id.layout_radio)
    ConstraintLayout mLayoutRadio;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.tv_habit_response_title)
    TextView mTvHabitResponseTitle;
    @BindView(R.id.layout_normal)
    LinearLayout mLayoutNormal;
    @BindView(R.id.layout_forenotice)
    LinearLayout mLayoutForenotice;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    private Unbinder unbinder;
    private HabitPresenter presenter;
    /**
     * Null when the page was opened with only an id; onReceive then takes the title from the
     * detail.
     */
    HabitBean habitBean;
    /**
     * Id of the habit shown: from habit_bean when given, else from key_type_id.
     */
    private long habitId;
    /**
     * 父母代劳习惯：不需要管理员权限
     */
    private boolean habitParent;

    /**
     * Null until the detail request answers through onReceive.
     */
    HabitDetailBean habitDetail;
    /**
     * Date the repeat-date pickers open on; today at start, then the last picked date. The month is
     * 1-based.
     */
    private int year;
    private int month;
    private int day;

    private HabitForenoticeAdapter adapter;

    /**
     * Each picker reports back under its own code; all four date pickers share
     * repeatDateRequestCode and are told apart by playFlag.
     */
    private final int ringRequestCode = 10;
    private final int timeRequestCode = 11;
    private final int repeatTypeRequestCode = 12;
    private final int repeatDateRequestCode = 13;

    /**
     * One player serves the ring preview, the kid response voice and the expert audio; playSource
     * tells which of them it holds.
     */
    private static final int SOURCE_NONE = 0;
    private static final int SOURCE_RING = 1;
    private static final int SOURCE_RESPONSE = 2;
    private static final int SOURCE_EXPERT = 3;
    private MediaPlayer mediaPlayer;
    /**
     * Which source the shared player holds; pausePlayback sets it back to SOURCE_NONE when it cuts
     * off a load.
     */
    private int playSource = SOURCE_NONE;
    /**
     * True from the moment loading starts, not only once sound plays, so togglePlay treats a
     * loading source as playing.
     */
    private boolean playing;
    /**
     * True only after onPrepared; resuming and seeking both require it.
     */
    private boolean prepared;
    /**
     * The 400 ms ticker from startProgressUpdates, or null when none runs.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_habit_system_edit);
        // The views must be bound before initViews touches them, and initPresenter must run first
        // because initViews asks the presenter for the device holder and the detail.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        initViews();
    }

    private void initViews() {
        // The fragment launcher puts the parent flag under "key_is_habit_parent", the activity
        // launcher under "key_edit_able".
        habitParent = getIntent().getBooleanExtra("key_is_habit_parent",
                getIntent().getBooleanExtra("key_edit_able", false));
        DeviceHolderBean holderBean = presenter.getDeviceHolder();
        // A missing device holder counts as a non-admin, so the save button is hidden unless the
        // habit is a parent habit.
        if (!habitParent && (holderBean == null || !holderBean.isAdmin())) {
            mHeaderView.setLayoutHeaderRightVisibility(View.GONE);
        }

        if (getIntent().hasExtra("habit_bean")) {
            habitBean = getIntent().getParcelableExtra("habit_bean");
            habitId = habitBean.getHabitId();
            mHeaderView.setTitle(habitBean.getTitle());
        } else {
            // Without either extra the id is 0, and that id is still sent to loadHabitDetail.
            habitId = getIntent().getLongExtra("key_type_id", 0L);
        }
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3, matching the
        // 1-based month the pickers take.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // 习惯预告列表
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list leaves scrolling to its parent and lays out at full height.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new HabitForenoticeAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
                // The page's own player stops first so it never plays over a list item.
                if (mediaPlayer != null) {
                    pausePlayback();
                }
                if (position >= 0 && position < adapter.getData().size()) {
                    HabitForenoticeBean item = adapter.getData().get(position);
                    if (TextUtils.isEmpty(item.getVoiceUrl())) {
                        showToastRes(R.string.toast_play_error);
                    } else {
                        // The adapter plays or pauses the row's own voice with its own player.
                        adapter.togglePlay(position);
                    }
                }
            }
        });
        adapter.setListener(new PlaybackListener() {
            @Override
            public void onPlayingChanged(boolean playing) {
                if (playing) {
                    // The screen stays on only while a list voice plays.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });

        // 拖动进度条跳转（回应语音、达人音频）
        mSbPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the time here; while playing, the ticker sets both the bar and
                // the time.
                if (fromUser) {
                    // Progress is in milliseconds. Example: 65400 gives 65 seconds for
                    // formatDuration.
                    mTvCurrentTime.setText(TimeUtils.formatDuration(progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A seek reaches the player only when a response or expert voice is prepared; the
                // ring preview has no position to move.
                if (mediaPlayer != null && prepared && playSource != SOURCE_RING && playSource != SOURCE_NONE) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });

        // The first detail request; onReceive or onError2 ends the loading.
        presenter.loadHabitDetail(habitId);
    }

    @OnClick(R.id.item_habit_repeat_type)
    public void onRepeatType() {
        // Every editing action starts with the permission check, which can show a bind dialog or a
        // toast.
        if (checkAdminPermission()) {
            // Before the detail arrives, a click loads it again instead of opening the picker.
            if (habitDetail == null) {
                presenter.loadHabitDetail(habitId);
            } else {
                // The picker opens on the current repeat type.
                ActivityLauncher.openWheelHabitType(this, repeatTypeRequestCode, habitDetail.getPlayFlag());
            }
        }
    }

    @OnClick(R.id.item_habit_repeat_date)
    public void onRepeatDate() {
        if (checkAdminPermission()) {
            if (habitDetail == null) {
                presenter.loadHabitDetail(habitId);
            } else {
                // One picker per repeat type, all under the same request code; the daily type (4)
                // has no date to pick.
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
            // The time picker opens only once a repeat type is shown.
            if (TextUtils.isEmpty(mItemHabitRepeatType.getTextContent())) {
                showToastRes(R.string.toast_repeat_type_first);
            } else {
                // The shown time is passed so the picker opens on it.
                ActivityLauncher.openWheelTime(this, timeRequestCode,
                        mItemHabitRepeatTime.getTextContent());
            }
        }
    }

    @OnClick(R.id.layout_habit_alarm)
    public void onRingSelect() {
        if (checkAdminPermission()) {
            // Before the detail arrives, the tap does nothing.
            if (habitDetail != null) {
                ActivityLauncher.openHabitRing(this, ringRequestCode, habitDetail.getVoiceType(),
                        habitDetail.getContentId());
            }
        }
    }

    /**
     * 保存（标题栏右侧）
     */
    @OnClick(R.id.layout_header_right)
    public void onViewClicked() {
        if (checkAdminPermission()) {
            // The checks run in order and the first gap found gets its toast, so a habit missing
            // both date and ring asks for the date first.
            if (habitDetail == null) {
                presenter.loadHabitDetail(habitId);
            } else if (TextUtils.isEmpty(mItemHabitRepeatType.getTextContent())) {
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

    /**
     * 铃声试听、宝贝回应语音、达人音频的播放和暂停
     */
    @OnClick({R.id.layout_habit_alarl_play, R.id.iv_habit_radio_response, R.id.iv_habit_radio_expert})
    public void onViewClicked(View view) {
        // All three sources read their urls from the detail, so taps before it loads are ignored.
        if (habitDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_habit_alarl_play:
                // The ring row previews the voice currently in the detail, which onActivityResult
                // may have just replaced.
                togglePlay(SOURCE_RING, habitDetail.getVoiceUrl());
                break;
            case R.id.iv_habit_radio_response:
                togglePlay(SOURCE_RESPONSE, habitDetail.getRespondUrl());
                break;
            case R.id.iv_habit_radio_expert:
                // The expert source plays the expert video url as audio; the layout_radio button
                // holding it is visible only in radio mode.
                togglePlay(SOURCE_EXPERT, habitDetail.getExpertVideoUrl());
                break;
        }
    }

    /**
     * 进入达人课程
     */
    @OnClick(R.id.tv_expert_point_skip)
    public void expertPointSkip() {
        // The link is shown only for a positive expert content id, and this repeats that check.
        if (habitDetail != null && habitDetail.getExpertContentId() > 0) {
            // The page's own audio is paused before the article opens.
            pausePlayback();
            ActivityLauncher.openArticleDetailByType(this, AppType.ORIGIN_EXPERT_ARTICLE,
                    habitDetail.getExpertContentId());
        }
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_feedback)
    public void onFeedback() {
        ActivityLauncher.openFeedBackContent(this, AppType.FEEDBACK_HABIT, habitId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and results that arrive before the detail are ignored; all picked
        // values go into habitDetail, which is saved later.
        if (resultCode == Activity.RESULT_OK && habitDetail != null) {
            switch (requestCode) {
                case ringRequestCode:
                    // The bean the ring page puts under "alarm_ring_bean" carries the voice type,
                    // url and name.
                    HabitRingBean ringBean = data.getParcelableExtra("alarm_ring_bean");
                    habitDetail.setVoiceType(ringBean.getVoiceType());
                    habitDetail.setVoiceUrl(ringBean.getVoiceUrl());
                    habitDetail.setVoiceName(ringBean.getVoiceName());
                    mTvAlarmContent.setText(habitDetail.getVoiceName());
                    // The ring player may still hold the old voice.
                    if (playSource == SOURCE_RING) {
                        stopPlayback();
                        playSource = SOURCE_NONE;
                    }
                    break;
                case timeRequestCode:
                    String time = data.getStringExtra("key_time");
                    habitDetail.setTime(time);
                    mItemHabitRepeatTime.setTextContent(time);
                    break;
                case repeatTypeRequestCode:
                    // A missing extra falls back to type 3, month and day.
                    int type = data.getIntExtra("habit_repeat_type", 3);
                    // The same type again keeps the chosen date.
                    if (type == habitDetail.getPlayFlag() && !TextUtils.isEmpty(mItemHabitRepeatType.getTextContent())) {
                        break;
                    }
                    habitDetail.setPlayFlag(type);
                    mItemHabitRepeatType.setTextContent(FrequencyFormatter.formatRepeatType(this, type));
                    // The stored date text is formatted per type, so another type clears it; the
                    // daily type gets its label directly.
                    if (type == 4) {
                        mItemHabitRepeatDate.setTextContent(R.string.label_every_day);
                    } else {
                        mItemHabitRepeatDate.setTextContent("");
                    }
                    break;
                case repeatDateRequestCode:
                    // Each branch writes the date in the form its type uses, then the row shows
                    // the detail's own display text.
                    switch (habitDetail.getPlayFlag()) {
                        case 0:
                            // The picked values also seed the next opening of the pickers.
                            year = data.getIntExtra("key_date_year", 2017);
                            month = data.getIntExtra("key_date_month", 1);
                            day = data.getIntExtra("key_date_day", 1);
                            // "2017-03-05"
                            habitDetail.setRepeatDate(String.format("%04d-%02d-%02d", year, month, day));
                            break;
                        case 1:
                            habitDetail.setRepeatExpression(data.getStringExtra("weekValue"));
                            break;
                        case 2:
                            day = data.getIntExtra("key_date_day", 1);
                            // "05", the day of "dd HH:mm"
                            habitDetail.setRepeatDate(String.format("%02d", day));
                            break;
                        case 3:
                            month = data.getIntExtra("key_date_month", 1);
                            day = data.getIntExtra("key_date_day", 1);
                            // "03-05"
                            habitDetail.setRepeatDate(String.format("%02d-%02d", month, day));
                            break;
                    }
                    // The row shows the detail's display form, not the raw stored string.
                    mItemHabitRepeatDate.setTextContent(habitDetail.getRepeatDateShow());
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onError2(Throwable throwable) {
        // Only the detail load reports here; without a detail the page has nothing to show.
        if (habitDetail == null) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                    getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mProgressLayout.showContent();
                            presenter.loadHabitDetail(habitId);
                        }
                    });
        }
        super.onError2(throwable);
    }

    @Override
    public void onReceive(Object object) {
        if (object instanceof HabitDetailResult) {
            // Each result replaces the detail as a whole.
            habitDetail = ((HabitDetailResult) object).getData();
            mProgressLayout.showContent();
            // A page opened with a habit_bean keeps its title; others take the title from the
            // detail.
            if (habitBean == null) {
                mHeaderView.setTitle(habitDetail.getTitle());
            }
            refreshViews();
        } else if (object instanceof HasWifiResult) {
            // HasWifiResult is read through NetworkResult for its message.
            NetworkResult result = (NetworkResult) object;
            showToast(result.getMessage());
            // The result is set even when the page stays open, so the caller learns of the change.
            setResult(Activity.RESULT_OK);
            // Closes when the device reports Wi-Fi or when WifiUtils.checkWifi returns false.
            if (((HasWifiResult) object).isHasWifi() || !WifiUtils.checkWifi(this, true)) {
                finish();
            }
        }
        // The base class sees each event after this page has handled it.
        super.onReceive(object);
    }

    @Override
    public void onBackPressed() {
        // A full-screen video goes back to the page first.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground stops every video player, including the expert video.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onStop() {
        // The page's player and the list's player both pause when the page is hidden.
        pausePlayback();
        adapter.pause();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        // The ticker is stopped before the player is released, so no tick can reach a released
        // player.
        cancelProgressUpdates();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Pairs with the startService call in playVoice.
        stopService(new Intent(this, StopMusicService.class));
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Fills every part of the page from habitDetail.
     */
    private void refreshViews() {
        mItemHabitRepeatType.setTextContent(FrequencyFormatter.formatRepeatType(this, habitDetail.getPlayFlag()));
        mItemHabitRepeatDate.setTextContent(habitDetail.getRepeatDateShow());
        mItemHabitRepeatTime.setTextContent(habitDetail.getTime());
        mTvAlarmContent.setText(habitDetail.getVoiceName());

        // 宝贝回应
        if (TextUtils.isEmpty(habitDetail.getRespond()) && TextUtils.isEmpty(habitDetail.getRespondUrl())) {
            mLayoutNormal.setVisibility(View.GONE);
        } else {
            mLayoutNormal.setVisibility(View.VISIBLE);
            mTvHabitResponseTitle.setText(habitDetail.getRespondTitle());
            mTvHabitKidContent.setText(habitDetail.getRespond());
            mIvHabitRadioResponse.setVisibility(TextUtils.isEmpty(habitDetail.getRespondUrl()) ? View.GONE : View.VISIBLE);
        }

        // 达人观点：音频放在 layout_radio，视频用播放器
        mTvHabitPointTitle.setText(habitDetail.getExpertTitle());
        // The link to the expert course shows only for a positive content id.
        mTvExpertPointSkip.setVisibility(habitDetail.getExpertContentId() > 0 ? View.VISIBLE : View.GONE);
        String mediaUrl = habitDetail.getExpertVideoUrl();
        // With no url both the audio and the video views are hidden. Otherwise isRadio picks the
        // audio layout or the video player, and a cover image is loaded when one is given.
        if (TextUtils.isEmpty(mediaUrl)) {
            mLayoutRadio.setVisibility(View.GONE);
            mVideoPlayer.setVisibility(View.GONE);
        } else if (habitDetail.isRadio()) {
            mLayoutRadio.setVisibility(View.VISIBLE);
            mVideoPlayer.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(habitDetail.getExpertContentImgUrl())) {
                Glide.with(this).load(habitDetail.getExpertContentImgUrl()).into(mImageView);
            }
        } else {
            mLayoutRadio.setVisibility(View.GONE);
            mVideoPlayer.setVisibility(View.VISIBLE);
            // The player is only set up here; the video starts when the user taps it.
            mVideoPlayer.setUp(mediaUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, habitDetail.getExpertContentTitle());
            if (!TextUtils.isEmpty(habitDetail.getExpertContentImgUrl())) {
                Glide.with(this).load(habitDetail.getExpertContentImgUrl()).into(mVideoPlayer.thumbImageView);
            }
        }

        // 习惯预告
        adapter.setData(habitDetail.getForenotices());
        // The section hides when there are no forenotices, while the adapter still gets the list.
        if (habitDetail.getForenotices() != null && habitDetail.getForenotices().size() > 0) {
            mLayoutForenotice.setVisibility(View.VISIBLE);
        } else {
            mLayoutForenotice.setVisibility(View.GONE);
        }
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getHomeRoot();
    }

    /**
     * Tapping the source that plays pauses it; tapping it again resumes a prepared player. Another
     * source stops the current one and loads its own url.
     */
    private void togglePlay(int source, String url) {
        // The list keeps its own player; the two never play together.
        adapter.pause();
        // Example: the response voice is playing and the user taps it, so it pauses and stays
        // prepared. A second tap takes the resume branch below.
        if (playing && playSource == source) {
            pausePlayback();
            return;
        }
        // The url is checked only after the pause case, so a source with no url can still be
        // paused.
        if (TextUtils.isEmpty(url)) {
            showToastRes(R.string.toast_play_error);
            return;
        }
        // Resuming skips the network check and the reload, because the player still holds this
        // source.
        if (playSource == source && mediaPlayer != null && prepared) {
            mediaPlayer.start();
            playing = true;
            showPlayState();
            startProgressUpdates();
        } else {
            // Another source's playback is paused before playVoice replaces it.
            if (playing) {
                pausePlayback();
            }
            playVoice(source, url);
        }
        // After a resume or a started load the screen stays on; a refused load leaves playing
        // false and the flag unset.
        if (playing) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void playVoice(int source, String voiceUrl) {
        // Without a network, all state is left as it was and nothing loads.
        if (!AppUtils.isNetworkConnected(this)) {
            showToastRes(R.string.toast_network_error);
            return;
        }
        // Created once; reset() below makes it ready for any url.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The listeners are set once and read the current fields, so they serve every source.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // A prepare that finishes while the page closes does not start sound.
                    if (isFinishing()) {
                        return;
                    }
                    prepared = true;
                    mp.start();
                    showPlayState();
                    startProgressUpdates();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Handled here, so onCompletion does not follow.
                    cancelProgressUpdates();
                    playing = false;
                    prepared = false;
                    showPlayState();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    showToastRes(R.string.toast_play_error);
                    return true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The ticker and the screen-on flag are cleared before the isFinishing check,
                    // so they end even while the page closes.
                    cancelProgressUpdates();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (isFinishing()) {
                        return;
                    }
                    playing = false;
                    showPlayState();
                    // For the response and expert voices the bar and time go back to zero; the
                    // ring preview only changes its icon.
                    if (playSource != SOURCE_RING) {
                        mSbPlayer.setProgress(0);
                        mTvCurrentTime.setText(TimeUtils.formatDuration(0));
                    }
                }
            });
        }
        try {
            startService(new Intent(this, StopMusicService.class));
            playSource = source;
            // Set before preparing, so a tap while loading pauses instead of loading again.
            playing = true;
            prepared = false;
            // reset takes the player back to idle, which setDataSource requires after an earlier
            // source.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(voiceUrl));
            mediaPlayer.prepareAsync();
            showLoadingState();
        } catch (IOException e) {
            // playSource stays set but prepared is false, so the next tap on that source tries to
            // load again.
            e.printStackTrace();
            playing = false;
            showPlayState();
        }
    }

    /**
     * 加载中：铃声图标旋转，回应/达人按钮显示下载图标
     */
    private void showLoadingState() {
        // All icons are first set to their idle look, then only the loading source changes.
        resetPlayIcons();
        if (playSource == SOURCE_RING) {
            mIvHabitAlarm.setBackgroundResource(R.drawable.rotate_alarm_progress_small);
            // The ring icon turns around its center, once a second, until resetPlayIcons clears
            // the animation.
            Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            mIvHabitAlarm.startAnimation(animation);
        } else if (playSource == SOURCE_RESPONSE) {
            mIvHabitRadioResponse.setImageResource(R.mipmap.img_ring_download2);
        } else if (playSource == SOURCE_EXPERT) {
            mIvHabitRadioExpert.setImageResource(R.mipmap.img_ring_download2);
        }
    }

    /**
     * Icons for the current source after prepare, pause or completion.
     */
    private void showPlayState() {
        // After the reset, only a playing response or expert source shows a different icon; the
        // ticker animates the ring preview itself.
        resetPlayIcons();
        if (playing) {
            if (playSource == SOURCE_RESPONSE) {
                mIvHabitRadioResponse.setImageResource(R.mipmap.btn_habit_play);
            } else if (playSource == SOURCE_EXPERT) {
                mIvHabitRadioExpert.setImageResource(R.mipmap.btn_habit_play);
            }
        }
    }

    private void resetPlayIcons() {
        mIvHabitAlarm.clearAnimation();
        mIvHabitAlarm.setBackgroundResource(R.mipmap.img_habit_alarm_play3);
        mIvHabitRadioResponse.setImageResource(R.mipmap.btn_habit_pause);
        mIvHabitRadioExpert.setImageResource(R.mipmap.btn_habit_pause);
    }

    /*
    播放中：铃声图标逐帧变化，音频更新进度条和时间
     */
    private void startProgressUpdates() {
        // Any earlier ticker is cancelled first, so only one ever runs.
        cancelProgressUpdates();
        subscription = Observable.interval(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Ticks while paused, loading or stopped change nothing.
                        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                            return;
                        }
                        if (playSource == SOURCE_RING) {
                            int id;
                            // The three frames cycle with the tick count, 0 to play1, 1 to play2,
                            // 2 to play3, 3 to play1 again, so one cycle takes 1.2 seconds.
                            if (aLong % 3 == 0) {
                                id = R.mipmap.img_habit_alarm_play1;
                            } else if (aLong % 3 == 1) {
                                id = R.mipmap.img_habit_alarm_play2;
                            } else {
                                id = R.mipmap.img_habit_alarm_play3;
                            }
                            mIvHabitAlarm.setBackgroundResource(id);
                        } else {
                            // Position and duration are in milliseconds. Example: 65400 of 180000
                            // sets the bar to those values and passes 65 and 180 seconds to
                            // formatDuration.
                            int current = mediaPlayer.getCurrentPosition();
                            int duration = mediaPlayer.getDuration();
                            mSbPlayer.setMax(duration);
                            mSbPlayer.setProgress(current);
                            mTvCurrentTime.setText(TimeUtils.formatDuration(current / 1000));
                            mTvTotalTime.setText(TimeUtils.formatDuration(duration / 1000));
                        }
                    }
                });
    }

    private void cancelProgressUpdates() {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
    }

    /**
     * Keeps the prepared state, so the next tap on the same source resumes.
     */
    private void pausePlayback() {
        // The screen-on flag and the ticker end first, whether or not a player exists.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cancelProgressUpdates();
        playing = false;
        // pause is only valid on a prepared player, so a player still loading is reset instead.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
        } else if (mediaPlayer != null) {
            // Still preparing: the source is dropped and loads again on the next tap.
            mediaPlayer.reset();
            playSource = SOURCE_NONE;
        }
        showPlayState();
    }

    /**
     * prepared is cleared, so the next tap on any source loads again; callers reset playSource
     * themselves.
     */
    private void stopPlayback() {
        cancelProgressUpdates();
        playing = false;
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        showPlayState();
    }

    private boolean checkAdminPermission() {
        DeviceHolderBean holderBean = presenter.getDeviceHolder();
        // A virtual holder is asked to bind instead of getting the permission toast.
        if (holderBean != null && holderBean.isVirtual()) {
            showBindDialog(getString(R.string.label_bind_first));
            return false;
        }
        // A parent habit passes without a holder; other habits need a holder that is an admin.
        if (habitParent || (holderBean != null && holderBean.isAdmin())) {
            return true;
        } else {
            showToastRes(R.string.toast_permission_admin);
            return false;
        }
    }
}
