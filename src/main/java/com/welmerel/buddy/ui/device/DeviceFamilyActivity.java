/*
 * Shows a device's family members in a pull-to-refresh list and lets an admin edit or remove them.
 * onCreate binds the views, builds the two presenters and then sets up the list. Starting the
 * refresh calls onBGARefreshLayoutBeginRefreshing, which asks the family presenter to load, and
 * results come back through onReceive or onLoadError. The holder presenter supplies the device
 * holder, whose admin flag gates both row clicks and child clicks. A removal is tracked in
 * removingFamily until its result arrives, and any RESULT_OK activity result reloads the list.
 */
package com.welmerel.buddy.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.DeviceFamilyAdapter;
import com.welmerel.buddy.bean.DeviceFamilyBean;
import com.welmerel.buddy.bean.DeviceFamilyResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.FamilyPresenter;
import com.welmerel.buddy.ui.home.presenter.DeviceAlarmPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.welmerel.buddy.view.HeaderView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

public class DeviceFamilyActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    private FamilyPresenter presenter;
    private DeviceAlarmPresenter holderPresenter;
    private DeviceFamilyAdapter adapter;

    /**
     * The row picked by the last admin click on a row's child view.
     */
    private int position;
    /**
     * The member whose removal was last requested. It is looked up by id when the removal result
     * arrives.
     */
    private DeviceFamilyBean removingFamily;
    /**
     * The rows last received from the presenter; it stays null until the first non-empty load, and
     * removal edits it and then notifies the adapter at the same index.
     */
    private List<DeviceFamilyBean> familyList;

    /**
     * Order matters: views must be bound before setup touches them, and initPresenter must run
     * first because beginRefreshing can lead to presenter.loadFamily and the click handlers read
     * holderPresenter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_contacts);
        ButterKnife.bind(this);
        initPresenter();
        setTranslucentStatus();
    }

    /**
     * Sets the title, hides the right header action and the add button, attaches the adapter with
     * divider lines and a refresh header, then starts the first load by beginning a refresh.
     */
    private void setTranslucentStatus() {
        mHeaderView.setTitle(R.string.label_user_family);
        mHeaderView.setShowRight(false);
        mBtnAdd.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceFamilyAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, false);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
        mRefreshLayout.beginRefreshing();

        // Child clicks act only for an admin holder; a null holder counts as not admin and gets a
        // permission toast. Only the delete view acts: it records the member and asks the
        // presenter to remove it by id, and the list changes later when the result arrives.
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View view, int position) {
                if (position >= 0) {
                    DeviceHolderBean holderBean = holderPresenter.getDeviceHolder();
                    if (holderBean != null && holderBean.isAdmin()) {
                        DeviceFamilyActivity.this.position = position;
                        switch (view.getId()) {
                            case R.id.tv_delete:
                                removingFamily = familyList.get(position);
                                presenter.removeFamily(removingFamily.getId());
                                break;
                        }
                    } else {
                        showToastRes(R.string.toast_permission_admin);
                    }
                }
            }
        });

        // Tapping a row opens the edit screen for that member, under the same admin rule as child
        // clicks.
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                if (position >= 0) {
                    DeviceHolderBean holderBean = holderPresenter.getDeviceHolder();
                    if (holderBean != null && holderBean.isAdmin()) {
                        ActivityLauncher.openUpdateFamily(DeviceFamilyActivity.this, familyList.get(position));
                    } else {
                        showToastRes(R.string.toast_permission_admin);
                    }
                }
            }
        });
    }

    private void initPresenter() {
        UiComponent component = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build();
        presenter = component.getDeviceRecord();
        holderPresenter = component.getHomeDetail();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.loadFamily();
    }

    /**
     * Returning false tells the refresh layout there is no further page to load.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * The error page replaces the list only when no rows are shown yet; rows already on screen
     * stay. Its reload button begins a refresh, which loads again through the delegate.
     */
    @Override
    public void onLoadError(Throwable throwable) {
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                    getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRefreshLayout.beginRefreshing();
                        }
                    });
        }
        super.handleError(throwable);
    }

    /**
     * A family result with rows replaces familyList and shows the content; a null or empty one
     * shows the empty page and leaves familyList and the adapter as they were.
     */
    @Override
    public void onReceive(Object object) {
        if (object instanceof DeviceFamilyResult) {
            List<DeviceFamilyBean> bean = ((DeviceFamilyResult) object).getData();
            if (bean == null || bean.size() == 0) {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            } else {
                familyList = bean;
                mProgressLayout.showContent();
                adapter.setData(familyList);
            }
        } else if (object instanceof NetworkResult) {
            // A NetworkResult with tag 5 is handled as the outcome of the pending removal. The
            // member is found by id, not by the clicked position, because a refresh in between may
            // have replaced familyList; removingFamily is cleared either way, so a later result
            // with this tag removes nothing.
            if (((NetworkResult) object).getTag() == 5 && removingFamily != null) {
                int index = indexOfFamily(removingFamily);
                if (index >= 0) {
                    familyList.remove(index);
                    adapter.notifyItemRemoved(index);
                }
                removingFamily = null;
            }
        }
        super.onReceive(object);
    }

    /**
     * Compares ids by their string form, so a target with id 42 matches the first row whose id
     * also gives "42"; -1 means no match.
     */
    private int indexOfFamily(DeviceFamilyBean target) {
        String id = String.valueOf(target.getId());
        for (int i = 0; i < familyList.size(); i++) {
            if (id.equals(String.valueOf(familyList.get(i).getId()))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Only RESULT_OK reloads; other result codes do nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            presenter.loadFamily();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ends the refresh spinner when loading stops; the null check skips this if the view field is
     * not set.
     */
    @Override
    public void hideLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }
        super.hideLoading();
    }
}
