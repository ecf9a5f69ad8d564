/*
 * Backs a ViewPager2 with VideoPlayerClassRoomFragment pages kept in the fragments list, so the
 * page count follows that list's size.
 */
package com.syderio.mybaby.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.syderio.mybaby.ui.fragment.VideoPlayerClassRoomFragment;

import java.util.ArrayList;

public class VideoPlayFragmentAdapter extends FragmentStateAdapter {
    private ArrayList<VideoPlayerClassRoomFragment> fragments = new ArrayList<>();
    @NonNull
    @Override
    public VideoPlayerClassRoomFragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    protected VideoPlayFragmentAdapter() {
        super((Fragment)null);
    }
}
