/*
 * Lists recently subscribed stories in swipeable rows, with at most one row open at a time. Each
 * row shows the title, the subscribe date with its tail trimmed, a thumbnail and an edit image.
 * Clicks on the edit image go to OnStoryDeleteListener with the story id and the bound position.
 * The delete text inside the swipe area is forwarded as an item-child click instead.
 */
package com.welmerel.buddy.adapter;

import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.StoryBean;

import java.util.ArrayList;
import java.util.List;

public class RecentStoryAdapter extends BGARecyclerViewAdapter<StoryBean> {

    /**
     * Rows currently swiped open, kept to one by the delegate below.
     */
    private List<BGASwipeItemLayout> swipeLayouts = new ArrayList<>();

    /**
     * Set through setListener. The click handler calls it directly, so it must be set before an
     * edit image can be tapped.
     */
    private OnStoryDeleteListener listener;

    public RecentStoryAdapter(RecyclerView recyclerView){
        super(recyclerView,R.layout.recycler_story_recent);
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper holder, int viewType) {
        BGASwipeItemLayout swipeItemLayout = holder.getView(R.id.layout_swipe);

        // Opening or starting to open a row closes every other tracked row; closing drops it from
        // the list.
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

        holder.setItemChildClickListener(R.id.tv_delete);




    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, final int position, final StoryBean item) {

        holder.setText(R.id.tv_title,item.getTitle());

        TextView tvStoryTime=holder.getView(R.id.tv_story_time);
        ImageView imgDel=holder.getView(R.id.img_del);
        ImageView imgThumb=holder.getView(R.id.draweeView);

        // The subscribe date must be non-null with at least three characters. For example, a
        // 16-character value displays its first 13.
        String time= item.getSubscribeDate();

        // drop the last three characters of the subscribe date
        tvStoryTime.setText(time.substring(0,time.length()-3));

        // Icon and colour are reapplied on each bind so recycled rows look the same.
        imgDel.setImageResource(R.mipmap.order_list_edit_img);
        tvStoryTime.setTextColor(ContextCompat.getColor(mContext, R.color.header_blue));

        if (!TextUtils.isEmpty(item.getThumbImgUrl())) {
            imgThumb.setImageURI(Uri.parse(item.getThumbImgUrl()));
        } else {
            // A null drawable clears a recycled row's old thumbnail.
            imgThumb.setImageDrawable(null);
        }

       // A fresh listener replaces the previous one on each bind. It captures this bind's item and
       // position, so the position sent is the one at bind time.
       imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStoryDelete(item.getId(),position);
            }
        });


    }


    public void setListener(OnStoryDeleteListener listener) {
        this.listener = listener;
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



    /**
     * Receives the story id and adapter position of the row whose edit image was tapped.
     */
    public interface OnStoryDeleteListener{
        void onStoryDelete(long id,int position);
    }

}
