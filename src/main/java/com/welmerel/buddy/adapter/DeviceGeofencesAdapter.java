/*
 * Binds geofence rows into a swipe-to-reveal list and keeps at most one row swiped open at a time.
 * Each row's swipe layout reports its start-open, opened and closed events to the adapter, which
 * records opened rows in swipeLayouts and closes them when another row starts or finishes opening.
 * Clicks on the delete view and checked changes on the row's checkbox go to the adapter's
 * item-child listeners. fillData fills the name, radius, time window, address and enabled state
 * from the bean.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceGeofencesBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceGeofencesAdapter extends BGARecyclerViewAdapter<DeviceGeofencesBean> {
    /**
     * Rows currently swiped open; right after an Opened callback it holds only the row that just
     * opened.
     */
    private List<BGASwipeItemLayout> swipeLayouts = new ArrayList<>();

    public DeviceGeofencesAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_device_geofences_item);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolder, int position) {
        BGASwipeItemLayout swipeItemLayout = viewHolder.getView(R.id.layout_swipe);
        //设置滑动类的代理
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Earlier open rows are closed before this one is recorded, so the list ends with
                // this row alone.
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
        viewHolder.setItemChildCheckedChangeListener(R.id.cb_family_sos);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DeviceGeofencesBean item) {

        // The radius gets an "m" suffix and the window is joined with a hyphen, so radius 200
        // shows "200m" and start A with end B shows "A-B".
        helper.setText(R.id.tv_family_name,item.getFenceName())
                .setText(R.id.tv_family_range,item.getRadius()+"m")
                .setText(R.id.tv_family_time,item.getStartTime()+"-"+item.getEndTime())
                .setText(R.id.tv_family_address,item.getAddress())
                .setChecked(R.id.cb_family_sos,item.isEnable());
    }

    public void closeOpenedLayouts() {
        // 关闭暂时打开的 item
        for (BGASwipeItemLayout bgaSwipeItemLayout : swipeLayouts) {
            bgaSwipeItemLayout.closeWithAnim();
        }
        // The list is emptied here rather than in each Closed callback, so the later Closed
        // callbacks for these rows remove nothing.
        swipeLayouts.clear();
    }



}
