package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceGeofencesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows in this list can be swiped open; swipeLayouts holds the rows currently tracked as open, and
 * every row shares this one list.
 */
public class DeviceGeofencesAdapter extends m<DeviceGeofencesBean> {
    private List<BGASwipeItemLayout> swipeLayouts = new ArrayList<>();

    public DeviceGeofencesAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_device_geofences_item);
    }

    @Override
    protected void a(p viewHolder, int position) {
        BGASwipeItemLayout swipeItemLayout = viewHolder.f(R.id.layout_swipe);
        //设置滑动类的代理
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.a_2() {
            @Override
            public void a(BGASwipeItemLayout swipeItemLayout) {
                // All tracked rows are closed before this one is added, so at most one row is
                // tracked at a time.
                closeOpenedLayouts();
                swipeLayouts.add(swipeItemLayout);
            }

            @Override
            public void b(BGASwipeItemLayout swipeItemLayout) {
                swipeLayouts.remove(swipeItemLayout);
            }

            @Override
            public void c(BGASwipeItemLayout swipeItemLayout) {
                // This callback closes every tracked row, including one swiped earlier.
                closeOpenedLayouts();
            }
        });

        viewHolder.b(R.id.tv_delete);
        viewHolder.e(R.id.cb_family_sos);
    }

    @Override
    protected void a(p helper, int position, DeviceGeofencesBean item) {

        helper.a(R.id.tv_family_name,item.getFenceName())
                .a(R.id.tv_family_range,item.getRadius()+"m")
                .a(R.id.tv_family_time,item.getStartTime()+"-"+item.getEndTime())
                .a(R.id.tv_family_address,item.getAddress())
                .b(R.id.cb_family_sos,item.isEnable());
    }

    public void closeOpenedLayouts() {
        // 关闭暂时打开的 item
        for (BGASwipeItemLayout bgaSwipeItemLayout : swipeLayouts) {
            bgaSwipeItemLayout.b();
        }
        // The list is cleared after the loop rather than emptied inside it, because removing from
        // an ArrayList during a for-each throws ConcurrentModificationException.
        swipeLayouts.clear();
    }



}
