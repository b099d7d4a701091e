/*
 * Shows a paged list of stories for one category taken from the Intent, and lets an admin
 * subscribe to a story or cancel a subscription. Pages are requested through StoryPresenter from
 * the SmartRefreshLayout callbacks, and the results come back asynchronously in onReceive. There,
 * isRefreshing decides whether a page replaces storyList or is appended to it. selectedIndex is
 * shared by the subscribe click, the cancel popup, onActivityResult and the NetworkResult branch,
 * and the exit handlers read it to tell the caller to refresh. Tapping a row saves a play record
 * before the player opens, and the header icon animates while PlayService is playing.
 */
package com.welmerel.buddy.ui.garden;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.SubscribeStoryAdapter;
import com.welmerel.buddy.bean.AttrBean;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.StoryBean;
import com.welmerel.buddy.bean.StoryDataBean;
import com.welmerel.buddy.bean.StoryItemResult;
import com.welmerel.buddy.db.StoryRecord;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.StoryPresenter;
import com.welmerel.buddy.ui.home.presenter.DeviceAlarmPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.media.PlayServiceHolder;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.SubscribePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 儿歌列表、分类热门
 */
public class StoryListActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.image_header_right)
    ImageView mImageHeaderRight;

    // logic presenter
    private StoryPresenter storyPresenter;
    private DeviceAlarmPresenter deviceManager;

    /**
     * Category id from "key_story_type" (0 when absent), sent with every page request.
     */
    private int storyType; // 儿歌分类标识
    /**
     * Backing list handed to the adapter, so row positions from adapter callbacks index straight
     * into it.
     */
    private List<StoryBean> storyList;
    private SubscribeStoryAdapter storyAdapter;
    private SubscribePopupWindow subscribePopup;

    /**
     * Request code for the subscribe screen, matched again in onActivityResult.
     */
    public static final int REQUEST_SUBSCRIBE = 0x01;
    /**
     * Never reassigned, so refresh and retry always request from cursor 0, while load-more uses
     * the last loaded story's id.
     */
    private long startId = 0;
    /**
     * Position of the last row whose subscribe button an admin pressed; -1 means none yet in this
     * screen.
     */
    private int selectedIndex = -1;
    /**
     * Set before each request and read in onReceive to choose replace or append; starts true
     * because autoRefresh sends the first request.
     */
    private boolean isRefreshing = true;

    // 播放器动画
    private AnimationDrawable playAnimation;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_story_list);
        ButterKnife.bind(this);
        // Must run before setTranslucentStatus, whose autoRefresh ends up in onRefresh and needs
        // storyPresenter already built.
        initComponent();
        setTranslucentStatus();
        initAnimation();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        // Any subscribe action in this screen, even one later cancelled, makes the caller get
        // RESULT_OK with "key_refresh" so it reloads; otherwise no result is set.
        if (selectedIndex != -1) {
            Intent intent = new Intent();
            intent.putExtra("key_refresh", true);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same result rule as onBack, so a hardware back behaves like the header back button.
        if (selectedIndex != -1) {
            Intent intent = new Intent();
            intent.putExtra("key_refresh", true);
            setResult(RESULT_OK, intent);
        }
        finish();
        super.onBackPressed();
    }

    // 播放器入口
    @OnClick(R.id.layout_header_right)
    public void right() {
        // Opens the player with id 0 instead of a specific story, unlike openStory.
        ActivityLauncher.openPlayerMain(this, 0L);
    }

    private void setTranslucentStatus() {
        // 获取儿歌类别
        storyType = getIntent().getIntExtra("key_story_type", 0);
        String typeName = getIntent().getStringExtra("key_story_name");
        mHeaderView.setTitle(typeName);

        storyList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares storyList through setData, so later in-place changes only need
        // notifyDataSetChanged.
        storyAdapter = new SubscribeStoryAdapter(mRecyclerView, "key_hot_story");
        storyAdapter.setListener(new SubscribeStoryAdapter.OnSubscribeClickListener() {
            @Override
            public void onSubscribeClick(int position) {
                // 只有管理员才可以操作
                if (checkAdminPermission()) {
                    selectedIndex = position;
                    // Status 0 means not subscribed, so the subscribe screen opens for a result;
                    // any other status offers cancellation through the popup.
                    if (storyList.get(position).getStatus() == 0) {
                        ActivityLauncher.openSubscribeStory(StoryListActivity.this, REQUEST_SUBSCRIBE, storyList.get(position), 2, "10:00");
                    } else {
                        showSubscribePopup();
                    }
                }
            }
        });
        storyAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                openStory(storyAdapter.getData().get(position));
            }
        });
        mRecyclerView.setAdapter(storyAdapter);
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, 1));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Load-more stays off until a refresh returns a full page of 10.
        mRefreshLayout.setEnableLoadmore(false);
        // Starts the first load by triggering onRefresh through the listener set above.
        mRefreshLayout.autoRefresh();
    }

    // 保存点播故事记录
    private void openStory(StoryBean storyBean) {
        // Looks up any stored record for this story before deciding between insert, update and
        // only clearing the play flag.
        StoryDataBean storyData = StoryRecord.findByStoryId(storyBean.getId());
        StoryDataBean saveStory = new StoryDataBean(storyBean.getId(), storyBean.getAudioUrl(), storyBean.getImgUrl(),
                System.currentTimeMillis(), storyBean.getTitle(), "", 0,
                0, getAudioType(storyBean.getAudioUrl()), storyBean.getUpdateDate(), joinAttrNames(storyBean.getAttrList()));
        // Example: stored updateDate 100 and incoming 120 rewrites the record; incoming 100 keeps
        // the stored record and only clears its play flag.
        if (null == storyData) {
            StoryRecord.insert(saveStory);
        } else if (saveStory.getUpdateDate() > storyData.getUpdateDate()) {
            StoryRecord.updateStory(saveStory);
        } else {
            StoryRecord.clearPlayFlag(storyBean.getId());
        }
        ActivityLauncher.openPlayerMain(this, storyBean.getId());
    }

    // 故事属性集合
    private String joinAttrNames(List<AttrBean> attrList) {
        // Joins names with commas, for example [A, B] gives "A,B"; a null or empty list gives "".
        // The separator check looks at the builder, so an empty first name means no leading comma:
        // ["", B] gives "B".
        StringBuilder attrNames = new StringBuilder();
        if (null != attrList && attrList.size() > 0) {
            for (AttrBean attrBean : attrList) {
                if (TextUtils.isEmpty(attrNames.toString())) {
                    attrNames.append(attrBean.getAttrName());
                } else {
                    attrNames.append(",");
                    attrNames.append(attrBean.getAttrName());
                }
            }
        }
        return attrNames.toString();
    }

    private int getAudioType(String url) {
        int type = 0;
        if (!TextUtils.isEmpty(url)) {
            // Compares the last three characters case-sensitively: "x.mp3" gives 2, "x.amr" gives
            // 1, "x.MP3" or any other ending gives 0, as does an empty or null URL.
            String end = url.substring(url.length() - 3, url.length());
            if (end.equals("amr")) {
                type = 1;
            } else if (end.equals("mp3")) {
                type = 2;
            }
        }
        return type;
    }

    private void initComponent() {
        // Builds the DI component for this activity. Only the StoryPresenter and the
        // DeviceAlarmPresenter, used here only to read the device holder, are kept.
        UiComponent uiComponent = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build();
        storyPresenter = uiComponent.getDeviceSetup();
        deviceManager = uiComponent.getHomeDetail();
    }

    @Override
    public void onReceive(Object event) {
        if (event instanceof StoryItemResult) {
            List<StoryBean> data = ((StoryItemResult) event).getData();
            if (null == data) {
                // Null data shows the empty page but leaves storyList and load-more as they were.
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            } else {
                if (isRefreshing) {
                    // An empty replace result clears storyList and returns before
                    // super.onReceive.
                    if (data.size() == 0) {
                        storyList.clear();
                        storyAdapter.setData(storyList);
                        mRefreshLayout.setEnableLoadmore(false);
                        mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
                        return;
                    }
                    storyList.clear();
                    storyList.addAll(data);
                    storyAdapter.setData(storyList);
                    // Exactly 10 items is taken as a full page that may have more behind it; fewer
                    // means the end was reached.
                    if (data.size() == 10) {
                        mRefreshLayout.setEnableLoadmore(true);
                    } else {
                        mRefreshLayout.setEnableLoadmore(false);
                    }
                } else {
                    storyList.addAll(data);
                    storyAdapter.notifyDataSetChanged();
                    // Example: a first page of 10 then a page of 4 leaves 14 rows, shows the
                    // end-of-list toast and turns load-more off.
                    if (data.size() < 10) {
                        showToastRes(R.string.toast_loadmore_empty);
                        mRefreshLayout.setEnableLoadmore(false);
                    }
                }
            }
        } else if (event instanceof NetworkResult) {
            // Reply to the cancel request sent from the popup: the selected row goes back to
            // unsubscribed and the popup closes. It relies on selectedIndex still pointing at that
            // row.
            storyList.get(selectedIndex).setStatus(0);
            storyAdapter.notifyDataSetChanged();
            if (null != subscribePopup) {
                subscribePopup.dismiss();
            }
        }
        super.onReceive(event);
    }

    @Override
    public void hideLoading() {
        if (null != mRefreshLayout) {
            // Both indicators are closed because this method does not know whether a refresh or a
            // load-more was running.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
        super.hideLoading();
    }

    @Override
    public void handleError(Throwable e) {
        // The error page only replaces an empty list; if rows are already shown, a failed load
        // leaves them visible.
        if (storyAdapter.getData() == null || storyAdapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error), getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reloads from startId with true as the first argument, unlike
                    // onRefresh, and leaves isRefreshing as it was.
                    storyPresenter.loadStoryItems(true, storyType, startId, 10, 0);
                }
            });
        }
        super.handleError(e);
    }

    @Override
    protected void onDestroy() {
        if (null != storyPresenter) {
            storyPresenter.detach();
        }
        super.onDestroy();
    }

    /**
     * 是否绑定了真实设备 且 有管理员权限
     */
    private boolean checkAdminPermission() {
        boolean isAdmin = false;
        // A virtual device shows the bind dialog, while a missing holder or a non-admin shows a
        // toast; in both cases the answer is false.
        DeviceHolderBean holderBean = this.deviceManager.getDeviceHolder();
        if (holderBean != null && holderBean.isVirtual()) {
            showBindDialog(getString(R.string.label_bind_virtual_story));
        } else {
            boolean result = holderBean != null && holderBean.isAdmin();
            if (result) {
                isAdmin = true;
            } else {
                showToastRes(R.string.toast_permission_admin);
            }
        }
        return isAdmin;
    }

    private void showSubscribePopup() {
        // The popup is created once and reused; its listener reads selectedIndex when confirmed,
        // so it always acts on the latest pressed row.
        if (null == subscribePopup) {
            subscribePopup = new SubscribePopupWindow(this, new SubscribePopupWindow.SubscribeActionListener() {
                @Override
                public void onCancel() {
                    subscribePopup.dismiss();
                }

                @Override
                public void onConfirm() {
                    String subscribeId = storyList.get(selectedIndex).getSubscribeId();
                    // With an empty subscribeId nothing is sent and the popup stays open; it
                    // closes in onReceive when the NetworkResult arrives.
                    if (!TextUtils.isEmpty(subscribeId)) {
                        int id = Integer.parseInt(subscribeId);
                        storyPresenter.updateStoryStatus(id, 0);
                        com.umeng.analytics.MobclickAgent.onEvent(StoryListActivity.this, "story_cancle_subscribe");
                    }
                }
            });
        }
        // The showAsDropDown overload that takes a gravity exists only from API 19, so older
        // devices use the plain form.
        if (Build.VERSION.SDK_INT >= 19) {
            subscribePopup.showAsDropDown(mHeaderView, 0, 0, Gravity.TOP);
        } else {
            subscribePopup.showAsDropDown(mHeaderView, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_SUBSCRIBE) {
            if (null != data) {
                StoryBean storyBean = data.getParcelableExtra("key_story");
                // Copies the subscription data returned by the subscribe screen into the selected
                // row and sets status 1, so the next tap on that row offers cancellation.
                storyList.get(selectedIndex).setSubscribe(storyBean.getSubscribe());
                storyList.get(selectedIndex).setStatus(1);
                storyList.get(selectedIndex).setSubscribeId(storyBean.getSubscribeId());
                storyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        isRefreshing = false;
        // Paging cursor is the id of the last loaded story; load-more is only enabled after a full
        // page, so the list is not empty here.
        storyPresenter.loadStoryItems(false, storyType, storyList.get(storyList.size() - 1).getId(), 10, 0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefreshing = true;
        storyPresenter.loadStoryItems(false, storyType, startId, 10, 0);
    }

    // 初始化播放器动画
    private void initAnimation() {
        mImageHeaderRight.setImageResource(R.drawable.anim_story_player);
        // The drawable set from anim_story_player is cast to AnimationDrawable so it can be
        // started and stopped.
        playAnimation = (AnimationDrawable) mImageHeaderRight.getDrawable();
        ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                updatePlayState();
                // Called before every draw of the view tree; returning true lets the draw go
                // ahead, so the play state is checked on each frame.
                return true;
            }
        };
        mImageHeaderRight.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private void updatePlayState() {
        PlayService playService = PlayServiceHolder.getService();
        // A missing service counts as not playing.
        if (playService != null && playService.isPlaying()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        if (playAnimation != null) {
            playAnimation.start();
        }
    }

    private void stopAnimation() {
        if (playAnimation != null) {
            playAnimation.stop();
        }
    }
}
