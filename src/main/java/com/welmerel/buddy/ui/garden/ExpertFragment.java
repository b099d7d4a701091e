/*
 * Shows the expert page: a banner of expert columns above a non-scrolling list of experts, paged
 * ten at a time through ExpertPresenter. Pull-to-refresh and the load-more callback both call
 * loadExperts, and each sets the shared isRefreshing flag first. onReceive reads that flag to
 * decide whether the answer replaces the list or is appended to it. It also fills the banner on
 * refreshes, switches the progress layout between content and empty states, and turns load-more on
 * or off by page size. Failures reach onError2, and hideLoading closes both the refresh and
 * load-more indicators.
 */
package com.welmerel.buddy.ui.garden;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.bgabanner.BGABanner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.ExpertItemAdapter;
import com.welmerel.buddy.bean.expert.ExpertColumnBean;
import com.welmerel.buddy.bean.expert.ExpertItemBean;
import com.welmerel.buddy.bean.expert.ExpertListResult;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.garden.presenter.ExpertPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家模块
 */

public class ExpertFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.banner)
    BGABanner mBanner;
    private ExpertItemAdapter adapter;
    /**
     * Backing list for the adapter. A refresh clears and refills it, a load-more appends to it,
     * and its last element supplies the cursor for the next page.
     */
    private List<ExpertItemBean> experts;
    private ExpertPresenter presenter;
    private Unbinder unbinder;
    //是否是下拉刷新
    private boolean isRefreshing = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert2, container, false);
        // Views must be bound before initViews touches them; the Unbinder is kept so onDestroyView
        // can clear the bound fields again.
        unbinder = ButterKnife.bind(this, view);
        // initViews starts a refresh whose callback calls the presenter, so the presenter has to
        // exist first.
        initPresenter();
        initViews();
        return view;
    }

    private void initPresenter() {
        // Builds the injection component with this fragment as the view and takes the expert
        // presenter from it.
        presenter =  UiComponentImpl.builder().activityModule(new ActivityModule(this))
                .build().getGardenDetail();
    }

    private void initViews() {
        experts = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ExpertItemAdapter(mRecyclerView);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View v, int position) {
                // The clicked expert's bean opens its detail screen, and an analytics event tagged
                // with the expert's name is logged.
                ActivityLauncher.openExpertDetail(getActivity(), adapter.getItem(position));
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "expert_click", adapter.getItem(position).getName());
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Load-more stays off until a refresh returns a full page of ten. autoRefresh shows the
        // refresh indicator and leads to onRefresh, which requests the first page.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.autoRefresh();
        mRecyclerView.setNestedScrollingEnabled(false);
        // Replaces the layout manager set above with one that refuses vertical scrolling, so the
        // list never scrolls by itself; nested scrolling is already turned off.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });

        mBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object o, int position) {
                // Banner items come from getContents in onReceive; an item of any other type
                // leaves its view unfilled.
                if(o instanceof ExpertColumnBean) {
                    ExpertColumnBean bean = (ExpertColumnBean) o;
                    final SimpleDraweeView draweeView = (SimpleDraweeView) itemView.findViewById(R.id.draweeView);
                    // An empty or null URL leaves the image view as it is.
                    if (!TextUtils.isEmpty(bean.getBennerUrl())) {
                        draweeView.setImageURI(bean.getBennerUrl());
                    }
                    TextView tvVip = (TextView) itemView.findViewById(R.id.tv_vip);
                    // The VIP label is shown only for VIP columns and is removed from the layout
                    // otherwise.
                    tvVip.setVisibility(bean.isVip() ? View.VISIBLE :View.GONE);
                }
            }
        });
        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object o, int position) {
                if(o instanceof ExpertColumnBean) {
                    ExpertColumnBean columnBean = (ExpertColumnBean) o;
                    // A tapped column opens through the origin-type launcher with type 2 and the
                    // column id.
                    ActivityLauncher.openByOriginType(getContext(), 2, columnBean.getId());
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Unbinding sets the bound view fields to null, which is why hideLoading checks
        // mRefreshLayout for null; the presenter is then detached from this view.
        if(unbinder != null) {
            unbinder.unbind();
        }
        if(presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void hideLoading() {
        // Both indicators are finished because either a refresh or a load-more may have been
        // running; the null check covers a call after the views were unbound.
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
        super.hideLoading();
    }

    @Override
    public void onError2(Throwable e) {
        // The full-page error view replaces only an empty list; if rows are already shown they
        // stay and only the base handling runs. Its retry button requests the first page again,
        // with the same arguments as onRefresh.
        if(adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error), getString(R.string.label_check_network),
                    getString(R.string.label_reload), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.loadExperts(0, 10, 0);
                        }
                    });
        }
        super.handleError(e);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Cursor paging: the last expert's sort order is the start, with 10 rows and a final
        // argument of 1, while a refresh passes 0, 10 and 0. The flag is set first because
        // onReceive reads it when the reply arrives.
        isRefreshing = false;
        presenter.loadExperts(experts.get(experts.size() - 1).getSortOrder(), 10, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefreshing = true;
        presenter.loadExperts(0, 10, 0);
    }

    @Override
    public void onReceive(Object obj) {
        if(obj instanceof ExpertListResult) {
            List<ExpertItemBean> expertList = ((ExpertListResult) obj).getData().getExperts();
            // The banner is updated only on a refresh with at least one column; a load-more or an
            // empty column list keeps whatever banner was shown before.
            if(isRefreshing && ((ExpertListResult) obj).getData().getContents().size() > 0) {
                mBanner.setVisibility(View.VISIBLE);
                mBanner.setData(R.layout.view_home_banner, ((ExpertListResult) obj).getData().getContents(), null);
                // With a single column auto-play is turned off so that one slide is not cycled;
                // two or more columns auto-play.
                if(((ExpertListResult) obj).getData().getContents().size() == 1) {
                    mBanner.setAutoPlayAble(false);
                } else {
                    mBanner.setAutoPlayAble(true);
                }
            }

            // A missing expert list shows the empty page. An empty list on a refresh does the
            // same, but returns before super.onReceive is called.
            if(expertList == null) {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            } else {
                mProgressLayout.showContent();
                if(isRefreshing) {
                    if(expertList.size() == 0) {
                        mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
                        return;
                    }
                    experts.clear();
                    experts.addAll(expertList);
                    adapter.setData(experts);
                    // Exactly 10 rows means another page may follow, so load-more is enabled and
                    // its finished state is cleared. For example, 7 rows marks loading as finished
                    // and the footer stops asking.
                    if(expertList.size() == 10) {
                        mRefreshLayout.setEnableLoadmore(true);
                        mRefreshLayout.setLoadmoreFinished(false);
                    } else {
                        mRefreshLayout.setLoadmoreFinished(true);
                    }
                } else {
                    // Appended rows extend the current list. A short page, for example 4 of 10,
                    // marks loading as finished, while a full page leaves load-more as it was.
                    experts.addAll(expertList);
                    adapter.notifyDataSetChanged();
                    if(expertList.size() < 10) {
                        mRefreshLayout.setLoadmoreFinished(true);
                    }
                }
            }
        }
        super.onReceive(obj);
    }

}
