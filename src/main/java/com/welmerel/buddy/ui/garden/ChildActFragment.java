/*
 * Shows a two-column list of ChildActBean items with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped item. onCreateView binds the views, builds a presenter, sets up the
 * list and refresh callbacks, and then asks the presenter to refresh. Results come back through
 * onReceive, whose tag decides whether the list is replaced, appended or prepended. items and
 * hasMore hold the paging state that onReceive and onLoadmore share.
 */
package com.welmerel.buddy.ui.garden;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter2.ChildActAdapter;
import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.gardenChild.ChildActBean;
import com.welmerel.buddy.bean.gardenChild.ChildActResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.garden.presenter.ChildActivityPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

public class ChildActFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.layout_activity)
    LinearLayout mParentLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Returned by ButterKnife.bind and used in onDestroyView to null the bound view fields.
     */
    private Unbinder unbinder;
    private ChildActivityPresenter presenter;
    private ChildActAdapter adapter;
    /**
     * The list last handed to the adapter; load-more and prepend results are added to it in place.
     */
    private List<ChildActBean> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garden_childact, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter must exist before initRecyclerView registers the refresh listener and
        // calls autoRefresh, because the refresh callback calls the presenter. The adapter must
        // exist before any result reaches onReceive.
        initPresenter();
        initRecyclerView();
        presenter.refreshActivities();
        return view;
    }

    @OnClick(R.id.layout_search)
    public void startSearch() {
        ActivityLauncher.openChildActSearch(getContext());
    }

    @Override
    public void handleError(Throwable t) {
        if (t instanceof CustomException) {
            CustomException e = (CustomException) t;
            // Code 40440 starts a fresh pull-to-refresh before the base handling runs.
            if (e.getCode() == 40440) {
                mRefreshLayout.autoRefresh();
            }
        }
        super.handleError(t);
    }

    @Override
    public void onError2(Throwable t) {
        // The full-page error appears only when nothing is listed yet, so rows already on screen
        // stay visible.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mProgressLayout.showContent();
                            mRefreshLayout.autoRefresh();
                        }
                    });
        }
        // Forwards to the base class's handleError, so this class's 40440 check is not applied
        // here.
        super.handleError(t);
    }

    @Override
    public void onReceive(Object item) {
        if (item instanceof ChildActResult) {
            List<ChildActBean> data = ((ChildActResult) item).getData();
            // The tag decides how data is merged: 1 replaces the list and re-enables paging, 2
            // appends, 3 prepends and scrolls to the top, and 12 replaces the list without
            // touching hasMore.
            switch (((NetworkResult) item).getTag()) {
                case 1:
                    items = data;
                    adapter.setData(items);
                    hasMore = true;
                    break;
                case 2:
                    // Appending notifies only the new range, so with 20 rows and 10 new ones, rows
                    // 20 to 29 are inserted; an empty page turns paging off.
                    if (data.size() > 0) {
                        int i = items.size();
                        items.addAll(data);
                        adapter.notifyItemRangeInserted(i, data.size());
                    } else {
                        hasMore = false;
                        showToastRes(R.string.toast_loadmore_empty);
                    }
                    break;
                case 3:
                    items.addAll(0, data);
                    adapter.notifyItemRangeInserted(0, data.size());
                    mRecyclerView.smoothScrollToPosition(0);
                    break;
                case 12:
                    items = data;
                    adapter.setData(items);
                    break;
            }
        } else if (item instanceof CheckedResult) {
            // A CheckedResult only redraws the row at its position.
            int position = ((CheckedResult) item).getPosition();
            adapter.notifyItemChanged(position);
        }
        super.onReceive(item);
    }

    /**
     * Cleared by an empty load-more page and set again by a tag 1 result; while it is false,
     * onLoadmore stops without calling the presenter.
     */
    private boolean hasMore = true;

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (items != null && items.size() > 0) {
            if (hasMore) {
                // The last item's num is passed to the presenter as the key for the next page.
                String id = items.get(items.size() - 1).getNum();
                presenter.loadActivitiesByKey(id, null);
            } else {//没有更多
                showToastRes(R.string.toast_loadmore_empty);
                mRefreshLayout.finishLoadmore();
            }
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadActivities(null);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Loading can end after onDestroyView has nulled the bound views, hence the null check;
        // both spinners are stopped because either one may be showing.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        if (presenter != null)
            presenter.clear();

        super.onDestroyView();
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(10, 2, false));
        adapter = new ChildActAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Starts the first pull-to-refresh, which goes through onRefresh to the presenter's
        // loadActivities, alongside the refreshActivities call in onCreateView.
        mRefreshLayout.autoRefresh();

        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // The bounds check skips a click whose position is no longer in the adapter's
                // data.
                if (position >= 0 && position < adapter.getData().size()) {
                    ActivityLauncher.openChildrenDetail(getContext(), adapter.getData().get(position));
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Skips the image-loading calls once the fragment is detached or its activity is
                // finishing, when getContext may be null.
                if (getActivity() == null || getActivity().isFinishing()) return;
                switch (newState) {
                    // Image loading in Fresco and Glide pauses while the list is dragged or
                    // settling, and resumes when it comes to rest.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Fresco.getImagePipeline().resume();
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Fresco.getImagePipeline().pause();
                        Glide.with(getContext()).pauseRequests();
                        break;
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void initPresenter() {
        // Builds a new UI component with this fragment as the module argument and takes its garden
        // menu presenter from it.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getGardenMenu();
    }

}
