/*
 * Adapter for plain text labels: each item is cast to String and drawn with a text color and
 * outline that shift with its position. Items are only added through addItems or replaced through
 * setItems, and both notify observers.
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

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items;

    public LabelAdapter(Context context) {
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
        // A fresh view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_label,null);
        TextView tvLabel =  view.findViewById(R.id.tv_label);
        // Items must be Strings despite the type parameter, or this cast throws
        // ClassCastException.
        tvLabel.setText((String) items.get(position));

        // Red falls by 20 per position, green rises by 20, and blue falls by 5, each clamped to
        // the range 0 to 255. Position 2 gives (193, 40, 245), and position 13 gives (0, 255,
        // 190).
        int color = Color.rgb(Math.max(0, 233-position*20), Math.min(255, position*20), Math.max(0, 255-position*5));
        tvLabel.setTextColor(color);
        // mutate() gives this view its own drawable state, so changing the color and stroke does
        // not alter other views that share the background resource.
        GradientDrawable drawable =  (GradientDrawable) tvLabel.getBackground().mutate();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(1,color);
        return view;
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clears and then reuses addItems, so a replace fires one notify.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.addItems(items);
    }


}
