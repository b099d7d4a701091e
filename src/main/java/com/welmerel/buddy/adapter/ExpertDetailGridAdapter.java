/*
 * Binds expert column items into the grid row layout. Each row gets a title, a description with
 * escaped control sequences turned into real characters, hashtag labels, the raw play count, a red
 * 音频 or blue 视频 type tag and a thumbnail. getItemViewType only defers to the base adapter.
 */
package com.welmerel.buddy.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.expert.ExpertColumnBean;

public class ExpertDetailGridAdapter extends BGARecyclerViewAdapter<ExpertColumnBean> {

    public ExpertDetailGridAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_expert_detail_grid);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ExpertColumnBean item) {

        helper.setText(R.id.tv_expert_name,item.getTitle());
        String introduce = item.getDesc();
        // Turns the two-character text sequences backslash-n, backslash-r and backslash-t into a
        // real newline, carriage return and tab. A description stored as "a\nb" with a literal
        // backslash therefore shows on two lines.
        introduce = introduce.replace("\\n","\n").replace("\\r","\r").replace("\\t","\t");

        helper.setText(R.id.tv_expert_introduce, introduce);
        helper.setText(R.id.tv_expert_label, formatLabels(item.getExpectLabels()));
        // The play count is shown as the plain number, so 1234 shows "1234".
        helper.setText(R.id.tv_play_count, item.getPlayNum()+"");

        // Type 0 gets the red 音频 style, and any other value gets the blue 视频 style.
        if (item.getType() == 0){

            helper.setText(R.id.tv_expert_type, "音频");
            helper.setBackgroundRes(R.id.tv_expert_type, R.drawable.bg_stroke_red_sleep);
            helper.setTextColorRes(R.id.tv_expert_type,R.color.expert_red);
        }else {

            helper.setText(R.id.tv_expert_type, "视频");
            helper.setBackgroundRes(R.id.tv_expert_type, R.drawable.bg_stroke_blue_sleep);
            helper.setTextColorRes(R.id.tv_expert_type,R.color.header_blue);
        }

        SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.draweeView);
        // An empty thumbnail URL clears the image so a recycled view does not show the previous
        // item's picture.
        if (!TextUtils.isEmpty(item.getImgUrlThum())){
            draweeView.setImageURI(Uri.parse(item.getImgUrlThum()));
        }else {
            draweeView.setImageURI((Uri) null);
        }

    }

    /**
     * Gives each label a "#" prefix and two trailing spaces: {"a","b"} gives "#a  #b  ".
     */
    private String formatLabels(String str[]) {
        StringBuilder sb = new StringBuilder();
        for (String s : str) {
            sb.append("#" + s + "  ");
        }
        return sb.toString();
    }
}
