/*
 * Fills itself with chip TextViews from setList and places them in rows. onMeasure walks the
 * visible chips and adds each to the current row until the next would pass the usable width, and
 * onLayout repeats the same walk to assign positions. The click handler and getSelectedIndex share
 * one selected index, and each chip's selected state drives both its text color and its
 * background.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 多行单选布局
 * <p>
 * Lays the given texts out as chips that wrap onto new lines. Tapping a chip selects it (and
 * unselects the previous one); tapping the selected chip again clears the choice.
 * getSelectedIndex returns the chosen index or -1.
 */
public class MultiLineChooseLayout extends ViewGroup {

    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_COLOR = Color.parseColor("#FF9D00");

    /**
     * -1 means nothing is chosen; otherwise it is a child index, which equals the list index
     * because setList adds one chip per entry.
     */
    private int selectedIndex = -1;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public MultiLineChooseLayout(Context context) {
        this(context, null);
    }

    public MultiLineChooseLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = dp(10);
        verticalSpacing = dp(10);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置选项，之前的选择被清除
     */
    public void setList(List<String> list) {
        removeAllViews();
        // The old chips are removed, so the index is reset to stay in range; a null list leaves
        // the layout empty.
        selectedIndex = -1;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(list.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(dp(14), dp(6), dp(14), dp(6));
            // A state list uses its first matching entry, so the selected entry must come before
            // the empty catch-all: white text when selected, gray otherwise.
            item.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{Color.WHITE, NORMAL_COLOR}));
            item.setBackground(createItemBackground());
            item.setOnClickListener(v -> onItemClick(index));
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private StateListDrawable createItemBackground() {
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(dp(15));
        normal.setStroke(dp(1), NORMAL_COLOR);
        normal.setColor(Color.WHITE);
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(dp(15));
        selected.setColor(SELECTED_COLOR);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private void onItemClick(int index) {
        // Tapping the chosen chip clears it: with 2 selected, tapping 2 gives -1 and tapping 0
        // gives 0. Every child's selected flag is then reset to match.
        selectedIndex = selectedIndex == index ? -1 : index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedIndex);
        }
    }

    /**
     * 选中的位置，未选中时为 -1
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every chip fits on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this layout's padding off the child's limit.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A row's first chip is never moved to a new row, even if it is wider than the limit.
            // For example, with a 300 px limit, 30 px spacing and a row already 200 px wide, a 100
            // px chip needs 200+30+100=330 and starts a new row.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxLineWidth) {
                // 换行
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY uses the given width; otherwise the width is the widest row plus padding, capped
        // at the given size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // resolveSize keeps the content height unless the parent fixes or caps it.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // This matches the onMeasure test. x already includes the spacing after the previous
            // chip, so x + childWidth > maxRight equals lineWidth + spacing + childWidth > usable
            // width whenever the laid-out width matches the measured one.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            // Spacing is added after every chip, including the last one on a row; the next wrap
            // test accounts for it.
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
