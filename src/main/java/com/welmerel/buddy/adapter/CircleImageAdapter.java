/*
 * Shows one image per row in a Fresco SimpleDraweeView, loaded from the bean's URL.
 */
package com.welmerel.buddy.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.circle.CircleRearImagBean;

public class CircleImageAdapter extends BGARecyclerViewAdapter<CircleRearImagBean> {

    public CircleImageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_image_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, CircleRearImagBean circleRearImagBean) {
        // A null or empty URL clears the view with a null Uri, so a recycled row drops the image
        // it showed before.
        if (TextUtils.isEmpty(circleRearImagBean.getImgUrl()) ||
                TextUtils.isEmpty(circleRearImagBean.getImgUrl())) {
            SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.draweeView_image);
            draweeView.setImageURI((Uri) null);
        } else {
            SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.draweeView_image);
            // The URL string is handed to Uri.parse as-is.
            draweeView.setImageURI(Uri.parse(circleRearImagBean.getImgUrl()));
        }
    }
}
