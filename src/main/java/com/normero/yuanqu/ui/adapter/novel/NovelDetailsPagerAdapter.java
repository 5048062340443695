/*
 * Feeds a ViewPager2 the fragments the caller built, one per tab in list order. createFragment
 * hands back the instance already in the list rather than making a new one. The page count is the
 * list's size.
 */
package com.normero.yuanqu.ui.adapter.novel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of the book page: one fragment a tab, in the list's order.
 */
public class NovelDetailsPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public NovelDetailsPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The list must hold an entry for every position below getItemCount.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
