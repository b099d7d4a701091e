package com.welmerel.buddy.adapter;

import android.support.v4.b.c_2;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.StoryDataBean;

public class StoryListAdapter extends m<StoryDataBean> {

    private OnStoryCloseListener listener;

    public StoryListAdapter(RecyclerView recyclerView){
        super(recyclerView,R.layout.recycler_story_list);
    }

    @Override
    protected void a(p helper, int position, StoryDataBean item) {
        TextView tvStoryTitle=helper.f(R.id.tv_story_title);
        final ImageView imgPlayState=helper.f(R.id.img_play_state);

        tvStoryTitle.setText(item.getStoryTitle());

        // Only 1 counts as playing. GONE rather than INVISIBLE, so the indicator takes no space
        // otherwise.
        if(item.getIsPlay()==1){
            imgPlayState.setVisibility(View.VISIBLE);
            tvStoryTitle.setTextColor(c_2.c(b,R.color.light_red));
        }else{
            imgPlayState.setVisibility(View.GONE);
            tvStoryTitle.setTextColor(c_2.c(b,R.color.text_normal));
        }

        View imgStoryClose=helper.f(R.id.img_story_close);
        // There is no null check here, so setListener must be called before a close icon can be
        // tapped. The story id is passed, not the position.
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

    public interface OnStoryCloseListener{
        void onStoryClose(long id);
    }
}
