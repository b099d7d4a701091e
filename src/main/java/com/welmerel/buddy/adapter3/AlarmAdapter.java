/*
 * Shows alarm beans as swipeable rows in a RecyclerView, each with name, time, an enable checkbox,
 * repeat days, repeat type and a marker for ring type 2. When swiping is on, each row's swipe
 * layout reports opening and closing to the shared openLayouts list, and any row that starts or
 * finishes opening first closes every row recorded there, so only one row is left open. Taps on
 * delete and checkbox changes are handed to the base adapter's child listeners.
 */
package com.welmerel.buddy.adapter3;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceAlarmBean;
import com.welmerel.buddy.utils.FrequencyFormatter;

import java.util.ArrayList;
import java.util.List;

public class AlarmAdapter extends BGARecyclerViewAdapter<DeviceAlarmBean> {

    /**
     * Read each time a row's listeners are bound, so it decides for that row whether swiping and
     * the open-tracking delegate apply.
     */
    boolean swipeEnabled = true;
    private int selectedPosition = -1;

    public AlarmAdapter(RecyclerView recyclerView, boolean swipe) {
        super(recyclerView, R.layout.recycler_user_alarm_item);
        this.swipeEnabled = swipe;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int position) {
        BGASwipeItemLayout layout = helper.getView(R.id.layout_swipe);
        // With swiping off, no delegate is set, so such rows never enter openLayouts.
        layout.setSwipeAble(swipeEnabled);
        if (swipeEnabled) {
            layout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                    // Closing the others before adding this row leaves openLayouts holding just
                    // this row.
                    closeOpenItems();
                    openLayouts.add(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                    openLayouts.remove(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                    // Closes the others as soon as a drag begins, before this row is fully open.
                    closeOpenItems();
                }
            });
        }
        helper.setItemChildClickListener(R.id.tv_delete);
        helper.setItemChildCheckedChangeListener(R.id.cb_status);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DeviceAlarmBean bean) {
        helper.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_time, bean.getTime())
                .setChecked(R.id.cb_status, bean.isStateEnable())
                .setText(R.id.tv_repeat, bean.getRepeatDateShow())
                .setVisibility(R.id.img_habit_diy, bean.getRing().getType() == 2 ? View.VISIBLE : View.GONE)
                .setText(R.id.tv_repeat_type, FrequencyFormatter.getRepeatTypeText(helper.getConvertView().getContext(), bean.getRepeatFlag()));
    }

    /**
     * Rows swiped open, shared by the delegates of every row and emptied by closeOpenItems.
     */
    private List<BGASwipeItemLayout> openLayouts = new ArrayList<>();

    /**
     * Public so callers can collapse every open row; with an empty list it does nothing.
     */
    public void closeOpenItems() {
        for (BGASwipeItemLayout w : openLayouts) {
            w.closeWithAnim();
        }
        openLayouts.clear();
    }

}
