/*
 * Lists the prizes won in one activity and lets the user act on each one by type: supply a
 * delivery address, open a linked article or view a coupon. The activity id comes from the intent,
 * and the presenter's PrizeResult fills the list. The address flow records the prize's winId,
 * opens an address screen, and on an OK result submits the returned address. The presenter's
 * NetworkResult then updates that prize's row.
 */
package com.welmerel.buddy.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.PrizeAdapter;
import com.welmerel.buddy.bean.AddressBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.ShareDataBean;
import com.welmerel.buddy.bean.activities.ExtBean;
import com.welmerel.buddy.bean.activities.PrizeBean;
import com.welmerel.buddy.bean.activities.PrizeResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.PrizeCouponDialog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

/**
 * 我的奖品界面
 */
public class MyPrizeActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    private PrizeAdapter adapter;
    private AppPresenter presenter;

    private int activityId;

    /**
     * Address last returned from the address screen; onReceive uses it with winId to update the
     * row once the submit succeeds.
     */
    private AddressBean selectedAddress;

    /**
     * Id of the prize whose address is being set; 0 means none is chosen, and onReceive then
     * updates nothing.
     */
    private long winId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        ButterKnife.bind(this);
        initPresenter();
        // Reads the activity id, starts the prize load and builds the list, so it must run after
        // binding and initPresenter, whose views and presenter it uses.
        setTranslucentStatus();
    }

    private void setTranslucentStatus() {
        // A missing extra loads prizes for activity id 0.
        activityId = getIntent().getIntExtra("key_activity_id", 0);
        mHeaderView.setTitle("我的奖品");
        mHeaderView.setShowRight(false);
        presenter.loadPrize(activityId);
        adapter = new PrizeAdapter(mRecyclerView);
        adapter.setListener(new PrizeAdapter.PrizeListener() {
            @Override
            public void onAddressClick(PrizeBean bean) {
                // winId is saved before leaving so onActivityResult can submit the chosen address
                // for this prize; with an address on file the address manager opens, otherwise the
                // address editor opens with no address.
                winId = bean.getWinId();
                if (bean.isHasAddress()) {
                    ActivityLauncher.openDeliveryAddressManage(MyPrizeActivity.this, true);
                } else {
                    ActivityLauncher.openUpdateAddress(MyPrizeActivity.this, null, 2);
                }
            }

            @Override
            public void onUpdateClick(int position, PrizeBean bean) {
                // Type 0 repeats the address flow, 1 opens the linked article built from the
                // prize's ext data, 2 shows its coupon; any other type does nothing.
                switch (bean.getType()) {
                    case 0:
                        winId = bean.getWinId();
                        if (bean.isHasAddress()) {
                            ActivityLauncher.openDeliveryAddressManage(MyPrizeActivity.this, true);
                        } else {
                            ActivityLauncher.openUpdateAddress(MyPrizeActivity.this, null, 2);
                        }
                        break;
                    case 1:
                        ExtBean ext = bean.getExt();
                        ShareDataBean shareDataBean = new ShareDataBean(ext.getExpertContentId(), ext.getContentUrl(),
                                ext.getFileUrl(), ext.getExpertContentTitle(), ext.getExpertContentImgUrl(),
                                ext.getExpertContentDesc(), ext.getContentType(), 0);
                        ActivityLauncher.openArticleDetail(MyPrizeActivity.this, shareDataBean);
                        break;

                    case 2:
                        new PrizeCouponDialog(MyPrizeActivity.this, bean.getExt().getCoupon(), bean.getExt().getReceive()).show();
                        break;
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void handleError(Throwable t) {
        // The error page only replaces an empty list; retry shows the content view and reloads the
        // same activity id.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                    getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mProgressLayout.showContent();
                            presenter.loadPrize(activityId);
                        }
                    });
        }
        super.handleError(t);
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getAppSettings();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @Override
    public void onReceive(Object object) {
        if (object instanceof PrizeResult) {
            List<PrizeBean> list = ((PrizeResult) object).getData();
            // Null or empty data shows the empty page and leaves any earlier rows in the adapter.
            if (list != null && list.size() > 0) {
                adapter.setData(list);
                mProgressLayout.showContent();
            }
            else {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, "页面暂无数据", "");
            }
        }
        else if (object instanceof NetworkResult) {
            // A NetworkResult is taken as the submit reply; the row changes only if an address was
            // chosen and a prize id recorded.
            if (selectedAddress != null && winId != 0) {
                adapter.updateAddress(selectedAddress, winId);
            }
        }
        super.onReceive(object);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every OK result is read as an address pick, whatever the request code; if no address
        // comes back in the extras, nothing is submitted.
        if (resultCode == Activity.RESULT_OK) {
            selectedAddress = data.getParcelableExtra("key_delivery_address");
            if (selectedAddress != null) {
                // Parts are joined with no separator in the order region, city, area, street, so
                // the result is one unbroken string.
                StringBuilder address = new StringBuilder();
                address.append(selectedAddress.getRegionName());
                address.append(selectedAddress.getCityName());
                address.append(selectedAddress.getAreaName());
                address.append(selectedAddress.getAddress());

                String buyer = selectedAddress.getContactName();
                String phone = selectedAddress.getMobilePhone();
                presenter.submitPrize(winId, buyer, phone, address.toString());
            }
        }
    }
}
