package com.welmerel.buddy.adapter2;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.gardenChild.ChildImgBean;
import com.welmerel.buddy.utils.ImageUtils;

/**
 * Thumbnail images. Each one is taken from the thumbnail URL and sized against the full screen
 * width.
 */
public class ChildImgAdapter extends m<ChildImgBean> {

    public ChildImgAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_childimg_item);
    }


    @Override
    protected void a(p helper, int position, ChildImgBean item) {
        SimpleDraweeView draweeView = (SimpleDraweeView) helper.f(R.id.draweeView);
        draweeView.setImageURI(Uri.parse(item.getImgUrlThumbnail()));
        ImageUtils.loadFixedWidthImage(draweeView, item.getImgUrlThumbnail(), ImageUtils.getScreenWidth(b));
    }
}
