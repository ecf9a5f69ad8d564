/*
 * Adds paging to a RecyclerView in two ways: it wraps the caller's adapter in AutoLoadAdapter,
 * which appends a footer row after the data, and it watches scrolls. A downward scroll that
 * reaches the footer sets loadingMore and calls the listener. loadingMore blocks further calls
 * until notifyData or a new adapter clears it. The footer exists only while load-more is enabled,
 * a listener is set and the data is non-empty, so every setter that changes these refreshes the
 * wrapper. Grid and staggered layouts give the footer the full width.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * RecyclerView with a load-more footer. The adapter given to setAdapter is wrapped so that one
 * footer row follows the data while load-more is enabled. Scrolling down to the footer calls the
 * OnLoadMoreListener once; further calls wait until the page is finished with notifyData, which
 * also refreshes the list with the items added meanwhile.
 */
public class RefreshRecyclerView extends RecyclerView {

    /**
     * 是否允许加载更多
     */
    private boolean loadMoreEnable = true;

    /**
     * 是否正在加载更多
     */
    private boolean loadingMore = false;

    /**
     * 底部布局，0 时使用默认的“加载中”布局
     */
    private int footerResource = 0;

    /**
     * Also decides whether the footer exists. With no listener the wrapper shows no footer and
     * scrolling never asks for a page.
     */
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * The wrapper currently handed to RecyclerView, or null when no adapter is set. Footer checks
     * and refreshes all go through it.
     */
    private AutoLoadAdapter autoLoadAdapter;

    public RefreshRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from every constructor, so the scroll listener is installed once per view however it
     * is created.
     */
    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll that shows the footer asks for the next page.
                if (dy > 0 && onLoadMoreListener != null && loadMoreEnable && !loadingMore && isFooterShown()) {
                    int lastVisible = findLastVisibleItemPosition();
                    // Compares against the wrapper's count, which includes the footer. With 20
                    // data rows the footer sits at 20 and the count is 21, so the call fires once
                    // position 20 is visible.
                    if (lastVisible >= autoLoadAdapter.getItemCount() - 1) {
                        // Set before calling the listener, so scroll events during or after the
                        // load cannot request the same page twice.
                        loadingMore = true;
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * The footer is a row of its own, so a grid layout gives it the full span width.
     */
    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
            // The lookup in place before wrapping still answers for all data rows, so spans set by
            // the caller keep applying. A lookup set on the manager after this call replaces the
            // footer rule.
            final GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (autoLoadAdapter != null && autoLoadAdapter.isFooterPosition(position)) {
                        // Returns the whole span count, e.g. 3 in a three-column grid, so the
                        // footer sits alone on its row.
                        return gridLayoutManager.getSpanCount();
                    }
                    return lookup.getSpanSize(position);
                }
            });
        }
        super.setLayoutManager(layout);
    }

    private int findLastVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids are answered here too.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered layouts report one last position per span, and the largest is taken. Spans
            // ending at 17 and 19 give 19.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int position : positions) {
                max = Math.max(max, position);
            }
            return max;
        }
        // Other layout managers give -1. The footer needs at least one data row, so the count is
        // then at least 2 and load-more never fires for them.
        return -1;
    }

    /**
     * Wraps the adapter with the footer row. A null adapter clears the list.
     */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (autoLoadAdapter != null) {
            // Unregisters the wrapper's observer from the old adapter, so its later changes no
            // longer refresh this list.
            autoLoadAdapter.release();
            autoLoadAdapter = null;
        }
        // A new adapter starts a new data set, so a page still marked as loading for the old one
        // is forgotten.
        loadingMore = false;
        if (adapter != null) {
            autoLoadAdapter = new AutoLoadAdapter(adapter);
        }
        // Passing null when adapter is null detaches any adapter from the list.
        super.setAdapter(autoLoadAdapter);
    }

    /**
     * 设置是否允许加载更多，关闭时底部布局隐藏
     */
    public void setLoadMoreEnable(boolean enable) {
        if (loadMoreEnable == enable) {
            return;
        }
        loadMoreEnable = enable;
        if (autoLoadAdapter != null) {
            // Turning load-more on or off adds or removes the footer row and changes the item
            // count, so the whole list is refreshed.
            autoLoadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置底部加载布局
     */
    public void setFooterResource(int footerResource) {
        this.footerResource = footerResource;
        if (autoLoadAdapter != null) {
            autoLoadAdapter.notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Ends the current page: the loading flag is cleared and the list shows the items the caller
     * added to its data in the meantime.
     */
    public void notifyData() {
        // Clearing the flag lets the next downward scroll to the footer request another page.
        // Until the caller calls this, no further page is requested.
        loadingMore = false;
        if (autoLoadAdapter != null) {
            autoLoadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新单条数据
     */
    public void refreshItem(int position) {
        if (autoLoadAdapter != null) {
            // Positions match the caller's adapter, because the wrapper keeps data rows at the
            // same index.
            autoLoadAdapter.notifyItemChanged(position);
        }
    }

    private boolean isFooterShown() {
        return autoLoadAdapter != null && autoLoadAdapter.hasFooter();
    }

    private View createFooterView(ViewGroup parent) {
        if (footerResource != 0) {
            // Inflated against the list so the custom footer gets layout params from its
            // attributes.
            return LayoutInflater.from(getContext()).inflate(footerResource, parent, false);
        }
        // 默认底部：进度条 + 文字
        LinearLayout footer = new LinearLayout(getContext());
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        // Sizes are given in dp and turned into pixels. At density 2.0 the padding is 24 px, the
        // spinner 40 px square and the text's left gap 12 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(getContext());
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        footer.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        TextView textView = new TextView(getContext());
        textView.setText("正在加载...");
        textView.setPadding(padding / 2, 0, 0, 0);
        footer.addView(textView);
        // Full-width params so the default footer fills its row in linear and grid layouts.
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    /**
     * 加载更多监听
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Adapter around the caller's adapter: the caller's rows keep their positions and view types,
     * and one footer row is added after them while load-more is enabled and there is data.
     */
    private class AutoLoadAdapter extends Adapter<ViewHolder> {

        /**
         * View type reserved for the footer. The caller's adapter must not use this value, or its
         * rows would be created and skipped as footers.
         */
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

        /**
         * The caller's adapter. Every data row is created, bound and recycled by it at its own
         * position.
         */
        private final Adapter<ViewHolder> internalAdapter;

        /**
         * Forwards the caller's change notifications to the list. Positions are kept as they are,
         * since data rows are not shifted.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // The footer may appear or move with the inserted rows, so the whole list is
                // refreshed.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Removing rows can drop the data count to zero and take the footer away, so only
                // a full refresh keeps the count right.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("unchecked")
        AutoLoadAdapter(Adapter adapter) {
            this.internalAdapter = adapter;
            // Registered in the constructor and undone only by release, which setAdapter calls
            // before replacing the wrapper.
            internalAdapter.registerAdapterDataObserver(observer);
        }

        void release() {
            internalAdapter.unregisterAdapterDataObserver(observer);
        }

        boolean hasFooter() {
            // Read afresh on each call, so a change to the flag, the listener or the data count
            // moves the footer only once the wrapper is refreshed.
            return loadMoreEnable && onLoadMoreListener != null && internalAdapter.getItemCount() > 0;
        }

        boolean isFooterPosition(int position) {
            // The footer always follows the last data row. With 5 rows it is at position 5 and
            // getItemCount returns 6.
            return hasFooter() && position == internalAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (isFooterPosition(position)) {
                return TYPE_FOOTER;
            }
            return internalAdapter.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                View footer = createFooterView(parent);
                // A footer that already carries staggered params only needs full span. Otherwise,
                // under a staggered manager, new full-span params replace the ones it has, such as
                // the default footer's.
                if (footer.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) footer.getLayoutParams()).setFullSpan(true);
                } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setFullSpan(true);
                    footer.setLayoutParams(params);
                }
                return new FooterViewHolder(footer);
            }
            return internalAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof FooterViewHolder) {
                // The footer has nothing to bind; its view is complete when created.
                return;
            }
            internalAdapter.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof FooterViewHolder) {
                return;
            }
            internalAdapter.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            int count = internalAdapter.getItemCount();
            return hasFooter() ? count + 1 : count;
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Footer holders were never made by the caller's adapter, so its lifecycle callbacks
            // only ever see its own holders.
            if (!(holder instanceof FooterViewHolder)) {
                internalAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FooterViewHolder)) {
                internalAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FooterViewHolder)) {
                internalAdapter.onViewDetachedFromWindow(holder);
            }
        }
    }

    /**
     * Marks holders made for the footer, so bind and lifecycle calls can tell them apart from the
     * caller's holders.
     */
    private static class FooterViewHolder extends ViewHolder {
        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
