/*
 * Reuses the recent-story row layout for StoryDataBean items: title, formatted music time and a
 * thumbnail from the network path. The layout's edit image is hidden. Swipe rows are tracked so
 * that opening one closes any other, and closeOpenedLayouts lets callers shut them all. The swipe
 * delete text is forwarded as an item-child click.
 */
package com.welmerel.buddy.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.StoryDataBean;
import com.welmerel.buddy.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentStoryDataAdapter extends BGARecyclerViewAdapter<StoryDataBean> {

    /**
     * Rows currently swiped open; the delegate keeps at most one entry.
     */
    private List<BGASwipeItemLayout> swipeLayouts = new ArrayList<>();


    public RecentStoryDataAdapter(RecyclerView recyclerView){
        super(recyclerView,R.layout.recycler_story_recent);
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper holder, int viewType) {
        BGASwipeItemLayout swipeItemLayout = holder.getView(R.id.layout_swipe);

        // Opening closes other rows before recording the new one; start-open closes them early;
        // closing removes the row.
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
    protected void fillData(BGAViewHolderHelper holder, int position, final StoryDataBean item) {

        holder.setText(R.id.tv_title,item.getStoryTitle());

        ImageView imgDel=holder.getView(R.id.img_del);
        ImageView imgThumb=holder.getView(R.id.draweeView);

        // Shows the music time as returned by AppUtils.format.
        holder.setText(R.id.tv_story_time, AppUtils.format(item.getMusicTime()));


        // The edit image in the shared layout is hidden, so deletion here goes through the swipe
        // action only.
        imgDel.setVisibility(View.GONE);

        // The thumbnail is set only for a non-empty path; otherwise it is cleared.
        if (!TextUtils.isEmpty(item.getImgNetPath())) {
            imgThumb.setImageURI(Uri.parse(item.getImgNetPath()));
        } else {
            imgThumb.setImageDrawable(null);
        }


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
