/*
 * Fills a child-activity card with its number, title, type, formatted browse count, submitting
 * organisation and small cover image. Every value comes straight from the bound ChildActBean. The
 * cover loads through a Fresco SimpleDraweeView, and nothing is kept between binds.
 */
package com.welmerel.buddy.adapter2;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.gardenChild.ChildActBean;
import com.welmerel.buddy.utils.AppUtils;

public class ChildActAdapter extends BGARecyclerViewAdapter<ChildActBean> {

    public ChildActAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_childact_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ChildActBean item) {
        // AppUtils.formatCount turns the raw browse number into display text. The organisation
        // name follows a fixed "submitting organisation:" label.
        helper.setText(R.id.tv_name, item.getNum())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_type, item.getTypeName())
                .setText(R.id.tv_watch_count, AppUtils.formatCount(item.getBrowse()))
                .setText(R.id.tv_content, "送选机构：" + item.getOrgName());
        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.draweeView);
        imageView.setImageURI(item.getCoverUrlSmall());
    }
}
