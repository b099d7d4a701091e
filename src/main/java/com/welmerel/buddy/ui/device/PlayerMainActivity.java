/*
 * Runs the story player screen by mirroring and driving the play service from getPlayService: it
 * registers itself as the service's StoryPlayListener, and the service's callbacks update the seek
 * bar, time labels, play button, rotating album art and cover images. When the screen is opened
 * with a story id that has no local record, StoryPresenter fetches the story; the reply comes back
 * through onReceive, is stored with StoryRecord, and restoreState then builds the playlist and
 * starts that story. When it is opened without an id (0), it shows what the service already holds,
 * and a nonzero position saved under key_story_seekto makes it re-prepare the record
 * StoryRecord.findPlaying returns. Subscription info is fetched on each story change and gates the
 * subscribe action and the share link.
 */
package com.welmerel.buddy.ui.device;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AttrBean;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.StoryBean;
import com.welmerel.buddy.bean.StoryBeanResult;
import com.welmerel.buddy.bean.StoryDataBean;
import com.welmerel.buddy.bean.SubscribeInfoBean;
import com.welmerel.buddy.bean.SubscribeInfoResult;
import com.welmerel.buddy.db.StoryRecord;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.service.StoryPlayListener;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.StoryPresenter;
import com.welmerel.buddy.ui.home.presenter.DeviceAlarmPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.BitmapLoader;
import com.welmerel.buddy.utils.FileUtils;
import com.welmerel.buddy.view.DeviceTipsDialog;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.PlayerListPopupWindow;
import com.welmerel.buddy.view.shared.SharedDialog;

import java.util.ArrayList;
import java.util.List;

public class PlayerMainActivity extends BaseActivity
        implements SeekBar.OnSeekBarChangeListener, StoryPlayListener {

    @BindView(R.id.img_player_bg)
    ImageView mImgPlayerBg;
    @BindView(R.id.sb_player)
    AppCompatSeekBar mSbPlayer;
    @BindView(R.id.draweeView)
    SimpleDraweeView mSimpleDraweeView;
    @BindView(R.id.img_player_last)
    ImageView mImgPlayerLast;
    @BindView(R.id.img_player_play)
    ImageView mImgPlayerPlay;
    @BindView(R.id.img_player_next)
    ImageView mImgPlayerNext;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.lin_label)
    LinearLayout mLinLabel;
    @BindView(R.id.lin_attrs_label)
    LinearLayout mLinAttrsLabel;
    @BindView(R.id.img_subscribe)
    ImageView mImgSubscribe;

    @BindView(R.id.rel_album)
    LinearLayout mAlbum;

    @BindView(R.id.rel_album_center)
    RelativeLayout relAlbumCenter;

    /**
     * Spins the album view one full turn per minute while playback runs; see initAlbumAnimation.
     */
    private ObjectAnimator albumAnimator;

    /**
     * Play time of the animator when it was last paused, so a restart continues from the same
     * angle instead of snapping back to 0°.
     */
    private long albumPlayTime = 0;

    @BindView(R.id.v_space)
    View vSpaceView;

    /**
     * Position at which the current-time label was last refreshed; onIndexChanged refreshes it
     * only once playback is 1000 ahead of this.
     */
    private int lastProgress;

    private Handler handler = new Handler();

    private PlayerListPopupWindow listPopup;

    /**
     * Story id from the launching intent; 0 means none was given, and restoreState and onResume
     * then use the service's current story.
     */
    private long storyId;

    private DeviceAlarmPresenter deviceManager;
    private SharedDialog sharedDialog;

    @OnClick(R.id.img_back)
    public void onBack() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.img_share)
    public void onShare() {
        // Without a current story there is nothing to share, so the tap does nothing.
        if (getPlayService().getCurrentStory() != null) {
            // The dialog is built once from the story current at the first tap and from
            // contentUrl, then shown again on later taps.
            if (sharedDialog == null) {
                sharedDialog = new SharedDialog(this, storyId,
                        getPlayService().getCurrentStory().getStoryTitle(),
                        contentUrl,
                        getPlayService().getCurrentStory().getStoryNetPath(),
                        getPlayService().getCurrentStory().getImgNetPath(), 2);
            }
            sharedDialog.show();
        }
    }

    private DeviceTipsDialog clearDialog;

    private StoryPresenter playerPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_mian);
        // Views must be bound before initData, which uses them right away.
        ButterKnife.bind(this);
        initComponent();
        initData();

    }

    private void initComponent() {
        UiComponent component = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build();
        deviceManager = component.getHomeDetail();
        // getHomeDetail returns the presenter used for device permission checks, and
        // getDeviceSetup returns the story presenter that loads stories and subscription info.
        playerPresenter = component.getDeviceSetup();
    }

    private void initData() {
        mHeaderView.init();
        mSbPlayer.setOnSeekBarChangeListener(this);

        // Without a service only the header and seek listener are set up; no story is loaded and
        // no listener is registered with the service.
        if (getPlayService() == null) {
            return;
        }

        storyId = getIntent().getLongExtra("key_story_id", 0);
        //是否已经产生数据
        StoryDataBean dataBean = StoryRecord.findByStoryId(storyId);

        // The animator must exist before this screen is registered as the listener, because
        // service callbacks start and pause it.
        initAlbumAnimation();
        getPlayService().setStoryPlayListener(this);
        // A known id with no stored record means the story must be fetched first; the bar and
        // labels are cleared until saveStory triggers restoreState.
        if (dataBean == null && storyId != 0) {
            mSbPlayer.setProgress(0);
            mSbPlayer.setSecondaryProgress(0);
            mTvCurrentTime.setText(R.string.play_time_start);
            mTvTotalTime.setText(R.string.play_time_start);
            playerPresenter.loadStory(storyId);
        } else {
            restoreState();
        }
    }

    /**
     * 流程：
     * 1.查看播放列表
     * 2.创建播放
     * 3.查询当前是否有歌曲播放
     * 4.展示界面
     */
    private void restoreState() {
        // 1.查看播放列表,2.创建播放
        if (storyId != 0) {
            // Play flag 1 selects the records that make up the playlist; the saved seek position
            // is reset because an explicitly chosen story starts from the start.
            List<StoryDataBean> playList = StoryRecord.listByPlayFlag(1);
            getPlayService().setPlaylist(playList);
            getPlayService().playStoryById(storyId);
            AppSettings.getInstance().put(PlayerMainActivity.this, "key_story_seekto", Integer.valueOf(0));
        }

        // 3.查询当前是否有歌曲播放
        if (getPlayService().getCurrentStory() != null) {
            mHeaderView.setShowRight(true);
            seekTo = (Integer) AppSettings.getInstance().get(PlayerMainActivity.this,
                    "key_story_seekto", Integer.valueOf(0));
            // A saved position is only honoured when no story id was passed; then the playing
            // record is prepared again so showStoryInfo can seek to seekTo.
            if (seekTo != 0 && storyId == 0) {
                getPlayService().prepareAndPlay(StoryRecord.findPlaying());
            } else {
                onStoryChanged(getPlayService().getCurrentStory());
            }
        } else {
            // The right header action stays hidden while nothing is loaded in the service.
            mHeaderView.setShowRight(false);
        }
    }

    private void saveStory(StoryBean bean) {
        StoryDataBean cursorBean = StoryRecord.findByStoryId(bean.getStoryId());
        // The record is stamped with the current time; its audio type comes from the URL suffix
        // and its labels from the joined attribute names.
        StoryDataBean recordBean = new StoryDataBean(bean.getStoryId(), bean.getAudioUrl(), bean.getImgUrl(),
                System.currentTimeMillis(),
                bean.getTitle(), "",
                0,
                0, getAudioType(bean.getAudioUrl()), bean.getUpdateDate(), getAttrsName(bean.getAttrList()));
        // Looked up by story id first so a story fetched again replaces its record instead of
        // adding a second one.
        if (cursorBean == null) {
            StoryRecord.insert(recordBean);
        } else {
            StoryRecord.updateStory(recordBean);
        }
        // restoreState runs 500 ms later through the handler; onDestroy removes this callback if
        // the screen closes first.
        handler.postDelayed(progressRunnable, 500);
    }

    /**
     * Joins attribute names with commas, for example Sleep and Music give "Sleep,Music"; a null or
     * empty list gives "". showAttrLabels splits this string again.
     */
    private String getAttrsName(List<AttrBean> attrList) {
        StringBuilder attrs = new StringBuilder();
        if (attrList != null && attrList.size() > 0) {
            for (AttrBean bean : attrList) {

                // The builder being empty marks the first name, so an empty first name makes the
                // next name follow with no comma.
                if (TextUtils.isEmpty(attrs.toString())) {
                    attrs.append(bean.getAttrName());
                } else {
                    attrs.append(",");
                    attrs.append(bean.getAttrName());
                }

            }
        }
        return attrs.toString();
    }

    /**
     * Classifies by the last three characters of the URL, case-sensitive: "x/a.mp3" ends in "mp3"
     * and gives 2, ".amr" gives 1, anything else including "MP3" gives 0.
     */
    private int getAudioType(String audioUrl) {
        int audioType = 0;
        if (!TextUtils.isEmpty(audioUrl)) {
            String type = audioUrl.substring(audioUrl.length() - 3, audioUrl.length());
            if (type.equals("amr")) {
                audioType = 1;
            } else if (type.equals("mp3")) {
                audioType = 2;
            }
        }
        return audioType;
    }

    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            restoreState();
        }
    };

    @OnClick({R.id.img_player_last, R.id.img_player_next, R.id.img_player_play, R.id.img_story_list, R.id.tv_feedback, R.id.img_subscribe})
    public void onViewClicked(View view) {
        if (getPlayService() == null) {
            return;
        }
        // Every branch below assumes the service check above passed.
        switch (view.getId()) {
            case R.id.tv_feedback:
                if (getPlayService().getCurrentStory() != null) {
                    ActivityLauncher.openFeedBackContent(PlayerMainActivity.this, 2, getPlayService().getCurrentStory().getStoryId());
                } else {
                    showToast("当前没有在播放的曲目");
                }
                break;
            case R.id.img_player_last:
                playPrevious();
                break;
            case R.id.img_player_next:
                playNext();
                break;
            case R.id.img_player_play:
                togglePlay();
                break;
            case R.id.img_story_list:
                // The popup and its listener are created on first open and kept for the life of
                // the screen.
                if (listPopup == null) {
                    listPopup = new PlayerListPopupWindow(this,
                            new PlayerListPopupWindow.PlayerListListener() {
                                @Override
                                public void onStorySelected(StoryDataBean bean) {
                                    // Played here only when its audio is at hand; otherwise the
                                    // finished download starts it.
                                    if (getPlayService().loadMedia(bean, "storyMusic")) {
                                        getPlayService().prepareAndPlay(bean);
                                    }
                                }

                                @Override
                                public void onClearRequested() {
                                    // An empty playlist shows a toast instead of the confirmation
                                    // dialog.
                                    if (getPlayService().getPlaylist().size() == 0) {
                                        showToast("当前播放列表为空");
                                    } else {
                                        if (clearDialog == null) {
                                            clearDialog = new DeviceTipsDialog(PlayerMainActivity.this, "清空播放列表", "确定要清空播放队列");
                                            clearDialog.setCallback(new DeviceTipsDialog.TipsCallback() {

                                                @Override
                                                public void onCancel() {
                                                }

                                                @Override
                                                public void onConfirm() {
                                                    // Confirming updates the stored records, deletes the
                                                    // app's external files directory, stops playback,
                                                    // empties the service playlist and closes both popup
                                                    // and screen.
                                                    StoryRecord.markZeroAsTwo();
                                                    FileUtils.deleteExternalFilesDir(PlayerMainActivity.this);
                                                    getPlayService().stopPlayback();
                                                    getPlayService().setPlaylist(new ArrayList<StoryDataBean>());
                                                    listPopup.dismiss();
                                                    finish();
                                                }
                                            });
                                        }
                                        clearDialog.show();
                                    }
                                }

                                @Override
                                public void onStoryRemoved(long storyId) {
                                    // The playlist is rebuilt from the records with play flag 1
                                    // and the service index moved back one; playback moves on only
                                    // when the removed id is the story now playing.
                                    StoryRecord.updatePlayFlag(storyId, 1);
                                    getPlayService().setPlaylist(StoryRecord.listByPlayFlag(1));
                                    getPlayService().decrementIndex();
                                    StoryDataBean currentStory = getPlayService().getCurrentStory();
                                    if (currentStory != null && currentStory.getStoryId() == storyId) {
                                        playNext();
                                    }
                                }
                            });
                }
                // On N and later the popup is placed by absolute window position just below
                // vSpaceView; older versions anchor it to vSpaceView as a drop-down, with top
                // gravity from KitKat on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    int[] location = new int[2];
                    vSpaceView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标，即包含了statusBar
                    listPopup.showAtLocation(getWindow().getDecorView(),
                            Gravity.NO_GRAVITY,
                            0,
                            location[1] + vSpaceView.getHeight());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    listPopup.showAsDropDown(vSpaceView, 0, 0, Gravity.TOP);
                } else {
                    listPopup.showAsDropDown(vSpaceView, 0, 0);
                }

                break;
            case R.id.img_subscribe:
                // checkAdmin shows its own dialog or toast when it returns false, so nothing more
                // is shown here.
                if (checkAdmin()) {
                    if (getPlayService().getCurrentStory() != null) {
                        // subscribeInfo stays null until a SubscribeInfoResult with data arrives
                        // in onReceive, so a failed or pending request leads to this toast.
                        if (subscribeInfo == null) {
                            showToast("网络异常，请检测当前网络");
                        } else {
                            ActivityLauncher.openSubscribeStoryById(PlayerMainActivity.this,
                                    getPlayService().getCurrentStory().getStoryId(),
                                    getPlayService().getCurrentStory().getStoryTitle(),
                                    subscribeInfo);
                        }
                    } else {
                        showToast("当前没有在播放的故事");
                    }
                }

                break;
        }
    }

    /**
     * A virtual holder is checked first, so it gets the bind dialog even if it is also an admin; a
     * null holder or a non-admin gets the permission toast. Only an admin holder returns true.
     */
    private boolean checkAdmin() {
        DeviceHolderBean current = deviceManager.getDeviceHolder();
        if (current != null && current.isVirtual()) {
            showBindDialog(getString(R.string.label_bind_virtual_story));
            return false;
        } else if (current != null && current.isAdmin()) {
            return true;
        } else {
            showToastRes(R.string.toast_permission_admin);
            return false;
        }
    }

    private SubscribeInfoBean subscribeInfo;

    @Override
    public void onIndexChanged(int position) {
        // The bar moves on every call, but the label only when playback has advanced at least
        // 1000, for example from 3000 to 4000; a backward jump leaves the label until a seek or
        // new story resets lastProgress.
        mSbPlayer.setProgress(position);
        if (position - lastProgress >= 1000) {
            mTvCurrentTime.setText(AppUtils.formatTime((long) position));
            lastProgress = position;
        }
        if (getPlayService() != null) {
            // A pending seek position makes each index update toggle play and pause once; seekTo
            // is then re-read from settings, and restoreState stores 0 there when a story id was
            // passed.
            if (seekTo != 0) {
                getPlayService().togglePlayPause();
            }
            seekTo = (Integer) AppSettings.getInstance().get(PlayerMainActivity.this, "key_story_seekto", Integer.valueOf(0));
            if (position > 0 && getPlayService().isPlaying()) {
                startAlbumAnimation();
            }
        }
    }

    @Override
    public void onProgressChanged2(int percent) {
        double maxXXX = mSbPlayer.getMax();
        // percent is the buffered share, 0 to 100, scaled to the bar's max: with max 180000 and 25
        // percent the secondary progress is 45000.
        int secondary = (int) (maxXXX * (percent / 100.00));
        Log.i("test", secondary + "-----buffer--max" + mSbPlayer.getMax());
        mSbPlayer.setSecondaryProgress(secondary);
    }

    @Override
    public void onStoryChanged(StoryDataBean bean) {
        // bean must be non-null here because its id is read before showStoryInfo's null check; the
        // subscription reply arrives later in onReceive.
        playerPresenter.loadSubscribeInfo(bean.getStoryId());
        showStoryInfo(bean);
        showAttrLabels(bean.getAttrsName());
    }

    /**
     * PlayService sends onPlay when it pauses, and onPause2 when a story is prepared or has ended.
     */
    @Override
    public void onPlay() {
        onPlaybackPaused();
    }

    @Override
    public void onPause2() {
        onPlaybackPaused();
    }

    /**
     * PlayService sends onStop2 when a paused story plays again.
     */
    @Override
    public void onStop2() {
        onPlaybackStarted();
    }

    /**
     * The bar position and time text are stored in the service, so showStoryInfo can restore them
     * when the screen is opened again while playback is paused.
     */
    public void onPlaybackPaused() {
        mImgPlayerPlay.setSelected(false);
        getPlayService().setPosition(mSbPlayer.getProgress());
        getPlayService().setCurrentTimeText(mTvCurrentTime.getText().toString());
        pauseAlbumAnimation();
    }

    public void onPlaybackStarted() {
        mImgPlayerPlay.setSelected(true);
        startAlbumAnimation();
    }

    private void showStoryInfo(StoryDataBean bean) {
        if (bean != null) {
            mHeaderView.setTitle(bean.getStoryTitle());
            // The bar's max is the story's music time, so seek bar progress and service positions
            // share the same unit.
            mSbPlayer.setMax((int) bean.getMusicTime());
            mSbPlayer.setProgress(0);
            mSbPlayer.setSecondaryProgress(0);
            lastProgress = 0;
            mTvCurrentTime.setText(R.string.play_time_start);
            mTvTotalTime.setText(AppUtils.formatTime(bean.getMusicTime()));
            if (getPlayService() != null) {
                // When the service is neither playing nor preparing, the position and text saved
                // by onPlaybackPaused replace the zeros set above.
                if (!getPlayService().isPlaying() && !getPlayService().isPreparing()) {
                    mImgPlayerPlay.setSelected(false);
                    mSbPlayer.setProgress(getPlayService().getPosition());
                    mTvCurrentTime.setText(getPlayService().getCurrentTimeText());
                    pauseAlbumAnimation();
                } else {
                    // While a seek is pending the button stays unselected; the seek below sets it
                    // unselected again in either branch.
                    if (seekTo == 0) {
                        mImgPlayerPlay.setSelected(true);
                        startAlbumAnimation();
                    }
                }
                if (seekTo != 0) {
                    getPlayService().seekTo(seekTo);
                    mImgPlayerPlay.setSelected(false);
                }
            }
        }
    }

    private void loadCover(final StoryDataBean bean) {
        if (bean != null) {
            // Posted to the handler, so the cover is set after the current callback returns; a
            // null bean loads nothing.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The drawee view shows the local image file, and the background gets the
                    // bitmap BitmapLoader builds for the same story.
                    Uri uri = Uri.parse("file://" + bean.getImgPath());
                    mSimpleDraweeView.setImageURI(uri);
                    Bitmap coverBmp =
                            BitmapLoader.getInstance().load(bean, PlayerMainActivity.this.getBaseContext());
                    mImgPlayerBg.setImageBitmap(coverBmp);
                }
            });
        }
    }

    /**
     * Does the same work as the runnable in loadCover, but the bean comes from setBean, which must
     * be called before run or run fails on a null bean.
     */
    class CoverLoader implements Runnable {

        private StoryDataBean bean;

        public void setBean(StoryDataBean bean) {
            this.bean = bean;
        }

        @Override
        public void run() {
            Uri uri = Uri.parse("file://" + bean.getImgPath());
            mSimpleDraweeView.setImageURI(uri);
            Bitmap coverBmp =
                    BitmapLoader.getInstance().load(bean, PlayerMainActivity.this.getBaseContext());
            mImgPlayerBg.setImageBitmap(coverBmp);
        }
    }

    private void togglePlay() {
        getPlayService().togglePlayPause();
    }

    private void playNext() {
        getPlayService().playNext();
    }

    private void playPrevious() {
        getPlayService().playPrevious();
    }

    /**
     * A saved seek position read from key_story_seekto; 0 means none is pending.
     */
    private int seekTo = 0;

    /**
     * Left empty, so dragging only moves the thumb; the seek happens once in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSbPlayer) {
            // A seek is only applied to a story that is playing or paused; otherwise the thumb
            // snaps back to 0.
            if (getPlayService().isPlaying() || getPlayService().isPaused()) {
                int progress = seekBar.getProgress();
                getPlayService().seekTo(progress);
                mTvCurrentTime.setText(AppUtils.formatTime((long) progress));
                // Resetting lastProgress here lets the next time label update count from the new
                // position rather than the old one.
                lastProgress = progress;
            } else {
                seekBar.setProgress(0);
            }

        }
    }

    @Override
    public void onStoryPrepared(StoryDataBean mediaPlayer) {
        // Resets the bar and labels for the newly prepared story but, unlike showStoryInfo, leaves
        // the play button and the animation alone.
        if (mediaPlayer != null) {
            mHeaderView.setTitle(mediaPlayer.getStoryTitle());
            mSbPlayer.setMax((int) mediaPlayer.getMusicTime());
            mSbPlayer.setProgress(0);
            mSbPlayer.setSecondaryProgress(0);
            lastProgress = 0;
            mTvCurrentTime.setText(R.string.play_time_start);
            mTvTotalTime.setText(AppUtils.formatTime(mediaPlayer.getMusicTime()));
        }
    }

    @Override
    public void onReceive(Object resultBean) {
        super.onReceive(resultBean);
        if (resultBean instanceof SubscribeInfoResult) {
            // A reply without data sets subscribeInfo to null, which the subscribe action reports
            // as a network problem; contentUrl keeps its earlier value.
            subscribeInfo = ((SubscribeInfoResult) resultBean).getData();
            if (subscribeInfo != null) {
                // The icon is selected only when both subscribe and status are nonzero.
                if (subscribeInfo.getSubscribe() == 0) {
                    mImgSubscribe.setSelected(false);
                } else {
                    if (subscribeInfo.getStatus() == 0) {
                        mImgSubscribe.setSelected(false);
                    } else {
                        mImgSubscribe.setSelected(true);
                    }
                }
                contentUrl = subscribeInfo.getContentUrl();
            }
        } else if (resultBean instanceof StoryBeanResult) {
            StoryBean bean = ((StoryBeanResult) resultBean).getData();
            if (bean != null) {
                // A fetched story is saved and, through progressRunnable, started by restoreState.
                saveStory(bean);
            }
        }
    }

    private String contentUrl;

    public void onPlaylistChanged() {
        // Nothing is refreshed until the popup has been opened once.
        if (listPopup != null) {
            listPopup.refresh();
        }
    }

    @Override
    public void onStoryCompleted(StoryDataBean bean) {
        loadCover(bean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cover of the story passed in is used only once a record for it exists; loadCover
        // ignores a null current story.
        if (storyId != 0) {
            if (StoryRecord.findByStoryId(storyId) != null) {
                loadCover(StoryRecord.findByStoryId(storyId));
            }
        } else if (getPlayService() != null) {
            loadCover(getPlayService().getCurrentStory());
        }

    }

    private void initAlbumAnimation() {
        // One turn from 0° to 360° takes 60000 ms at constant speed and restarts forever, so each
        // second adds 6°.
        albumAnimator = ObjectAnimator.ofFloat(relAlbumCenter, "rotation", 0f, 360f);
        albumAnimator.setDuration(60000);
        albumAnimator.setInterpolator(new LinearInterpolator());
        albumAnimator.setRepeatCount(ValueAnimator.INFINITE);
        albumAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    private void pauseAlbumAnimation() {
        // The play time must be read before cancel, which ends the run.
        albumPlayTime = albumAnimator.getCurrentPlayTime();
        albumAnimator.cancel();
    }

    private void startAlbumAnimation() {
        // Skipping an already running animator stops repeated index updates from restarting it;
        // setCurrentPlayTime follows start so that start does not reset the angle, for example
        // 15000 ms resumes at 90°.
        if (!albumAnimator.isStarted()) {
            albumAnimator.start();
            albumAnimator.setCurrentPlayTime(albumPlayTime);
        }
    }

    private void showAttrLabels(String attrsName) {
        // An empty string hides the label row; the old labels stay in the inner layout until the
        // next non-empty call clears them.
        if (TextUtils.isEmpty(attrsName)) {
            mLinLabel.setVisibility(View.GONE);
        } else {
            mLinAttrsLabel.removeAllViews();
            String[] attrs = attrsName.split(",");
            for (int i = 0; i < attrs.length; i++) {
                // At most the first three labels are shown; margins and padding are in pixels and
                // the text size is 12 sp.
                if (i < 3) {
                    TextView tv = new TextView(this);
                    tv.setText(attrs[i]);
                    tv.setTextColor(ContextCompat.getColor(this, R.color.text_player));
                    tv.setSingleLine(true);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tv.setBackgroundResource(R.drawable.bg_stroke_white_small);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 15, 0);
                    tv.setPadding(6, 4, 6, 4);
                    mLinAttrsLabel.addView(tv, params);
                    // Visibility is only set inside the loop, so a string of commas alone, which
                    // splits into no parts, leaves the row as it was.
                    mLinLabel.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen returning OK, whatever its request code, reloads subscription info so
        // the subscribe icon and link are current.
        if (resultCode == RESULT_OK) {
            if (getPlayService().getCurrentStory() != null) {
                playerPresenter.loadSubscribeInfo(getPlayService().getCurrentStory().getStoryId());
            }
        }
    }

    @Override
    protected void onStart() {
        // The countdown runs only while the screen is started and is cancelled in onStop.
        startCountdown("parenting_story_detail_truth");
        super.onStart();
    }

    @Override
    protected void onStop() {
        cancelCountdown();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressRunnable != null) {
            // Removes a pending restoreState so it cannot run against a destroyed screen.
            handler.removeCallbacks(progressRunnable);
        }
        if (playerPresenter != null) {
            playerPresenter.release();
        }
    }

}
