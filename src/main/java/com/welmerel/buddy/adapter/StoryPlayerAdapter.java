/*
 * Lists stories in the player. The playing story (getIsPlay 1) gets a blue title and a selected
 * icon. A subscribe button's look depends on both the subscription flag and the status. Button
 * clicks report the row position to OnSubscribeClickListener when one is set.
 */
package com.welmerel.buddy.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.StoryBean;

public class StoryPlayerAdapter extends BGARecyclerViewAdapter<StoryBean> {

    /**
     * Optional; clicks are ignored while it is null.
     */
    private OnSubscribeClickListener listener;

    public StoryPlayerAdapter(RecyclerView recyclerView){
        super(recyclerView,R.layout.recycler_story_player);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, StoryBean item) {
        TextView tvStoryName=helper.getView(R.id.tv_song_name);
        Button btnSubscribe=helper.getView(R.id.btn_subscribe);

        tvStoryName.setText(item.getTitle());


        // The else branch restores the unselected look, which a recycled row needs.
        if (item.getIsPlay()==1) {
            tvStoryName.setTextColor(ContextCompat.getColor(mContext, R.color.header_blue));
            helper.setBackgroundRes(R.id.img_play_state,R.mipmap.play_selected_img);
        }else{
            tvStoryName.setTextColor(ContextCompat.getColor(mContext, R.color.text_light));
            helper.setBackgroundRes(R.id.img_play_state,R.mipmap.play_unselected_img);
        }


        // The subscribed look needs both getSubscribe and getStatus to equal 1. For example,
        // subscribe 1 with status 0 shows the red add button.
        if(item.getSubscribe()==1 && item.getStatus()==1){
            btnSubscribe.setBackgroundResource(R.drawable.bg_stroke_gray_small);
            btnSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.text_light));
            // This branch uses a fixed literal, while the other takes its label from string
            // resources.
            btnSubscribe.setText("已订阅");
        }else{
            btnSubscribe.setBackgroundResource(R.drawable.bg_stroke_red);
            btnSubscribe.setText(mContext.getResources().getString(R.string.label_subscribe_add));
            btnSubscribe.setTextColor(ContextCompat.getColor(mContext,R.color.light_red));
        }


        // The position captured is the one at bind time.
        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.onSubscribeClick(position);
                }
            }
        });
    }

    public void setListener(OnSubscribeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the row whose subscribe button was tapped.
     */
    public interface OnSubscribeClickListener{
        void onSubscribeClick(int pos);

    }

}
