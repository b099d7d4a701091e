/*
 * Lists Wi-Fi entries by SSID in swipeable rows whose delete view is forwarded to the adapter's
 * item-child click listener. The swipe delegate records the opened row in swipeLayouts and closes
 * any others when a row starts or finishes opening, so only one row stays open. closeOpenedLayouts
 * is public, so callers can also collapse the open row.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceWifiBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceWifiAdapter extends BGARecyclerViewAdapter<DeviceWifiBean> {
    /**
     * Holds the rows swiped open; it has at most one entry after an Opened callback because the
     * list is cleared first.
     */
    private List<BGASwipeItemLayout> swipeLayouts = new ArrayList<>();

    public DeviceWifiAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_device_wifi_item);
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
                // Removing a row that is not in the list does nothing, which happens when
                // closeOpenedLayouts has already cleared it.
                swipeLayouts.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                closeOpenedLayouts();
            }
        });

        viewHolder.setItemChildClickListener(R.id.tv_delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DeviceWifiBean item) {

        helper
                .setText(R.id.tv_wifi_ssid,item.getSsid());

    }

    public void closeOpenedLayouts() {
        // 关闭暂时打开的 item
        for (BGASwipeItemLayout bgaSwipeItemLayout : swipeLayouts) {
            bgaSwipeItemLayout.closeWithAnim();
        }
        // The list is emptied right after the close animations start rather than waiting for each
        // Closed callback.
        swipeLayouts.clear();
    }


}
