/*
 * Shows a paged list of search results for one content kind, chosen by the key_search_origin
 * extra, and opens the tapped item. onRefresh and onLoadmore ask SearchPresenter for pages of 10
 * using the key_search_cond text. onReceive replaces or appends searchOriginList depending on
 * isRefreshing and marks paging finished when a page comes back short. hideLoading stops both
 * indicators, handleError steps the page back after a failed load-more, and onError2 shows a
 * full-page error with a retry when nothing is listed.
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

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.garden.SearchContentAdapter;
import com.welmerel.buddy.bean.garden.SearchBean;
import com.welmerel.buddy.bean.garden.SearchOriginResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.SearchPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <P>搜索结果页-列表详情</P>
 */

public class SearchOriginActivity extends BaseActivity implements OnRefreshLoadmoreListener
{
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;


    /**
     * 1-based page sent with each request; refresh and retry reset it to 1, and each load-more
     * raises it by one.
     */
    private int page = 1;
    private String searchCond;
    /**
     * Content kind from the intent, default 2; it picks the header title, is sent with every
     * search, and decides which screen a tapped item opens.
     */
    private int searchOrigin;
    private boolean isRefreshing = true;
    private SearchPresenter presenter;
    private SearchContentAdapter adapter;
    /**
     * List handed to the adapter; the click handler reads ids from it, so it must stay in step
     * with what the adapter shows.
     */
    private List<SearchBean.Cont> searchOriginList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_origin);
        ButterKnife.bind(this);
        setTranslucentStatus();
        initView();
    }

    /**
     * Builds the presenter through the injection component; it must exist before initView, whose
     * autoRefresh leads to a search request.
     */
    private void setTranslucentStatus()
    {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getGardenHistory();
    }

    private void initView()
    {
        searchOriginList = new ArrayList<>();
        searchOrigin = getIntent().getIntExtra("key_search_origin", 2);
        searchCond = getIntent().getStringExtra("key_search_cond");
        setHeaderTitle(searchOrigin);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchContentAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener()
        {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position)
            {
                // Item ids are strings and are parsed to long here; a non-numeric id makes
                // Long.parseLong throw NumberFormatException.
                long id = Long.parseLong(searchOriginList.get(position).getId());
                ActivityLauncher.openByOriginType(SearchOriginActivity.this, searchOrigin, id);
            }
        });

        mRefreshLayout.setOnRefreshLoadmoreListener((OnRefreshLoadmoreListener) this);
        // Load-more starts off and is enabled only after a first page of 10 arrives.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.autoRefresh();
    }


    @OnClick(R.id.tv_back)
    public void onBack()
    {
        finish();
    }

    private void setHeaderTitle(int searchOrigin)
    {
        // Values 2, 3, 4, 5 and 7 each set their own title; any other value leaves the header
        // title unchanged.
        switch (searchOrigin)
        {
            case 2:
                mHeaderView.setTitle("更多专家说");
                break;
            case 3:
                mHeaderView.setTitle("更多资讯");
                break;
            case 4:
                mHeaderView.setTitle("更多故事");
                break;
            case 5:
                mHeaderView.setTitle("更多少儿活动");
                break;
            case 7:
                mHeaderView.setTitle("更多园所风采");
                break;

        }
    }

    @Override
    public void onReceive(Object event)
    {
        // Base handling runs first, before the list is updated.
        super.onReceive(event);
        if (event instanceof SearchOriginResult)
        {
            SearchBean data = ((SearchOriginResult) event).getData();
            mProgressLayout.showContent();
            if (isRefreshing)
            {
                // An empty first page shows the empty view and keeps the previous list.
                if (data.getContList().size() == 0)
                {
                    mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
                }
                else
                {
                    searchOriginList.clear();
                    searchOriginList.addAll(data.getContList());
                    adapter.setData(searchOriginList);
                    // A full page of 10 turns load-more on and clears any earlier finished state;
                    // for example, 10 results allow page 2, while 6 results mark paging finished.
                    if (data.getContList().size() == 10)
                    {
                        mRefreshLayout.setEnableLoadmore(true);
                        mRefreshLayout.setLoadmoreFinished(false);
                    }
                    else
                    {
                        mRefreshLayout.setLoadmoreFinished(true);
                    }
                }
            }
            else
            {
                searchOriginList.addAll(data.getContList());
                adapter.notifyDataSetChanged();
                // A load-more page shorter than 10 marks paging finished; for example, page 3
                // returning 4 items ends further load-more requests.
                if (data.getContList().size() < 10)
                {
                    mRefreshLayout.setLoadmoreFinished(true);
                }
            }

        }

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout)
    {
        isRefreshing = false;
        page++;
        // Uses the same condition and kind as the refresh; only the page number changes.
        presenter.searchByOrigin(searchCond, searchOrigin, page, 10);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        isRefreshing = true;
        page = 1;
        presenter.searchByOrigin(searchCond, searchOrigin, page, 10);
    }

    @Override
    public void hideLoading()
    {
        if (mRefreshLayout != null)
        {
            // Both indicators are stopped because the code does not track whether a refresh or a
            // load-more is running.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
        super.hideLoading();
    }

    @Override
    public void handleError(Throwable e)
    {
        // searchByOrigin reports its failures here: a failed next page is asked for again.
        if (!isRefreshing)
        {
            page--;
        }
        super.handleError(e);
    }

    @Override
    public void onError2(Throwable e)
    {
        // The error page covers the screen only when no rows are listed; if rows are already
        // shown, they stay and only the base error handling runs.
        if (adapter.getData() == null || adapter.getData().size() == 0)
        {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error), getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Retry restarts from page 1 with the same condition and kind.
                    page = 1;
                    presenter.searchByOrigin(searchCond, searchOrigin, page, 10);
                }
            });
        }
        super.handleError(e);
    }
}
