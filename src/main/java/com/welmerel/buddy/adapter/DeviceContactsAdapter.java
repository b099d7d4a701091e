/*
 * Binds device contacts to swipeable rows showing a name, a phone number, an SOS checkbox and an
 * avatar. Like the other swipe adapters, the delegate installed for each holder keeps at most one
 * row open through openedLayouts. Delete clicks and SOS toggles go to the base adapter's
 * item-child listeners. A photo is loaded from a URL only for relation 0; otherwise
 * DeviceRelationBean picks a bundled icon.
 */
package com.welmerel.buddy.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceContactsBean;
import com.welmerel.buddy.bean.DeviceRelationBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceContactsAdapter extends BGARecyclerViewAdapter<DeviceContactsBean> {
	/**
	 * Rows that are open now; emptied whenever a row opens or starts to open.
	 */
	private List<BGASwipeItemLayout> openedLayouts = new ArrayList<>();

	public DeviceContactsAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.recycler_device_contacts_item);
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper holder, int position) {
		((BGASwipeItemLayout) holder.getView(R.id.layout_swipe)).setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
			@Override
			public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
				closeOpenedLayouts();
				// The other rows are closed first, so this becomes the only entry.
				openedLayouts.add(swipeItemLayout);
			}

			@Override
			public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
				openedLayouts.remove(swipeItemLayout);
			}

			@Override
			public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
				// Starting a drag closes the other rows at once, before this row has finished
				// opening.
				closeOpenedLayouts();
			}
		});
		holder.setItemChildClickListener(R.id.tv_delete);
		holder.setItemChildCheckedChangeListener(R.id.cb_family_sos);
	}

	@Override
	protected void fillData(BGAViewHolderHelper holder, int position, DeviceContactsBean model) {
		holder.setText(R.id.tv_family_name, model.getName())
				.setText(R.id.tv_family_phone, model.getMobile())
				.setChecked(R.id.cb_family_sos, model.isSos());
		SimpleDraweeView draweeView = (SimpleDraweeView)holder.getView(R.id.draweeView);
		// Built on every bind only to choose the small relation icon.
		DeviceRelationBean deviceRelationBean = new DeviceRelationBean(model.getRelation(), model.getName());
		// Relation 0 with a non-empty avatar URL loads the photo; relation 0 without one, or any
		// other relation, uses the relation icon.
		if (model.getRelation()==0 && !TextUtils.isEmpty(model.getAvatar())) {
			draweeView.setImageURI(Uri.parse(model.getAvatar()));
		}else{
			draweeView.setImageResource(deviceRelationBean.getRelationResSmall());
		}
	}

	//关闭打开的布局
	public void closeOpenedLayouts() {
		// Each open row animates shut, then the list is emptied without waiting for each row's
		// closed callback.
		for (BGASwipeItemLayout openedLayout : openedLayouts) {
			openedLayout.closeWithAnim();
		}
		openedLayouts.clear();
	}
}
