/*
 * Binds one content hit inside a search group. The title and body are rendered as HTML, the tags
 * are joined into a label line, and the thumbnail loads through a Fresco SimpleDraweeView. No
 * state is kept between binds.
 */
package com.welmerel.buddy.adapter.garden;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.garden.SearchBean;

public class SearchContentAdapter extends BGARecyclerViewAdapter<SearchBean.Cont> {

    public SearchContentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_search_item);
    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SearchBean.Cont item) {
        TextView tvSearchTitle = helper.getTextView(R.id.tv_search_title);
        TextView tvSearchContent = helper.getTextView(R.id.tv_search_content);
        TextView tvSearchLabel = helper.getTextView(R.id.tv_search_label);
        SimpleDraweeView imgSearchPic = (SimpleDraweeView) helper.getView(R.id.img_search_pic);

        // Html.fromHtml renders any HTML markup in these strings as styled text instead of showing
        // the tags.
        tvSearchTitle.setText(Html.fromHtml(item.getTitle()));
        tvSearchContent.setText(Html.fromHtml(item.getCont()));
        tvSearchLabel.setText(Html.fromHtml(joinTags(item.getAttrArr())));
        imgSearchPic.setImageURI(item.getImgThumb());
    }

    /**
     * Prefixes each tag with "#" and separates tags with two spaces; for example {"a","b"} becomes
     * "#a  #b". A null or empty array gives "".
     */
    private String joinTags(String[] array){
        StringBuilder sb = new StringBuilder();
        if (array == null || array.length == 0) return "";
        for (String s : array){
            String tag = "#" + s;
            // The first tag gets no separator, so the label never starts with spaces.
            if (sb.length() == 0){
                sb.append(tag);
            }else {
                sb.append( "  ").append(tag);
            }
        }
        return sb.toString();
    }
}
