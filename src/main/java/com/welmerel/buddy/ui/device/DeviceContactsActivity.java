/*
 * Shows the watch's contact list in a pull-to-refresh RecyclerView and turns row gestures into
 * ContactsPresenter calls: the swipe-revealed delete button removes one contact, the checkbox
 * toggles its SOS flag, and a row tap opens the edit screen. Each of these actions, and both add
 * buttons, first passes checkAdmin, which reads the device holder from DeviceAlarmPresenter.
 * Replies arrive in onReceive: a DeviceContactsResult replaces the list, a NetworkResult tagged 4
 * or 5 confirms an SOS change or a delete, and a CheckedResult undoes failed SOS changes. A delete
 * keeps its row index in the position field until the tag-5 reply arrives.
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
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildCheckedChangeListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.DeviceContactsAdapter;
import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.DeviceContactsBean;
import com.welmerel.buddy.bean.DeviceContactsResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.ContactsPresenter;
import com.welmerel.buddy.ui.home.presenter.DeviceAlarmPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.welmerel.buddy.view.HeaderView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 手表通讯录列表：下拉刷新，侧滑删除，勾选 SOS 号码，点击编辑。只有管理员可以修改。
 */
public class DeviceContactsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    /**
     * Both the add and the edit screen report back under this code; any RESULT_OK reloads the list.
     */
    private static final int REQUEST_CONTACTS_EDIT = 1;

    /**
     * Both presenters come from one component built in initPresenter; presenter loads and changes
     * contacts, while holderPresenter only supplies the device holder for checkAdmin.
     */
    private ContactsPresenter presenter;
    private DeviceAlarmPresenter holderPresenter;
    private DeviceContactsAdapter adapter;

    /**
     * Empty until the first DeviceContactsResult arrives; each reload replaces it with a new list
     * instead of clearing it, and adapter positions index straight into it.
     */
    private List<DeviceContactsBean> contactsList = new ArrayList<>();
    /**
     * Row of the last delete request; the row is removed when the tag-5 result arrives.
     */
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_contacts);
        // Must follow setContentView so the bound views exist before initViews uses them.
        ButterKnife.bind(this);
        // initPresenter has to run before initViews, because initViews starts a refresh whose
        // callback calls presenter.loadContacts.
        initPresenter();
        initViews();
    }

    private void initViews() {
        mHeaderView.setTitle(R.string.title_device_contacts);
        mHeaderView.setRightText(getString(R.string.label_contacts_add_short));
        mHeaderView.setShowRight(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceContactsAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The delegate is set before beginRefreshing so the first refresh reaches
        // onBGARefreshLayoutBeginRefreshing and loads the list.
        mRefreshLayout.setDelegate(this);
        // The false turns off the library's load-more footer, matching
        // onBGARefreshLayoutBeginLoadingMore returning false.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, false));
        // The first load is started only through this refresh; nothing else requests the list on
        // create.
        mRefreshLayout.beginRefreshing();

        // 侧滑删除
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // A negative position means the row has left the adapter; checkAdmin is tested
                // last, so the permission toast shows only for delete clicks on a real row.
                if (position >= 0 && childView.getId() == R.id.tv_delete && checkAdmin()) {
                    DeviceContactsActivity.this.position = position;
                    // The presenter takes a list, so the single contact is wrapped; the list holds
                    // the same bean object that is in contactsList.
                    List<DeviceContactsBean> list = new ArrayList<>();
                    list.add(contactsList.get(position));
                    presenter.removeContacts(list);
                }
            }
        });

        // 勾选或取消 SOS 号码
        adapter.setOnItemChildCheckedChangeListener(new BGAOnItemChildCheckedChangeListener() {
            @Override
            public void onItemChildCheckedChanged(ViewGroup parent, CompoundButton childView, int position, boolean isChecked) {
                if (position < 0) {
                    return;
                }
                if (checkAdmin()) {
                    // The bean changes before the server answers; a failure comes back as a
                    // CheckedResult and is undone in onReceive.
                    DeviceContactsBean contacts = contactsList.get(position);
                    contacts.setSos(isChecked);
                    List<DeviceContactsBean> list = new ArrayList<>();
                    list.add(contacts);
                    presenter.checkContacts(list);
                } else {
                    // The box goes back to the stored state.
                    adapter.notifyItemChanged(position);
                }
            }
        });

        // 点击编辑
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // closeOpenedLayouts folds any swiped-open row before the edit screen opens.
                if (position >= 0 && checkAdmin()) {
                    adapter.closeOpenedLayouts();
                    ActivityLauncher.openContactsEdit(DeviceContactsActivity.this, REQUEST_CONTACTS_EDIT,
                            contactsList.get(position));
                }
            }
        });
    }

    private void initPresenter() {
        // One component per activity, built from an ActivityModule holding this activity.
        UiComponent component = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build();
        presenter = component.getDeviceRoot();
        holderPresenter = component.getHomeDetail();
    }

    /**
     * A missing holder counts as not admin and gets the permission toast.
     */
    private boolean checkAdmin() {
        // Read on every click rather than cached, so each action sees the holder the presenter has
        // at that moment.
        DeviceHolderBean holder = holderPresenter.getDeviceHolder();
        if (holder != null && holder.isAdmin()) {
            return true;
        }
        showToastRes(R.string.toast_permission_admin);
        return false;
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    /**
     * 标题栏“添加”
     */
    @OnClick(R.id.layout_header_right)
    public void onAdd() {
        openContactsAdd();
    }

    /**
     * 底部“添加联系人”
     */
    @OnClick(R.id.btn_add)
    public void addFamily() {
        openContactsAdd();
    }

    private void openContactsAdd() {
        if (checkAdmin()) {
            // A null bean opens the edit screen in add mode.
            ActivityLauncher.openContactsEdit(this, REQUEST_CONTACTS_EDIT, null);
        }
    }

    /**
     * The initial beginRefreshing, a pull-down, the error page's reload button and a RESULT_OK
     * from the edit screen all arrive here; the spinner stops in hideLoading.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.loadContacts();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is no more to load, since the whole list comes in
        // one request.
        return false;
    }

    @Override
    public void onLoadError(Throwable throwable) {
        // The error page shows only while nothing is listed; otherwise the rows stay.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                    getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRefreshLayout.beginRefreshing();
                        }
                    });
        }
        // BaseActivity's handleError runs whether or not the error page was shown.
        super.handleError(throwable);
    }

    @Override
    public void hideLoading() {
        // Ends the spinner started by beginRefreshing, then lets BaseActivity hide its own loading
        // state.
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }
        super.hideLoading();
    }

    @Override
    public void onReceive(Object data) {
        // Dispatches on the result class; BaseActivity's onReceive runs afterwards for every type.
        if (data instanceof DeviceContactsResult) {
            List<DeviceContactsBean> list = ((DeviceContactsResult) data).getFamilyBeanList();
            if (list == null || list.size() == 0) {
                // A null or empty result gets a fresh empty list, not null, so later get, remove
                // and size calls on contactsList still work.
                contactsList = new ArrayList<>();
                adapter.setData(contactsList);
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            } else {
                // contactsList is replaced by the server's list and then handed to the adapter, so
                // listener positions match it.
                contactsList = list;
                mProgressLayout.showContent();
                adapter.setData(contactsList);
            }
        } else if (data instanceof NetworkResult) {
            switch (((NetworkResult) data).getTag()) {
                case 4://SOS
                    // Tag 4 confirms an SOS change; the bean was already flipped in the checkbox
                    // listener, so only a redraw is needed.
                    adapter.notifyDataSetChanged();
                    break;
                case 5://delete
                    // Removes the row saved when the delete was requested; deleting row 2 of 5
                    // leaves 4 rows, and the old rows 3 and 4 become 2 and 3.
                    contactsList.remove(position);
                    adapter.notifyItemRemoved(position);
                    // After the removal, any row still swiped open is folded.
                    adapter.closeOpenedLayouts();
                    // Deleting the last contact switches to the same empty page that a reload with
                    // no contacts shows.
                    if (contactsList.size() == 0) {
                        mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
                    }
                    break;
            }
        } else if (data instanceof CheckedResult) {
            // The SOS change failed: the sent beans get their previous flag back.
            List<DeviceContactsBean> failed = (List<DeviceContactsBean>) ((CheckedResult) data).getObject();
            if (failed != null) {
                for (DeviceContactsBean contacts : failed) {
                    // Inverting the flag restores the value from before the tap; a contact ticked
                    // to SOS true goes back to false, and the redraw unticks its box.
                    contacts.setSos(!contacts.isSos());
                }
                adapter.notifyDataSetChanged();
            }
        }
        super.onReceive(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mRefreshLayout.beginRefreshing();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the contacts presenter from this view before destruction; the null check covers
        // a presenter that was never created.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
