package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.HabitRingBean;

public class AlarmRingAdapter extends m<HabitRingBean> {


    /**
     * Starts at 0, so the first row is checked until another index is set.
     */
    private int selectedPosition;

    public AlarmRingAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_alarm_ring_item);
    }

    @Override
    protected void a(p holder, int viewType) {
        BGASwipeItemLayout swipeItemLayout = holder.f(R.id.layout_swipe);
        swipeItemLayout.setSwipeAble(false);

        holder.e(R.id.cb_state);

    }

    @Override
    protected void a(p holder, int position, HabitRingBean item) {
        holder.a(R.id.tv_name,item.getVoiceName());

        holder.b(R.id.cb_state,selectedPosition==position);

        View imgPlayState=holder.g(R.id.iv_play_state);


        imgPlayState.getBackground().setLevel(item.getPlayLevel());
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Out-of-range indexes are ignored. The old row is refreshed before the field changes,
        // then the new one, so moving from 2 to 5 rebinds rows 2 and 5.
        if(selectedPosition>=0 && selectedPosition<this.b().size()) {
            notifyItemChanged(this.selectedPosition);
            this.selectedPosition = selectedPosition;
            notifyItemChanged(this.selectedPosition);
        }
    }
}
