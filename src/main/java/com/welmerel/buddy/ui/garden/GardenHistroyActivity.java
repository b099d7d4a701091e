/*
 * Shows the user's browsing history as a sectioned list with swipe-to-delete rows, a clear-all
 * header button and paging by update time. onStart asks the presenter for the newest entries.
 * Results come back through onReceive, where tag 1 replaces the list and tag 2 appends an older
 * page, and failures arrive through onError2. Load-more requests entries older than the last one
 * shown, while pull-to-refresh is switched off. Deleting a row or clearing all updates the
 * presenter, the local list and the adapter together, and shows the empty page when nothing
 * remains.
 */
package com.welmerel.buddy.ui.garden;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.garden.GardenHistoryAdapter;
import com.welmerel.buddy.bean.ShareDataBean;
import com.welmerel.buddy.bean.StoryBean;
import com.welmerel.buddy.bean.garden.GardenHistoryBean;
import com.welmerel.buddy.bean.garden.GardenHistroyResult;
import com.welmerel.buddy.bean.gardenChild.ChildActBean;
import com.welmerel.buddy.bean.news.NewsBean;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.GardenHistoryPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.DelTipsDialog;
import com.welmerel.buddy.view.DividerItemDecoration;
import com.welmerel.buddy.view.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 浏览记录
 */

public class GardenHistroyActivity extends BaseActivity implements BGAOnRVItemClickListener,OnRefreshLoadmoreListener {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;


    /**
     * Built in onCreate before any listener can fire; every load, delete and clear goes through
     * it.
     */
    private GardenHistoryPresenter presenter;
    private GardenHistoryAdapter adapter;
    /**
     * Starts empty, so load-more and deletes before the first result see zero entries; a tag-1
     * result replaces it with the received list.
     */
    private List<GardenHistoryBean> histories = new ArrayList<>();
    /**
     * Created on the first clear-all tap and reused on later taps.
     */
    private DelTipsDialog clearDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_histroy);
        // Views must be bound before setTranslucentStatus, which configures the recycler view and
        // refresh layout.
        ButterKnife.bind(this);
        initPresenter();
        setTranslucentStatus();

    }

    /**
     * Sets up the list: linear layout, divider, adapter, refresh behaviour, pausing image loads
     * while scrolling, and the row child-click handling.
     */
    private void setTranslucentStatus() {
        adapter = new GardenHistoryAdapter(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setAdapter(adapter);

        // With pull-to-refresh off, the first page is loaded from onStart and from the error
        // page's retry button; load-more stays enabled.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

        //滑动时暂停图片加载，停止后恢复
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Skipped once the activity is finishing. Dragging and settling pause both the
                // Fresco and Glide loaders; reaching idle resumes them, so images load only while
                // the list is at rest.
                if (!isFinishing()) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            Fresco.getImagePipeline().resume();

                            Glide.with(GardenHistroyActivity.this).resumeRequests();

                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            Fresco.getImagePipeline().pause();

                            Glide.with(GardenHistroyActivity.this).pauseRequests();
                            break;
                    }

                    super.onScrollStateChanged(recyclerView, newState);

                }

            }
        });

        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // Guards against stale positions, such as a click delivered after its row was
                // removed.
                if (position >= 0 && position < adapter.getData().size()) {

                    switch (childView.getId()) {
                        // Tapping the row body opens a detail screen chosen by the item's type;
                        // this branch handles types 1, 2, 3, 5 and 7, and any other type does
                        // nothing.
                        case R.id.layout_swipe:
                            if (position>= 0 && position < adapter.getData().size()) {
                            String json = adapter.getData().get(position).getJson();
                            switch (adapter.getData().get(position).getType()) {
                                case 1:
                                    // Integer.parseInt throws NumberFormatException if the stored
                                    // id is not a decimal integer.
                                    ActivityLauncher.openExpertDetailById(GardenHistroyActivity.this,Integer.parseInt(adapter.getData().get(position).getBeanId()));
                                    break;
                                case 2:
                                case 7:
                                    // Types 2 and 7 both store an article as JSON, parsed into a
                                    // ShareDataBean for the article screen.
                                    ShareDataBean shareDataBean = new Gson().fromJson(json, ShareDataBean.class);

                                    ActivityLauncher.openArticleDetail(GardenHistroyActivity.this, shareDataBean);
                                    break;
                                case 3:
                                    NewsBean newsBean= new Gson().fromJson(json,NewsBean.class);

                                    ActivityLauncher.openNewsDetailActivity(GardenHistroyActivity.this,newsBean);
                                    break;
                                case 5:
                                    ChildActBean childActBean= new Gson().fromJson(json,ChildActBean.class);

                                    ActivityLauncher.openChildrenDetail(GardenHistroyActivity.this,childActBean);
                                    break;
                                default:
                                    break;
                            }
                        }
                            break;
                        // The presenter receives the entry before it is removed locally. Then
                        // section positions are recomputed, any swiped-open row is closed and the
                        // whole list is redrawn.
                        case R.id.tv_delete:
                            presenter.deleteHistory(histories.get(position));
                            histories.remove(position);
                            adapter.findOlderSectionIndex();
                            adapter.closeOpenedItems();
                            adapter.notifyDataSetChanged();
                            // Once the last entry is gone, the clear-all button is hidden and the
                            // empty page shown.
                            if (histories.size()==0){
                                mHeaderView.setShowRight(false);
                                mProgressLayout.showEmpty(R.mipmap.img_progress_empty,getString(R.string.label_empty_page),"");
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Opens detail screens for types 3, 4 and 5; for type 4 the JSON is parsed into a StoryBean
     * and only its story id is passed to the player.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View childView, int position) {
        if (position >= 0 && position < adapter.getData().size()) {
            String json = adapter.getData().get(position).getJson();
            switch (adapter.getData().get(position).getType()) {
                case 3:
                    NewsBean newsBean= new Gson().fromJson(json,NewsBean.class);

                    ActivityLauncher.openNewsDetailActivity(this,newsBean);
                    break;
                case 4:
                    StoryBean storyBean = new Gson().fromJson(json, StoryBean.class);

                    ActivityLauncher.openPlayerMain(this, storyBean.getStoryId());
                    break;
                case 5:
                    ChildActBean childActBean= new Gson().fromJson(json,ChildActBean.class);

                    ActivityLauncher.openChildrenDetail(this,childActBean);
                    break;
                default:
                    break;
            }
        }
    }


    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.layout_header_right)
    public void onCleanAll() {
        if (clearDialog == null) {
            clearDialog = new DelTipsDialog(this, "确定清空浏览记录?", getString(R.string.label_delete));
            clearDialog.setListener(new DelTipsDialog.OnDelTipsListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // Confirming clears the stored history through the presenter, then empties the
                    // screen at once instead of waiting for a reload.
                    presenter.clearHistory();
                    histories.clear();
                    adapter.notifyDataSetChanged();
                    mHeaderView.setShowRight(false);
                    mProgressLayout.showEmpty(R.mipmap.img_progress_empty,getString(R.string.label_empty_page),"");
                }
            });
        }

        clearDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A short page may have closed load-more; reopening it here lets a fresh first page be
        // paged again.
        mRefreshLayout.setLoadmoreFinished(false);
        // Runs each time the activity comes to the foreground, so the list is reloaded after
        // returning from a detail screen.
        presenter.loadLatestHistory();
    }

    @Override
    public void onReceive(Object obj) {
        if (obj instanceof GardenHistroyResult) {
            List<GardenHistoryBean> result = ((GardenHistroyResult) obj).getData();

            // Tag 1 is a first page and replaces the list; tag 2 is an older page and is appended.
            switch (((GardenHistroyResult) obj).getTag()) {
                case 1:
                    // histories now refers to the received list, and the adapter is given that
                    // list too.
                    histories = result;
                    adapter.setData(histories);
                    adapter.findOlderSectionIndex();
                    adapter.notifyDataSetChanged();
                    // Clear-all is offered only when there is something to clear.
                    if (histories.size()==0){
                        mProgressLayout.showEmpty(R.mipmap.img_progress_empty,getString(R.string.label_empty_page),"");
                        mHeaderView.setShowRight(false);
                    }else {
                        mProgressLayout.showContent();
                        mHeaderView.setShowRight(true);
                    }
                    break;
                case 2:
                    // A page shorter than 10, for example 7 entries, closes load-more; a page of
                    // exactly 10 leaves it open.
                    if (result.size()<10){
                        mRefreshLayout.setLoadmoreFinished(true);
                    }
                    histories.addAll(result);
                    // Section positions are recomputed over the grown list before redrawing.
                    adapter.findOlderSectionIndex();
                    adapter.notifyDataSetChanged();

                    break;
            }

        }
        super.onReceive(obj);
    }

    @Override
    public void onError2(Throwable e) {
        // The error page replaces the list only when nothing is shown; with entries on screen the
        // old data stays and only the base class handles the error.
        if (adapter.getData() == null || adapter.getData().size() == 0) {

            mProgressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry switches back to content and reloads the first page.
                            mProgressLayout.showContent();
                            presenter.loadLatestHistory();
                        }
                    });
        }
        super.onError2(e);
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Paging continues just before the update time of the last entry shown, which the
        // inclusive range would return again. With no entry shown there is nothing to continue.
        if (histories == null || histories.isEmpty()) {
            mRefreshLayout.finishLoadmore();
            return;
        }
        // For example, a last entry with update time 1500 asks for entries from 1499 downward.
        GardenHistoryBean bean = histories.get(histories.size() - 1);
        presenter.loadHistoryPage(bean.getUpdateTime() - 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadLatestHistory();
    }

    @Override
    public void hideLoading() {

        // Both indicators are finished because either a refresh or a load-more may be in progress;
        // the null check covers calls while the views are not bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();

        }
        super.hideLoading();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initPresenter assigned the field.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    private void initPresenter() {
        // A component built around this activity's module supplies the history presenter through
        // getGardenStatus.
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build().getGardenStatus();
    }
}
