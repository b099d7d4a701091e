/*
 * Fills rows for school content items. Each row gets a title, a summary, its labels joined into
 * one line, a formatted click count, a type badge chosen by file type and a thumbnail. Rows are
 * reused for different items, so each branch sets the visibility and images of the views it
 * controls.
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
import com.welmerel.buddy.bean.school.SchoolListBean;
import com.welmerel.buddy.utils.AppUtils;

import java.util.List;

public class ExpertDetailAdapter extends BGARecyclerViewAdapter<SchoolListBean> {


    public ExpertDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_expert_detail_itme);


    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, SchoolListBean bean) {
        holder.setText(R.id.tv_expert_name, bean.getTitle());
        // The summary carries literal backslash sequences. Each two-character text \n, \r or \t is
        // replaced with a real newline, carriage return or tab.
        holder.setText(R.id.tv_expert_introduce, bean.getSummary().replace("\\n", "\n").replace("\\r", "\r").replace("\\t", "\t"));
        holder.setText(R.id.tv_expert_label, joinLabels(bean.getLabels()));
        holder.setText(R.id.tv_play_count, AppUtils.formatCount(bean.getClickNum()));
        // File type 0 hides the type badge and play icon. Types 1 and 2 show them, each with its
        // own text, border and colour. Type 1 uses the earphone picture for img_play_state. Any
        // other value changes none of these views, so they keep what an earlier binding set.
        switch (bean.getFileType()) {
            case 0:
                holder.setVisibility(R.id.tv_expert_type, View.GONE);
                holder.setVisibility(R.id.iv_play,View.GONE);
                holder.setBackgroundRes(R.id.img_play_state,R.mipmap.edu_looked_white_img);
                break;
            case 1:
                holder.setText(R.id.tv_expert_type, "音频");
                holder.setBackgroundRes(R.id.tv_expert_type, R.drawable.bg_stroke_red_sleep);
                holder.setTextColorRes(R.id.tv_expert_type, R.color.expert_red);
                holder.setVisibility(R.id.tv_expert_type, View.VISIBLE);
                holder.setVisibility(R.id.iv_play,View.VISIBLE);
                holder.setBackgroundRes(R.id.img_play_state,R.mipmap.earphone_img);
                break;
            case 2:
                holder.setText(R.id.tv_expert_type, "视频");
                holder.setBackgroundRes(R.id.tv_expert_type, R.drawable.bg_stroke_blue_sleep);
                holder.setTextColorRes(R.id.tv_expert_type, R.color.header_blue);
                holder.setVisibility(R.id.tv_expert_type, View.VISIBLE);
                holder.setVisibility(R.id.iv_play,View.VISIBLE);
                holder.setBackgroundRes(R.id.img_play_state,R.mipmap.edu_looked_white_img);
                break;
        }
        SimpleDraweeView imageView = holder.getView(R.id.draweeView);
        // An empty or null thumbnail URL sets a null URI so a reused row does not keep the
        // previous item's image.
        if (!TextUtils.isEmpty(bean.getImgUrlThum())) {


            imageView.setImageURI(Uri.parse(bean.getImgUrlThum()));
        } else {
            imageView.setImageURI((Uri) null);
        }

    }

    /**
     * Each label becomes "#" plus its name plus two spaces. For example, labels A and B give "#A
     * #B  ", with trailing spaces.
     */
    private String joinLabels(List<SchoolListBean.Label> list) {
        StringBuilder sb = new StringBuilder();
        for (SchoolListBean.Label label : list) {
            sb.append("#"+label.getAttrName() + "  ");
        }
        return sb.toString();
    }

}
