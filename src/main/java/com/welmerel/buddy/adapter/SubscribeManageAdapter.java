package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.StoryBean;

import java.util.ArrayList;
import java.util.List;

public class SubscribeManageAdapter extends m<StoryBean> {

    /**
     * Holds one tracked layout at most, because a() on the delegate clears the list before adding
     * the new one.
     */
    private List<BGASwipeItemLayout> swipeLayouts = new ArrayList<>();

    public SubscribeManageAdapter(RecyclerView recyclerView){
       super(recyclerView, R.layout.recycler_subscribe_manage);
    }

    @Override
    protected void a(p holder, int viewType) {
        BGASwipeItemLayout swipeItemLayout = holder.f(R.id.layout_swipe);

        swipeItemLayout.setDelegate(new BGASwipeItemLayout.a_2(){
            @Override
            public void a(BGASwipeItemLayout bgaSwipeItemLayout) {
                // Clearing must come before the add, or the new entry would be cleared with the
                // rest.
                closeOpenedLayouts();
                swipeLayouts.add(bgaSwipeItemLayout);
            }

            @Override
            public void b(BGASwipeItemLayout bgaSwipeItemLayout) {
                swipeLayouts.remove(bgaSwipeItemLayout);
            }

            @Override
            public void c(BGASwipeItemLayout bgaSwipeItemLayout) {
                closeOpenedLayouts();
            }

        });

        holder.b(R.id.tv_delete);
    }


    @Override
    protected void a(p helper, int position, StoryBean item) {
        helper.a(R.id.tv_story_name,item.getTitle())
              .a(R.id.tv_story_subscribe,item.getPlayTime());
    }


    /**
     * Empties the list on every call; with nothing tracked it does nothing.
     */
    public void closeOpenedLayouts(){
        for (BGASwipeItemLayout layout : swipeLayouts) {
            layout.b();
        }
        swipeLayouts.clear();
    }

}
