/*
 * Renders search results grouped by origin: each outer row shows the origin's title, a nested list
 * of matching content and a "see more" link. Each bind builds a fresh SearchContentAdapter for the
 * nested RecyclerView. A tap on a nested item reports the group's origin and the content id to the
 * OnContentClickListener. The "see more" link opens the per-origin search with the keyword given
 * through setKeyword. Call setKeyword and setOnContentClickListener before rows are bound or
 * tapped.
 */
package com.welmerel.buddy.adapter.garden;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.garden.SearchBean;
import com.welmerel.buddy.utils.ActivityLauncher;

import java.util.List;

public class GardenSearchAdapter extends BGARecyclerViewAdapter<SearchBean> {

    /**
     * Holds only the nested adapter from the most recent bind; each row's RecyclerView keeps its
     * own.
     */
    private SearchContentAdapter searchContentAdapter;
    private OnContentClickListener onContentClickListener;
    /**
     * Read when the "see more" link is clicked rather than at bind time, so the latest keyword is
     * used.
     */
    private String keyword;


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public GardenSearchAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_all_search);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final SearchBean item) {
        TextView tvSearchOrigin = helper.getTextView(R.id.tv_search_orign);
        RecyclerView recyclerOrignSearch = (RecyclerView) helper.getView(R.id.recycler_orign_search);
        RelativeLayout relSearchMore = (RelativeLayout) helper.getView(R.id.rel_search_more);
        TextView tvSearchEmptyMore = helper.getTextView(R.id.tv_search_empty_more);

        // A new layout manager and adapter are attached on every bind, because a recycled row must
        // show this item's contents.
        recyclerOrignSearch.setLayoutManager(new LinearLayoutManager(mContext));
        searchContentAdapter = new SearchContentAdapter(recyclerOrignSearch);
        recyclerOrignSearch.setAdapter(searchContentAdapter);

        // Declared final so the anonymous listeners below capture this row's list and item.
        final List<SearchBean.Cont> contList = item.getContList();
        searchContentAdapter.setData(contList);
        searchContentAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View childView, int position) {
                // position is the index inside the nested list, so contList.get(position) is the
                // tapped content.
                onContentClickListener.onContentClick(item.getOrigin(),
                        contList.get(position).getId());
            }
        });
        // Three or more hits show the "see more" link; for example, two hits hide it.
        if (contList.size() >= 3) {
            relSearchMore.setVisibility(View.VISIBLE);
        } else {
            relSearchMore.setVisibility(View.GONE);
        }
        relSearchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openSearchOrigin(mContext, item.getOrigin(), keyword);
            }
        });
        // Origin codes without a case, such as 1 or 6, leave both texts as the recycled view
        // already had them.
        switch (item.getOrigin()) {
            case 2:
                tvSearchOrigin.setText("专家说");
                tvSearchEmptyMore.setText("查看更多专家说");
                break;
            case 3:
                tvSearchOrigin.setText("资讯");
                tvSearchEmptyMore.setText("查看更多资讯");
                break;
            case 4:
                tvSearchOrigin.setText("故事");
                tvSearchEmptyMore.setText("查看更多故事");
                break;
            case 5:
                tvSearchOrigin.setText("少儿活动");
                tvSearchEmptyMore.setText("查看更多少儿活动");
                break;
            case 7:
                tvSearchOrigin.setText("园所风采");
                tvSearchEmptyMore.setText("查看更多园所风采");
                break;
        }
    }

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    /**
     * Receives the origin code of the group and the id of the tapped content.
     */
    public interface OnContentClickListener{
        void onContentClick(int origin, String contId);
    }
}
