/*
 * A generic RecyclerView adapter that keeps a list of items plus an optional header view at
 * adapter position 0, shifting data positions by one when a header is set. Subclasses create and
 * bind item holders. The adapter handles the header and the click listener, and makes position 0
 * span the full width in grid and staggered layouts.
 */
package com.syderio.mybaby.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<T> items = new ArrayList<T>();
    private OnItemClickListener itemClickListener;
    private View headerView;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // With a header, layout position 3 maps to item index 2; without one, the positions match.
        return headerView != null ? position - 1 : position;
    }

    /**
     * 分发点击事件
     */
    private void dispatchItemClick(int position, T item, View itemView) {
        // Requires itemClickListener to be non-null; onBindViewHolder only wires the click when it
        // is set.
        itemClickListener.onItemClick(position, item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup reads getItemViewType at call time, so only position 0 (type 0 with or
            // without a header) fills the row, and every other position takes one cell.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 类型为0的项占据整行，其他项占据一个单元格
                    return getItemViewType(position) == 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids get the same rule through full span on the view at layout position 0.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // Five items with a header give a count of 6.
        return headerView == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 没有Header时，直接以 position 作为类型
        if (headerView == null) {
            // Every position is its own view type, so the viewType passed to createItemViewHolder
            // equals the adapter position.
            return position;
        }
        // 有 Header 时，position 为 0 的类型为 0，其余仍以 position 作为类型
        return position == 0 ? 0 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds the header holder only when a header exists; otherwise position 0 goes to
        // createItemViewHolder like any item.
        if (headerView != null && viewType == 0) {
            return new Holder(headerView);
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (headerView != null && getItemViewType(position) == 0) {
            // Header 所在的位置，不进行数据绑定
            return;
        }
        int dataPosition = getDataPosition(holder);
        final T item = items.get(dataPosition);
        bindItem(holder, dataPosition, item);
        if (null != itemClickListener) {
            // The listener captures dataPosition and item as of this bind, so a click reports the
            // values from that holder's last bind.
            holder.itemView.setOnClickListener(view -> {
                dispatchItemClick(dataPosition, item, view);
            });
        }
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position, T item);

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View v) {
            super(v);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }
}
