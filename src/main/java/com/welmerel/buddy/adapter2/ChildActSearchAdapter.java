/*
 * Shows the same child-activity data as a search hit and highlights the search keyword. Each
 * occurrence of the keyword in the title, and in the combined type and organisation line, is
 * wrapped in a font tag with colour #31ACFC and then rendered with Html.fromHtml. Set the keyword
 * with setKeyword before rows are bound.
 */
package com.welmerel.buddy.adapter2;

import android.support.v7.widget.RecyclerView;
import android.text.Html;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.gardenChild.ChildActBean;
import com.welmerel.buddy.utils.AppUtils;

public class ChildActSearchAdapter extends BGARecyclerViewAdapter<ChildActBean> {

    private String keyword;

    public ChildActSearchAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_childact_search_item);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ChildActBean item) {
        helper.setText(R.id.tv_name, item.getNum())
        .setText(R.id.tv_watch_count, AppUtils.formatCount(item.getBrowse()));
        // String.replace swaps every literal, case-sensitive occurrence. For example, keyword
        // "art" turns "art class" into "<font color='#31ACFC'>art</font> class" before rendering.
        helper.setText(R.id.tv_title, Html.fromHtml(item.getTitle().replace(keyword, "<font color='#31ACFC'>"+ keyword + "</font>")));
        // Type and organisation are joined with "·" first, so one replace pass highlights matches
        // in both parts.
        helper.setText(R.id.tv_content, Html.fromHtml((item.getTypeName() + "·送选机构：" + item.getOrgName()).replace(keyword, "<font color='#31ACFC'>"+ keyword + "</font>")));
        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.draweeView);
        imageView.setImageURI(item.getCoverUrlSmall());
    }
}
