/*
 * Lists the user's recharge records with pull-to-refresh. Setup attaches the adapter and starts a
 * refresh straight away; the refresh delegate asks the presenter to load records, and the result
 * comes back through onReceive, which fills the list or shows an empty page. A load error shows a
 * retry page only when nothing is on screen yet, and hideLoading ends the refresh animation.
 * Tapping a row opens that record's detail.
 */
package com.welmerel.buddy.ui.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.RechargeRecordAdapter;
import com.welmerel.buddy.bean.RechargeBean;
import com.welmerel.buddy.bean.RechargeRecordResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.my.presenter.RechargePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

public class RechargeRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    private RechargePresenter presenter;
    private List<RechargeBean> records;
    private RechargeRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        // Views must be bound before setTranslucentStatus, which configures them.
        ButterKnife.bind(this);
        // Must run before setTranslucentStatus, because its beginRefreshing leads to
        // onBGARefreshLayoutBeginRefreshing and so to the presenter.
        initPresenter();
        setTranslucentStatus();
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getMyDetail();

    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    public void setTranslucentStatus() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new RechargeRecordAdapter(mRecyclerView, getBaseContext());

        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Taps are ignored until records holds data; otherwise the position indexes
                // records, the same list last handed to the adapter.
                if (records == null || records.size() == 0) {
                    return;
                }
                RechargeBean recordItem = records.get(position);
                ActivityLauncher.openPayDetailRecharge(RechargeRecordActivity.this, recordItem);
            }
        });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        mRefreshLayout.setDelegate(this);

        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Starting a refresh here is what triggers the first load when the screen opens.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void handleListError(Throwable e) {
        // The error page appears only when the adapter has no rows, so a failed refresh leaves
        // existing records visible; its button retries by starting another refresh.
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
    public void onReceive(Object object) {

        super.onReceive(object);
        if (object instanceof RechargeRecordResult) {
            records = ((RechargeRecordResult) object).getData();
            // A null or empty result shows the empty page instead of the list.
            if (records == null || records.size() == 0) {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            } else {
                mProgressLayout.showContent();
                // Each non-empty result is shown by resetting the adapter and then giving it the
                // full list.
                adapter.reset();
                adapter.setData(records);
            }

        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        presenter.loadRechargeRecords();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so only a pull-to-refresh requests records.
        return false;
    }

    @Override
    public void hideLoading() {
        // Guarded because unbinding sets mRefreshLayout to null.
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }
        super.hideLoading();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the superclass teardown runs.
        presenter.detachView();
        super.onDestroy();
    }
}
