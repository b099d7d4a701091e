package com.welmerel.buddy.adapter3;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.HabitBean;

/**
 * Adapter for habit alert rows. Each row shows only the title and time, and the adapter keeps no
 * playback state.
 */
public class HabitAlertAdapter extends m<HabitBean> {

    public HabitAlertAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_habit_alert_item);
    }

    @Override
    protected void a(p helper, int position, HabitBean item) {
        helper.a(R.id.tv_name, item.getTitle())
                .a(R.id.tv_time, item.getTime());
    }
}
