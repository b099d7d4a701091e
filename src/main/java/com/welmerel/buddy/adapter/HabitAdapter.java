/*
 * Lists habit entries in swipeable rows with a delete action and an enable check box. The
 * constructor flags decide whether rows can swipe and whether the check box is shown. When swiping
 * is on, a delegate keeps swipeLayouts holding the open rows, so opening one row closes the
 * others. Callers can also use closeOpenedLayouts to shut any open row.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.HabitDetailBean;

import java.util.ArrayList;
import java.util.List;

public class HabitAdapter extends BGARecyclerViewAdapter<HabitDetailBean> {

    /**
     * When false, the enable check box is hidden on every row.
     */
    private boolean stateVisible=true;

    /**
     * Read in setItemChildListener, so a change after holders exist only affects holders set up
     * afterwards.
     */
    boolean swipeEnabled =true;

    /**
     * Rows currently swiped open; the delegate callbacks keep it at most one entry.
     */
    private List<BGASwipeItemLayout> swipeLayouts = new ArrayList<>();


    public HabitAdapter(RecyclerView recyclerView, boolean swipeEnabled, boolean stateVisible) {
        super(recyclerView, R.layout.recycler_user_habit_item);
        this.swipeEnabled = swipeEnabled;
        this.stateVisible=stateVisible;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper holder, int viewType) {
        BGASwipeItemLayout swipeItemLayout = holder.getView(R.id.layout_swipe);

        swipeItemLayout.setSwipeAble(swipeEnabled);

        if(swipeEnabled){
            swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate(){
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout bgaSwipeItemLayout) {
                    // Closing the others before adding leaves only the newly opened row in the
                    // list.
                    closeOpenedLayouts();
                    swipeLayouts.add(bgaSwipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout bgaSwipeItemLayout) {
                    swipeLayouts.remove(bgaSwipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout bgaSwipeItemLayout) {
                    // Closing at the start of a drag stops two rows from being open during the
                    // gesture.
                    closeOpenedLayouts();
                }

            });
        }

        // Delete taps and check-box changes go to the adapter's item-child listeners for the owner
        // to handle.
        holder.setItemChildClickListener(R.id.tv_delete);

        holder.setItemChildCheckedChangeListener(R.id.cb_state);


    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, HabitDetailBean item) {
        helper.setText(R.id.tv_name,item.getTitle());

        helper.setVisibility(R.id.cb_state,stateVisible? View.VISIBLE:View.GONE);

        // The check box state mirrors isStateEnable even when the box is hidden.
        helper.setText(R.id.tv_time,item.getTime())
                        .setChecked(R.id.cb_state,item.isStateEnable());
        helper.setText(R.id.tv_repeat,item.getRepeatDateShow()+"  ");
        helper.setVisibility(R.id.cb_state,stateVisible? View.VISIBLE:View.GONE);
        helper.setVisibility(R.id.tv_repeat,View.VISIBLE);
        helper.setVisibility(R.id.tv_time,View.VISIBLE);

        Log.w("test",item.getTitle()+"  "+item.isTodayEnable()+"  "+item.getPlayTime());



    }



    /**
     * Animates each tracked row closed, then empties the list.
     */
    public void closeOpenedLayouts() {
        for (BGASwipeItemLayout layout : swipeLayouts) {
            layout.closeWithAnim();
        }
        swipeLayouts.clear();
    }


}
