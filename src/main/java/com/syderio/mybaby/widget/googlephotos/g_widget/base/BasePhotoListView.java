/*
 * A grid of dated photo sections with pull-to-refresh and load-more, built inside BaseDataView's
 * constructor. createView inflates the layout, asks the subclass for the adapter, grid manager and
 * pinch detector, and wires the click, long-click, header, footer and drag-select handlers.
 * setData hands the date-keyed map to the adapter. mode picks which presenter calls the refresh,
 * load-more and footer handlers make, and AppConstants.photoSelectMode decides whether taps toggle
 * selection or open a photo.
 */
package com.syderio.mybaby.widget.googlephotos.g_widget.base;

import android.content.Context;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.data.PictureOneDate;
import com.syderio.mybaby.widget.photomvp.PhotoListPresenter;
import com.syderio.mybaby.widget.photomvp.PhotoUploadListener;
import com.syderio.mybaby.widget.common.util.ScreenUtils2;
import com.syderio.mybaby.widget.googlephotos.adapter.base.BaseViewAdapter;
import com.syderio.mybaby.widget.googlephotos.listener.DragSelectTouchListener;
import com.syderio.mybaby.widget.googlephotos.listener.ScaleChangeListener;
import com.syderio.mybaby.widget.googlephotos.sectionedrecyclerviewadapter.SectionedSpanSizeLookup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.LinkedHashMap;

public abstract class BasePhotoListView extends BaseDataView<LinkedHashMap<String, PictureOneDate>> {
    protected BaseViewAdapter adapter;
    protected RecyclerView recyclerView;
    protected ScaleChangeListener zoomListener;
    RefreshLayout refreshLayout;
    private String key;
    private DragSelectTouchListener dragSelectListener;
    private PhotoUploadListener photoCallback;
    /**
     * Set by setSectionsExpanded and read by finishRefreshOrLoad to decide whether more pages may
     * still load.
     */
    private boolean isLoading = false;
    /**
     * 0 and 1 choose between two sets of presenter calls in the refresh, load-more and footer
     * handlers; any other value makes those handlers do nothing.
     */
    private int mode = 0;
    private PhotoListPresenter selectionListener;

    public BasePhotoListView(Context context, String type) {
        super(context);
        key = type;
    }

    private void scrollBy(int dY) {
        recyclerView.scrollBy(0, dY);
    }

    private boolean onItemLongClick(View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        // In selection mode a long press toggles the item and starts drag selection from it;
        // otherwise the position goes to the upload callback's onUploadFailed.
        if (AppConstants.photoSelectMode) {
            adapter.toggleSelection(position);
            dragSelectListener.startDragSelection(position);
        } else {
            photoCallback.onUploadFailed(position);
        }
        return false;
    }

    private void onItemClick(View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        if (AppConstants.photoSelectMode) {
            adapter.toggleSelection(position);
            String s = "Section-->" + adapter.getSectionIndex(position) + ",position-->" + position;
        } else {
            // Outside selection mode the global adapter position is turned into an index within
            // its section, and that index and the section's date are passed along with the image
            // path.
            int indexInSection = adapter.getPhotoIndexInSection(position);
            String date = adapter.getSectionDate(position);
            PhotoItem photos = adapter.getPhotoAt(indexInSection);
            String imgpath = photos.getIMGPATH();
            photoCallback.onFileUploaded(imgpath, indexInSection, date);
        }
    }

    private void onTitleClick(View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        adapter.toggleSection(position);
    }

    //底部点击
    private void onFooterClick(View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        // A footer passes its section's date to the presenter: mode 0 calls onFolderChanged, mode
        // 1 loads that date's photos.
        switch (mode) {
            case 0:
                selectionListener.onFolderChanged(adapter.getSectionDate(position));
                break;
            case 1:
                selectionListener.loadDatePhotos(adapter.getSectionDate(position));
                break;
        }
    }

    private void onDragSelect(int begin, int end, boolean isSelected) {
        adapter.setSelectedRange(begin, end, isSelected);
    }

    protected abstract BaseViewAdapter createAdapter();

    protected abstract GridLayoutManager createLayoutManager();

    protected abstract ScaleGestureDetector createScaleDetector();

    public void scrollToPosition(int position) {
        // getSectionOffset converts the argument into the adapter position that is scrolled to.
        int scrollPos = adapter.getSectionOffset(position);

        if (recyclerView != null) {
            // scrollToPosition only brings the item on screen; the scrollBy that follows moves the
            // list by the item's top offset so the item lines up with the list top.
            recyclerView.scrollToPosition(scrollPos);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(scrollPos);
            int top = 0;
            if (viewHolder != null) {
                //目标项已在布局中，滚动距离即其top
                top = viewHolder.itemView.getTop();
            } else {
                // When the target is not laid out yet and lies below the first visible item, the
                // distance is estimated as screen height minus 98dp minus the status bar.
                View topView = recyclerView.getChildAt(0);
                if (topView != null) {
                    int topPosition = recyclerView.getLayoutManager().getPosition(topView);
                    if (topPosition < scrollPos) {
                        //目标在当前顶部之后，按可视高度估算滚动距离
                        top = ScreenUtils2.getScreenHeight() - ScreenUtils2.dp2px(98) - ScreenUtils2.getStatusBarHeight();
                    }
                }
            }

            if (top != 0) {
                int finalTop = top;
                // The 100 ms delay lets the first scroll finish its layout before the extra offset
                // is applied; a top of 0 means no adjustment.
                recyclerView.postDelayed(() -> scrollBy(finalTop), 100);
            }
        }
    }

    public int getStickyHeight() {
        // Returns 0 when there is no adapter or it is empty, otherwise whatever the adapter's
        // selectAll returns.
        return adapter != null && adapter.getItemCount() > 0 ? adapter.selectAll() : 0;
    }

    public void setRefreshEnabled(boolean b) {
        refreshLayout.setEnableRefresh(b);
    }

    public void setSectionsExpanded(boolean isExpanded) {
        isLoading = isExpanded;
    }

    public void setCallback(PhotoUploadListener callback) {
        photoCallback = callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectionCallback(PhotoListPresenter selectionCallback) {
        this.selectionListener = selectionCallback;
        adapter.setSelectionCallback(selectionCallback);
    }

    public void finishRefreshOrLoad() {
        if (isLoading) {
            // When isLoading is true, load-more stays open; when it is false, the list is marked
            // as having no more data.
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    // 刷新
    public void autoRefresh() {
        // Marks a refresh that is in progress as finished successfully; it does not start one.
        refreshLayout.finishRefresh(true);
    }

    @Override
    public View createView() {
        // Runs from BaseDataView's constructor, before this class's field initializers, so any
        // field set here must have no initializer or it would be reset. key is still null at this
        // point but is only read inside later callbacks.
        View view = View.inflate(context, R.layout.view_base_photo_list, null);
        recyclerView = view.findViewById(R.id.photo_list);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.photo_list_refresh);
        refreshLayout.setEnableAutoLoadMore(true);

        adapter = createAdapter();
        recyclerView.setItemViewCacheSize(40);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = createLayoutManager();
        // The span lookup is built from both the adapter and the layout manager, so the adapter
        // must be created before this line.
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, layoutManager));
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                switch (mode) {
                    case 0:
                        // Mode 0 reloads photos for this view's key, with true on refresh and
                        // false on load-more; mode 1 uses the presenter's own refresh and
                        // next-page calls.
                        selectionListener.reloadDatePhotos(key, true);
                        break;
                    case 1:
                        selectionListener.refresh(false);
                        break;
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                switch (mode) {
                    case 0:
                        selectionListener.reloadDatePhotos(key, false);
                        break;
                    case 1:
                        selectionListener.loadNextPage();
                        break;
                }
            }
        });
        adapter.setLongClickListener(this::onItemLongClick);
        adapter.setClickListener(this::onItemClick);
        adapter.setTitleClickListener(this::onTitleClick);
        adapter.setFooterOnClickListener(this::onFooterClick);
        dragSelectListener = new DragSelectTouchListener();
        recyclerView.addOnItemTouchListener(dragSelectListener);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations removes the default cross-fade whenever an item changes,
        // such as on a selection toggle.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        dragSelectListener.setSelectListener(this::onDragSelect);
        // The pinch detector is handed to the drag listener, which receives the list's touch
        // events.
        dragSelectListener.setScaleGestureDetector(createScaleDetector());
        return view;
    }

    @Override
    public void onDataChanged(boolean animate) {
        adapter.setData(animate, data);
    }

    public void insertSection(int position, String path) {
        adapter.resetSectionFlag(position, path);
    }

    public void clearItems() {
        adapter.clearExpandStates();
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void removeItem(PhotoItem photo) {
        int position = adapter.getPhotoGlobalPosition(photo);
        // Both positions are read before removal: the in-section index goes to removePhoto, while
        // notifyItemRemoved uses the global position.
        int selectedPosition = adapter.getPhotoIndexInSection(position);
        adapter.removePhoto(photo, selectedPosition);
        adapter.notifyItemRemoved(position);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
