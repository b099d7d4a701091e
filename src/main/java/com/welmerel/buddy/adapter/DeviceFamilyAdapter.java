/*
 * Binds the family members of a device to swipeable rows showing a name, an admin badge and an
 * avatar. It uses the same one-open-row swipe tracking as the other swipe adapters. Admin rows
 * cannot be swiped, so delete can only be reached on non-admin rows, and delete clicks go to the
 * base adapter's item-child listener.
 */
package com.welmerel.buddy.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceFamilyBean;
import com.welmerel.buddy.bean.DeviceRelationBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceFamilyAdapter extends BGARecyclerViewAdapter<DeviceFamilyBean> {
	/**
	 * Rows that are open now; at most one after an open, because opening closes the rest first.
	 */
	private List<BGASwipeItemLayout> openedLayouts = new ArrayList<>();

	public DeviceFamilyAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.recycler_device_family);
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper holder, int position) {
		((BGASwipeItemLayout) holder.getView(R.id.layout_swipe)).setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
			@Override
			public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
				closeOpenedLayouts();
				openedLayouts.add(swipeItemLayout);
			}

			@Override
			public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
				openedLayouts.remove(swipeItemLayout);
			}

			@Override
			public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
				// Starting a drag closes any other open row immediately.
				closeOpenedLayouts();
			}
		});
		holder.setItemChildClickListener(R.id.tv_delete);
	}

	@Override
	protected void fillData(BGAViewHolderHelper holder, int position, DeviceFamilyBean deviceFamilyBean) {
		// Maps the relation and the user name to a small fallback icon.
		DeviceRelationBean deviceRelationBean = new DeviceRelationBean(deviceFamilyBean.getRelation(), deviceFamilyBean.getUserName());
		holder.setText(R.id.tv_family_name, deviceFamilyBean.getUserName())
				.setVisibility(R.id.lin_is_manager, deviceFamilyBean.isAdmin() ? View.VISIBLE : View.GONE);
		SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.img_family);
		BGASwipeItemLayout layout = (BGASwipeItemLayout) holder.getView(R.id.layout_swipe);
		// Swipe is set in both branches because rows are recycled: an admin row reused for a
		// member must become swipeable again.
		if (deviceFamilyBean.isAdmin()){
			layout.setSwipeAble(false);
		}else{
			layout.setSwipeAble(true);
		}
		// A photo is used only for relation 0 with an avatar longer than one character; "" or a
		// one-character value shows the relation icon instead. getAvatar must be non-null here.
		if (deviceFamilyBean.getRelation() == 0 && deviceFamilyBean.getAvatar().length() > 1) {
			draweeView.setImageURI(Uri.parse(deviceFamilyBean.getAvatar()));
		} else {
			draweeView.setImageResource(deviceRelationBean.getRelationResSmall());
		}
	}

	//关闭打开的布局
	public void closeOpenedLayouts() {
		// Each open row is animated closed, then the tracking list is emptied at once.
		for (BGASwipeItemLayout openedLayout : openedLayouts) {
			openedLayout.closeWithAnim();
		}
		openedLayouts.clear();
	}

}
