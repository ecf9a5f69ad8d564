/*
 * Draws group titles as coloured bands above the first row of each group in a vertical list, and
 * pins the current group's title at the top. groupHeaders maps the adapter position where a group
 * starts to that group. getItemOffsets reserves titleHeight above those rows, and itemSpacing
 * below rows not followed by a new group. onDraw paints bands into that reserved space under the
 * rows. onDrawOver paints the pinned title on top and slides it up as the last row of a group
 * scrolls away. setTitleHeight and setTextSize each recompute the text baseline from the other's
 * current value, so after both have run the baseline is right in either order.
 */
package com.syderio.mybaby.widget.group;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class GroupItemDecoration<Group, Child> extends RecyclerView.ItemDecoration {
    @SuppressLint("UseSparseArrays")
    protected Map<Integer, Group> groupHeaders = new HashMap<>();

    protected Paint backgroundPaint;
    protected Paint textPaint;
    protected float textBaseline;
    protected int textOffsetX;
    protected int textOffsetY;
    protected int titleHeight;
    protected int itemSpacing;//每个itme默认的间隔
    protected boolean stickyHeader;
    protected boolean centerTitle;//是否居中
    public GroupItemDecoration() {
        initPaints();
    }
    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xfff5f7f8);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(0xff353535);
        textPaint.setAntiAlias(true);
    }
    protected Group findGroupForPosition(int position) {
        // Walks back to the nearest key: with keys {0, 5}, position 7 gives the group at 5, and a
        // position below every key gives null.
        for (int i = position; i >= 0; i--) {
            if(groupHeaders.containsKey(i)) {
                return groupHeaders.get(i);
            }
        }
        return null;
    }
    protected  void applyItemOffsets(Rect outRect, View view, RecyclerView parent, int position) {
        if (groupHeaders.containsKey(position)) {
            // With keys {0, 3}, row 0 gets titleHeight on top and itemSpacing below, and row 2
            // gets no bottom space because row 3's band already separates them.
            outRect.set(0, titleHeight, 0, groupHeaders.containsKey(position + 1) ? 0 : itemSpacing);
        } else {
            outRect.set(0, 0, 0, groupHeaders.containsKey(position + 1) ? 0 : itemSpacing);
        }
    }
    protected float getTextHalfWidth(String header) {
        Rect rect = new Rect();
        textPaint.getTextBounds(header, 0, header.length(), rect);
        // The integer width is halved before it becomes a float, so an odd width loses half a
        // pixel.
        return rect.width() / 2;
    }
    protected void drawGroupHeaders(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = layoutParams.getViewLayoutPosition();
            if(groupHeaders.containsKey(position)) {
                // The band covers viewTop - titleHeight to viewTop, which is exactly the top
                // offset reserved in applyItemOffsets; despite its name, viewBottom is the band's
                // top edge.
                int viewTop = view.getTop() - layoutParams.topMargin;
                int viewBottom = viewTop - titleHeight;
                c.drawRect(left, viewBottom, right, viewBottom + titleHeight, backgroundPaint);
                String groupTitle = groupHeaders.get(layoutParams.getViewLayoutPosition()).toString();
                // A centred title starts at half the list width minus half the text width;
                // otherwise it starts at textOffsetX.
                c.drawText(groupTitle, centerTitle ? parent.getMeasuredWidth() / 2 - getTextHalfWidth(groupTitle) : textOffsetX, viewBottom + textBaseline, textPaint);
            }
        }
    }
    protected void drawStickyHeader(Canvas c, RecyclerView parent) {
        // Requires a LinearLayoutManager; any other manager fails this cast.
        LinearLayoutManager llm = (LinearLayoutManager) parent.getLayoutManager();
        int firstPosition = llm.findFirstVisibleItemPosition();
        if(firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        Group firstGroup = findGroupForPosition(firstPosition);
        if(firstGroup == null) {
            return;
        }
        String groupTitle = firstGroup.toString();
        if(TextUtils.isEmpty(groupTitle)) {
            return;
        }
        boolean drawHeader = false;
        int nextPosition = firstPosition + 1;
        Group nextGroup = findGroupForPosition(nextPosition);
        // A different group at the next position means the first visible row is the last of its
        // group, so the pinned title may need pushing up.
        if(nextGroup != null && !firstGroup.equals(nextGroup)) {
            RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(firstPosition);
            View view = viewHolder.itemView;
            // Once the row's bottom rises above titleHeight, the canvas is shifted up by the
            // overlap. For example, with titleHeight 60 and a row bottom at 40, the shift is -20.
            if(view.getTop() + view.getMeasuredHeight() < titleHeight) {
                c.save();
                c.translate(0, (view.getTop() + view.getMeasuredHeight()) - titleHeight);
                drawHeader = true;
            }
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        c.drawRect(left, top, right, top + titleHeight, backgroundPaint);
        c.drawText(groupTitle, centerTitle ? parent.getMeasuredWidth() / 2 - getTextHalfWidth(groupTitle) : textOffsetX, top + textBaseline, textPaint);
        // restore runs only when save was called, keeping the save and restore calls paired.
        if (drawHeader) {
            c.restore();
        }
    }


    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adapter positions are used because groupHeaders is keyed by them.
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        this.applyItemOffsets(outRect, view, parent, position);
    }

    public void setTitleCentered(boolean centerTitle) {
        this.centerTitle = centerTitle;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically in the band. With titleHeight 60, top -30, bottom 8 and
        // descent 7, the baseline is 30 - 7 + 19 = 42.
        textBaseline = this.titleHeight / 2 - fm.descent + (fm.bottom - fm.top) / 2f;
    }

    public void setStickyHeader(boolean stickyHeader) {
        this.stickyHeader = stickyHeader;
    }

    public void setTextOffset(int textOffsetX, int textOffsetY) {
        this.textOffsetX = textOffsetX;
        this.textOffsetY = textOffsetY;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Same formula as setTitleHeight, run again because the font metrics change with size.
        textBaseline = (titleHeight / 2 - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // onDraw runs beneath the child views, which is why bands show only in the offset gaps,
        // while onDrawOver paints above them.
        this.drawGroupHeaders(c, parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        drawStickyHeader(c, parent);
    }

}
