/*
 * Adapter for news attribute tags: each tag shows its name in its own color, used for both the
 * text and the outline. Tags are added through addItems or replaced through setItems, and each of
 * these notifies observers. Views are inflated fresh on every getView call.
 */
package com.welmerel.buddy.adapter.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.news.NewsBean;

import java.util.ArrayList;
import java.util.List;

public class NewsTagAdapter extends BaseAdapter {

    private final Context context;
    private final List<NewsBean.NewsAttrsBean> items;

    public NewsTagAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position,View convertView, ViewGroup parent){

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_flow_tag_item,null);
        TextView tvTag =  view.findViewById(R.id.tv_tag);
        NewsBean.NewsAttrsBean tag = items.get(position);
        tvTag.setText(tag.getAttrName());
        int textColor;
        try{
            // The stored color is prefixed with '#' here. A value that Color.parseColor rejects,
            // such as null becoming "#null", falls back to the fixed default color.
            textColor = Color.parseColor("#" + tag.getRgbColor());
        }catch (Exception e){
            e.printStackTrace();
            textColor = Color.parseColor("#31ACFC");
        }
        tvTag.setTextColor(textColor);
        // mutate() keeps the color change on this view's background only, not on the shared
        // drawable.
        GradientDrawable drawable =  (GradientDrawable) tvTag.getBackground().mutate();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(1,textColor);
        return view;
    }

    public void addItems(List<NewsBean.NewsAttrsBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clears and then reuses addItems, so a replace fires one notify.
     */
    public void setItems(List<NewsBean.NewsAttrsBean> items) {
        this.items.clear();
        this.addItems(items);
    }


}
