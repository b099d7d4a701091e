/*
 * Shows image URL strings through ImageLoader like CircleImageAdapter, but with the small image
 * item layout. It also overrides the child-listener hook with an empty body.
 */
package com.welmerel.buddy.adapter.circle;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.ImageLoader;

public class CircleSmallImageAdapter extends BGARecyclerViewAdapter<String> {

    public CircleSmallImageAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns this one layout id as its view type, so all cells share the small
        // layout.
        return R.layout.recycler_imageview_small_item;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int pos) {

    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int pos, String item) {
        ImageView imageView = helper.getImageView(R.id.iv_image);
        ImageLoader.load(helper.getConvertView().getContext(), imageView, item);
    }
}
