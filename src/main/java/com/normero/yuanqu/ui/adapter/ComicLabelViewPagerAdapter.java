/*
 * Serves ViewPager2 pages from a list of fragments given once at construction; position n returns
 * fragments.get(n) and the page count is the list size. The list is kept by reference, so later
 * changes to it show only after the caller notifies.
 */
package com.normero.yuanqu.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.lifecycle.Lifecycle;

import java.util.List;

/**
 * ViewPager2 pages from a given list of fragments (the chart tabs, the video feed).
 */
public class ComicLabelViewPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public ComicLabelViewPagerAdapter(FragmentManager fm, Lifecycle lifecycle, List<Fragment> fragments) {
        super(fm, lifecycle);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
