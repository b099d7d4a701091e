/*
 * Builds the address list on an AddressAdapter, whose edit callback opens UpdateAddressActivity
 * and whose delete and set-default callbacks go to AddressPresenter, then asks the presenter for
 * the addresses. Answers return through onReceive: an AddressResult fills the list or shows the
 * empty page, a set-default reply marks the remembered row as default in place, and any other
 * NetworkResult triggers a reload. defaultPosition is the state shared between a set-default tap
 * and its reply. A save in UpdateAddressActivity comes back through onActivityResult and also
 * reloads.
 */
package com.welmerel.buddy.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.vlonjatg.progressactivity.ProgressLinearLayout;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.AddressAdapter;
import com.welmerel.buddy.bean.AddressBean;
import com.welmerel.buddy.bean.AddressResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.my.presenter.AddressPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.DelTipsDialog;
import com.welmerel.buddy.view.HeaderView;

import java.util.List;

/**
 * 收货地址管理
 *
 * Lists the member's delivery addresses with edit, delete and set-default. Opened with
 * "key_address_select" true (a prize waiting for an address), a tap on a row returns that address
 * under "key_delivery_address" with RESULT_OK.
 */
public class DeliveryAddressManageActivity extends BaseActivity {

    /**
     * UpdateAddressActivity's tag for adding; any other value edits the address passed with it.
     */
    private static final int ADDRESS_TAG_ADD = 2;
    /**
     * Passed with the address being edited.
     */
    private static final int ADDRESS_TAG_UPDATE = 1;

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    /**
     * Built before the list, since the adapter's callbacks call it; detached in onDestroy.
     */
    private AddressPresenter presenter;
    /**
     * Holds the rows; its item positions are what onSetDefault records and onReceive reads back.
     */
    private AddressAdapter adapter;
    // 是否为选择地址
    private boolean isSelect;
    // 正在设为默认的地址位置
    private int defaultPosition = -1;

    /**
     * The presenter must exist before setTranslucentStatus, whose listeners call it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        ButterKnife.bind(this);
        initPresenter();
        setTranslucentStatus();
        presenter.loadAddresses();
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getMyMenu();
    }

    private void setTranslucentStatus() {
        // Read once when the screen is created; the row-click listener below checks it on every
        // tap.
        isSelect = getIntent().getBooleanExtra("key_address_select", false);
        mHeaderView.setTitle(R.string.title_delivery_address);
        mHeaderView.setRightText(getString(R.string.label_add_address));
        // The right header text is the add button, handled by onAddAddress.
        mHeaderView.setShowRight(true);

        adapter = new AddressAdapter(mRecyclerView);
        adapter.setListener(new AddressAdapter.AddressActionListener() {
            @Override
            public void onEdit(AddressBean address) {
                // The tapped address is passed along, so the edit screen starts from its current
                // values.
                ActivityLauncher.openUpdateAddress(DeliveryAddressManageActivity.this, address, ADDRESS_TAG_UPDATE);
            }

            @Override
            public void onDelete(final int addressId, int pos) {
                // Nothing is sent until the user confirms; cancel leaves the list as it is.
                DelTipsDialog dialog = new DelTipsDialog(DeliveryAddressManageActivity.this,
                        getString(R.string.label_del_address), getString(R.string.label_delete));
                dialog.setListener(new DelTipsDialog.OnDelTipsListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // The list on screen changes only when the presenter's reply reaches
                        // onReceive.
                        presenter.deleteAddress(addressId);
                    }
                });
                dialog.show();
            }

            @Override
            public void onSetDefault(int addressId, int pos) {
                // Stored before the request so the reply can find the row. A second tap before the
                // first reply replaces it, and the reply then marks that later row.
                defaultPosition = pos;
                presenter.setDefaultAddress(addressId);
            }
        });
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Only a caller that asked for a selection gets the tapped address back.
                if (isSelect && position >= 0) {
                    // The result holds the adapter's item at the tapped position, read at tap
                    // time.
                    Intent intent = new Intent();
                    intent.putExtra("key_delivery_address", adapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The layout manager and adapter are set last, after both listeners are in place.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    /**
     * 新增地址
     */
    @OnClick(R.id.layout_header_right)
    public void onAddAddress() {
        // Null means there is no address to edit; together with the add tag it opens an empty
        // form.
        ActivityLauncher.openUpdateAddress(this, null, ADDRESS_TAG_ADD);
    }

    /**
     * UpdateAddressActivity answers RESULT_OK after a save, and the list is then reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads, whatever the request code, and a cancelled edit keeps the current
        // rows.
        if (resultCode == RESULT_OK) {
            presenter.loadAddresses();
        }
    }

    /**
     * AddressResult is checked first because it is a NetworkResult too. Of the plain results, tag
     * 5 is set-default, which is applied in place; a delete carries no tag, and the list is
     * reloaded so the rows' positions stay right.
     */
    @Override
    public void onReceive(Object object) {
        if (object instanceof AddressResult) {
            List<AddressBean> list = ((AddressResult) object).getData();
            // Null and empty lists are treated alike: the rows are cleared and the empty page is
            // shown.
            if (list != null && list.size() > 0) {
                mProgressLayout.showContent();
                adapter.setData(list);
            } else {
                adapter.clear();
                // The empty page shows the image and label, with the third text left empty.
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            }
        } else if (object instanceof NetworkResult) {
            if (((NetworkResult) object).getTag() == 5) {
                // The bound guards against a list that changed size since the tap; for example, a
                // saved position of 3 with two rows left is skipped.
                if (defaultPosition >= 0 && defaultPosition < adapter.getItemCount()) {
                    // All defaults are cleared first, so after the reply exactly the chosen row is
                    // marked default.
                    adapter.clearDefaults();
                    adapter.getItem(defaultPosition).setDefaults(true);
                    // The whole list is redrawn because both the old and the new default rows
                    // change.
                    adapter.notifyDataSetChangedWrapper();
                }
            } else {
                // Any other network reply, such as a delete, fetches the list again instead of
                // editing rows locally.
                presenter.loadAddresses();
            }
        }
        // The base handling runs after this screen's own, unlike the other screens, which call it
        // first.
        super.onReceive(object);
    }

    @Override
    protected void onDestroy() {
        // Detached so replies that arrive after the screen is gone are not delivered to it.
        presenter.detach();
        super.onDestroy();
    }
}
