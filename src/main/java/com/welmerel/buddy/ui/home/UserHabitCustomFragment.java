/*
 * Lists a device's alarms in a pull-to-refresh RecyclerView and lets the user toggle, delete, open
 * or add them. Each refresh calls presenter.loadDeviceAlarms, and results come back through
 * onReceive as typed events that fill the list, flip a state, warn about wifi or remove a row.
 * habitList is shared by the adapter callbacks, which index into it by row position, so it must
 * match the adapter's data. Editing and adding go through ActivityLauncher, and a RESULT_OK return
 * triggers another refresh.
 */
package com.welmerel.buddy.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildCheckedChangeListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter3.AlarmAdapter;
import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.DeviceAlarmBean;
import com.welmerel.buddy.bean.DeviceAlarmResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.HasWifiResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.home.presenter.DeviceAlarmPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.WifiUtils;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.umeng.analytics.MobclickAgent;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

public class UserHabitCustomFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.recyclerView_habit)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    private Unbinder unbinder;
    private DeviceAlarmPresenter presenter;
    /**
     * Set from the last non-empty DeviceAlarmResult. Every adapter callback reads its row from
     * here by position.
     */
    private List<DeviceAlarmBean> habitList;
    private AlarmAdapter adapter;

    /**
     * Order matters: views are bound before the presenter and recycler setup, and initRecyclerView
     * starts the first refresh, which calls the presenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_device_alarm, container, false);
        unbinder = ButterKnife.bind(this, view);
        initPresenter();
        initRecyclerView();
        registerRxBus();
        return view;
    }

    /**
     * Tears down in reverse order: it stops bus events, clears the view bindings, then detaches
     * the presenter.
     */
    @Override
    public void onDestroyView() {
        unregisterRxBus();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(getContext(), 1));
        mRefreshLayout.setDelegate(this);
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder viewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getContext(), false);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
        // Starting a refresh here triggers onBGARefreshLayoutBeginRefreshing, which loads the
        // alarms for the first display.
        mRefreshLayout.beginRefreshing();
        adapter = new AlarmAdapter(mRecyclerView, true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
                ActivityLauncher.openUserDeviceAlarmEditWith(UserHabitCustomFragment.this, habitList.get(i));
            }
        });
        // A virtual device cannot change alarms, so it gets a bind dialog and the switch is set
        // back to its old value. Otherwise the new state, 1 for on and 0 for off, is written to
        // the bean first and then sent to the presenter.
        adapter.setOnItemChildCheckedChangeListener(new BGAOnItemChildCheckedChangeListener() {
            @Override
            public void onItemChildCheckedChanged(ViewGroup viewGroup, CompoundButton compoundButton, int i, boolean isChecked) {
                DeviceHolderBean deviceHolder = presenter.getDeviceHolder();
                if (deviceHolder != null && deviceHolder.isVirtual()) {
                    showBindDialog(getString(R.string.label_bind_habit_tips));
                    compoundButton.setChecked(!isChecked);
                } else {
                    DeviceAlarmBean bean = habitList.get(i);
                    bean.setState(isChecked ? 1 : 0);
                    presenter.checkDeviceState(bean);
                }
            }
        });
        // A child click passes the row's bean together with its position to saveDeviceAlarms.
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                DeviceAlarmBean bean = habitList.get(i);
                presenter.saveDeviceAlarms(bean, i);
            }
        });
    }

    /**
     * RxBus subscriber on the main thread. Any String posted on the bus arrives here, and only
     * "rxbus_kid_select" reloads the list.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onKidChange(String flag) {
        if (flag.equals("rxbus_kid_select")) {
            mRefreshLayout.beginRefreshing();
        }
    }

    /**
     * Virtual devices are checked first, so they get the bind dialog even when the user is an
     * admin. Only admins of a real device open the add screen, and that action is also logged as
     * an analytics event.
     */
    @OnClick({R.id.btn_add})
    public void onAdd() {
        DeviceHolderBean deviceHolder = presenter.getDeviceHolder();
        if (deviceHolder != null && deviceHolder.isVirtual()) {
            showBindDialog(getString(R.string.label_bind_habit_tips));
        } else if (deviceHolder != null && deviceHolder.isAdmin()) {
            ActivityLauncher.openUserDeviceAlarmEdit(this);
            MobclickAgent.onEvent(getContext(), "addCustomHabit");
        } else {
            showToastRes(R.string.toast_permission_admin);
        }
    }

    /**
     * Shows the error page only when nothing has been loaded yet, so a failed refresh keeps an
     * existing list visible. The page's retry button starts a new refresh.
     */
    @Override
    public void onError2(Throwable throwable) {
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error), getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRefreshLayout.beginRefreshing();
                }
            });
        }
        super.handleError(throwable);
    }

    /**
     * A null or empty list shows the empty page. habitList and the adapter are replaced only when
     * the list is non-empty.
     */
    @Override
    public void onReceive(Object object) {
        super.onReceive(object);
        if (object instanceof DeviceAlarmResult){
            List<DeviceAlarmBean> list = ((DeviceAlarmResult) object).getData();
            if (list == null || list.size() == 0) {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            } else {
                mProgressLayout.showContent();
                habitList = list;
                adapter.setData(habitList);
            }
        } else if (object instanceof CheckedResult) {
            // Inverts the bean's state, setting 0 when it is enabled and 1 otherwise, then redraws
            // all rows.
            DeviceAlarmBean bean = (DeviceAlarmBean) ((CheckedResult) object).getObject();
            bean.setState(bean.isStateEnable() ? 0 : 1);
            adapter.notifyDataSetChanged();
        } else if (object instanceof HasWifiResult) {
            HasWifiResult hasWifiResult = (HasWifiResult) object;
            if (!hasWifiResult.isHasWifi()) {
                WifiUtils.showWifiTips(getContext(), false);
            }
        } else if (object instanceof NetworkResult) {
            // A result tagged 5 carries a row position. That row is removed from habitList, the
            // adapter animates the removal, and closeOpenItems is then called on the adapter.
            NetworkResult result = (NetworkResult) object;
            if (result.getTag() == 5) {
                int position = result.getPosition();
                habitList.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.closeOpenItems();
            }
        }
    }

    /**
     * Any RESULT_OK from a launched screen reloads the list, picking up added or edited alarms.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            mRefreshLayout.beginRefreshing();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        presenter.loadDeviceAlarms();
    }

    /**
     * Returning false turns off load-more, so the whole list comes from a single refresh.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Ends the refresh animation when loading finishes. The null check covers a call that arrives
     * after the views were unbound.
     */
    @Override
    public void hideLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }
        super.hideLoading();
    }

    /**
     * A hidden fragment stops listening to the bus and resumes when shown again, so it does not
     * refresh on kid changes while hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            unregisterRxBus();
        } else {
            registerRxBus();
        }
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getHomeDetail();
    }

}
