/*
 * Lays out square cells four per row: the item views in the order kept in itemViews, then the add
 * button while under the limit. Cell size comes from the width minus padding and spacing, computed
 * the same way in onMeasure and layoutCells. A long press on an item sets draggingView, after
 * which dispatchTouchEvent takes over moves, translating that view and reordering itemViews
 * whenever the finger enters another item's cell, with the cells laid out again at once. Up or
 * cancel settles the view and sends a cancel to the children.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖动排序的图片宫格
 * <p>
 * Shows the added images four to a row, followed by an add button while fewer than
 * maxRows x 4 images are shown. Each image has a delete mark in its corner; a long press picks the
 * image up and dragging it over another cell moves it there, so getItemViewList always returns the
 * item views in the order the user arranged. Every item view carries the tag of its ItemData.
 */
public class DragLinearView extends ViewGroup {

    private static final int COLUMNS = 4;

    /**
     * The default is the largest row count whose cell total still fits an int.
     */
    private int maxRows = Integer.MAX_VALUE / COLUMNS;
    private final int spacing;

    /**
     * Layout order of the items; the add button is a child but never in this list, and child order
     * plays no part in placement.
     */
    private final List<View> itemViews = new ArrayList<>();
    private final View addView;

    private OnAddClickListener onAddClickListener;
    private OnItemViewListener onItemViewListener;
    private OnItemViewDelListener onItemViewDelListener;

    // 拖动中的条目
    private View draggingView;
    /**
     * Offset between the finger and the translation; -1 in dragStartX means it is still to be
     * captured on the next move.
     */
    private float dragStartX;
    private float dragStartY;

    public DragLinearView(Context context) {
        this(context, null);
    }

    public DragLinearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(6);
        addView = createAddView();
        addView(addView);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private View createAddView() {
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setGravity(Gravity.CENTER);
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        add.setTextColor(Color.parseColor("#999999"));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F2F2F2"));
        bg.setCornerRadius(dp(4));
        add.setBackground(bg);
        add.setOnClickListener(v -> {
            if (onAddClickListener != null) {
                onAddClickListener.onAddClick();
            }
        });
        return add;
    }

    /**
     * 最多行数（每行 4 张）
     */
    public void setMaxRows(int maxRows) {
        // Only the add button's visibility follows at once; the next addItems stops at the new
        // limit.
        this.maxRows = maxRows;
        updateAddView();
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnItemViewListener(OnItemViewListener onItemViewListener) {
        this.onItemViewListener = onItemViewListener;
    }

    public void setOnItemViewDelListener(OnItemViewDelListener onItemViewDelListener) {
        this.onItemViewDelListener = onItemViewDelListener;
    }

    /**
     * 追加图片
     */
    public void addItems(List<? extends ItemData> items) {
        addItems(items, false);
    }

    /**
     * Adds the items after the ones shown; with clearOld the shown items are removed first. Items
     * beyond the maxRows limit are not added.
     */
    public void addItems(List<? extends ItemData> items, boolean clearOld) {
        // Views leave both the ViewGroup and the list, so clearOld starts the grid empty.
        if (clearOld) {
            for (View view : itemViews) {
                removeView(view);
            }
            itemViews.clear();
        }
        if (items != null) {
            for (ItemData item : items) {
                // With maxRows 2 the limit is 8: with 6 shown and 5 given, 2 are added and the
                // rest dropped.
                if (itemViews.size() >= getMaxCount()) {
                    break;
                }
                View view = createItemView(item);
                itemViews.add(view);
                addView(view);
            }
        }
        updateAddView();
        requestLayout();
    }

    /**
     * 当前顺序的条目视图，tag 为条目的 tag
     */
    public List<View> getItemViewList() {
        // A copy, so callers cannot reorder or shrink the internal list.
        return new ArrayList<>(itemViews);
    }

    private int getMaxCount() {
        long max = (long) maxRows * COLUMNS;
        // Multiplied as a long because setMaxRows(Integer.MAX_VALUE) would overflow an int, so the
        // result is capped; a negative maxRows gives a negative limit, which admits no items and
        // hides the add button.
        return max > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) max;
    }

    private void updateAddView() {
        addView.setVisibility(itemViews.size() < getMaxCount() ? VISIBLE : GONE);
    }

    private View createItemView(final ItemData item) {
        final FrameLayout itemView = new FrameLayout(getContext());
        // getItemViewList relies on this tag to tie a view back to its item.
        itemView.setTag(item.tag);

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemView.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Glide starts the load first; the listener's onLoadImage can then work on the same
        // ImageView.
        Glide.with(getContext()).load(item.data).into(imageView);
        if (onItemViewListener != null) {
            onItemViewListener.onLoadImage(imageView, item.data);
        }

        TextView deleteView = new TextView(getContext());
        deleteView.setText("×");
        deleteView.setGravity(Gravity.CENTER);
        deleteView.setTextColor(Color.WHITE);
        deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#99000000"));
        deleteView.setBackground(bg);
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END);
        deleteParams.setMargins(0, dp(2), dp(2), 0);
        itemView.addView(deleteView, deleteParams);

        itemView.setOnClickListener(v -> {
            if (onItemViewListener != null) {
                onItemViewListener.onItemClick(v, item.data);
            }
        });
        deleteView.setOnClickListener(v -> removeItem(itemView, item));
        // Returning true consumes the long press, so releasing does not also count as a click.
        itemView.setOnLongClickListener(v -> {
            startDrag(v);
            return true;
        });
        return itemView;
    }

    private void removeItem(View itemView, ItemData item) {
        // The list, the child view, the add button and the layout are all updated before the
        // listener hears of the removal.
        itemViews.remove(itemView);
        removeView(itemView);
        updateAddView();
        requestLayout();
        if (onItemViewDelListener != null) {
            onItemViewDelListener.onItemDelete(itemView, item.data);
        }
    }

    private void startDrag(View view) {
        draggingView = view;
        // The long press gives no finger position, so the offset is taken from the first move.
        dragStartX = -1;
        // Draws the lifted view above its neighbours; this reorders the children, which layout
        // ignores.
        view.bringToFront();
        view.setScaleX(1.1f);
        view.setScaleY(1.1f);
        view.setAlpha(0.8f);
        if (getParent() != null) {
            // Keeps a scrolling parent from taking the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (draggingView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragStartX < 0) {
                    // This offset keeps the view from jumping: its translation stays the finger
                    // position minus the offset.
                    dragStartX = ev.getX() - draggingView.getTranslationX();
                    dragStartY = ev.getY() - draggingView.getTranslationY();
                }
                draggingView.setTranslationX(ev.getX() - dragStartX);
                draggingView.setTranslationY(ev.getY() - dragStartY);
                // Example: width 400, no padding, spacing 18 give cells 86 wide, so x 200, y 120
                // fall in column 1, row 1, index 5.
                int target = cellIndexAt(ev.getX(), ev.getY());
                int from = itemViews.indexOf(draggingView);
                // Cells past the last item, including the add button's cell, are not drop targets.
                if (target >= 0 && target < itemViews.size() && target != from) {
                    // 移动到目标位置，保持手指下的位置不变
                    float oldLeft = draggingView.getLeft() + draggingView.getTranslationX();
                    float oldTop = draggingView.getTop() + draggingView.getTranslationY();
                    // Removing and then inserting shifts the items in between: moving index 0 to 2
                    // turns A,B,C into B,C,A.
                    itemViews.remove(from);
                    itemViews.add(target, draggingView);
                    // layoutCells changes the dragged view's left and top, so its translation and
                    // the offset are recomputed to keep it under the finger.
                    layoutCells();
                    draggingView.setTranslationX(oldLeft - draggingView.getLeft());
                    draggingView.setTranslationY(oldTop - draggingView.getTop());
                    dragStartX = ev.getX() - draggingView.getTranslationX();
                    dragStartY = ev.getY() - draggingView.getTranslationY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Slides the view back into its current cell and restores scale and alpha.
                draggingView.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).alpha(1f).setDuration(150).start();
                draggingView.setPressed(false);
                draggingView = null;
                // The long press already happened, so the up event must not turn into a click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                // The children see a cancel in place of the up; the real up is consumed here.
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
        }
        // Other actions, such as a second pointer, go through normally.
        return super.dispatchTouchEvent(ev);
    }

    private int cellSize() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Same formula as in onMeasure, but taken from the current width.
        return Math.max(0, (width - spacing * (COLUMNS - 1)) / COLUMNS);
    }

    private int cellIndexAt(float x, float y) {
        int size = cellSize();
        if (size <= 0) {
            return -1;
        }
        // Gaps count toward the cell to their left or above; the int cast rounds small negatives
        // up to 0, hence the separate check for points left of or above the padding.
        int column = (int) ((x - getPaddingLeft()) / (size + spacing));
        int row = (int) ((y - getPaddingTop()) / (size + spacing));
        // Rows are not bounded here; an index beyond the items is rejected by the caller.
        if (x < getPaddingLeft() || y < getPaddingTop() || column >= COLUMNS) {
            return -1;
        }
        return row * COLUMNS + column;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int size = Math.max(0, (contentWidth - spacing * (COLUMNS - 1)) / COLUMNS);
        int cells = itemViews.size() + (addView.getVisibility() == VISIBLE ? 1 : 0);
        // Ceiling division: 5 cells make 2 rows, 4 make 1, 0 make 0.
        int rows = (cells + COLUMNS - 1) / COLUMNS;
        int childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child, the add button included, is measured to the same exact square.
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Example: 2 rows of 86 with spacing 18 give 190 plus the vertical padding.
        int height = rows * size + Math.max(0, rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds arguments are unused; positions come from cellSize and itemViews.
        layoutCells();
    }

    private void layoutCells() {
        int size = cellSize();
        for (int i = 0; i < itemViews.size(); i++) {
            layoutCell(itemViews.get(i), i, size);
        }
        if (addView.getVisibility() == VISIBLE) {
            // The add button takes the cell right after the last item.
            layoutCell(addView, itemViews.size(), size);
        }
    }

    private void layoutCell(View view, int index, int size) {
        // Index 5 lands in column 1, row 1.
        int left = getPaddingLeft() + (index % COLUMNS) * (size + spacing);
        int top = getPaddingTop() + (index / COLUMNS) * (size + spacing);
        view.layout(left, top, left + size, top + size);
    }

    /**
     * 添加按钮点击
     */
    public interface OnAddClickListener {
        void onAddClick();
    }

    /**
     * 条目点击与图片加载
     */
    public interface OnItemViewListener {
        void onItemClick(View view, Object data);

        /**
         * Called after the view has started loading the image itself.
         */
        default void onLoadImage(ImageView imageView, Object data) {
            // By default this forwards to onBindImage, so an implementer can override either one;
            // only onItemClick must be written.
            onBindImage(imageView, data);
        }

        default void onBindImage(ImageView imageView, Object data) {
        }
    }

    /**
     * 条目删除
     */
    public interface OnItemViewDelListener {
        void onItemDelete(View view, Object data);
    }

    /**
     * 条目数据：data 为图片（路径、Uri 等），tag 设置到条目视图上
     */
    public static class ItemData {
        public Object data;
        public Object tag;

        public ItemData(Object data, Object tag) {
            this.data = data;
            this.tag = tag;
        }
    }

    /**
     * 条目
     */
    public static class Item extends ItemData {
        public Item(Object data, Object tag) {
            super(data, tag);
        }
    }
}
