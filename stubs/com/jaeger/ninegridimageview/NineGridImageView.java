// Stand-in for NineGridImageView (com.jaeger.ninegridimageview, not served; the app uses a
// customised copy): up to nine pictures in a grid (one large, four in 2x2, else 3 columns).
// A video shows a play mark on its cover; when the album holds more pictures than the grid,
// the ninth cell shows "+N".
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    public static final int NOSPAN = 0;
    private static final int MAX = 9;

    private final List<T> items = new ArrayList<>();
    private final List<ImageView> cells = new ArrayList<>();
    private final Paint overlay = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> clickListener;
    private int gap;
    private int spanType;
    private int totalCount;
    private boolean isVideo;
    private boolean failed;
    private int columns = 3;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        setWillNotDraw(false);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        this.clickListener = listener;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * Shows the pictures. totalCount is how many the album holds (may exceed the list), isVideo
     * marks a video cover, failed marks an item whose upload failed (kept for the caller).
     */
    public void setImagesData(List<T> list, int spanType, int totalCount, boolean isVideo, boolean failed) {
        this.spanType = spanType;
        this.totalCount = totalCount;
        this.isVideo = isVideo;
        this.failed = failed;
        items.clear();
        if (list != null) {
            for (int i = 0; i < list.size() && i < MAX; i++) items.add(list.get(i));
        }
        while (cells.size() < items.size()) {
            ImageView cell = adapter != null ? adapter.generateImageView(getContext()) : new ImageView(getContext());
            final int index = cells.size();
            cell.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onItemImageClick(getContext(), (ImageView) v, index, items);
            });
            cells.add(cell);
        }
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ImageView cell = cells.get(i);
            addView(cell);
            if (adapter != null) {
                T item = items.get(i);
                boolean gif = item != null && String.valueOf(item).toLowerCase().contains(".gif");
                adapter.onDisplayImage(getContext(), cell, item, gif);
            }
        }
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
        requestLayout();
        invalidate();
    }

    public boolean isFailed() {
        return failed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int n = items.size();
        int height = 0;
        if (n > 0) {
            if (n == 1) {
                columns = 1;
                cellSize = width * 2 / 3;
            } else {
                columns = n == 4 ? 2 : 3;
                cellSize = (width - gap * 2) / 3;
            }
            int rows = (n + columns - 1) / columns;
            height = rows * cellSize + (rows - 1) * gap;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            child.layout(left, top, left + cellSize, top + cellSize);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) return;
        if (isVideo) {
            View first = getChildAt(0);
            float cx = (first.getLeft() + first.getRight()) / 2f;
            float cy = (first.getTop() + first.getBottom()) / 2f;
            float r = Math.min(first.getWidth(), first.getHeight()) / 8f;
            overlay.setColor(0x88000000);
            canvas.drawCircle(cx, cy, r * 1.6f, overlay);
            Path play = new Path();
            play.moveTo(cx - r * 0.6f, cy - r);
            play.lineTo(cx - r * 0.6f, cy + r);
            play.lineTo(cx + r, cy);
            play.close();
            overlay.setColor(Color.WHITE);
            canvas.drawPath(play, overlay);
        } else if (totalCount > MAX && getChildCount() == MAX) {
            View last = getChildAt(MAX - 1);
            overlay.setColor(0x88000000);
            canvas.drawRect(last.getLeft(), last.getTop(), last.getRight(), last.getBottom(), overlay);
            float y = (last.getTop() + last.getBottom()) / 2f - (text.descent() + text.ascent()) / 2;
            canvas.drawText("+" + (totalCount - MAX), (last.getLeft() + last.getRight()) / 2f, y, text);
        }
    }
}
