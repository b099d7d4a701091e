/*
 * Shows the expert columns of one topic in a grid whose column count comes from a saved setting,
 * loading ten at a time through ExpertPresenter. The topic id travels in the fragment arguments
 * from newInstance to onActivityCreated, which requests the first page. After that only load-more
 * drives paging, because refresh is disabled. The isRefreshing flag, set before each request,
 * tells onReceive whether to replace the list or append to it. changeSpanCount lets a container
 * switch between list and grid layouts later.
 */
package com.welmerel.buddy.ui.garden;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.ExpertColumnAdapter;
import com.welmerel.buddy.bean.ShareDataBean;
import com.welmerel.buddy.bean.expert.ExpertColumnBean;
import com.welmerel.buddy.bean.expert.ExpertColumnResult;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.garden.presenter.ExpertPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家专栏列表
 */

public class ExpertListFragment extends BaseFragment implements OnRefreshLoadmoreListener  {

    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    Unbinder unbinder;
    private ExpertColumnAdapter adapter;
    private ExpertPresenter presenter;
    /**
     * Start value for a first-page request; nothing changes it, so it stays 0.
     */
    private int startPage = 0;
    /**
     * Rows handed to the adapter; the last element's id is the cursor for the next page.
     */
    private ArrayList<ExpertColumnBean> items;
    private int topicId;
    private boolean isRefreshing = true;
    private RecyclerView.ItemDecoration itemDecoration;
    private GridLayoutManager layoutManager;

    /**
     * The topic id is stored under the argument key that onActivityCreated reads back, so it is
     * kept when the fragment is re-created.
     */
    public static ExpertListFragment newInstance(int topicId) {
        ExpertListFragment fragment = new ExpertListFragment();
        Bundle args = new Bundle();
        args.putInt("key_topic_id", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initPresenter();
        initViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here, after onCreateView has built the presenter. The first page is
        // requested at once because pull-to-refresh is turned off.
        topicId = getArguments().getInt("key_topic_id");
        presenter.loadExpertColumns(topicId, startPage, 10, 0);
    }

    private void initPresenter() {
        presenter =  UiComponentImpl.builder().activityModule(new ActivityModule(this))
                .build().getGardenDetail();
    }

    private void initViews() {
        // The saved mode is used directly as the grid's span count and defaults to one column; a
        // mode of 1 also turns on the divider decoration.
        int mode = (int) AppSettings.getInstance().get(getActivity(),
                "key_expert_mode", 1);
        items = new ArrayList<>();
        itemDecoration = new ColorDividerItemDecoration(getActivity(), 0);
        layoutManager = new GridLayoutManager(getActivity(), mode);
        adapter = new ExpertColumnAdapter(getActivity(), items, layoutManager);
        adapter.setItemClickListener(new ExpertColumnAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped column is packed into a ShareDataBean with its id, URLs, title,
                // image, description, type and VIP flag, and is opened as an article.
                ExpertColumnBean expertColumnBean = adapter.getExpertColumns().get(position);
                ShareDataBean dataBean = new ShareDataBean(
                        expertColumnBean.getId(), expertColumnBean.getContentUrl(),
                        expertColumnBean.getAudioUrl(), expertColumnBean.getTitle(), expertColumnBean.getImgUrl(),
                        expertColumnBean.getDesc(), expertColumnBean.getType(), 0,
                        expertColumnBean.isVip());
                ActivityLauncher.openArticleDetail(getActivity(), dataBean);
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);
        updateItemDecoration(mode);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Only the load-more footer is active; pull-to-refresh is off, which is why onRefresh is
        // left empty.
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(false);
    }

    private void updateItemDecoration(int mode) {
        // Removing before adding keeps the divider from being added twice when mode 1 is applied
        // again; any other span count shows no divider.
        if(mode == 1) {
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.addItemDecoration(itemDecoration);
        } else {
            mRecyclerView.removeItemDecoration(itemDecoration);
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // With nothing loaded yet, for example after a failed or empty first load, the footer
        // requests the first page again as a refresh.
        if (items.isEmpty()) {
            isRefreshing = true;
            presenter.loadExpertColumns(topicId, startPage, 10, 0);
            return;
        }
        isRefreshing = false;
        // Otherwise the last column's id is the cursor, with 10 rows and a final argument of 1 for
        // an appended page.
        presenter.loadExpertColumns(topicId, items.get(items.size() - 1).getId(), 10, 1);
    }

    /**
     * Left empty because refresh is disabled in initViews.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }


    @Override
    public void onDestroyView() {
        // The presenter is detached before the bound views are cleared.
        super.onDestroyView();
        if(presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
    }

    @Override
    public void onError2(Throwable e) {
        // The error view replaces only an empty list. Its retry requests the topic from start 0
        // with 10 rows and a final argument of 1.
        if(adapter.getExpertColumns() == null || adapter.getExpertColumns().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error), getString(R.string.label_check_network),
                    getString(R.string.label_reload), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.loadExpertColumns(topicId, 0, 10, 1);
                        }
                    });
        }
        super.handleError(e);
    }

    @Override
    public void onReceive(Object result) {
        if(result instanceof ExpertColumnResult) {
            List<ExpertColumnBean> tempList = ((ExpertColumnResult) result).getData();
            if(tempList != null) {
                // A refresh reply replaces the rows. An empty one shows the empty page and returns
                // before super.onReceive is called.
                if(isRefreshing) {
                    if(tempList.size() == 0) {
                        mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
                        return;
                    }
                    items.clear();
                    items.addAll(tempList);
                    adapter.setExpertColumns(items);
                    // Exactly 10 rows keeps load-more on. For example, 6 rows turns it off, so the
                    // footer stops requesting.
                    if (tempList.size() == 10) {
                        mRefreshLayout.setEnableLoadmore(true);
                    } else {
                        mRefreshLayout.setEnableLoadmore(false);
                    }
                } else {
                    items.addAll(tempList);
                    adapter.notifyDataSetChanged();
                    // On an appended page, fewer than 10 rows (for example 3) turns load-more off;
                    // a full page leaves it on.
                    if(tempList.size() < 10) {
                        mRefreshLayout.setEnableLoadmore(false);
                    }
                }
            } else {
                // A null data list shows the empty page, whether the request was a refresh or a
                // load-more.
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            }
        }
        super.onReceive(result);
    }

    @Override
    public void hideLoading() {
        // Only the load-more indicator is finished, since refresh is never enabled; the null check
        // covers a call after unbinding.
        if(mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
        }
        super.hideLoading();
    }

    /**
     * Applies a new span count. Before the views exist it does nothing; otherwise it scrolls to
     * the top, rebinds every item so cells can redraw for the new layout, and shows the divider
     * only for a single column.
     */
    public void changeSpanCount(int spanCount) {
        if(layoutManager != null) {
            layoutManager.setSpanCount(spanCount);
            mRecyclerView.scrollToPosition(0);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            updateItemDecoration(spanCount);
        }
    }
}
