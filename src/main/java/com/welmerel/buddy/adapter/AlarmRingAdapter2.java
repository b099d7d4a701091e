/*
 * Binds alarm ring entries to swipeable rows that show a name, a checkbox marking the one selected
 * row, and a play-state icon. The swipe delegate installed for each holder keeps openedLayouts, so
 * opening one row closes any other open row. Delete clicks and checkbox changes are passed on
 * through the base adapter's item-child listeners. selectedPosition is shared between fillData,
 * which checks only the matching row, and setSelectedPosition, which redraws the old and new rows.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AlarmRingBean;

import java.util.ArrayList;
import java.util.List;

public class AlarmRingAdapter2 extends BGARecyclerViewAdapter<AlarmRingBean> {
    /**
     * Swipe rows that are open now; emptied by closeOpenedLayouts and shrunk as rows report
     * closing.
     */
    private List<BGASwipeItemLayout> openedLayouts = new ArrayList<>();
    /**
     * Index of the checked row; it starts at 0, so the first row is checked until another is
     * chosen.
     */
    private int selectedPosition;

    public AlarmRingAdapter2(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_alarm_ring_item);
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper holder, int position) {
        ((BGASwipeItemLayout) holder.getView(R.id.layout_swipe)).setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Closing the others before recording this row leaves at most one entry in the
                // list after an open.
                closeOpenedLayouts();
                openedLayouts.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                openedLayouts.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                closeOpenedLayouts();
            }
        });
        holder.setItemChildClickListener(R.id.tv_delete);
        holder.setItemChildCheckedChangeListener(R.id.cb_state);
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, AlarmRingBean alarmRingBean) {
        holder.setText(R.id.tv_name, alarmRingBean.getName());
        holder.setChecked(R.id.cb_state, (selectedPosition == position));
        ImageView iv = holder.getImageView(R.id.iv_play_state);
        Log.w("test", " now " + alarmRingBean.getPlayState());
        // The icon's background drawable is switched by level, so getPlayState must return a level
        // that the drawable defines.
        iv.getBackground().setLevel(alarmRingBean.getPlayState());
    }

    //关闭打开的布局
    public void closeOpenedLayouts() {
        for (BGASwipeItemLayout openedLayout : openedLayouts) {
            openedLayout.closeWithAnim();
        }
        openedLayouts.clear();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int childPosition) {
        // Out-of-range indexes are ignored; with 3 rows, 3 or -1 leaves the selection unchanged.
        if (childPosition >= 0 && childPosition < getData().size()) {
            // Redrawing the old row first unchecks it, then the new row is redrawn as checked.
            notifyItemChanged(selectedPosition);
            selectedPosition = childPosition;
            notifyItemChanged(selectedPosition);
        }
    }

    public void clearSelectionAt(int position) {
        // Removing the selected row falls back to index 0 rather than to no selection, and only
        // the field changes here.
        if (selectedPosition == position) {
            selectedPosition = 0;
        }
    }
}
