/*
 * Binds school entries to rows. Each row gets a name, a line from the content title or the
 * summary, a formatted click count, a release count, an update time, a distance label, a follow
 * mark and an image.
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
import com.welmerel.buddy.bean.school.SchoolItemBean;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.TimeUtils;

import java.text.DecimalFormat;

public class SchoolItemAdapter extends BGARecyclerViewAdapter<SchoolItemBean> {


    public SchoolItemAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_park_itme);


    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, SchoolItemBean bean) {
        holder.setText(R.id.tv_school_name, bean.getName());
        // A non-empty content title is shown in place of the summary. The update time is visible
        // only when such a title exists.
        if (!TextUtils.isEmpty(bean.getContentTitle())) {
            holder.setText(R.id.tv_school_introduce, bean.getContentTitle());
        } else {
            holder.setText(R.id.tv_school_introduce, bean.getSummary());
        }
        holder.setText(R.id.tv_watch_count, AppUtils.formatCount(bean.getClickNum()));
        holder.setText(R.id.tv_chapter_count, bean.getReleaseNum() + "篇");
        holder.setText(R.id.tv_update_time, TimeUtils.formatUpdateTime(bean.getContentDate()));
        holder.setText(R.id.tv_range, formatDistance(bean.getDistance()));
        if (bean.getIsFollow()) {
            holder.setVisibility(R.id.img_follow_school, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.img_follow_school, View.GONE);
        }
        if (TextUtils.isEmpty(bean.getContentTitle())) {
            holder.setVisibility(R.id.tv_update_time, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_update_time, View.VISIBLE);
        }
        SimpleDraweeView imageView = holder.getView(R.id.draweeView);
        // An image is set only when the image URL is non-empty, and it is loaded from the
        // thumbnail field. When the URL is empty, the view is left unchanged.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {


            imageView.setImageURI(Uri.parse(bean.getImgThumb()));
        }

    }

    private String formatDistance(int distance) {
        // Distances over 1000 are shown in kilometres with one decimal, so 1500 gives "1.5".
        // Anything up to 1000, including exactly 1000, is shown as the raw number of metres.
        DecimalFormat df = new DecimalFormat("######0.0");
        if (distance > 1000) {
            return "距离" + df.format((double) distance / 1000) + "公里";
        } else {
            return "距离" + distance + "米";
        }
    }
}
