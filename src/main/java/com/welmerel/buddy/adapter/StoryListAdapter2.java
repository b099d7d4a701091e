/*
 * Binds story titles into a list row and highlights the one marked as playing. The close icon is
 * hidden on every row.
 */
package com.welmerel.buddy.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.expert.ExpertColumnBean;

public class StoryListAdapter2 extends BGARecyclerViewAdapter<ExpertColumnBean> {


    public StoryListAdapter2(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_story_list);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ExpertColumnBean item) {
        TextView textView = helper.getView(R.id.tv_story_title);
        ImageView imgCircle = helper.getView(R.id.img_play_state);

        textView.setText(item.getTitle());

        // Only an isPlay value of 1 shows the play indicator and the light red title. Any other
        // value hides the indicator and restores the normal color, so recycled rows are reset.
        if (item.getIsPlay() == 1){
            imgCircle.setVisibility(View.VISIBLE);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.light_red));
        }else {
            imgCircle.setVisibility(View.GONE);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal));
        }


        View imgClose = helper.getView(R.id.img_story_close);
        // Hidden on every bind, so the close icon never appears in this list.
        imgClose.setVisibility(View.GONE);
    }

}
