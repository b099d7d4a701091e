/*
 * Fills recommended-content cards with a VIP badge, a title, a formatted browse count and a cover
 * image loaded through Glide. The displayMode passed to the constructor decides the cover height:
 * mode 3 forces 140dp, and other modes keep the height set in the layout. An empty cover path
 * cancels any Glide request on the view and blanks it, so a recycled card does not keep another
 * item's picture.
 */
package com.welmerel.buddy.adapter.garden;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.garden.RecommendBean;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.ScreenUtils;

public class GardenRecommendAdapter extends BGARecyclerViewAdapter<RecommendBean.ContListBean> {

    /**
     * Fixed for the adapter's lifetime, so every card in one list uses the same sizing.
     */
    private int displayMode;

    public GardenRecommendAdapter(RecyclerView recyclerView, int displayMode) {
        super(recyclerView, R.layout.recycler_garden_recommend);
        this.displayMode = displayMode;
    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, RecommendBean.ContListBean item) {
        if (item.isVip()) {
            helper.setVisibility(R.id.tv_vip, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.tv_vip, View.GONE);
        }
        helper.setText(R.id.tv_title, item.getContTitle())
        .setText(R.id.tv_watch_count, AppUtils.formatCount(item.getBrowseNum()));
        ImageView imageView = helper.getImageView(R.id.iv_image);

        // In mode 3 the height is reapplied on every bind. Because the mode never changes,
        // recycled views stay consistent.
        if (displayMode == 3) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            lp.height = ScreenUtils.dp2px(helper.getConvertView().getContext(), 140.0F);
            imageView.setLayoutParams(lp);
        }
        if (TextUtils.isEmpty(item.getCoverImg())) {
            // Clearing cancels a pending load into this recycled view, and resource 0 removes
            // whatever drawable is left.
            Glide.with(helper.getConvertView().getContext()).clear(imageView);
            imageView.setImageResource(0);
        } else {
            // centerCrop fills the view by cropping, and DiskCacheStrategy.ALL caches both the
            // source and the transformed image on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // AppUtils.buildImageUrl turns the stored cover path into the URL that Glide loads,
            // and the picture fades in.
            Glide.with(helper.getConvertView().getContext())
                    .load(AppUtils.buildImageUrl(item.getCoverImg()))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(options)
                    .into(imageView);
        }

    }

}
