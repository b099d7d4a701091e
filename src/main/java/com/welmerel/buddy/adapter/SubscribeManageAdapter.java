/*
 * Shows subscriptions to manage in swipeable rows: the story title, with getPlayTime shown in the
 * subscribe field. Taps on the delete text are forwarded as item-child clicks. A swipe delegate
 * tracks open rows so only one stays open, and closeOpenedLayouts shuts them all.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.StoryBean;

import java.util.ArrayList;
import java.util.List;

public class SubscribeManageAdapter extends BGARecyclerViewAdapter<StoryBean> {

    /**
     * Rows currently swiped open; the delegate keeps at most one entry.
     */
    private List<BGASwipeItemLayout> swipeLayouts = new ArrayList<>();

    public SubscribeManageAdapter(RecyclerView recyclerView){
       super(recyclerView, R.layout.recycler_subscribe_manage);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper holder, int viewType) {
        BGASwipeItemLayout swipeItemLayout = holder.getView(R.id.layout_swipe);

        // Opening or starting to open a row closes every other tracked row; closing removes the
        // row from the list.
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate(){
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout bgaSwipeItemLayout) {
                closeOpenedLayouts();
                swipeLayouts.add(bgaSwipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout bgaSwipeItemLayout) {
                swipeLayouts.remove(bgaSwipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout bgaSwipeItemLayout) {
                closeOpenedLayouts();
            }

        });

        // Delete taps reach the adapter's item-child click listener.
        holder.setItemChildClickListener(R.id.tv_delete);
    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, StoryBean item) {
        helper.setText(R.id.tv_story_name,item.getTitle())
              .setText(R.id.tv_story_subscribe,item.getPlayTime());
    }


    /**
     * Animates each tracked row closed, then empties the list.
     */
    public void closeOpenedLayouts(){
        for (BGASwipeItemLayout layout : swipeLayouts) {
            layout.closeWithAnim();
        }
        swipeLayouts.clear();
    }

}
