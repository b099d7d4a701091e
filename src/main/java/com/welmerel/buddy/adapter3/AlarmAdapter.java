package com.welmerel.buddy.adapter3;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceAlarmBean;
import com.welmerel.buddy.utils.FrequencyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm row adapter. When swiping is on, the rows opened through this delegate are tracked so that
 * at most one of them stays open.
 */
public class AlarmAdapter extends m<DeviceAlarmBean> {

    boolean swipeEnabled = true;
    /**
     * Set to -1 here and not changed by any code in this class.
     */
    private int selectedPosition = -1;

    public AlarmAdapter(RecyclerView recyclerView, boolean swipe) {
        super(recyclerView, R.layout.recycler_user_alarm_item);
        this.swipeEnabled = swipe;
    }

    @Override
    protected void a(p helper, int position) {
        BGASwipeItemLayout layout = helper.f(R.id.layout_swipe);
        layout.setSwipeAble(swipeEnabled);
        if (swipeEnabled) {
            layout.setDelegate(new BGASwipeItemLayout.a_2() {
                @Override
                public void a(BGASwipeItemLayout swipeItemLayout) {
                    // Closes every tracked row before recording this one, so openLayouts never
                    // holds more than one entry.
                    closeOpenItems();
                    openLayouts.add(swipeItemLayout);
                }

                @Override
                public void b(BGASwipeItemLayout swipeItemLayout) {
                    // Drops the row so closeOpenItems does not act on it again.
                    openLayouts.remove(swipeItemLayout);
                }

                @Override
                public void c(BGASwipeItemLayout swipeItemLayout) {
                    closeOpenItems();
                }
            });
        }
        helper.b(R.id.tv_delete);
        helper.e(R.id.cb_status);
    }

    @Override
    protected void a(p helper, int position, DeviceAlarmBean bean) {
        helper.a(R.id.tv_name, bean.getName())
                .a(R.id.tv_time, bean.getTime())
                .b(R.id.cb_status, bean.isStateEnable())
                .a(R.id.tv_repeat, bean.getRepeatDateShow())
                .b(R.id.img_habit_diy, bean.getRing().getType() == 2 ? View.VISIBLE : View.GONE)
                .a(R.id.tv_repeat_type, FrequencyFormatter.getRepeatTypeText(helper.c().getContext(), bean.getRepeatFlag()));
    }

    /**
     * Filled only while swiping is on; emptied by closeOpenItems.
     */
    private List<BGASwipeItemLayout> openLayouts = new ArrayList<>();

    /**
     * Calls b() on every tracked row, then clears the list so each row is handled once.
     */
    public void closeOpenItems() {
        for (BGASwipeItemLayout w : openLayouts) {
            w.b();
        }
        openLayouts.clear();
    }

}
