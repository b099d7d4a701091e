package com.welmerel.buddy.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.garden.GardenRecommendAdapter;
import com.welmerel.buddy.bean.garden.RecommendBean;
import com.welmerel.buddy.utils.ActivityLauncher;

/**
 * One recommendation section of the garden page: its title, a "更多" link to the full list and
 * its items in a grid with as many columns as the section's mode.
 */
public class RecommendItemView extends LinearLayout {
    private RecyclerView recyclerView;

    public RecommendItemView(Context context, final RecommendBean recommendBean) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_recommend_item, this);
        ((TextView) findViewById(R.id.tv_recommend_title)).setText(recommendBean.getTitle());
        findViewById(R.id.tv_recommend_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openGardenRecommendList(getContext(), recommendBean);
            }
        });

        int spanCount = Math.max(1, recommendBean.getMode());
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        recyclerView = (RecyclerView) findViewById(R.id.recycler_recommend);
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spacing, spanCount, false));
        // The page scrolls as a whole; the grid only lays out its items.
        recyclerView.setNestedScrollingEnabled(false);
        final GardenRecommendAdapter adapter = new GardenRecommendAdapter(recyclerView, spanCount);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                RecommendBean.ContListBean bean = adapter.getData().get(position);
                ActivityLauncher.openByOriginType(getContext(), bean.getOrigin(), bean.getContId());
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setData(recommendBean.getContList());
    }

    /**
     * Drops the grid's adapter and its views before the section is removed from the page.
     */
    public void release() {
        recyclerView.setAdapter(null);
    }
}
