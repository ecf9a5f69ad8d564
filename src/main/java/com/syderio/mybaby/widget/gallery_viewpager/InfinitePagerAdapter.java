/*
 * Each callback that takes a position passes it through toRealPosition before it reaches the
 * wrapped adapter. Object-based calls and saved state go straight through. A data set observer
 * relays changes in the wrapped adapter to this wrapper's observers. InfiniteViewPager reads
 * getRealCount, isInfinite and toRealPosition to choose its start page and to translate listener
 * positions.
 */
package com.syderio.mybaby.widget.gallery_viewpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 无限循环的 PagerAdapter
 * <p>
 * Wraps a finite adapter: with two or more pages it reports a very large count and maps every
 * position back onto the real pages (position % real count), so the pager can be swiped round and
 * round. With one page or none it behaves like the wrapped adapter.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    /**
     * The wrapped adapter creates and holds the pages; this class keeps no page state of its own.
     */
    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // The pager observes only this wrapper, so without this relay, changes in the wrapped
        // adapter would not reach it.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    int getRealCount() {
        return adapter.getCount();
    }

    boolean isInfinite() {
        // With one page or none there is no looping: getCount reports the real count.
        return getRealCount() > 1;
    }

    int toRealPosition(int position) {
        int realCount = getRealCount();
        // With 0 real pages this returns 0 rather than dividing by zero; with 5 pages, position
        // 1,073,741,828 maps to 3.
        return realCount == 0 ? 0 : position % realCount;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE leaves room to scroll far both ways from the middle start that
        // InfiniteViewPager picks.
        return isInfinite() ? Integer.MAX_VALUE : getRealCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With two real pages, the neighbours on both sides map to the same real index, so the
        // wrapped adapter can be asked for one index twice at once.
        return adapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Uses the same mapping as instantiateItem, so the wrapped adapter gets back the index it
        // created the object for.
        adapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        adapter.setPrimaryItem(container, toRealPosition(position), object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return adapter.getItemPosition(object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(toRealPosition(position));
    }

    @Override
    public float getPageWidth(int position) {
        // The width is looked up by real index, so every copy of a page has the same width.
        return adapter.getPageWidth(toRealPosition(position));
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        adapter.restoreState(state, loader);
    }
}
