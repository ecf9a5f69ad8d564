/*
 * After setAdapter, the pager jumps to a middle position aligned to a multiple of the real count.
 * setCurrentPage moves by the difference between the target and the current real index. Each added
 * listener is wrapped so positions pass through the adapter's toRealPosition. The listeners map
 * pairs each caller's listener with its wrapper, so removing or re-adding the original object
 * finds the wrapper that ViewPager actually holds.
 */
package com.syderio.mybaby.widget.gallery_viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 无限循环的画廊 ViewPager
 * <p>
 * Used with InfinitePagerAdapter. It starts in the middle of the very long page range so it can be
 * swiped both ways, setCurrentPage takes a real page index, and page change listeners receive
 * real page indexes (0 to real count - 1) too. Neighbouring pages peek in at the sides, which the
 * layout sets up with padding and clipToPadding="false".
 */
public class InfiniteViewPager extends ViewPager {

    /**
     * Key is the caller's listener and value is the wrapper registered with ViewPager; each
     * listener has at most one wrapper.
     */
    private final Map<OnPageChangeListener, OnPageChangeListener> listeners = new HashMap<>();

    public InfiniteViewPager(@NonNull Context context) {
        super(context);
    }

    public InfiniteViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Jumps without animation, and only when the adapter loops; otherwise the position stays
        // where super.setAdapter left it.
        if (adapter instanceof InfinitePagerAdapter && ((InfinitePagerAdapter) adapter).isInfinite()) {
            super.setCurrentItem(getStartPosition(0), false);
        }
    }

    /**
     * Casts the adapter and divides by its real count, so it needs a looping InfinitePagerAdapter.
     * middle is 1,073,741,823; with 5 pages, 1,073,741,823 % 5 = 3, so the start is 1,073,741,820
     * + realPage, which maps back to realPage.
     */
    private int getStartPosition(int realPage) {
        InfinitePagerAdapter adapter = (InfinitePagerAdapter) getAdapter();
        int realCount = adapter.getRealCount();
        int middle = Integer.MAX_VALUE / 2;
        return middle - middle % realCount + realPage;
    }

    /**
     * 跳转到真实的第 page 页
     */
    public void setCurrentPage(int page, boolean smoothScroll) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof InfinitePagerAdapter && ((InfinitePagerAdapter) adapter).isInfinite()) {
            InfinitePagerAdapter infinite = (InfinitePagerAdapter) adapter;
            int current = getCurrentItem();
            // The offset can be negative: with 5 pages, going from current 1,073,741,824 (real 4)
            // to page 1 targets 1,073,741,821, three pages left.
            int offset = page - infinite.toRealPosition(current);
            super.setCurrentItem(current + offset, smoothScroll);
        } else {
            // Without looping, the page index is already a pager position.
            super.setCurrentItem(page, smoothScroll);
        }
    }

    /**
     * Other adapters get the raw position, so wrapped listeners also work with plain adapters.
     */
    private int toRealPosition(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) adapter).toRealPosition(position);
        }
        return position;
    }

    @Override
    public void addOnPageChangeListener(@NonNull final OnPageChangeListener listener) {
        OnPageChangeListener wrapper = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the position is translated; offset and pixels describe the actual scroll
                // and pass through unchanged.
                listener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        // Adding the same listener again replaces its old wrapper rather than registering a second
        // one, so it hears each event once.
        OnPageChangeListener old = listeners.put(listener, wrapper);
        if (old != null) {
            super.removeOnPageChangeListener(old);
        }
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        // Looks up by the caller's listener because ViewPager knows only the wrapper; a listener
        // never added here is ignored.
        OnPageChangeListener wrapper = listeners.remove(listener);
        if (wrapper != null) {
            super.removeOnPageChangeListener(wrapper);
        }
    }
}
