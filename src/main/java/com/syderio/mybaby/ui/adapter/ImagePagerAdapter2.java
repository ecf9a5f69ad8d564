/*
 * Creates one ImageFragment per entry of titles, passing that string to ImageFragment.newInstance.
 * The page count equals the array length. FragmentStatePagerAdapter may destroy off-screen
 * fragments and later recreate them through getItem.
 */
package com.syderio.mybaby.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syderio.mybaby.ui.fragment.ImageFragment;

public class ImagePagerAdapter2 extends FragmentStatePagerAdapter {

    private String[] titles;

    public ImagePagerAdapter2(FragmentManager fm,String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(titles[position]);
    }
}
