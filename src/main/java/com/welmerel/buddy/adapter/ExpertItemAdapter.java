/*
 * Fills an expert row with the name and job, the latest title or a fallback description, the
 * update time, play and chapter counts, an optional type label and an avatar. Each optional view
 * is shown or hidden from the bean on every bind, so recycled rows reflect the current item.
 */
package com.welmerel.buddy.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.expert.ExpertItemBean;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.TimeUtils;

public class ExpertItemAdapter extends BGARecyclerViewAdapter<ExpertItemBean> {

    public ExpertItemAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_expert_itme);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ExpertItemBean item) {

        // The name and job are joined with a middle dot, so "A" and "B" give "A·B".
        String name = item.getName()+ "·" +item.getJob();

        helper.setText(R.id.tv_expert_name,name);

        // The newest title is preferred; when it is empty, the expert's own description is shown
        // instead.
        if (!TextUtils.isEmpty(item.getNewestTitle())){
            helper .setText(R.id.tv_expert_introduce, item.getNewestTitle());
        }else {
            helper.setText(R.id.tv_expert_introduce, item.getExpertDesc());
        }

        // The chapter count gets the 篇 suffix, so 12 shows "12篇".
        helper  .setText(R.id.tv_update_time,TimeUtils.formatUpdateTime(item.getNewestDate()))
                .setText(R.id.tv_watch_count, AppUtils.formatCount(item.getPlayNum()))
                .setText(R.id.tv_chapter_count, item.getContentNum()+"篇");



        // The label view is hidden when the label text is empty, but its text is still set below.
        if (TextUtils.isEmpty(item.getLabelToType())) {
            helper.setVisibility(R.id.tv_label, View.GONE);
        }else{
            helper.setVisibility(R.id.tv_label, View.VISIBLE);
        }

        helper.setText(R.id.tv_label, item.getLabelToType());

        // A zero resource id leaves the label's current background untouched.
        if (item.getLabelToImg() != 0) {
            helper.setBackgroundRes(R.id.tv_label, item.getLabelToImg());
        }

        // A newest date of 0 hides the update time, even though its text was already set above.
        if (item.getNewestDate() != 0){
            helper.setVisibility(R.id.tv_update_time, View.VISIBLE);
        }else{
            helper.setVisibility(R.id.tv_update_time, View.GONE);
        }

        SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.draweeView);
        if (!TextUtils.isEmpty(item.getExpertAvatar())){
            draweeView.setImageURI(Uri.parse(item.getExpertAvatar()));
        }else {
            draweeView.setImageURI((Uri) null);
        }

    }

}
