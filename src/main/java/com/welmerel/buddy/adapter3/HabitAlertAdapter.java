/*
 * Shows habit beans in a simple list using the alert item layout, each row giving only the habit's
 * title and time, with no child listeners of its own.
 */
package com.welmerel.buddy.adapter3;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.HabitBean;

public class HabitAlertAdapter extends BGARecyclerViewAdapter<HabitBean> {

    public HabitAlertAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_habit_alert_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, HabitBean item) {
        // Other bean fields are not drawn in this row.
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_time, item.getTime());
    }
}
