/*
 * Binds CircleBean posts to a timeline list in which every position uses one text-item layout.
 * Each row shows the address (hidden when empty), the content, and a date label with the bold day
 * over the month. When the post has images, it also shows the first image and a total count. A
 * year header appears on the first row and wherever the year differs from the previous item. The
 * first row also gets extra top and bottom padding.
 */
package com.welmerel.buddy.adapter.circle;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.circle.CircleBean;
import com.welmerel.buddy.utils.ImageLoader;
import com.welmerel.buddy.utils.ScreenUtils;
import com.welmerel.buddy.utils.SpanUtils;

public class CircleAdapter extends BGARecyclerViewAdapter<CircleBean> {

    public CircleAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so every position inflates the same item layout.
        return  R.layout.recycler_circle_list_text_item;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int pos) {

    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int pos, CircleBean item) {
        helper.setText(R.id.tv_address, item.getAddressAll()).setText(R.id.tv_content, item.getContent());
        if (TextUtils.isEmpty(item.getAddressAll())) {
            helper.setVisibility(R.id.tv_address, View.GONE);
        } else {
            helper.setVisibility(R.id.tv_address, View.VISIBLE);
        }

        //显示年
        helper.getConvertView().setPadding(0, 0, 0, 0);
        // Padding is reset to zero just above because a recycled view may still carry the first
        // row's padding. For example, posts at positions 3 and 4 from the same year show the
        // header only at 3, and only if position 2 has a different year.
        if (pos > 0 && (item.getDateYear().equals(getData().get(pos - 1).getDateYear()))) {
            helper.setVisibility(R.id.layout_year, View.GONE);
        } else if (pos > 0) {
            helper.setVisibility(R.id.layout_year, View.VISIBLE).setText(R.id.tv_year, item.getDateYear());
        }
        //设置第一个item的paddingTop
        else if (pos == 0) {
            helper.setVisibility(R.id.layout_year, View.VISIBLE).setText(R.id.tv_year, item.getDateYear());
            // Top padding is 36dp converted to pixels, and bottom padding is a sixth of that,
            // truncated. At 3x density this gives 108px on top and 18px at the bottom.
            int paddingTop = ScreenUtils.dp2px(helper.getConvertView().getContext(), 36);
            int paddingBottom = (int) (paddingTop / 6.f);
            helper.getConvertView().setPadding(0, paddingTop, 0, paddingBottom);
        }

        SpanUtils spanUtils = new SpanUtils();
        // The day and month form one styled span on two lines, so a single text view holds both
        // parts with different sizes.
        spanUtils.append(item.getDateDay()).setBold().setForegroundColor(ContextCompat.getColor(helper.getConvertView().getContext(), R.color.text_normal))
                .setFontSize(ScreenUtils.sp2px(helper.getConvertView().getContext(), 22)).appendLine()
                .append(item.getDateMonth());
        helper.setVisibility(R.id.tv_time, View.VISIBLE).setText(R.id.tv_time, spanUtils.create());

        if (item.hasImage()) {
            ImageView imageView = helper.getImageView(R.id.iv_image);
            // Only the first image is loaded, while the count label shows the total. Three images
            // give 共3张.
            ImageLoader.load(helper.getConvertView().getContext(), imageView, item.getChildRearImgs().get(0).getImgUrl());
            helper.setVisibility(R.id.iv_image, View.VISIBLE).setVisibility(R.id.tv_image_count, View.VISIBLE)
                    .setText(R.id.tv_image_count,
                            String.format("共%1$d张", item.getChildRearImgs().size()));

            // With an image the content has no background; without one it takes the bg_view color
            // instead.
            helper.setBackgroundRes(R.id.tv_content, 0);
        } else {
            helper.setVisibility(R.id.iv_image, View.GONE).setVisibility(R.id.tv_image_count, View.GONE);
            helper.setBackgroundColorRes(R.id.tv_content, R.color.bg_view);
        }
    }



    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
