/*
 * Shows one recommendation's content as a grid, loaded in pages of 12 with refresh and automatic
 * load-more. The column count comes from the recommendation passed in the intent. Setup starts an
 * automatic refresh, which requests page 1 from the presenter. Results arrive in onReceive, where
 * tag 1 replaces the list and tag 2 appends a page; any short or empty page closes load-more.
 * Tapping an item opens it by its origin type and content id, and a load failure shows an error
 * page only when the grid is empty.
 */
package com.welmerel.buddy.ui.garden;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.garden.GardenRecommendAdapter;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.garden.RecommendBean;
import com.welmerel.buddy.bean.garden.RecommendListResult;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.SearchPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.GridSpacingItemDecoration;
import com.welmerel.buddy.view.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

/**
 * @Description: 发现 更多推荐列表
 */

public class GardenRecomendListActivity extends BaseActivity implements OnRefreshLoadmoreListener{

    @BindView(R.id.headerView)
    HeaderView mHeaderView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    /**
     * Read from the key_bean intent extra; supplies the title, the grid column count and the id
     * sent with every page request.
     */
    private RecommendBean recommendBean;
    private GardenRecommendAdapter adapter;
    private SearchPresenter presenter;

    /**
     * The list last given to the adapter by a first page; later pages are appended to it.
     */
    private List<RecommendBean.ContListBean> recommendList;
    /**
     * Kept so onDestroy can release the bound views.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_recommend_list);
        unbinder=ButterKnife.bind(this);
        // The presenter must exist before setTranslucentStatus, whose automatic refresh leads to a
        // page request.
        initPresenter();
        setTranslucentStatus();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @Override
    public void onError2(Throwable e) {
        if (adapter.getData() == null || adapter.getData().size() == 0) {

            mProgressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mProgressLayout.showContent();
                            // Retry restarts the refresh, which requests page 1 again through
                            // onRefresh.
                            mRefreshLayout.autoRefresh();
                        }
                    });
        }
        super.handleError(e);
    }

    @Override
    public void onReceive(Object obj) {
        if (obj instanceof RecommendListResult) {
            List<RecommendBean.ContListBean> result= ((RecommendListResult) obj).getData();

            // An empty or null result ends load-more, shows the empty page unless it is a
            // load-more page, and returns early, without calling super.onReceive.
            if (result == null || result.size() == 0) {
                mRefreshLayout.setLoadmoreFinished(true);
                if (((NetworkResult) obj).getTag() != 2) {
                    mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
                }
                return;
            } else {

               // A full page of 12 keeps load-more open and a shorter one, for example 8 items,
               // closes it; a full first page also reopens load-more after an earlier end.
               if (result.size()<12){
                   mRefreshLayout.setLoadmoreFinished(true);
               }else {
                   mRefreshLayout.setLoadmoreFinished(false);
               }


                switch (((NetworkResult) obj).getTag()) {
                    case 1:
                        recommendList = result;
                        adapter.setData(recommendList);
                        break;
                    case 2:
                        if (result.size() > 0) {
                            // New rows go after the existing ones: with 12 shown and 12 received,
                            // positions 12 to 23 are announced as inserted.
                            int startCount = recommendList.size();
                            recommendList.addAll(result);
                            adapter.notifyItemRangeInserted(startCount, result.size());
                        }
                        break;

                }
            }
        }
        super.onReceive(obj);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // With nothing loaded there is no page to continue, so the indicator is simply stopped.
        if (recommendList != null && recommendList.size() > 0) {
            // With 24 items shown, 24 / 12 + 1 requests page 3.
            int page = recommendList.size() / 12 + 1;
            presenter.loadSearchList(recommendBean.getRcmdId()+"", page);
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The recommendation id is sent as a string, and refresh restarts from page 1.
        presenter.loadSearchList(recommendBean.getRcmdId()+"", 1);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Both indicators are stopped because either kind of load may have been pending; the null
        // check covers calls while the views are not bound.
        if (mRefreshLayout !=null){
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    protected void onDestroy() {
        // unbind throws if called twice, and onDestroy is its only caller in this class.
        unbinder.unbind();
        if (presenter!=null){
            presenter.detach();
        }
        super.onDestroy();

    }

    private void setTranslucentStatus() {
        // Without a key_bean extra nothing below runs: the grid gets no adapter and no refresh is
        // started.
        recommendBean = getIntent().getParcelableExtra("key_bean");

        if (recommendBean!=null){
            mHeaderView.setTitle(recommendBean.getTitle());

            // getMode is the span count, used for the layout manager and the 10-unit spacing
            // decoration, and also passed to the adapter.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(this,recommendBean.getMode());
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(10, recommendBean.getMode(), false));
            mRecyclerView.setLayoutManager(gridLayoutManager);
            adapter = new GardenRecommendAdapter(mRecyclerView,recommendBean.getMode());
            mRecyclerView.setAdapter(adapter);

            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            mRefreshLayout.setOnRefreshLoadmoreListener(this);
            // Load-more starts by itself when the grid is scrolled to its end.
            mRefreshLayout.setEnableAutoLoadmore(true);
            // Starts the first load by triggering onRefresh, which requests page 1.
            mRefreshLayout.autoRefresh();


            adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup parent, View childView, int position) {
                    if (position >= 0 && position < adapter.getData().size()) {
                        RecommendBean.ContListBean bean = adapter.getData().get(position);
                        // Opens the tapped item with a screen chosen from its origin type and
                        // content id.
                        ActivityLauncher.openByOriginType(GardenRecomendListActivity.this, bean.getOrigin(), bean.getContId());
                    }
                }
            });

            //滑动时暂停图片加载，停止后恢复
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Skipped once the activity is finishing. Dragging and settling pause the
                    // Fresco and Glide image loaders, and reaching idle resumes them.
                    if (!isFinishing()) {
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                Fresco.getImagePipeline().resume();

                                Glide.with(GardenRecomendListActivity.this).resumeRequests();
                                break;
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                            case RecyclerView.SCROLL_STATE_SETTLING:
                                Fresco.getImagePipeline().pause();
                                Glide.with(GardenRecomendListActivity.this).pauseRequests();
                                break;
                        }

                        super.onScrollStateChanged(recyclerView, newState);

                    }

                }
            });

        }

    }

    private void initPresenter() {
        // A component built around this activity's module supplies the presenter through
        // getGardenHistory.
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build().getGardenHistory();
    }
}
