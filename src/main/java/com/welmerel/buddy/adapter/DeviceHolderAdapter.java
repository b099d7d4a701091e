/*
 * Shows each device holder's name as a single text row, with no extra click wiring beyond the base
 * adapter.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;

public class DeviceHolderAdapter extends BGARecyclerViewAdapter<DeviceHolderBean> {

    public DeviceHolderAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_bab_tip);
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, DeviceHolderBean deviceHolderBean) {
        // Only the name is bound; the bean's other fields are not shown.
        holder.setText(R.id.tv_baby_name, deviceHolderBean.getName());
    }
}
