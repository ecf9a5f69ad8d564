/*
 * Pages through AlbumMadePage entries with one AlbumMadePhotoDetailFragment per page. All
 * fragments are created up front in the constructor with the same userId and isOpen. getCount
 * reads pages while getItem reads fragments, and both come from the same datas, so every valid
 * position has a fragment.
 */
package com.syderio.mybaby.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.syderio.mybaby.model.bean.AlbumMadePage;
import com.syderio.mybaby.ui.fragment.AlbumMadePhotoDetailFragment;

import java.util.ArrayList;

public class AlbumMadePhotoPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<AlbumMadePhotoDetailFragment> fragments;
    private FragmentManager fragmentManager;
    private ArrayList<AlbumMadePage> pages;

    public AlbumMadePhotoPagerAdapter(FragmentManager fm, ArrayList<AlbumMadePage> datas, String userId, String isOpen) {
        super(fm);
        pages = datas;
        this.fragmentManager = fm;
        fragments = new ArrayList<>();
        for (int i = 0, size = datas.size(); i < size; i++) {
            fragments.add(AlbumMadePhotoDetailFragment.newInstance(datas.get(i), userId, isOpen));
        }
        // At this point this.fragments already refers to the new list, so the removal pass in
        // setFragments runs over the fragments just created.
        setFragments(fragments);
    }

    /**
     * Removes every fragment in the list currently held from the manager and runs that transaction
     * at once with executePendingTransactions. It then stores the given list and refreshes the
     * pager.
     */
    private void setFragments(ArrayList<AlbumMadePhotoDetailFragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (AlbumMadePhotoDetailFragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {

    }

    @Override
    public AlbumMadePhotoDetailFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

}
