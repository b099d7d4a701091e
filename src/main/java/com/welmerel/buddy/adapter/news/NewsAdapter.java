/*
 * Binds news feed rows in three layouts chosen by the item type: text only, one image, or a grid
 * of images. getItemViewType returns the layout resource itself, and the base adapter, which is
 * built here without a fixed layout, inflates each row from that value. fillData works out once
 * per item whether it has been read, dims the title of read items, and then fills the image area
 * that matches the layout.
 */
package com.welmerel.buddy.adapter.news;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.news.NewsBean;
import com.welmerel.buddy.db.GardenHistoryRealm;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.ImageLoader;

public class NewsAdapter extends BGARecyclerViewAdapter<NewsBean> {

    public NewsAdapter(RecyclerView recyclerView, Activity context) {
        super(recyclerView);
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        int layout;
        // Type 0 is text, 1 is a single image, and any other value is a multi-image grid. fillData
        // switches on the same values, so the views it binds exist in the inflated layout.
        switch (getItem(position).getType()){
            case 0:
                layout = R.layout.recycler_news_text_item;
                break;
            case 1:
                layout = R.layout.recycler_news_image_item;
                break;
            default:
                layout = R.layout.recycler_news_image_mul_item;
                break;
        }
        return layout;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int position) {
        // Clicks on the single image go to the adapter's item-child click listener.
        helper.setItemChildClickListener(R.id.iv_image);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, NewsBean item) {
        // Read status 0 means not yet known. The history store is looked up with "3_" plus the
        // item ID, and the answer is cached on the item as 1 (read) or 2 (unread), so later binds
        // skip the lookup.
        switch (item.getReadStatus()){
            case 0:
                boolean read = GardenHistoryRealm.findById("3_" + item.getId()) != null;
                item.setReadStatus(read?1:2);
                break;
        }
        // Read items get the light title color, unread ones the normal color.
        int textColor = item.getReadStatus() == 1 ? R.color.text_light : R.color.text_normal;
        helper
                .setText(R.id.tv_content, item.getDesc())
                .setText(R.id.cb_like, String.valueOf(item.getLikeNum()))
                .setText(R.id.btn_looked, AppUtils.formatCount(item.getReadNum()))
                .setText(R.id.btn_comment, AppUtils.formatCount(item.getCommentNum()))
                .setText(R.id.tv_news_title, item.getTitle())
                .setText(R.id.tv_news_label, item.getNewsAttrsLabels())
                .setVisibility(R.id.tv_news_type, item.isAudio() ? View.VISIBLE : View.GONE)
                .setTextColorRes(R.id.tv_news_title, textColor);
        // Text-only items have no image views to fill.
        switch (item.getType()){
            case 1:
                bindImage(helper,item);
                break;
            case 0:
                break;
            default:
                bindNineGrid(helper,item);
                break;
        }
    }


    private void bindEmpty(BGAViewHolderHelper helper, NewsBean item) {
    }

    private void bindImage(BGAViewHolderHelper helper, NewsBean item) {
        // Only the first image's thumbnail is loaded. Without images, the view is cleared so a
        // recycled row keeps no earlier image.
        ImageView imageView = helper.getImageView(R.id.iv_image);
        if(item.getNewsImgs() != null && item.getNewsImgs().size() > 0){
            String url = item.getNewsImgs().get(0).getImgUrlThumbnail();
            ImageLoader.load(helper.getConvertView().getContext(), imageView, url);
        }else{
            Glide.with(helper.getConvertView().getContext()).clear(imageView);
        }
    }

    private void bindNineGrid(BGAViewHolderHelper helper, NewsBean item) {
        NineGridView nineGridView = helper.getView(R.id.nineGrid);
        // A new grid adapter is built on each bind from the item's image list.
        nineGridView.setAdapter(new NineGridViewClickAdapter(helper.getConvertView().getContext(), item.getImageInfoList()));
    }

}
