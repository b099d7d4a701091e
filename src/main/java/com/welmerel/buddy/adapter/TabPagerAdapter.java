/*
 * Supplies a ViewPager with a caller-given list of fragments and their tab titles. The page count
 * follows the fragment list, and titles fall back to an empty string when no array was given.
 */
package com.welmerel.buddy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments = new ArrayList<>(0);

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs at least as many entries as there are fragments, or a higher
        // position throws ArrayIndexOutOfBoundsException.
        return titles != null ? titles[position] : "";
    }

    /**
     * Skipping the superclass call means FragmentPagerAdapter never detaches a fragment that
     * leaves the page window.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 这里不能调用父类的销毁
    }
}
