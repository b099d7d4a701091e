/*
 * Binds ActivitiesBean items to an activity row showing the title, description, a start–end date
 * range, a thumbnail and a status label. Outside the activity period the label appears and the
 * time text has no background. Inside the period the label hides and the time text takes the
 * bg_solid_gary_bottom_conner_alpha drawable.
 */
package com.welmerel.buddy.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.activities.ActivitiesBean;
import com.welmerel.buddy.utils.TimeUtils;

public class ActivitiesAdapter extends BGARecyclerViewAdapter<ActivitiesBean> {


    public ActivitiesAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_activities_item);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int pos) {
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int pos, ActivitiesBean item) {
        helper.setText(R.id.tv_name, item.getTitle()).setText(R.id.tv_content, item.getDesc());
        // Start and end are multiplied by 1000L before formatting, which makes the product a long.
        // A value of 1,700,000,000 would overflow an int at this step.
        String timeDesc = String.format("活动时间:%1$s-%2$s", TimeUtils.formatDate(item.getStartTime() * 1000L), TimeUtils.formatDate(item.getEndTime() * 1000L));
        helper.setText(R.id.tv_time, timeDesc);

        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        draweeView.setImageURI(item.getBigImgUrlThum());

        //根据时间显示相应的状态
        if (!item.isInActivityTime()) {
            helper.setVisibility(R.id.tv_status, View.VISIBLE).setBackgroundRes(R.id.tv_time, 0);
            //判断活动是否开始
            if (item.getStartTime() > item.getCurrentTime()) {
                helper.setText(R.id.tv_status, "活动未开始");
            } else {
                helper.setText(R.id.tv_status, "活动结束");
            }
        } else {
            helper.setVisibility(R.id.tv_status, View.GONE).setBackgroundRes(R.id.tv_time, R.drawable.bg_solid_gary_bottom_conner_alpha);
        }
    }
}
