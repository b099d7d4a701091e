/*
 * Lists forbidden periods in a pull-to-refresh list and lets the user toggle, delete or edit them.
 * A refresh calls the presenter's loadForbidPeriods, and all replies come back through onReceive.
 * A ForbidPeriodResult replaces the list or shows the empty page, a NetworkResult tagged for
 * update or delete redraws or removes the row saved in selectedPosition, and a CheckedResult
 * writes states back by id. Tapping a row opens the editor with that period, the header button
 * opens it empty, and an OK result from the editor triggers a new refresh.
 */
package com.welmerel.buddy.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildCheckedChangeListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.ForbidPeriodAdapter;
import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.ForbidPeriodBean;
import com.welmerel.buddy.bean.ForbidPeriodResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.ForbidPeriodPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.welmerel.buddy.view.HeaderView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示禁用列表的界面
 */
public class ForbidPeriodActivity extends BaseActivity
        implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    private ForbidPeriodPresenter presenter;
    private ForbidPeriodAdapter adapter;
    /**
     * Periods from the last non-empty load; the positions from the adapter callbacks index into
     * this list.
     */
    private List<ForbidPeriodBean> periods;
    /**
     * Row whose delete request is pending; read when the delete reply arrives.
     */
    int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forbid_period);
        ButterKnife.bind(this);
        initPresenter();
        // Runs after initPresenter because it starts a refresh that calls the presenter.
        setTranslucentStatus();
    }

    /**
     * Despite its name, sets up the list, the refresh header and the row listeners, then starts
     * the first load.
     */
    private void setTranslucentStatus() {

        adapter = new ForbidPeriodAdapter(mRecyclerView);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, LinearLayout.VERTICAL));

        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The delegate is set first, so this call reaches onBGARefreshLayoutBeginRefreshing and
        // loads the data.
        mRefreshLayout.beginRefreshing();

        //删除并修改状态
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View view, int position) {
                // Negative positions are ignored because they index no row.
                if (position >= 0) {
                    switch (view.getId()) {
                        case R.id.cb_state:
                            List<ForbidPeriodBean> periodBeans = new ArrayList<>();
                            ForbidPeriodBean periodBean = periods.get(position);
                            // A checked box maps to state 1, otherwise to STATE_OFF; the changed
                            // bean is sent on its own for resubmission.
                            periodBean.setState(((CheckBox) view).isChecked() ? 1 : ForbidPeriodBean.STATE_OFF);
                            periodBeans.add(periodBean);
                            presenter.resubmitForbidPeriods(periodBeans);
                            break;
                        case R.id.tv_delete:
                            // onReceive removes the row at this stored position when the delete
                            // reply arrives.
                            selectedPosition = position;
                            List<ForbidPeriodBean> list = new ArrayList<>();
                            list.add(periods.get(position));
                            presenter.removeForbidPeriods(list);
                            break;
                    }

                }
            }
        });
        //点击编辑
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                if (position >= 0) {
                    //将点击的记录传送到编辑界面
                    ActivityLauncher.openForbidPeroidEditWith(
                            ForbidPeriodActivity.this, periods.get(position));
                }
            }
        });
        //单击切换按钮状态时提交新状态
        adapter.setOnItemChildCheckedChangeListener(new BGAOnItemChildCheckedChangeListener() {
            @Override
            public void onItemChildCheckedChanged(ViewGroup parent, CompoundButton buttonView, int position, boolean isChecked) {
                if (position >= 0) {
                    ForbidPeriodBean periodBean = periods.get(position);
                    periodBean.setState(isChecked ? 1 : ForbidPeriodBean.STATE_OFF);
                    List<ForbidPeriodBean> periodBeans = new ArrayList<>();
                    periodBeans.add(periodBean);
                    presenter.resubmitForbidPeriods(periodBeans);
                }
            }
        });
    }

    private void initPresenter() {
        ActivityModule activityModule = new ActivityModule(this);
        presenter = UiComponentImpl.builder().activityModule(activityModule).build().getDeviceSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, whatever the request code, reloads the list so that edits are shown.
        if (resultCode == RESULT_OK) {
            mRefreshLayout.beginRefreshing();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.loadForbidPeriods();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means there is no load-more paging.
        return false;
    }

    @Override
    public void hideLoading() {
        // Stops the refresh spinner when the presenter finishes loading.
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }
        super.hideLoading();
    }

    @Override
    public void onError2(Throwable e) {
        // If rows are already shown, the list is kept as it is; only an empty list is replaced by
        // the error page, whose reload button starts a new refresh. Both paths then pass the error
        // to handleError.
        if (adapter.getData() != null && adapter.getData().size() != 0) {
        } else {
            mProgressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRefreshLayout.beginRefreshing();
                        }
                    });
        }
        super.handleError(e);
    }

    @Override
    public void onReceive(Object data) {
        if (data instanceof ForbidPeriodResult) {
            List<ForbidPeriodBean> list = ((ForbidPeriodResult) data).getData();

            // An empty or null list shows the empty page and leaves periods as it was.
            if (list == null || list.size() == 0) {
                mProgressLayout.showEmpty(
                        R.mipmap.img_progress_empty,
                        getString(R.string.label_empty_page),
                        "");
            } else {
                periods = list;
                mProgressLayout.showContent();
                adapter.setData(periods);
            }
        } else if (data instanceof NetworkResult) {
            switch (((NetworkResult) data).getTag()) {
                // Tag 4 is an update reply: the beans were already changed in place, so only a
                // redraw is needed.
                case 4://update
                    adapter.notifyDataSetChanged();
                    break;
                case 5://delete
                    // Removes the stored row, animates it out and closes any opened row layouts.
                    periods.remove(selectedPosition);
                    adapter.notifyItemRemoved(selectedPosition);
                    adapter.closeOpenedLayouts();
                    break;
            }
        } else if (data instanceof CheckedResult) {
            List<ForbidPeriodBean> forbidPeriods = (List<ForbidPeriodBean>) ((CheckedResult) data).getObject();
            if (forbidPeriods == null) {
                return;
            }
            // Each reported period updates every shown period with an equal id; this needs periods
            // to be loaded already.
            for (ForbidPeriodBean item1 : forbidPeriods) {
                for (ForbidPeriodBean item2 : periods) {
                    if (item2.getId().equals(item1.getId())) {
                        //当前状态再次设置时状态会反向, 使用状态反向
                        item2.setState(item1.getStateInt(!item1.isStateOnOff()));
                    }
                }
            }
            // One full redraw after all the matches have been written.
            adapter.notifyDataSetChanged();
        }
        super.onReceive(data);
    }

    @Override
    protected void onDestroy() {
        // Detached without a null check; initPresenter always builds the presenter in onCreate.
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick(R.id.layout_header_right)
    public void onViewClicked() {
        // Opens the editor without a period, for creating a new one.
        ActivityLauncher.openForbidPeroidEdit(this);
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    /**
     * Returns true only for a device holder marked as admin; otherwise it shows the admin toast
     * and returns false.
     */
    private boolean hasAdminPermission() {
        DeviceHolderBean holder = presenter.getDeviceHolder();
        boolean hasAdmin = false;

        if (holder != null && holder.isAdmin()) {
            hasAdmin = true;
        } else {
            showToastRes(R.string.toast_permission_admin);
        }
        return hasAdmin;
    }
}
