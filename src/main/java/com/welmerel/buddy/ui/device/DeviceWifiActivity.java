/*
 * Lists the device's wifi entries in a pull-to-refresh list. The user can delete a row with its
 * delete button or open an editor for an existing row or for a new entry. Every load goes through
 * the refresh layout: beginRefreshing calls back into onBGARefreshLayoutBeginRefreshing, which
 * asks DeviceWifiPresenter for the list, and the answer comes back in onReceive as a
 * DeviceWifiResult. A delete remembers its row in selectedPosition and removes it locally only
 * when a NetworkResult with tag 5 arrives. Any successful return from the editor reloads the whole
 * list.
 */
package com.welmerel.buddy.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.DeviceWifiAdapter;
import com.welmerel.buddy.bean.DeviceWifiBean;
import com.welmerel.buddy.bean.DeviceWifiResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.DeviceWifiPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.welmerel.buddy.view.HeaderView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DeviceWifiActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

	@BindView(R.id.headerView) HeaderView mHeaderView;
	@BindView(R.id.refreshLayout) BGARefreshLayout mRefreshLayout;
	@BindView(R.id.recyclerView) RecyclerView mRecyclerView;
	@BindView(R.id.progressLayout) ProgressLinearLayout mProgressLayout;

	/**
	 * Request codes for editing a row and for adding an entry; onActivityResult treats both the
	 * same way.
	 */
	private final int detailRequestCode = 11;
	/**
	 * The highest entry count at which addFamily still opens the editor is 2; at this count it
	 * refuses.
	 */
	private final int maxCount = 3;
	private final int addRequestCode = 12;

	private DeviceWifiAdapter adapter;
	/**
	 * The current rows, replaced on every load; adapter positions index into it.
	 */
	private ArrayList<DeviceWifiBean> wifiList;
	/**
	 * The row whose delete is pending. It is read when the tag 5 result arrives, so it must still
	 * point at that row then.
	 */
	private int selectedPosition;
	private DeviceWifiPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_wifi);
		ButterKnife.bind(this);
		// The presenter is created first because the first beginRefreshing in setTranslucentStatus
		// leads to loadDevices.
		initPresenter();
		setTranslucentStatus();
	}

	private void setTranslucentStatus() {
		// Sets up the list, its divider and the refresh header, starts the first load, then
		// registers the delete and row click listeners.
		adapter = new DeviceWifiAdapter(mRecyclerView);

		wifiList = new ArrayList<>();
		LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, 1));

		mRefreshLayout.setDelegate(this);
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
		mRefreshLayout.beginRefreshing();

		adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
			@Override
			public void onItemChildClick(ViewGroup parent, View view, int position) {
				// Negative positions are ignored, and tv_delete is the only child view handled.
				if (position >= 0) {
					selectedPosition = position;

					List<DeviceWifiBean> tempWifi = new ArrayList<>();
					switch (view.getId()) {

						case R.id.tv_delete:
							// The single row is wrapped in a list because removeDevices takes a
							// list.
							tempWifi.add(wifiList.get(position));
							presenter.removeDevices(tempWifi);

							break;
					}
				}
			}
		});

		adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
			@Override
			public void onRVItemClick(ViewGroup parent, View view, int position) {
				// The editor receives the full list and the tapped position under
				// detailRequestCode.
				ActivityLauncher.openWifiEdit(DeviceWifiActivity.this, detailRequestCode, wifiList, position);
			}
		});
	}

	@OnClick(R.id.layout_header_back)
	public void onBack() {
		finish();
	}

	@OnClick(R.id.layout_header_right)
	public void addFamily() {
		// e.g. with 3 entries a toast is shown; with 2 the editor opens with -1 in place of a row
		// position.
		if (wifiList != null && wifiList.size() >= maxCount) {
			showToastRes(R.string.toast_device_wifi_max_count);
		} else {
			ActivityLauncher.openWifiEdit(this, addRequestCode, wifiList, -1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads on any RESULT_OK, for edits and adds alike; the spinner is stopped later in
		// hideLoading.
		if (resultCode == Activity.RESULT_OK) {
			mRefreshLayout.beginRefreshing();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		presenter.loadDevices();
	}

	/**
	 * Returning false declines load-more, so no further pages are requested from here.
	 */
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		return false;
	}

	@Override
	public void hideLoading() {
		// The null check covers a call made while the views are not bound.
		if (mRefreshLayout != null) {
			mRefreshLayout.endRefreshing();
		}
		super.hideLoading();
	}

	@Override
	public void onError2(Throwable t) {
		// The error page replaces the list only when adapter.getData() is null or empty. Otherwise the
		// loaded rows stay and only handleError runs.
		if (adapter.getData() == null || adapter.getData().size() == 0) {
			mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error), getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mRefreshLayout.beginRefreshing();
				}
			});
		}
		super.handleError(t);
	}

	@Override
	public void onReceive(Object object) {
		if (object instanceof DeviceWifiResult) {
			ArrayList<DeviceWifiBean> list = ((DeviceWifiResult) object).getData();
			// An empty result shows the empty page and empties wifiList and the adapter.
			if (list == null || list.size() == 0) {
				wifiList = new ArrayList<>();
				adapter.setData(wifiList);
				mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
			} else {
				wifiList = list;
				mProgressLayout.showContent();
				adapter.setData(wifiList);
			}
		} else if (object instanceof NetworkResult) {
			int tag = ((NetworkResult) object).getTag();
			switch (tag) {
				// tag 5: a wifi entry was removed
				case 5:
					// Removes the row remembered from the delete click, animates the removal, then
					// closes any swiped-open row layouts.
					wifiList.remove(selectedPosition);
					adapter.notifyItemRemoved(selectedPosition);
					adapter.closeOpenedLayouts();
					break;
			}
		}
		// The base class receives every message, whatever its type.
		super.onReceive(object);
	}

	@Override
	protected void onDestroy() {
		if (presenter != null) {
			presenter.detach();
		}
		super.onDestroy();
	}

	private void initPresenter(){
		UiComponent component = UiComponentImpl.builder()
				.activityModule(new ActivityModule(this))
				.build();
		presenter = component.getDeviceList();
	}

}
