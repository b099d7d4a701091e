/*
 * A plain list of location addresses, one text line per CircleLocationBean, without the selection
 * tick or city fallback that CircleLocationAdapter uses.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.circle.CircleLocationBean;

public class LocationTextAdapter extends BGARecyclerViewAdapter<CircleLocationBean> {

    public LocationTextAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_content);
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, CircleLocationBean model) {
        // An empty address leaves the row blank, because no city fallback is applied here.
        holder.setText(R.id.tv_content,model.getAddress());
    }
}
