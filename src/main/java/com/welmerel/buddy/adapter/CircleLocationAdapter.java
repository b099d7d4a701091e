/*
 * Lists candidate locations and marks the selected one with a tick. Each row shows the address, or
 * the city when the address is empty, plus a detail line that is hidden when empty. The selection
 * resets to the first row whenever new data arrives.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.circle.CircleLocationBean;

import java.util.List;

public class CircleLocationAdapter extends BGARecyclerViewAdapter<CircleLocationBean> {
	/**
	 * Selected row index; it is 0 after every setData, so the first entry is preselected.
	 */
	private int selectedPosition;

	public CircleLocationAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.recycler_circle_location_item);
	}

	@Override
	protected void fillData(BGAViewHolderHelper holder, int position, CircleLocationBean model) {
		holder.setText(R.id.tv_name, TextUtils.isEmpty(model.getAddress())?
				model.getCity():model.getAddress())
				.setText(R.id.tv_content, model.getDetail())
				.setVisibility(R.id.iv_select, selectedPosition==position?View.VISIBLE:View.GONE)
				.setVisibility(R.id.tv_content, TextUtils.isEmpty(model.getDetail())?View.GONE:View.VISIBLE);
	}

	@Override
	public void setData(List<CircleLocationBean> models) {
		// Resetting before super.setData means any refresh that setData triggers already draws the
		// tick on row 0.
		selectedPosition = 0;
		super.setData(models);
	}

	public void setSelectedPosition(int position) {
		if (position >= 0 && position <= getItemCount()) {
			// The old index is saved before it is overwritten, so both rows are redrawn; moving
			// from 2 to 5 refreshes row 5, then row 2.
			int oldPosition = selectedPosition;
			selectedPosition = position;
			notifyItemChanged(selectedPosition);
			notifyItemChanged(oldPosition);
		}
	}
}
