/*
 * Lets the user preview reminder rings for a habit and pick one. initViews reads the voice type to
 * preselect and the content id from the intent, sets up the list, and asks the presenter for that
 * content's rings. onReceive stores a non-empty list in ringList, shows it and selects the row
 * whose voice type matches. A row tap previews its voice through one reused MediaPlayer;
 * playingPosition and each bean's play level track the state, and stopPlaying ends the preview.
 * onConfirm returns the selected bean to the caller, onStop stops the preview, and onDestroy
 * releases the player and stops StopMusicService.
 */
package com.welmerel.buddy.ui.home;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildCheckedChangeListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.AlarmRingAdapter;
import com.welmerel.buddy.bean.HabitRingBean;
import com.welmerel.buddy.bean.HabitRingResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.service.StopMusicService;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.home.presenter.HabitPresenter;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.welmerel.buddy.view.HeaderView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.io.IOException;
import java.util.List;

/**
 * 习惯提醒铃声选择。The voice type passed as "key_int" is preselected, the list comes from the
 * habit's "key_contentId", and the chosen HabitRingBean goes back as "alarm_ring_bean".
 */
public class UserHabitRingActivity extends BaseActivity {
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    private Unbinder unbinder;
    private HabitPresenter presenter;
    private AlarmRingAdapter adapter;
    /**
     * Voice type to preselect, null when the habit has none yet.
     */
    private Integer selectedVoiceType;
    /**
     * Defaults to 0 when the launcher passed no content id.
     */
    private int contentId;
    /**
     * Null until a non-empty list arrives; onConfirm and handleError both test it.
     */
    private List<HabitRingBean> ringList;
    /**
     * Created on the first preview and reused after that, with reset between voices.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Row whose voice was last started, or -1 for none.
     */
    private int playingPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_habit_ring);
        unbinder = ButterKnife.bind(this);
        initPresenter();
        initViews();
    }

    private void initViews() {
        // getIntExtra alone would turn a missing extra into 0 and preselect any ring whose voice
        // type is 0; hasExtra keeps selectedVoiceType null instead.
        if (getIntent().hasExtra("key_int")) {
            selectedVoiceType = getIntent().getIntExtra("key_int", 0);
        }
        contentId = getIntent().getIntExtra("key_contentId", 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new AlarmRingAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // 点击试听：再点正在播放的一行则停止，点别的行先停掉原来的
                if (position >= 0 && position < adapter.getData().size()) {
                    // Example: row 2 plays and the user taps row 2, so it stops and
                    // playingPosition becomes -1. A tap on row 4 instead resets row 2 to level 0,
                    // then starts row 4.
                    if (position == playingPosition) {
                        stopPlaying();
                    } else {
                        stopPlaying();
                        playRing(position);
                    }
                }
            }
        });
        adapter.setOnItemChildCheckedChangeListener(new BGAOnItemChildCheckedChangeListener() {
            @Override
            public void onItemChildCheckedChanged(ViewGroup parent, CompoundButton checkableView, int position, boolean isChecked) {
                // Ticking a row's checkable view moves the adapter's selection, and onConfirm
                // later reads that selection.
                adapter.setSelectedPosition(position);
            }
        });
        loadRings();
    }

    private void loadRings() {
        showLoading();
        // The rings are fetched for the habit's content id read in initViews.
        presenter.loadHabitRing(contentId);
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        // Nothing happens until a list has loaded.
        if (ringList != null) {
            // The range check leaves the page open when the adapter reports no row in range.
            int position = adapter.getSelectedPosition();
            if (position >= 0 && position < ringList.size()) {
                HabitRingBean bean = ringList.get(position);
                // The result goes on the intent that started this page, so the caller also gets
                // back the extras it sent.
                getIntent().putExtra("alarm_ring_bean", bean);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        // The ring list is this page's only request; without it the error page offers a reload.
        if (ringList == null) {
            // The error page shows only while no list has loaded, so a later failure leaves a
            // shown list in place.
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                    getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The error view is swapped for the content before loadRings shows the
                            // loading state.
                            mProgressLayout.showContent();
                            loadRings();
                        }
                    });
        }
        super.handleError(throwable);
    }

    @Override
    public void onReceive(Object event) {
        super.onReceive(event);
        if (event instanceof HabitRingResult) {
            List<HabitRingBean> list = ((HabitRingResult) event).getData();
            // A null or empty list shows the empty page and leaves ringList null, so confirm stays
            // inert.
            if (list != null && list.size() != 0) {
                ringList = list;
                mProgressLayout.showContent();
                adapter.setData(ringList);
                // The first ring with the matching voice type is selected, and the loop stops
                // there.
                if (selectedVoiceType != null) {
                    for (int i = 0; i < ringList.size(); i++) {
                        if (ringList.get(i).getVoiceType() == selectedVoiceType) {
                            adapter.setSelectedPosition(i);
                            break;
                        }
                    }
                }
            } else {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            }
        }
    }

    @Override
    protected void onStop() {
        // Leaving the page stops any preview and puts its row back to the stopped state.
        stopPlaying();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        // release frees the player's native resources; nulling the field keeps later code from
        // using a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Pairs with the startService call in playRing.
        stopService(new Intent(this, StopMusicService.class));
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getHomeRoot();
    }

    /**
     * 播放铃声。playLevel 1 while loading, 2 while playing, 0 when stopped.
     */
    private void playRing(final int position) {
        // Only callers that checked position against the adapter data reach here, and ringList
        // backs that data.
        final HabitRingBean ringBean = ringList.get(position);
        // A ring with no url gets a toast, and playingPosition stays -1 from the stopPlaying call
        // before this one.
        if (TextUtils.isEmpty(ringBean.getVoiceUrl())) {
            showToastRes(R.string.toast_play_error);
            return;
        }
        // Without a network the preview is refused before any player or service work.
        if (!AppUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.toast_network_error);
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        try {
            // The service is started before loading; the catch below and onDestroy stop it.
            startService(new Intent(this, StopMusicService.class));
            // reset returns the player to its idle state, which setDataSource requires when the
            // player held an earlier voice.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(ringBean.getVoiceUrl()));
            // The listeners are set again on each call, so they capture this call's bean and
            // position.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Level 2 is set once the voice is prepared, just before it starts.
                    ringBean.setPlayLevel(2);
                    adapter.notifyItemChanged(position);
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A finished voice returns its row to level 0 and frees playingPosition, so
                    // the next tap on it plays again.
                    ringBean.setPlayLevel(0);
                    adapter.notifyItemChanged(position);
                    playingPosition = -1;
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ringBean.setPlayLevel(0);
                    adapter.notifyItemChanged(position);
                    playingPosition = -1;
                    showToastRes(R.string.toast_play_error);
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call onCompletion.
                    return true;
                }
            });
            // prepareAsync returns at once; onPrepared runs later on the main thread.
            mediaPlayer.prepareAsync();
            ringBean.setPlayLevel(1);
            adapter.notifyItemChanged(position);
            // playingPosition is set only once loading has started, so a failed setDataSource
            // leaves it at -1.
            playingPosition = position;
        } catch (IOException e) {
            // The row keeps its level, since the level changes only after prepareAsync.
            e.printStackTrace();
            playingPosition = -1;
            stopService(new Intent(this, StopMusicService.class));
            showToastRes(R.string.toast_play_error);
        }
    }

    /**
     * Stops the player and marks the row it played as stopped.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            // reset stops any sound and drops the source; the player stays alive for the next
            // preview.
            mediaPlayer.reset();
        }
        // The range check skips the row update when nothing plays or the list was never loaded.
        if (ringList != null && playingPosition >= 0 && playingPosition < ringList.size()) {
            ringList.get(playingPosition).setPlayLevel(0);
            adapter.notifyItemChanged(playingPosition);
        }
        playingPosition = -1;
    }
}
