/*
 * Feeds a ViewPager one PhotoDetailFragment per media item; every fragment is built up front and
 * held in a list. updateMedia rebuilds that list for new media. replaceFragments removes the old
 * fragments from the FragmentManager, then swaps the lists and notifies the pager. Because
 * getItemPosition returns POSITION_NONE, the pager drops every page and requests it again.
 */
package com.syderio.mybaby.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.syderio.mybaby.ui.fragment.PhotoDetailFragment;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class PhotoPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<LocalMedia> mediaList;
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;

    public PhotoPagerAdapter(FragmentManager fm, ArrayList<LocalMedia> mediaList) {
        super(fm);
        this.mediaList = mediaList;
        fragmentManager = fm;
        fragments = new ArrayList<>();
        for (int i = 0, size = mediaList.size(); i < size; i++) {
            fragments.add(PhotoDetailFragment.newInstance(mediaList, i));
        }
        // 首次设置数据源
        replaceFragments(fragments);
    }

    // 核心方法：提前移除旧 Fragment
    private void replaceFragments(ArrayList<Fragment> newFragments) {
        if (fragments != null) {
            // 显式删除当前所有 Fragment
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commit();  // 提交事务
            // Runs the removal at once, before notifyDataSetChanged makes the pager create pages.
            // FragmentPagerAdapter reuses a fragment it finds in the manager under the page's tag,
            // so without this step the old fragment could be shown instead of the new one.
            fragmentManager.executePendingTransactions();  // 立即执行删除操作
        }
        fragments = newFragments;
        notifyDataSetChanged();  // 通知适配器数据已变更
    }

    // 外部更新数据的入口
    public void updateMedia(ArrayList<LocalMedia> newMedia) {
        mediaList = newMedia;
        ArrayList<Fragment> newFragments = new ArrayList<>();
        for (int i = 0, size = newMedia.size(); i < size; i++) {
            newMedia.get(i).toString();
            newFragments.add(PhotoDetailFragment.newInstance(newMedia, i));
        }
        replaceFragments(newFragments);  // 调用核心替换方法
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt fragment. FragmentPagerAdapter calls getItem only when it finds no
        // fragment for that page in the manager.
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;  // 强制刷新所有项
    }
}
