package com.welmerel.buddy.adapter.garden;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;

import com.c.a.c_2;
import com.c.a.d.b.h_2;
import com.c.a.d.d.c.b_2;
import com.c.a.h.f_2;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.garden.RecommendBean;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.ScreenUtils;

/**
 * Recommendation cards. displayMode is fixed at construction, so every row follows the same
 * image-height rule.
 */
public class GardenRecommendAdapter extends m<RecommendBean.ContListBean> {

    private int displayMode;

    public GardenRecommendAdapter(RecyclerView recyclerView, int displayMode) {
        super(recyclerView, R.layout.recycler_garden_recommend);
        this.displayMode = displayMode;
    }


    @Override
    protected void a(p helper, int position, RecommendBean.ContListBean item) {
        if (item.isVip()) {
            helper.b(R.id.tv_vip, View.VISIBLE);
        } else {
            helper.b(R.id.tv_vip, View.GONE);
        }
        helper.a(R.id.tv_title, item.getContTitle())
        .a(R.id.tv_watch_count, AppUtils.formatCount(item.getBrowseNum()));
        ImageView imageView = helper.g(R.id.iv_image);

        // Mode 3 forces the image to 140dp tall, and other modes keep the layout height. The cast
        // requires iv_image to sit in a ConstraintLayout.
        if (displayMode == 3) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            lp.height = ScreenUtils.dp2px(helper.c().getContext(), 140.0F);
            imageView.setLayoutParams(lp);
        }
        if (TextUtils.isEmpty(item.getCoverImg())) {
            // Resource 0 clears the image, so a recycled row keeps no earlier cover.
            imageView.setImageResource(0);
        } else {
            f_2 options = new f_2()
                    .m()
                    .b(h_2.a);
            c_2.c(helper.c().getContext())
                    .a(AppUtils.buildImageUrl(item.getCoverImg()))
                    .a(new b_2().e())
                    .a(options)
                    .a(imageView);
        }

    }

}
