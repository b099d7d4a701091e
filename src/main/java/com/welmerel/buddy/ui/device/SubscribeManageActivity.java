/*
 * Shows the list of subscribed stories for a device and lets the user open, re-edit or cancel
 * them. onCreate builds the two presenters, sets up the list and starts a pull-to-refresh, whose
 * callback asks the story presenter to load. Results come back through onReceive and errors
 * through onError2. Tapping a row saves the story to the local story record and opens the player,
 * while the edit action opens the subscribe screen, and onActivityResult writes the returned
 * subscribe date into the row at position. Cancelling needs admin rights and tracks the story in
 * deletingStory until the reply arrives; any removal sets dataChanged, which finishWithResult
 * returns to the caller as key_refresh.
 */
package com.welmerel.buddy.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.RecentStoryAdapter;
import com.welmerel.buddy.bean.AttrBean;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.StoryBean;
import com.welmerel.buddy.bean.StoryDataBean;
import com.welmerel.buddy.bean.StoryResult;
import com.welmerel.buddy.db.StoryRecord;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.StoryPresenter;
import com.welmerel.buddy.ui.home.presenter.DeviceAlarmPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

/**
 * Acts as its own refresh delegate; load-more is declined by onBGARefreshLayoutBeginLoadingMore.
 */
public class SubscribeManageActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    /**
     * Loads the story list and sends subscription status changes; it comes from
     * uiComponent.getDeviceSetup.
     */
    private StoryPresenter subscribePresenter;

    /**
     * Used only to read the device holder for the admin check.
     */
    private DeviceAlarmPresenter homePresenter;


    private RecentStoryAdapter storyAdapter;

    /**
     * Row index of the story last opened for editing. onActivityResult applies its result to
     * this index, so it is set before the screen starts.
     */
    private int position;

    /**
     * Story whose subscription cancel request is in flight; onReceive applies the result to it.
     */
    private StoryBean deletingStory;


    /**
     * Rows shown by storyAdapter, indexed by the adapter positions the click listeners receive. It
     * stays null until the first non-empty StoryResult arrives.
     */
    private List<StoryBean> storyList;

    /**
     * Set once a story row is removed. finishWithResult returns it as key_refresh, so the caller
     * can tell whether anything changed.
     */
    private boolean dataChanged = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_manage);
        ButterKnife.bind(this);
        setTranslucentStatus();
        initViews();


    }

    private void setTranslucentStatus() {
        // Builds the component with this activity's module. Both presenters come from it and are
        // released in onDestroy.
        UiComponent uiComponent = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build();
        subscribePresenter = uiComponent.getDeviceSetup();
        homePresenter = uiComponent.getHomeDetail();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finishWithResult();
    }

    /**
     * Returns true only when a device holder exists and is admin. Otherwise it shows the
     * admin-permission toast itself and returns false, so callers need no message of their own.
     */
    private boolean checkAdminPermission() {
        boolean hasPermission = false;
        DeviceHolderBean deviceHolderBean = homePresenter.getDeviceHolder();
        if (deviceHolderBean != null && deviceHolderBean.isAdmin()) {
            hasPermission = true;
        } else {
            showToastRes(R.string.toast_permission_admin);
        }

        return hasPermission;
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        storyAdapter = new RecentStoryAdapter(mRecyclerView);
        mRecyclerView.setAdapter(storyAdapter);
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, 1));

        mRefreshLayout.setDelegate(this);
        // The second argument false turns off the load-more footer, in line with
        // onBGARefreshLayoutBeginLoadingMore returning false.
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        //手动刷新
        mRefreshLayout.beginRefreshing();

        storyAdapter.setListener(new RecentStoryAdapter.OnStoryDeleteListener() {
            @Override
            public void onStoryDelete(long storyId, int position) {
                // Despite the callback's name, this opens the subscribe screen for the row.
                // position is stored first so onActivityResult updates the same row.
                SubscribeManageActivity.this.position = position;
                StoryBean storyBean = storyList.get(SubscribeManageActivity.this.position);
                // Builds a new StoryBean from the row's id, subscribe date and title, so the
                // subscribe screen gets a separate object and the row changes only through
                // onActivityResult.
                StoryBean subStory = new StoryBean(storyBean.getId(),1,storyBean.getSubscribeDate(),1,storyBean.getTitle());
                ActivityLauncher.openSubscribeStory(SubscribeManageActivity.this, 0, subStory ,1, storyBean.getPlayTime());
            }
        });

        storyAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Row taps go straight to playback. Positions match storyList because setData
                // receives that same list.
                StoryBean storyBean = storyList.get(position);
                saveStoryLocally(storyBean);
            }
        });

        //取消订阅小故事
        storyAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View view, int position) {
                // Negative positions are ignored, so storyList.get never receives one.
                if (position >= 0) {
                    switch (view.getId()) {
                        case R.id.tv_delete:

                            if(checkAdminPermission()) {
                                // Stored before the request, because the NetworkResult handled in
                                // onReceive updates or removes the row of this story.
                                deletingStory = storyList.get(position);
                                // Sends status 0 for the story. The reply arrives in onReceive as
                                // a NetworkResult, or in onError2, which clears deletingStory.
                                subscribePresenter.updateStoryStatus(deletingStory.getId(),
                                        0);
                                com.umeng.analytics.MobclickAgent.onEvent(SubscribeManageActivity.this, "story_cancle_subscribe");
                                // Closes the swiped row after the request is sent.
                                storyAdapter.closeOpenedLayouts();
                            }

                            break;

                    }


                }
            }
        });
    }

    /**
     * 保存小故事到本地
     */
    private void saveStoryLocally(StoryBean storyBean) {
        // Looks up any existing record first, to choose between insert, update and only clearing
        // the play flag.
        StoryDataBean storyDataBean = StoryRecord.findByStoryId(storyBean.getStoryId());
        // The record is built in every case but is written only when the story is new or its
        // update date is newer.
        StoryDataBean record = new StoryDataBean(storyBean.getStoryId(), storyBean.getAudioUrl(),
                storyBean.getImgUrl(), System.currentTimeMillis(), storyBean.getTitle(), "",
                0, 0, getAudioType(storyBean.getAudioUrl()), storyBean.getUpdateDate(),
                joinAttrNames(storyBean.getAttrList()));
        // Example: a stored update date of 100 and a row update date of 120 give an update, while
        // 120 against 120 only clears the play flag.
        if (storyDataBean == null) {
            StoryRecord.insert(record);
        } else if (record.getUpdateDate() > storyDataBean.getUpdateDate()) {
            //更新过
            StoryRecord.updateStory(record);
        } else {
            StoryRecord.clearPlayFlag(storyBean.getStoryId());
        }
        // The player opens by story id in all three branches.
        ActivityLauncher.openPlayerMain(this, storyBean.getStoryId());
    }

    /**
     * Maps by the last three characters of the url: a url ending in amr gives 1, one ending in mp3
     * gives 2, and anything else, or an empty or null url, gives 0. The test is case-sensitive, so
     * a url ending in MP3 gives 0.
     */
    private int getAudioType(String url) {
        int type = 0;
        if (!TextUtils.isEmpty(url)) {
            String format = url.substring(url.length() - 3, url.length());
            if (format.equals("amr")) {
                type = 1;
            } else if (format.equals("mp3")) {
                type = 2;
            }
        }
        return type;
    }

    /**
     * Joins the attribute names with commas and no spaces; for example, names A and B give A,B,
     * and a null or empty list gives an empty string.
     */
    private String joinAttrNames(List<AttrBean> list) {
        StringBuilder names = new StringBuilder();
        if(list != null && list.size() > 0) {
            for (AttrBean bean : list) {
                if (TextUtils.isEmpty(names.toString())) {
                    names.append(bean.getAttrName());
                } else {
                    names.append(",");
                    names.append(bean.getAttrName());
                }
            }
        }
        return names.toString();
    }

    //开始刷新时加载数据
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Every pull, including the beginRefreshing calls from initViews and from the error page,
        // reloads the whole list.
        subscribePresenter.loadStories();
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onError2(Throwable e) {
        // Any failed request ends the pending cancel. A later NetworkResult then finds index -1
        // and changes nothing.
        deletingStory = null;
        // The error page replaces the list only when nothing is shown yet; with rows on screen the
        // list stays and only handleError runs.
        if (storyAdapter.getData() == null || storyAdapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry restarts the refresh, which calls
                            // onBGARefreshLayoutBeginRefreshing again.
                            mRefreshLayout.beginRefreshing();
                        }
                    });
        }
        super.handleError(e);
    }

    @Override
    public void onReceive(Object result) {
        if (result instanceof StoryResult) {
            List<StoryBean> dataList = ((StoryResult) result).getData();
            // An empty reply shows the empty page and leaves storyList and the adapter as they
            // were.
            if (dataList == null || dataList.size() == 0) {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty,
                        getString(R.string.label_empty_page), "");
            } else {
                storyList = dataList;
                mProgressLayout.showContent();
                storyAdapter.setData(storyList);
            }
        } else if (result instanceof NetworkResult) {
            int tag = ((NetworkResult) result).getTag();
            // indexOf compares against the stored story with StoryBean equality. When
            // deletingStory is null or no longer in the list, the index is -1 and nothing changes.
            int index = storyList.indexOf(deletingStory);
            deletingStory = null;
            // Tag 4 keeps the row and sets its status to 0; any other tag removes the row, shows a
            // toast and sets dataChanged.
            if (index >= 0 && tag == 4) {
                storyList.get(index).setStatus(0);
                storyAdapter.notifyDataSetChanged();
            } else if (index >= 0) {
                storyList.remove(index);
                storyAdapter.notifyItemRemoved(index);
                showToast("删除成功");
                dataChanged = true;
            }
        }
        super.onReceive(result);
    }


    @Override
    protected void onDestroy() {
        // Releases each presenter's pending subscriptions before the views go away.
        if (subscribePresenter != null) {
            subscribePresenter.unsubscribeAll();
        }

        if(homePresenter != null) {
            homePresenter.unsubscribeAll();
        }

        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        // The null check lets hideLoading run when the refresh layout is not bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }
        super.hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data updates a row, and the row is chosen by position, which was
        // set when the subscribe screen was opened.
        if (resultCode == RESULT_OK && data != null) {
            StoryBean story = data.getParcelableExtra("key_story");
            storyList.get(position).setSubscribeDate(story.getSubscribeDate());
            storyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the result before the default back handling, so the caller receives key_refresh on
        // this path too.
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * Always reports RESULT_OK; the caller tells the cases apart by the boolean key_refresh extra.
     */
    private void finishWithResult(){
        Intent intent = new Intent();
        intent.putExtra("key_refresh", dataChanged);
        setResult(RESULT_OK, intent);
        finish();
    }
}
