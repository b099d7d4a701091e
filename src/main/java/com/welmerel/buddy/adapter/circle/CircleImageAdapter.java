package com.welmerel.buddy.adapter.circle;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.ImageLoader;

public class CircleImageAdapter extends m<String> {

    public CircleImageAdapter(RecyclerView recyclerView) {
        // No layout is passed; getItemViewType supplies the same layout id for every item.
        super(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.recycler_imageview_item;
    }

    @Override
    protected void a(p helper, int pos, String item) {
        // Each item string goes straight to ImageLoader.load.
        ImageView imageView = helper.g(R.id.iv_image);
        ImageLoader.load(helper.c().getContext(), imageView, item);
    }
}
