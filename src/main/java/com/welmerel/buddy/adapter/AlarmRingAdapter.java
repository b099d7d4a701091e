/*
 * Binds alarm ring entries into a single-choice list. Each row shows the voice name, a check box
 * that is checked only at the selected position, and a play-state image whose background level
 * comes from the item. setSelectedPosition redraws the old and the new row, so only one box shows
 * as checked.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.HabitRingBean;

public class AlarmRingAdapter extends BGARecyclerViewAdapter<HabitRingBean> {


    /**
     * Index of the checked row. It starts at 0, so the first row shows as checked until another
     * valid index is set.
     */
    private int selectedPosition;

    public AlarmRingAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_alarm_ring_item);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper holder, int viewType) {
        BGASwipeItemLayout swipeItemLayout = holder.getView(R.id.layout_swipe);
        // Rows never swipe here; only check-box changes are forwarded to the adapter's item-child
        // listener.
        swipeItemLayout.setSwipeAble(false);

        holder.setItemChildCheckedChangeListener(R.id.cb_state);

    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, HabitRingBean item) {
        holder.setText(R.id.tv_name,item.getVoiceName());

        holder.setChecked(R.id.cb_state,selectedPosition==position);

        View imgPlayState=holder.getImageView(R.id.iv_play_state);


        // Setting the level on the existing background drawable switches its displayed play state
        // without replacing the drawable.
        imgPlayState.getBackground().setLevel(item.getPlayLevel());
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Indices outside 0..size-1 are ignored, including -1 and size itself. Notifying the old
        // index before the assignment and the new one after it rebinds both rows. For example,
        // moving from 2 to 5 redraws row 2 unchecked and row 5 checked.
        if(selectedPosition>=0 && selectedPosition<this.getData().size()) {
            notifyItemChanged(this.selectedPosition);
            this.selectedPosition = selectedPosition;
            notifyItemChanged(this.selectedPosition);
        }
    }
}
