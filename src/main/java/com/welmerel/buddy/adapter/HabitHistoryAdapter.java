package com.welmerel.buddy.adapter;

import android.support.v4.b.c_2;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.HabitBean;

public class HabitHistoryAdapter extends m<HabitBean> {


    public HabitHistoryAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_user_habit_histroy_item);
    }

    @Override
    protected void a(p helper, int position, HabitBean item) {
        helper.a(R.id.tv_name,item.getContentTitle())
                .a(R.id.tv_habit_status, item.getStatusTextRes(0))
              .a(R.id.tv_time,item.getPlayTime());

        // Only play state 2 gets the blue status color; every other state uses the light color.
        if(item.getPlayState()==2) {
            // Colors come from the application context, not from the adapter's own fields.
            helper.d(R.id.tv_habit_status, c_2.c(AppApplication.getAppContext(), R.color.header_blue));
        }else{
            helper.d(R.id.tv_habit_status, c_2.c(AppApplication.getAppContext(), R.color.text_light));
        }
    }


}
