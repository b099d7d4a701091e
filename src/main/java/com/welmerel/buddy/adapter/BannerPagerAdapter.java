/*
 * Pages through a fixed list of prebuilt views. Each page object is the view itself, added on
 * instantiate and removed on destroy, so isViewFromObject is an identity check. A null list gives
 * zero pages.
 */
package com.welmerel.buddy.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<View> views;

    public BannerPagerAdapter(List<View> views){
        this.views=views;
    }

    @Override
    public int getCount() {
        return views!=null? views.size():0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object st) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index 0 inserts the page as the container's first child; the same view instance is
        // returned as the page key.
        container.addView(views.get(position) , 0);
        return views.get(position);
    }
}
