package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.circle.CircleLocationBean;

/**
 * Text-only location list that shows each address. Unlike CircleLocationAdapter, it has no city
 * fallback and no selection.
 */
public class LocationTextAdapter extends m<CircleLocationBean> {

    public LocationTextAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_content);
    }

    @Override
    protected void a(p holder, int position, CircleLocationBean model) {
        holder.a(R.id.tv_content,model.getAddress());
    }
}
