/*
 * Shows a list of image URL strings, loading each through ImageLoader into the image view of one
 * shared item layout.
 */
package com.welmerel.buddy.adapter.circle;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.ImageLoader;

public class CircleImageAdapter extends BGARecyclerViewAdapter<String> {

    public CircleImageAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id is returned as the view type, so every position uses
        // recycler_imageview_item.
        return R.layout.recycler_imageview_item;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int pos, String item) {
        ImageView imageView = helper.getImageView(R.id.iv_image);
        ImageLoader.load(helper.getConvertView().getContext(), imageView, item);
    }
}
