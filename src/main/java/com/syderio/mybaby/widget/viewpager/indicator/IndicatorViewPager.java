/*
 * Keeps a tab strip and a ViewPager in step in both directions. A tab selection moves the pager
 * with animation, and pager scrolling moves the indicator with the swipe. Each settled page
 * selects its tab and goes to the listener together with the page it replaced, which is tracked in
 * currentItem. IndicatorPagerAdapter wraps a FragmentPagerAdapter so that one subclass feeds both
 * views. setAdapter links the adapter back to this object, so after that the adapter's
 * notifyDataSetChanged refreshes the tabs as well as the pages.
 */
package com.syderio.mybaby.widget.viewpager.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 标签栏与 ViewPager 的联动
 * <p>
 * Connects a ScrollIndicatorView with a ViewPager of fragments: the adapter gives both the tab
 * views and the page fragments, a tab click shows its page, a swipe moves the tab selection, and
 * the listener hears every page change with the previous and the new page.
 */
public class IndicatorViewPager {

    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;
    private IndicatorPagerAdapter adapter;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;
    /**
     * The last page reported, kept so onPageSelected can pass the previous page; setAdapter and
     * setCurrentItem resync it from the pager.
     */
    private int currentItem = 0;

    public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        // A tab click only moves the pager; the pager's onPageSelected then reports the change to
        // the listener.
        indicatorView.setOnItemSelectListener((select, preSelect) -> viewPager.setCurrentItem(select, true));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the fractional position, so the indicator can follow a swipe between two
                // tabs.
                indicatorView.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Read before being overwritten, so a jump from the first tab to the third reports
                // 0, then 2.
                int pre = currentItem;
                currentItem = position;
                indicatorView.setCurrentItem(position, true);
                if (onIndicatorPageChangeListener != null) {
                    onIndicatorPageChangeListener.onIndicatorPageChange(pre, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        this.adapter = adapter;
        // Back link that lets the adapter's notifyDataSetChanged refresh the tabs as well as the
        // pages.
        adapter.indicatorViewPager = this;
        viewPager.setAdapter(adapter.pagerAdapter);
        indicatorView.setAdapter(adapter);
        // Taken from the pager rather than reset to 0, and shown without animation so the tab
        // appears already selected.
        currentItem = viewPager.getCurrentItem();
        indicatorView.setCurrentItem(currentItem, false);
    }

    public IndicatorPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * 切换到指定页，同时选中对应标签
     */
    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        // Read back from the pager, which keeps the item inside its page range, so the tab and
        // currentItem match the page actually shown.
        currentItem = viewPager.getCurrentItem();
        indicatorView.setCurrentItem(currentItem, anim);
    }

    public int getCurrentItem() {
        // Asks the pager directly, not the cached currentItem.
        return viewPager.getCurrentItem();
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener onIndicatorPageChangeListener) {
        this.onIndicatorPageChangeListener = onIndicatorPageChangeListener;
    }

    void onDataSetChanged() {
        // Pages are refreshed before tabs.
        adapter.pagerAdapter.notifyDataSetChanged();
        indicatorView.notifyDataSetChanged();
    }

    /**
     * 页面切换监听
     */
    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /**
     * Tabs and fragment pages. Subclasses give the page count, the fragment of each page and the
     * tab view of each page (getViewForTab, or getView under its other name; convertView is the
     * tab's previous view, to be reused when not null).
     */
    public static abstract class IndicatorPagerAdapter {

        /**
         * Set by setAdapter; null until then.
         */
        IndicatorViewPager indicatorViewPager;

        final FragmentPagerAdapter pagerAdapter;

        @SuppressWarnings("deprecation")
        public IndicatorPagerAdapter(FragmentManager fragmentManager) {
            // FragmentPagerAdapter reuses a fragment it already created for a position and calls
            // getItem only for positions it has not created yet.
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    // Lets the subclass decide, on each data change of the pager, whether a page
                    // keeps its position.
                    return IndicatorPagerAdapter.this.getItemPosition(object);
                }
            };
        }

        public abstract int getCount();

        public abstract Fragment getFragmentForPage(int position);

        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Defaults to getView, so a subclass may override either name.
            return getView(position, convertView, container);
        }

        public View getView(int position, View convertView, ViewGroup container) {
            // By default the recycled view is returned, which is null the first time a tab is
            // drawn, so a subclass overrides one of the two methods.
            return convertView;
        }

        /**
         * Same meaning as PagerAdapter.getItemPosition; POSITION_NONE (-2) rebuilds the page.
         */
        public int getItemPosition(Object object) {
            // By default every page keeps its position, so a data change leaves the existing pages
            // as they are.
            return PagerAdapter.POSITION_UNCHANGED;
        }

        /**
         * 数据改变后刷新标签与页面
         */
        public void notifyDataSetChanged() {
            if (indicatorViewPager != null) {
                indicatorViewPager.onDataSetChanged();
            } else {
                // Before setAdapter only the pages are refreshed, because no indicator is linked
                // yet.
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
