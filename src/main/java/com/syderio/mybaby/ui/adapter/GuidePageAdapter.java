/*
 * Pages a ready-made list of views in a ViewPager. Each page view is added to the container when
 * the pager shows it and removed when the pager destroys it.
 */
package com.syderio.mybaby.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Description: 导航页
 */
public class GuidePageAdapter extends PagerAdapter {

    private List<View> pages;

    /**
     * Description: 构造方法
     */
    public GuidePageAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (pages != null) {
            return pages.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }
}
