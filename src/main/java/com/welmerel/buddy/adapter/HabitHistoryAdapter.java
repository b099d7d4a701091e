/*
 * Shows past habit records read-only: title, the status text from getStatusTextRes(0), and play
 * time. The status is coloured header blue when the play state is 2 and light text otherwise.
 */
package com.welmerel.buddy.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.HabitBean;

public class HabitHistoryAdapter extends BGARecyclerViewAdapter<HabitBean> {


    public HabitHistoryAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_user_habit_histroy_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, HabitBean item) {
        helper.setText(R.id.tv_name,item.getContentTitle())
                .setText(R.id.tv_habit_status, item.getStatusTextRes(0))
              .setText(R.id.tv_time,item.getPlayTime());

        // Both branches set the colour, because a recycled row would otherwise keep the previous
        // record's colour.
        if(item.getPlayState()==2) {
            helper.setTextColor(R.id.tv_habit_status, ContextCompat.getColor(AppApplication.getAppContext(), R.color.header_blue));
        }else{
            helper.setTextColor(R.id.tv_habit_status, ContextCompat.getColor(AppApplication.getAppContext(), R.color.text_light));
        }
    }


}
