/*
 * Serves a ViewPager2 one VideoDetailsPlayFragment per episode, in the order of a list built by
 * the caller. createFragment returns the instance already at each position, and the page count is
 * the list's size.
 */
package com.normero.yuanqu.ui.adapter.video;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.normero.yuanqu.ui.fragment.video.VideoDetailsPlayFragment;

import java.util.List;

/**
 * The episode pages of a video, one VideoDetailsPlayFragment each.
 */
public class VideoViewPagerAdapter extends FragmentStateAdapter {
    /**
     * Held by reference, so the page count follows changes to the caller's list. The pager only
     * picks them up when it is notified.
     */
    private List<VideoDetailsPlayFragment> fragments;

    public VideoViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,
                                 List<VideoDetailsPlayFragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
