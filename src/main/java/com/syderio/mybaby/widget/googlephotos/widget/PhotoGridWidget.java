/*
 * Wires a RecyclerView with a four-span GridLayoutManager to the nested VideoGridAdapter, which
 * lays the dated sections out as a header row followed by video cells, and sends taps and long
 * presses to the presenter. The adapter keeps five parallel per-section lists, and its helpers
 * convert between adapter positions, which count headers, and flat indexes, which count only
 * videos; the presenter speaks in flat indexes. The loadingMore flag is set when a page is
 * requested and cleared by showVideos, hideLoading, setLoadMoreEnabled or clearItems, so no second
 * request is made until one of those runs.
 */
package com.syderio.mybaby.widget.googlephotos.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.data.Video;
import com.syderio.mybaby.model.data.VideoOneDate;
import com.syderio.mybaby.widget.googlephotos.adapter.VideoViewAdapter;
import com.syderio.mybaby.widget.googlephotos.contract.VideoSelectContract;
import com.syderio.mybaby.widget.googlephotos.g_widget.VideoViewItemHolder;
import com.syderio.mybaby.widget.googlephotos.sectionedrecyclerviewadapter.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Four-column grid of videos with a header per date. A tap plays the video, or toggles it while
 * selectable; a long press selects it and asks the host for select mode. Scrolling near the end
 * asks for the next page while loading more is enabled.
 */
public class PhotoGridWidget {

    /**
     * Called from checkLoadMore, at most once until the host answers with showVideos, hideLoading,
     * setLoadMoreEnabled or clearItems, each of which clears loadingMore.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Rows from the end of the list at which the next page is asked for.
     */
    private static final int LOAD_MORE_THRESHOLD = 4;

    private final View containerView;
    private final RecyclerView recyclerView;
    private final View loadingView;
    private final View emptyView;
    private final VideoGridAdapter adapter;
    private final GridLayoutManager layoutManager;
    private VideoSelectContract.VideoSelectPresenter presenter;
    private VideoSelectContract.VideoSelectListener listener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * The three flags below all must allow it before checkLoadMore asks for a page.
     */
    private boolean loadMoreEnabled = true;
    private boolean enabled = true;
    /**
     * True from the moment a page is requested until the host reports back, so further scrolling
     * does not repeat the request.
     */
    private boolean loadingMore = false;

    public PhotoGridWidget(Context context) {
        containerView = View.inflate(context, R.layout.googlephotos_video_grid, null);
        recyclerView = containerView.findViewById(R.id.video_grid_list);
        loadingView = containerView.findViewById(R.id.video_grid_loading);
        emptyView = containerView.findViewById(R.id.video_grid_empty);

        // Both handlers look the tapped view up by adapter position, so they work for any cell the
        // adapter binds.
        adapter = new VideoGridAdapter();
        adapter.setClickListener(this::onItemClick);
        adapter.setLongClickListener(this::onItemLongClick);
        recyclerView.setAdapter(adapter);
        layoutManager = new GridLayoutManager(context, 4);
        // The lookup gives headers all four spans, so each date starts on a new row.
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, layoutManager));
        recyclerView.setLayoutManager(layoutManager);
        // With change animations off, the notifyItemChanged calls made when a cell is toggled
        // redraw it in place rather than cross-fading it.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only downward scrolls check, so scrolling back up never triggers a request.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || !enabled || loadingMore || loadMoreListener == null) {
            return;
        }
        // Example: with 40 adapter positions the bound is 40 - 1 - 4 = 35, so a page is requested
        // once position 35 or later is visible; NO_POSITION means nothing is laid out yet.
        int last = layoutManager.findLastVisibleItemPosition();
        if (last != RecyclerView.NO_POSITION && last >= adapter.getItemCount() - 1 - LOAD_MORE_THRESHOLD) {
            // Set before the listener runs, so a scroll event arriving during the call finds the
            // request already made.
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    private void onItemClick(View view) {
        // A view that is no longer bound gives NO_POSITION, and header positions hold no video;
        // getVideoAt returns null for both, so those taps are ignored.
        int position = recyclerView.getChildAdapterPosition(view);
        Video video = adapter.getVideoAt(position);
        if (video == null || presenter == null) {
            return;
        }
        if (adapter.selectable) {
            presenter.toggleSelected(video);
            adapter.notifyItemChanged(position);
        } else {
            // The presenter gets the flat index, not the adapter position; see getFlatIndex for
            // the conversion.
            presenter.playVideo(adapter.getFlatIndex(position));
        }
    }

    private boolean onItemLongClick(View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        Video video = adapter.getVideoAt(position);
        // Returning false while already selectable leaves the long press unconsumed, so it falls
        // through to normal click handling.
        if (video == null || presenter == null || adapter.selectable) {
            return false;
        }
        presenter.toggleSelected(video);
        adapter.notifyItemChanged(position);
        if (listener != null) {
            // The listener is told the count of videos selected so far, which is always 1 here.
            listener.onSelectModeRequested(1);
        }
        return true;
    }

    public void setPresenter(VideoSelectContract.VideoSelectPresenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(VideoSelectContract.VideoSelectListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public View getContainerView() {
        return containerView;
    }

    /**
     * refresh true replaces the dates shown; false appends the given ones.
     */
    public void showVideos(LinkedHashMap<String, VideoOneDate> videos, boolean refresh) {
        adapter.setVideos(videos, refresh);
        // Clearing the flag lets the next downward scroll ask for the page after this one.
        loadingMore = false;
        // Decided from the adapter's count after the update, so an append to a non-empty grid
        // keeps the empty view hidden.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the duration text of the video at the flat position.
     */
    public void updateItem(int position, String time) {
        // A flat index past the end gives -1, for which getVideoAt returns null, so the call does
        // nothing.
        int adapterPosition = adapter.getAdapterPosition(position);
        Video video = adapter.getVideoAt(adapterPosition);
        if (video != null) {
            video.setLenthTime(time);
            adapter.notifyItemChanged(adapterPosition);
        }
    }

    /**
     * Scrolls to the header of the section at that index.
     */
    public void setScrollPosition(int section) {
        // A section index past the last one yields the position just after the final section,
        // since getSectionStart stops at the section count.
        recyclerView.scrollToPosition(adapter.getSectionStart(section));
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        // Also clears loadingMore, so a page request that ends here can be made again on the next
        // scroll.
        loadingMore = false;
    }

    public void setSelectable(boolean selectable) {
        adapter.selectable = selectable;
        // Every bound cell's check mark depends on this flag, so all cells are rebound.
        adapter.notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // Clears any pending request, so re-enabling loading can ask again at once.
        loadingMore = false;
    }

    /**
     * While disabled, as in select mode, scrolling asks for no further pages.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void clearItems() {
        // A refresh with an empty map empties all five section lists.
        adapter.setVideos(new LinkedHashMap<>(), true);
        loadingMore = false;
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the video first in the section of its creation date, or in a new first section.
     */
    public void addItem(Video item) {
        adapter.addVideo(item);
        emptyView.setVisibility(View.GONE);
        // New videos always land in the first section, so the list jumps to the top to show them.
        recyclerView.scrollToPosition(0);
    }

    /**
     * Redraws the cells after the presenter dropped its selection, and stops any loading shown.
     */
    public void release() {
        // hideLoading also clears loadingMore, so paging can resume after the release.
        hideLoading();
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the section lists of the video adapter from dates in arrival order. Sections have no
     * footer, since a date's videos come whole.
     */
    static class VideoGridAdapter extends VideoViewAdapter {
        /**
         * Read by bindItemViewHolder for the check marks and by the click handlers to choose
         * between toggling and playing.
         */
        boolean selectable = false;

        /**
         * The five lists are parallel: index i of each describes section i, so every insert or
         * removal must touch all of them together.
         */
        VideoGridAdapter() {
            sectionTitles = new ArrayList<>();
            sections = new ArrayList<>();
            sectionCount1 = new ArrayList<>();
            sectionCount2 = new ArrayList<>();
            sectionFlags = new ArrayList<>();
        }

        void setVideos(LinkedHashMap<String, VideoOneDate> videos, boolean refresh) {
            // A refresh clears all five lists, so the map's dates become the only sections.
            if (refresh) {
                sectionTitles.clear();
                sections.clear();
                sectionCount1.clear();
                sectionCount2.clear();
                sectionFlags.clear();
            }
            if (videos != null) {
                for (Map.Entry<String, VideoOneDate> entry : videos.entrySet()) {
                    // A date with no video list becomes an empty section, leaving just its header
                    // row.
                    List<Video> list = entry.getValue().Videos == null ? new ArrayList<>() : entry.getValue().Videos;
                    int index = sectionTitles.indexOf(entry.getKey());
                    // A date already shown keeps its place, counts and flag, and only its videos
                    // are replaced; a new date is appended after the existing sections.
                    if (index >= 0) {
                        sections.set(index, list);
                    } else {
                        sectionTitles.add(entry.getKey());
                        sections.add(list);
                        sectionCount1.add(entry.getValue().count1);
                        sectionCount2.add(entry.getValue().count2);
                        // A flag of 0 adds no extra rows to the section in getSectionStart.
                        sectionFlags.add(0);
                    }
                }
            }
            notifyDataSetChanged();
        }

        void addVideo(Video video) {
            // The section key is the first ten characters of the creation time; a null or shorter
            // value puts the video in the section keyed by the empty string.
            String date = video.getCreateTime() != null && video.getCreateTime().length() >= 10
                    ? video.getCreateTime().substring(0, 10) : "";
            int index = sectionTitles.indexOf(date);
            if (index >= 0) {
                // Inserted at index 0, so the newest video is the first cell after the header.
                sections.get(index).add(0, video);
            } else {
                List<Video> list = new ArrayList<>();
                list.add(video);
                // A new date becomes section 0 in all five lists, with zero counts and no extra
                // rows.
                sectionTitles.add(0, date);
                sections.add(0, list);
                sectionCount1.add(0, 0);
                sectionCount2.add(0, 0);
                sectionFlags.add(0, 0);
            }
            notifyDataSetChanged();
        }

        /**
         * Adapter position of a section's header.
         */
        int getSectionStart(int section) {
            int start = 0;
            for (int i = 0; i < section && i < sections.size(); i++) {
                // Each earlier section takes one header row, its videos and sectionFlags(i) more
                // rows; with sections of 3 and 5 videos and flags 0, section 1 starts at 4 and
                // section 2 at 10.
                start += sections.get(i).size() + 1 + sectionFlags.get(i);
            }
            return start;
        }

        /**
         * The video shown at an adapter position, or null for headers and positions out of range.
         */
        Video getVideoAt(int position) {
            if (position < 0 || position >= getItemCount()) {
                return null;
            }
            // getSectionIndex comes from the superclass; the header itself gives index -1, which
            // is rejected below.
            int section = getSectionIndex(position);
            int index = position - getSectionStart(section) - 1;
            if (index < 0 || index >= sections.get(section).size()) {
                return null;
            }
            return sections.get(section).get(index);
        }

        /**
         * Index among all videos in section order of the video at an adapter position.
         */
        int getFlatIndex(int position) {
            // There is no range check here; the click handler calls it only after getVideoAt has
            // found a video at the position.
            int section = getSectionIndex(position);
            int before = 0;
            for (int i = 0; i < section; i++) {
                before += sections.get(i).size();
            }
            // Example: sections of 3 and 5 videos, position 6 is in section 1 starting at 4, so
            // the index is 3 + 6 - 4 - 1 = 4.
            return before + position - getSectionStart(section) - 1;
        }

        /**
         * Adapter position of the video at a flat index, or -1 past the end.
         */
        int getAdapterPosition(int flatIndex) {
            int before = 0;
            for (int i = 0; i < sections.size(); i++) {
                // Example: flat index 4 with sections of 3 and 5 fails for section 0 and matches
                // section 1 with before 3, giving 4 + 1 + 4 - 3 = 6, the inverse of getFlatIndex.
                if (flatIndex < before + sections.get(i).size()) {
                    return getSectionStart(i) + 1 + flatIndex - before;
                }
                before += sections.get(i).size();
            }
            return -1;
        }

        @Override
        protected void bindItemViewHolder(VideoViewItemHolder holder, int section, int relativePosition) {
            super.bindItemViewHolder(holder, section, relativePosition);
            // The check mark shows only in select mode, so setSelectable must rebind cells for the
            // change to appear.
            holder.setCheckVisible(selectable);
        }
    }
}
