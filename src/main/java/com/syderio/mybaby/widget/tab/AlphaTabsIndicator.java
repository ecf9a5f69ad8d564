package com.syderio.mybaby.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏
 * <p>
 * Holds AlphaTabView children, one per tab; the first tab starts selected. A click on a tab
 * selects it and tells the listener its index (also when it was already selected).
 * setTabCurrenItem only moves the selection, without telling the listener, for screens that
 * switch their page themselves.
 */
public class AlphaTabsIndicator extends LinearLayout {

    /**
     * Only AlphaTabView children are collected here; other child views are skipped and get no tab
     * index.
     */
    private final List<AlphaTabView> tabViews = new ArrayList<>();
    private OnTabChangedListner onTabChangedListner;
    private int currentItem = 0;

    public AlphaTabsIndicator(Context context) {
        this(context, null);
    }

    public AlphaTabsIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initTabs();
    }

    /**
     * 收集子标签并设置点击
     */
    public void initTabs() {
        tabViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AlphaTabView) {
                // The index counts AlphaTabView children only, so other views mixed into the row
                // don't shift tab numbers. Each click handler keeps its own copy.
                final int index = tabViews.size();
                AlphaTabView tabView = (AlphaTabView) child;
                tabViews.add(tabView);
                tabView.setOnClickListener(v -> onTabClick(index));
            }
        }
        // Keeps the selection in range when the tabs are collected again and there are fewer of
        // them. With no tabs it stays 0 and no tab shows as selected.
        if (currentItem >= tabViews.size()) {
            currentItem = 0;
        }
        updateState();
    }

    private void onTabClick(int index) {
        currentItem = index;
        updateState();
        if (onTabChangedListner != null) {
            onTabChangedListner.onTabSelected(index);
        }
    }

    private void updateState() {
        for (int i = 0; i < tabViews.size(); i++) {
            // The selected tab gets full icon alpha; every other tab gets 0.
            tabViews.get(i).setIconAlpha(i == currentItem ? 1f : 0f);
        }
    }

    public void setOnTabChangedListner(OnTabChangedListner onTabChangedListner) {
        this.onTabChangedListner = onTabChangedListner;
    }

    /**
     * 第 position 个标签，没有时为 null
     */
    public AlphaTabView getTabView(int position) {
        if (position < 0 || position >= tabViews.size()) {
            return null;
        }
        return tabViews.get(position);
    }

    /**
     * 选中标签（不回调监听）
     */
    public void setTabCurrenItem(int tabCurrenItem) {
        // Out-of-range positions are ignored and the current selection stays as it is.
        if (tabCurrenItem < 0 || tabCurrenItem >= tabViews.size()) {
            return;
        }
        currentItem = tabCurrenItem;
        updateState();
    }

    /**
     * 标签切换监听
     */
    public interface OnTabChangedListner {
        void onTabSelected(int tabNum);
    }
}
