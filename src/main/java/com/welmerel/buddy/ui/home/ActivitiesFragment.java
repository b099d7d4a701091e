/*
 * Lists the campaigns for one tab, ongoing or ended, chosen by the key_expired argument. A
 * refresh, which also starts automatically when the view is created, asks the presenter for the
 * full campaign list. onReceive keeps only the entries that belong to this tab, fills the adapter
 * and shows either the empty state or the content. Tapping a row opens its detail page. On errors,
 * one server code triggers an automatic refresh, and an error page with a reload button appears
 * when nothing is listed yet.
 */
package com.welmerel.buddy.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.R;
import com.welmerel.buddy.ui.adapter.ActivitiesAdapter;
import com.welmerel.buddy.bean.activities.ActivitiesBean;
import com.welmerel.buddy.bean.activities.ActivitiesResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：活动列表
 */
public class ActivitiesFragment extends BaseFragment {
    @BindView(R.id.layout_activity)
    LinearLayout mParentLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    Unbinder unbinder;

    private AppPresenter presenter;
    private ActivitiesAdapter adapter;

    /**
     * The expired flag travels in the arguments Bundle: false lists the campaigns under 进行中,
     * true those under 已结束.
     */
    public static ActivitiesFragment newInstance(boolean expired) {
        ActivitiesFragment fragment = new ActivitiesFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_expired", expired);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter is built only the first time a view is created and is kept across view
        // recreation.
        if (presenter == null) createPresenter();
        initRecyclerView();
        mRefreshLayout.autoRefresh();
        return view;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ActivitiesAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Only refresh loads data. Load-more is switched off below and its callback is empty, so
        // every refresh fetches the whole list.
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadActivities();
            }
        });
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.autoRefresh();

        // 进入活动详情
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
                // Ignores positions outside the current data.
                if (i < 0 || i >= adapter.getData().size()) return;
                ActivityLauncher.openActivitiesDetail(getContext(), adapter.getData().get(i));
            }
        });
    }

    private void createPresenter() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build().getAppSettings();
    }


    @Override
    public void handleError(Throwable throwable) {
        if (throwable instanceof CustomException) {
            int code = ((CustomException) throwable).getCode();
            // For a CustomException with code 40440 a new refresh starts before the usual
            // handling.
            if (code == 40440) {
                mRefreshLayout.autoRefresh();
            }
        }
        super.handleError(throwable);
    }

    @Override
    public void onError2(Throwable throwable) {
        // The error page appears only when the list is empty. Rows already shown stay on screen.
        // The reload button hides the error page and starts a refresh.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error), getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mProgressLayout.showContent();
                    mRefreshLayout.autoRefresh();
                }
            });
        }
        super.handleError(throwable);
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more indicators, and skips this while the refresh
        // layout field is null.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
        super.hideLoading();
    }

    @Override
    public void onReceive(Object object) {
        if (object instanceof ActivitiesResult) {
            List<ActivitiesBean> _dataAll = ((ActivitiesResult) object).data;
            if (_dataAll != null) {
                // Missing arguments count as the ongoing tab.
                boolean expired = getArguments() != null && getArguments().getBoolean("key_expired");
                List<ActivitiesBean> tab = new ArrayList<>();
                for (ActivitiesBean bean : _dataAll) {
                    // 与列表行同一规则：行显示“活动结束”的活动归入已结束
                    boolean ended = !bean.isInActivityTime() && bean.getStartTime() <= bean.getCurrentTime();
                    // For example, a campaign outside its activity time with start 100 and current
                    // time 200 has ended and goes to the expired tab. With start 300 it has not
                    // begun and stays in the ongoing tab, as does any campaign within its time.
                    if (ended == expired) tab.add(bean);
                }
                _dataAll = tab;
            }
            // A null list reaches the adapter as null and shows the content state. Only an empty
            // list after filtering shows the empty page.
            adapter.setData(_dataAll);
            if (_dataAll != null && _dataAll.size() == 0) {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_activities), "");
            } else {
                mProgressLayout.showContent();
            }
        }
        super.onReceive(object);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }
}
