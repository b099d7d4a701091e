/*
 * Shows each child image thumbnail in a Fresco SimpleDraweeView, passing the screen width to
 * ImageUtils.loadFixedWidthImage along with the thumbnail URL.
 */
package com.welmerel.buddy.adapter2;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.gardenChild.ChildImgBean;
import com.welmerel.buddy.utils.ImageUtils;

public class ChildImgAdapter extends BGARecyclerViewAdapter<ChildImgBean> {

    public ChildImgAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_childimg_item);
    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ChildImgBean item) {
        SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.draweeView);
        // The thumbnail URI is set directly first; the next call then loads the same URL using the
        // screen width from ImageUtils.getScreenWidth.
        draweeView.setImageURI(Uri.parse(item.getImgUrlThumbnail()));
        ImageUtils.loadFixedWidthImage(draweeView, item.getImgUrlThumbnail(), ImageUtils.getScreenWidth(mContext));
    }
}
