/*
 * Lets the user pick an alarm ring from a list loaded by the presenter, preview rings, record new
 * ones and delete recorded ones, then hands the pick back to the caller. A pull-to-refresh calls
 * loadAlarmRings, and the AlarmRingResult that arrives in onReceive fills the adapter and
 * preselects the ring whose id came in the starting intent. Item clicks drive one shared
 * MediaPlayer, and playingPosition links the sounding row to the play state the adapter draws. A
 * delete goes through saveAlarmRings and changes the list only when a NetworkResult with tag 5
 * comes back. StopMusicService is started on each playback attempt and stopped on an IOException
 * and in onDestroy.
 */
package com.welmerel.buddy.ui.home;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildCheckedChangeListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.AlarmRingAdapter2;
import com.welmerel.buddy.bean.AlarmRingBean;
import com.welmerel.buddy.bean.AlarmRingResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.service.StopMusicService;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.home.presenter.AlarmRingPresenter;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.view.AlarmRecordDialog;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//闹钟铃声
public class AlarmRingActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private Unbinder unbinder;
    private AlarmRingPresenter presenter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    private AlarmRingAdapter2 adapter;
    /**
     * Id of the ring to preselect, read from the "key_int" extra; stays 0 when the extra is
     * absent.
     */
    private int selectedId;
    /**
     * Rows from the last non-empty AlarmRingResult, null until the first such load; adapter
     * positions are used directly as indexes into it.
     */
    private List<AlarmRingBean> ringList;
    /**
     * Created on the first preview and reused for every later one; released only in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Row of the latest delete request, kept until the tag-5 reply tells onReceive which row to
     * remove.
     */
    private int pendingDeletePosition;
    /**
     * Row whose ring is preparing or playing, or -1 when none is.
     */
    private int playingPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_ring);
        unbinder = ButterKnife.bind(this);
        // The presenter is built before setTranslucentStatus, which starts a refresh whose
        // delegate callback calls the presenter.
        initPresenter();
        setTranslucentStatus();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (recordDialog != null) {
            recordDialog.dismiss();
            recordDialog = null;
        }
        // The player holds native resources, so it is released here instead of only being stopped
        // as in onStop.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Pairs with the startService call made on each playRing attempt.
        stopService(new Intent(this, StopMusicService.class));
        super.onDestroy();

    }

    /**
     * Reads the preselected id, wires the list, the refresh layout and the adapter listeners, and
     * starts the first load.
     */
    private void setTranslucentStatus() {
        if (getIntent().hasExtra("key_int")) {
            selectedId = getIntent().getIntExtra("key_int", 0);
        }
        //初始化
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Starting a refresh calls onBGARefreshLayoutBeginRefreshing on this delegate, which asks
        // the presenter for the ring list.
        mRefreshLayout.beginRefreshing();

        adapter = new AlarmRingAdapter2(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Clicking a playing row stops it. Clicking any other row first stops the row at
                // playingPosition if it is still marked as playing, then starts the clicked ring
                // on the shared player.
                if (position >= 0 && position < adapter.getData().size()) {
                    if (ringList.get(position).isPlay()) {
                        ringList.get(position).setPlayState(0);
                        adapter.notifyItemChanged(position);
                        stopPlaying();
                    } else {
                        // The bounds check covers playingPosition being -1 or past the end of the
                        // list.
                        if (playingPosition >= 0 && playingPosition < ringList.size() && ringList.get(playingPosition).isPlay()) {
                            ringList.get(playingPosition).setPlayState(0);
                            adapter.notifyItemChanged(playingPosition);
                            stopPlaying();
                        }
                        playRing(ringList.get(position), position);

                    }
                }

            }
        });
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {//删除
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // Only rows of type 2 can be deleted. The row is sent alone to saveAlarmRings and
                // is removed from the list only when the tag-5 reply reaches onReceive.
                if (childView.getId() == R.id.tv_delete) {
                    if(ringList.get(position).getType()==2){
                        pendingDeletePosition=position;
                        List<AlarmRingBean> list=new ArrayList<>();
                        list.add(ringList.get(position));
                        presenter.saveAlarmRings(list);
                    }else{
                        showToastRes(R.string.toast_not_delete);
                    }
                }
            }
        });
        adapter.setOnItemChildCheckedChangeListener(new BGAOnItemChildCheckedChangeListener() {
            @Override
            public void onItemChildCheckedChanged(ViewGroup parent, CompoundButton checkableView, int position, boolean isChecked) {
                // Checking a row only records it as the adapter's selection; onConfirm reads it
                // back.
                adapter.setSelectedPosition(position);
            }
        });

    }


    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        // Does nothing before the first load or when no valid row is selected. Otherwise it puts
        // the chosen bean into the starting intent under "alarm_ring_bean" and returns it with
        // RESULT_OK.
        if (ringList != null) {
            int position = adapter.getSelectedPosition();
            if (position >= 0 && position < ringList.size()) {
                AlarmRingBean bean = ringList.get(position);
                getIntent().putExtra("alarm_ring_bean", bean);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }

    }

    @OnClick(R.id.layout_header_right)
    public void addRing() {

        // Storage and recording permissions are requested together, and the subscriber gets one
        // Boolean for the pair, so the record dialog opens only when both are granted.
        new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO").
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            showRecordDialog();
                        } else {
                            showToastRes(R.string.toast_none_permission);
                        }
                    }
                });

    }

    @Override
    public void onError2(Throwable e) {
        // The error page appears only when no rows are shown, so a failed refresh leaves an
        // already loaded list on screen; its reload button starts a new refresh.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error), getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRefreshLayout.beginRefreshing();
                }
            });
        }
        super.handleError(e);
    }

    @Override
    public void onReceive(Object event) {
        super.onReceive(event);
        if (event instanceof AlarmRingResult) {
            List<AlarmRingBean> list = ((AlarmRingResult) event).getData();
            // A null or empty list shows the empty page and keeps the previous ringList.
            if (list != null && list.size() != 0) {

                this.ringList = list;
                mProgressLayout.showContent();
                adapter.setData(ringList);
                // Selects the first row whose id equals selectedId; if no id matches, no row is
                // selected here.
                for (int i = 0; i < ringList.size(); i++) {
                    if (ringList.get(i).getId() == selectedId) {//list 设置选中
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }

            } else {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            }


        } else if (event instanceof NetworkResult) {
            // Tag 5 is the reply to saveAlarmRings. Any other tag takes the same path as the reload
            // button on the error page.
            if (((NetworkResult) event).getTag() == 5) {//移除
                // Keeps playingPosition on the same ring after removal. Deleting the playing row
                // stops it, and deleting an earlier row shifts the index down: with row 4 playing,
                // deleting row 2 leaves row 3 playing.
                if (playingPosition == pendingDeletePosition) {
                    stopPlaying();
                    playingPosition = -1;
                } else if (playingPosition > pendingDeletePosition) {
                    playingPosition--;
                }
                ringList.remove(pendingDeletePosition);
                // The adapter is told about the removed row and its open layouts before the whole
                // list is redrawn, because every later row moved up by one.
                adapter.clearSelectionAt(pendingDeletePosition);
                adapter.closeOpenedLayouts();
                adapter.notifyDataSetChanged();
            } else {
                mRefreshLayout.beginRefreshing();
            }

        }
    }

    @Override
    public void hideLoading() {
        // The null check covers loading ending after the views were unbound.
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }
        super.hideLoading();
    }

    /**
     * * ****************************************************************************************** *
     * Private methods  private methods
     * ****************************************************************************************
     */

    private void initPresenter() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getHomeList();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.loadAlarmRings();
    }

    /**
     * * ****************************************************************************************** *
     * Active startLoadingMoreData +加载更多
     * ****************************************************************************************
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns load-more off, so the list comes from the refresh request alone.
        return false;
    }


    @Override
    protected void onStop() {
        // Stops any preview when the screen leaves view.
        stopPlaying();
        super.onStop();
    }

    /**
     * 录音对话框
     */
    private AlarmRecordDialog recordDialog;

    /**
     * Builds a new dialog on every open. Its save callback passes the recorded name and file path
     * to uploadVoice, and any preview is stopped while the dialog is up.
     */
    private void showRecordDialog() {
        if (recordDialog != null) {
            recordDialog = null;
        }
        recordDialog = new AlarmRecordDialog(this);
        recordDialog.setListener(new AlarmRecordDialog.OnRecordSaveListener() {
            @Override
            public void onSave(String name, String path) {
                presenter.uploadVoice(name, path);
            }
        });

        recordDialog.show();
        stopPlaying();


    }


    /**
     * 播放铃声
     *
     * @param ringBean 铃声对象
     * @param position 播放位置
     */
    public void playRing(AlarmRingBean ringBean, final int position) {

        // reset returns the reused player to the idle state, where MediaPlayer accepts a new data
        // source after an earlier preview or stop.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            startService(new Intent(this, StopMusicService.class));
            mediaPlayer.reset();
            // Type 0 plays the bundled alarm_local raw resource through its file descriptor,
            // offset and length, and the descriptor is closed once it has been handed over. Every
            // other type streams getRingUrl and needs a network connection.
            if (ringBean.getType() == 0) {
                AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.alarm_local);
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
            } else {
                if(!AppUtils.isNetworkAvailable(this)){
                    showToastRes(R.string.toast_network_error);
                    return;
                }
                mediaPlayer.setDataSource(this, Uri.parse(ringBean.getRingUrl()));//路劲
            }

            // Listeners set after prepareAsync still receive every callback, because MediaPlayer
            // posts its events to this thread's looper, which runs them only after this method
            // returns. By then playingPosition already holds position.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    //开始播放了
                    ringList.get(playingPosition).setPlayState(2);
                    adapter.notifyItemChanged(playingPosition);

                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ringList.get(playingPosition).setPlayState(0);
                    adapter.notifyItemChanged(playingPosition);
                    playingPosition = -1;
                }
            });

            // State 1 marks the row while it prepares; onPrepared sets 2 when playback starts, and
            // onCompletion sets 0 and clears playingPosition.
            ringList.get(position).setPlayState(1);
            adapter.notifyItemChanged(position);
            playingPosition = position;
        } catch (IOException e) {
            // An IOException from setDataSource skips the state change above, so the row stays
            // unmarked; playingPosition is cleared and the service is stopped.
            e.printStackTrace();
            playingPosition = -1;
            stopService(new Intent(this, StopMusicService.class));
            showToastRes(R.string.toast_play_error);
        }

    }


    /**
     * Stops the shared player without changing row states or playingPosition; callers update those
     * themselves.
     */
    private void stopPlaying() {//停止播放
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }
}
