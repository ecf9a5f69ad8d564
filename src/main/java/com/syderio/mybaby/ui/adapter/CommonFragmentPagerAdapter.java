/*
 * Pages through a list of BaseFragment instances supplied by the caller, handing the instance at
 * each index to the FragmentManager-backed pager.
 */
package com.syderio.mybaby.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syderio.mybaby.ui.base.BaseFragment;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    /**
     * The caller's FragmentManager is passed to super; the page title falls back to the default.
     */
    public CommonFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself, so position must lie between 0 and getCount() minus
        // 1.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }
}
