/*
 * Lists forbidden time periods in swipeable rows showing an on/off checkbox, the time text and a
 * repeat description formatted by TimeUtils. It tracks opened rows in swipeLayouts and closes them
 * whenever another row starts or finishes opening, leaving one open row. Delete and checkbox taps
 * go to the adapter's item-child click listener. The time text turns blue when the period is on
 * and light when it is off.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.ForbidPeriodBean;
import com.welmerel.buddy.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ForbidPeriodAdapter extends BGARecyclerViewAdapter<ForbidPeriodBean> {
    /**
     * Rows currently open; emptied by closeOpenedLayouts and trimmed by Closed callbacks.
     */
    private List<BGASwipeItemLayout> swipeLayouts = new ArrayList<>();

    public ForbidPeriodAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_device_forbid_period_item);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolder, int position) {
        BGASwipeItemLayout swipeItemLayout = viewHolder.getView(R.id.layout_swipe);
        //设置滑动类的代理
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                closeOpenedLayouts();
                swipeLayouts.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                swipeLayouts.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                closeOpenedLayouts();
            }
        });

        viewHolder.setItemChildClickListener(R.id.tv_delete);
        // The checkbox is registered for clicks rather than checked changes, so setting its
        // checked state in fillData does not reach the item-child listener.
        viewHolder.setItemChildClickListener(R.id.cb_state);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ForbidPeriodBean item) {

        helper
                .setChecked(R.id.cb_state,item.isStateOnOff())
                .setText(R.id.tv_time,item.getTimeString())
                .setText(R.id.tv_repeat, TimeUtils.formatRepeat(item.getRepeatExpression()));

        // The color follows the same on/off flag as the checkbox and is set on every bind, so
        // recycled rows do not keep the other color.
        if (item.isStateOnOff()){
            helper.setTextColorRes(R.id.tv_time, R.color.header_blue);
        }else {
            helper.setTextColorRes(R.id.tv_time, R.color.text_light);
        }


    }
    /**
     * Animates each open row closed and empties the list right away.
     */
    public void closeOpenedLayouts() {
        // 关闭暂时打开的 item
        for (BGASwipeItemLayout bgaSwipeItemLayout : swipeLayouts) {
            bgaSwipeItemLayout.closeWithAnim();
        }
        swipeLayouts.clear();
    }
}
