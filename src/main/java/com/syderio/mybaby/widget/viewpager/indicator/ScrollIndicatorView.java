package com.syderio.mybaby.widget.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syderio.mybaby.widget.viewpager.indicator.slidebar.ScrollBar;

/**
 * 可滚动的标签栏
 * <p>
 * Shows one tab view per page in a row that scrolls sideways when the tabs are wider than the
 * view (and are spread over the width when they fit). The selected tab is marked selected, kept
 * in view, and the scroll bar slides under it. While a connected ViewPager is swiped the bar and
 * the tab text transition follow the finger. Tabs are supplied and connected by
 * {@link IndicatorViewPager}.
 */
public class ScrollIndicatorView extends HorizontalScrollView {

    private final LinearLayout tabLayout;
    private IndicatorViewPager.IndicatorPagerAdapter adapter;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private OnItemSelectListener onItemSelectListener;

    /**
     * -1 means no tab is selected yet. A value set while there are no tabs is clamped by
     * notifyDataSetChanged.
     */
    private int currentItem = -1;
    // 滑动中的页面与偏移
    private int scrollPosition = 0;
    private float scrollOffset = 0;
    /**
     * -1 when no scroll is waiting for layout.
     */
    private int pendingScroll = -1;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the row to the view's width when the tabs are narrower. The weight of 1 on
        // each tab then spreads them evenly.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Clears the will-not-draw flag that view groups have by default.
        setWillNotDraw(false);
    }

    /**
     * 设置标签文字的渐变
     */
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        updateTransitions();
    }

    /**
     * 设置滑块
     */
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * Rebuilds the tab row from the adapter; the selection is kept when it is still in range.
     */
    void setAdapter(IndicatorViewPager.IndicatorPagerAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    void notifyDataSetChanged() {
        int count = adapter == null ? 0 : adapter.getCount();
        // 复用已有的标签视图
        for (int i = 0; i < count; i++) {
            // Tabs are reused by position: the child already at index i is offered back to the
            // adapter.
            View convertView = i < tabLayout.getChildCount() ? tabLayout.getChildAt(i) : null;
            View tab = adapter.getViewForTab(i, convertView, tabLayout);
            // A different view replaces the old one at the same index. A view that still has a
            // parent is detached first, because addView rejects it otherwise.
            if (tab != convertView) {
                if (convertView != null) {
                    tabLayout.removeViewAt(i);
                }
                if (tab.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tab.getParent()).removeView(tab);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                tabLayout.addView(tab, i, lp);
            }
            final int position = i;
            // The click listener is set on every pass, so each tab reports its current position.
            tab.setOnClickListener(v -> onTabClick(position));
        }
        // Removes tabs left over when the count shrank.
        while (tabLayout.getChildCount() > count) {
            tabLayout.removeViewAt(tabLayout.getChildCount() - 1);
        }
        // Clamps the selection: past the end moves to the last tab, -1 with tabs present moves to
        // 0, and an empty adapter leaves -1.
        if (currentItem >= count) {
            currentItem = count - 1;
        }
        if (currentItem < 0 && count > 0) {
            currentItem = 0;
        }
        // The bar and the transitions restart at the selected tab with no swipe offset.
        scrollPosition = Math.max(currentItem, 0);
        scrollOffset = 0;
        updateSelection();
        updateTransitions();
        invalidate();
    }

    private void onTabClick(int position) {
        // pre is captured before setCurrentItem overwrites it.
        int pre = currentItem;
        setCurrentItem(position, true);
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelected(position, pre);
        }
    }

    /**
     * 选中标签
     */
    public void setCurrentItem(int item, boolean anim) {
        int count = tabLayout.getChildCount();
        if (count == 0) {
            // With no tabs the item is only remembered, unchecked; notifyDataSetChanged clamps it
            // once tabs exist.
            currentItem = item;
            return;
        }
        if (item < 0 || item >= count) {
            return;
        }
        currentItem = item;
        scrollPosition = item;
        scrollOffset = 0;
        updateSelection();
        updateTransitions();
        scrollToTab(item, anim);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 标签视图
     */
    public View getItemView(int position) {
        if (position < 0 || position >= tabLayout.getChildCount()) {
            return null;
        }
        return tabLayout.getChildAt(position);
    }

    /**
     * Called while the connected pager scrolls: position is the left page and offset how far
     * (0 to 1) the next page has come in.
     */
    void onPageScrolled(int position, float offset) {
        scrollPosition = position;
        scrollOffset = offset;
        updateTransitions();
        View tab = getItemView(position);
        if (tab != null) {
            View next = getItemView(position + 1);
            // Keeps the point between the two tab centers in the middle of the view. For example,
            // centers at 100 and 300 with offset 0.25 give 150, so a 200 px wide view scrolls to x
            // 50.
            float center = tab.getLeft() + tab.getWidth() / 2f;
            if (next != null) {
                center += (next.getLeft() + next.getWidth() / 2f - center) * offset;
            }
            scrollTo((int) (center - getWidth() / 2f), 0);
        }
        invalidate();
    }

    private void updateSelection() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == currentItem);
        }
    }

    private void updateTransitions() {
        if (onTransitionListener == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            float percent = 0;
            // The left page's tab fades out as the right one fades in: offset 0.3 gives 0.7 and
            // 0.3, and all other tabs get 0.
            if (i == scrollPosition) {
                percent = 1 - scrollOffset;
            } else if (i == scrollPosition + 1) {
                percent = scrollOffset;
            }
            onTransitionListener.onTransition(tabLayout.getChildAt(i), i, percent);
        }
    }

    private void scrollToTab(final int position, final boolean anim) {
        final View tab = getItemView(position);
        if (tab == null) {
            return;
        }
        // Before the first layout the tab has no position yet.
        if (tab.getWidth() == 0) {
            // Picked up in onLayout. A later request replaces an earlier one.
            pendingScroll = position;
            return;
        }
        // Centers the tab. HorizontalScrollView keeps x within its scroll range, so the edge tabs
        // stop at the ends.
        int x = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        if (anim) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Scrolls to the tab asked for before the tabs were laid out (a hidden page waits here).
        if (pendingScroll >= 0) {
            int position = pendingScroll;
            // Cleared before scrolling so a tab that still has width 0 can queue itself again.
            pendingScroll = -1;
            scrollToTab(position, false);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null) {
            return;
        }
        View tab = getItemView(scrollPosition);
        if (tab == null) {
            return;
        }
        // Position and width are interpolated toward the next tab by the swipe offset. For
        // example, tabs at 0 (width 100) and 100 (width 140) at offset 0.5 give left 50 and width
        // 120.
        float left = tab.getLeft();
        float width = tab.getWidth();
        View next = getItemView(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - left) * scrollOffset;
            width += (next.getWidth() - width) * scrollOffset;
        }
        int barWidth = scrollBar.getWidth((int) width);
        int barHeight = scrollBar.getHeight(getHeight());
        // Centers the bar on the tab. Tab positions are relative to tabLayout, so its left edge is
        // added.
        int barLeft = (int) (left + (width - barWidth) / 2f) + tabLayout.getLeft();
        int barTop = scrollBar.getGravity() == ScrollBar.Gravity.TOP ? 0 : getHeight() - barHeight;
        scrollBar.draw(canvas, barLeft, barTop, barLeft + barWidth, barTop + barHeight);
    }

    /**
     * 标签渐变
     */
    public interface OnTransitionListener {
        /**
         * @param selectPercent 1 for the selected tab, 0 for the others, in between while swiping
         */
        void onTransition(View tabView, int position, float selectPercent);
    }

    interface OnItemSelectListener {
        void onItemSelected(int select, int preSelect);
    }
}
