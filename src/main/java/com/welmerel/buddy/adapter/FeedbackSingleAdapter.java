/*
 * Shows feedback choices as single-select text tags. The row at selectedPosition gets the selected
 * state and a solid blue background, and all others a gray stroke. Taps on a tag go to the
 * adapter's item-child click listener, and setSelectedPosition moves the highlight.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.FeedbackBean;

public class FeedbackSingleAdapter extends BGARecyclerViewAdapter<FeedbackBean> {
    /**
     * Defaults to 0, so the first row is highlighted before any call to setSelectedPosition.
     */
    private int selectedPosition;

    public FeedbackSingleAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_feedback_item);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolder, int position) {
        viewHolder.setItemChildClickListener(R.id.tv_feedback);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, FeedbackBean item) {
        TextView tvFeedback = helper.getTextView(R.id.tv_feedback);
        tvFeedback.setText(item.getName());
        tvFeedback.setSelected(position == selectedPosition);
        if (position == selectedPosition){
            tvFeedback.setBackgroundResource(R.drawable.bg_solid_blue);
        }else {
            tvFeedback.setBackgroundResource(R.drawable.bg_stroke_gray);
        }
    }

    public void setSelectedPosition(int position) {
        // The old row is notified before the field changes so it is redrawn unselected, and the
        // new row is notified afterward. Choosing the current row notifies it twice.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }
}
