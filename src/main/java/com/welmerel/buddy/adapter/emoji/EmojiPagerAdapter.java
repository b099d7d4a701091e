/*
 * Pages through a caller-given list of emoji GridViews. A page's grid is added to the ViewPager
 * when the page is instantiated and removed when it is destroyed.
 */
package com.welmerel.buddy.adapter.emoji;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
    private List<GridView> views;

    public EmojiPagerAdapter(List<GridView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the grid itself, so a reference comparison is
        // enough to match page and view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }
}
