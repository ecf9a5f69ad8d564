package com.syderio.mybaby.widget.googlephotos.sectionedrecyclerviewadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.model.data.PhotoItem;

import java.util.List;
import java.util.Map;

/**
 * Lays out sections as rows: one header, the section's items, then one footer when the section is
 * full. With item counts 3 and 40 and only the second section full, the rows are
 * header 0, items 1-3, header 4, items 5-44, footer 45.
 * <p>
 * Header and footer binders receive the adapter position; item binders receive the section index
 * and the item's index within the section.
 *
 * @param <H>  holder for section headers
 * @param <VH> holder for items
 * @param <F>  holder for section footers
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = 0;
    protected static final int TYPE_ITEM = 1;
    /**
     * LoadMoreWrapper builds its own footer holder for this view type.
     */
    protected static final int TYPE_SECTION_FOOTER = 2;

    /**
     * Fold state keyed by section title; true means the section is folded.
     */
    protected Map<String, Boolean> expandStates;

    /**
     * Items taken out of folded sections, keyed by section title, to be put back on unfold.
     */
    protected Map<String, List<PhotoItem>> hiddenPhotos;

    /**
     * Section index and the row within it for an adapter position: row 0 is the header, rows 1 to
     * n are the items and row n + 1 is the footer. A position past the end gives {-1, -1}.
     */
    private int[] locate(int position) {
        // The walk is linear in the section count and runs on every lookup. With item counts 3 and
        // 40 and only the second section full, section 0 has 4 rows, so position 4 gives {1, 0}
        // and position 45 gives {1, 41}.
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = getRowCountInSection(section);
            if (position < start + rows) {
                return new int[]{section, position - start};
            }
            start += rows;
        }
        return new int[]{-1, -1};
    }

    private int getRowCountInSection(int section) {
        // An empty section still has its header row. The footer row is counted only while
        // isSectionFull is true.
        return 1 + getItemCountInSection(section) + (isSectionFull(section) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getRowCountInSection(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (isSectionHeaderPosition(position)) {
            return TYPE_SECTION_HEADER;
        }
        if (isSectionFooterPosition(position)) {
            return TYPE_SECTION_FOOTER;
        }
        return TYPE_ITEM;
    }

    public boolean isSectionHeaderPosition(int position) {
        int[] location = locate(position);
        // A section index below zero means the position is past the end, so it is neither header
        // nor footer.
        return location[0] >= 0 && location[1] == 0;
    }

    public boolean isSectionFooterPosition(int position) {
        int[] location = locate(position);
        // The footer is row n + 1. A section that is not full has no such row, so this stays false
        // for it.
        return location[0] >= 0 && location[1] == getItemCountInSection(location[0]) + 1;
    }

    /**
     * The date key of the section holding the position; section titles are the dates.
     */
    public String getSectionDate(int position) {
        int[] location = locate(position);
        // Null for a position past the last row.
        return location[0] < 0 ? null : getSectionTitleByIndex(location[0]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return createHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return createFooterViewHolder(parent, viewType);
        }
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The casts hold only while the create methods return H, F and VH for the matching view types.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        // Row 0 is the header, a row past the item count is the footer, and any other row r is
        // item r - 1. Position 5 in the class example binds section 1, item 0.
        if (location[1] == 0) {
            bindHeaderViewHolder((H) holder, position);
        } else if (location[1] > getItemCountInSection(location[0])) {
            bindFooterViewHolder((F) holder, position);
        } else {
            bindItemViewHolder((VH) holder, location[0], location[1] - 1);
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountInSection(int section);

    /**
     * A full section ends with a footer row.
     */
    protected abstract boolean isSectionFull(int section);

    protected abstract String getSectionTitleByIndex(int section);

    protected abstract int getSectionCount1(int section);

    protected abstract int getSectionCount2(int section);

    protected abstract H createHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F createFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindHeaderViewHolder(H holder, int position);

    protected abstract void bindFooterViewHolder(F holder, int position);

    /**
     * position is the item's index within the section, not the adapter position.
     */
    protected abstract void bindItemViewHolder(VH holder, int section, int position);
}
