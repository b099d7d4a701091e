/*
 * Shows a play list of StoryDataBean items. A row whose getIsPlay is 1 gets a red title and a
 * visible play indicator; others get normal text and a hidden indicator. Each row's close image
 * reports the story id to OnStoryCloseListener.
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
import com.welmerel.buddy.bean.StoryDataBean;

public class StoryListAdapter extends BGARecyclerViewAdapter<StoryDataBean> {

    /**
     * Set through setListener. The close handler calls it directly, so it must be set before a
     * close image can be tapped.
     */
    private OnStoryCloseListener listener;

    public StoryListAdapter(RecyclerView recyclerView){
        super(recyclerView,R.layout.recycler_story_list);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, StoryDataBean item) {
        TextView tvStoryTitle=helper.getView(R.id.tv_story_title);
        final ImageView imgPlayState=helper.getView(R.id.img_play_state);

        tvStoryTitle.setText(item.getStoryTitle());

        // Only the value 1 counts as playing; 0 or any other value gets the normal style. Both
        // branches set colour and visibility for recycled rows.
        if(item.getIsPlay()==1){
            imgPlayState.setVisibility(View.VISIBLE);
            tvStoryTitle.setTextColor(ContextCompat.getColor(mContext,R.color.light_red));
        }else{
            imgPlayState.setVisibility(View.GONE);
            tvStoryTitle.setTextColor(ContextCompat.getColor(mContext,R.color.text_normal));
        }

        View imgStoryClose=helper.getView(R.id.img_story_close);
        // Each bind installs a new listener capturing this row's item, replacing the one from the
        // row's previous use.
        imgStoryClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStoryClose(item.getStoryId());
            }
        });
    }


    public void setListener(OnStoryCloseListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the story id of the row whose close image was tapped.
     */
    public interface OnStoryCloseListener{
        void onStoryClose(long id);
    }
}
