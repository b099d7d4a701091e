package com.welmerel.buddy.adapter.circle;

import android.support.v4.b.c_2;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.circle.CircleBean;
import com.welmerel.buddy.utils.ImageLoader;
import com.welmerel.buddy.utils.ScreenUtils;
import com.welmerel.buddy.utils.SpanUtils;

public class CircleAdapter extends m<CircleBean> {

    public CircleAdapter(RecyclerView recyclerView) {
        // No layout is passed here; getItemViewType returns the layout id used for every position.
        super(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        return  R.layout.recycler_circle_list_text_item;
    }

    @Override
    protected void a(p helper, int pos) {

    }

    @Override
    protected void a(p helper, int pos, CircleBean item) {
        helper.a(R.id.tv_address, item.getAddressAll()).a(R.id.tv_content, item.getContent());
        if (TextUtils.isEmpty(item.getAddressAll())) {
            helper.b(R.id.tv_address, View.GONE);
        } else {
            helper.b(R.id.tv_address, View.VISIBLE);
        }

        //显示年
        if (pos > 0 && (item.getDateYear().equals(b().get(pos - 1).getDateYear()))) {
            helper.b(R.id.layout_year, View.GONE);
        } else if (pos > 0) {
            helper.b(R.id.layout_year, View.VISIBLE).a(R.id.tv_year, item.getDateYear());
        }
        //设置第一个item的paddingTop
        else if (pos == 0) {
            // Top padding is 36dp and bottom a sixth of it: at density 3 that is 108px and 18px.
            int paddingTop = ScreenUtils.dp2px(helper.c().getContext(), 36);
            int paddingBottom = (int) (paddingTop / 6.f);
            helper.c().setPadding(0, paddingTop, 0, paddingBottom);
        }

        SpanUtils spanUtils = new SpanUtils();
        // Day in bold 22sp on the first line, month on the next.
        spanUtils.append(item.getDateDay()).setBold().setForegroundColor(c_2.c(helper.c().getContext(), R.color.text_normal))
                .setFontSize(ScreenUtils.sp2px(helper.c().getContext(), 22)).appendLine()
                .append(item.getDateMonth());
        helper.b(R.id.tv_time, View.VISIBLE).a(R.id.tv_time, spanUtils.create());

        // When hasImage is true, only the first image is loaded and the count shows the total, for
        // example "共3张".
        if (item.hasImage()) {
            ImageView imageView = helper.g(R.id.iv_image);
            ImageLoader.load(helper.c().getContext(), imageView, item.getChildRearImgs().get(0).getImgUrl());
            helper.b(R.id.iv_image, View.VISIBLE).b(R.id.tv_image_count, View.VISIBLE)
                    .a(R.id.tv_image_count,
                            String.format("共%1$d张", item.getChildRearImgs().size()));

            helper.e(R.id.tv_content, 0);
        } else {
            helper.b(R.id.iv_image, View.GONE).b(R.id.tv_image_count, View.GONE);
            helper.g(R.id.tv_content, R.color.bg_view);
        }
    }



    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
