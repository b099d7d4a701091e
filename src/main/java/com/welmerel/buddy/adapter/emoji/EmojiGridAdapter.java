/*
 * Feeds a grid with emoji drawables from a list of ChatEmojiBean. Each emoji is drawn in a
 * wrap-content ImageView padded by a sixth of the given size on each side. getItem and getEmoji
 * return the same bean, and item ids are simply positions.
 */
package com.welmerel.buddy.adapter.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welmerel.buddy.bean.chatEmoji.ChatEmojiBean;

import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {
    private Context context;
    private List<ChatEmojiBean> emojis;
    private int size;

    public EmojiGridAdapter(Context context, List<ChatEmojiBean> emojis, int size) {
        this.context = context;
        this.emojis = emojis;
        this.size = size;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return getEmoji(position);
    }

    public ChatEmojiBean getEmoji(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is not reused.
        ImageView imageView = new ImageView(context);
        // Integer division sets the padding: a size of 90 gives 15px on each side, and any size
        // below 6 gives none.
        imageView.setPadding(size / 6, size / 6, size / 6, size / 6);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(emojis.get(position).getResId());
        return imageView;
    }
}
