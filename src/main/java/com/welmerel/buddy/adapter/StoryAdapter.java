/*
 * Binds story cards with title, formatted play count, voice type, audio time and a cover image.
 * The tag field is only stored and returned; nothing in this adapter reads it.
 */
package com.welmerel.buddy.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.StoryBean;
import com.welmerel.buddy.utils.AppUtils;

public class StoryAdapter extends BGARecyclerViewAdapter<StoryBean> {

    /**
     * Free-form label kept for callers; binding does not use it.
     */
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public StoryAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_story_item);

    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, StoryBean item) {
        helper.setText(R.id.tv_story_name, item.getTitle());
        // The play count is shown as formatted by AppUtils.format.
        helper.setText(R.id.tv_play_count, AppUtils.format(item.getPlayNum()));
        helper.setText(R.id.tv_voice, item.getVoiceType());
        helper.setText(R.id.tv_time, item.getAudioTime());


        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        // The image request runs only when getImgUrl is non-empty; otherwise the image is
        // cleared so a recycled row does not keep the previous item's image.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            draweeView.setImageURI(Uri.parse(item.getImgUrlThumb()));
        } else {
            draweeView.setImageURI((Uri) null);
        }

    }
}
