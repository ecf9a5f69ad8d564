/*
 * Holds the photo grid's data and maps adapter positions to photos. setData takes a date-keyed map
 * and fills parallel per-section lists (titles, photo lists, counts, full flags) plus a flat
 * allPhotos list in the same order. Each section takes one title row, its photos and, when flagged
 * full, one footer row; getSectionIndex, getPhotoIndexInSection, isSectionHeader and
 * isLoadMoreFooter walk these spans to translate positions. Selection, range selection, removal
 * and expand/collapse change those lists and report to the PhotoListPresenter, so
 * setSelectionCallback has to come first.
 */
package com.syderio.mybaby.widget.googlephotos.adapter.base;

import android.view.View;

import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.data.PictureOneDate;
import com.syderio.mybaby.widget.photomvp.util.ListUtils;
import com.syderio.mybaby.widget.googlephotos.fastscroll.SectionTitleProvider;
import com.syderio.mybaby.widget.googlephotos.g_widget.base.BasePhotoItemHolder;
import com.syderio.mybaby.widget.googlephotos.listener.ItemClickProvider;
import com.syderio.mybaby.widget.googlephotos.sectionedrecyclerviewadapter.SimpleSectionedAdapter;
import com.syderio.mybaby.widget.photomvp.PhotoListPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseViewAdapter<T extends BasePhotoItemHolder> extends SimpleSectionedAdapter<T> implements SectionTitleProvider, ItemClickProvider {
    protected List<String> sectionTitles;
    /**
     * One photo list per section, in the same order as sectionTitles and dateMap. setData stores
     * the PictureOneDate lists themselves, so changes here are seen through dateMap too.
     */
    protected List<List<PhotoItem>> sectionPhotos;
    /**
     * All section photos joined in section order. getPhotoIndexInSection results index into it, so
     * it is rebuilt whenever a section list is replaced.
     */
    protected List<PhotoItem> allPhotos;
    protected List<Integer> sectionCount1;
    protected List<Integer> sectionCount2;
    /**
     * Number of sections whose flag is 1, which is the number of footer rows. setSelectedRange
     * adds it to its row bound.
     */
    protected int fullSectionCount;

    protected View.OnLongClickListener longClickListener;
    protected View.OnClickListener clickListener;

    /**
     * Insertion-ordered, so walking its entries visits dates in the section order that
     * findSectionOfPhoto and getPhotoGlobalPosition depend on.
     */
    private LinkedHashMap<String, PictureOneDate> dateMap;

    protected PhotoListPresenter selectionCallback;
    /**
     * 0 or 1 per section. A 1 marks a section that had 40 or more photos when loaded and adds a
     * footer row after its photos.
     */
    protected List<Integer> sectionFullFlags;

    /**
     * Returns true when position equals the end of some section's span, which is the title row of
     * the section after it. With sizes [3, 40] and flags [0, 1], position 4 is a header.
     */
    private boolean isSectionHeader(int position) {
        int i = 0;
        int offset = 0;
        for (List<PhotoItem> s : sectionPhotos) {
            offset += s.size() + 1 + sectionFullFlags.get(i);
            i++;
            if (position == offset) {
                return true;
            }
        }
        return false;
    }

    /**
     * The footer is the last row of a full section's span. For sizes [3, 40] and flags [0, 1] the
     * second span ends at 46, so position 45 is its footer, while position 3 in the unflagged
     * first section is a photo.
     */
    private boolean isLoadMoreFooter(int position){
        int i = 0;
        int offset = 0;
        for (List<PhotoItem> s : sectionPhotos) {
            offset += s.size() + 1 + sectionFullFlags.get(i);
            if (position == offset-1) {
                if (isSectionFull(i)) return true;
            }
            i++;
        }
        return false;
    }

    @Override
    protected int getSectionCount1(int section) {
        return sectionCount1.get(section);
    }

    @Override
    protected int getSectionCount2(int section) {
        return sectionCount2.get(section);
    }

    /**
     * expandStates is inherited. Once it is cleared, the next toggle of any section finds no entry
     * and collapses it, as for a fresh section.
     */
    public void clearExpandStates() {
        if (expandStates != null) {
            expandStates.clear();
        }
    }

    /**
     * Subtracts the title rows up to and including this section and the footers of earlier full
     * sections, which yields an index into allPhotos rather than within the section. With sizes
     * [3, 40] and flags [0, 1], position 5 gives 5 - 1 - 1 - 0 = 3, the first photo of section 1;
     * the title row at 0 computes -1 and is clamped to 0.
     */
    public int getPhotoIndexInSection(int position) {
        int index = position - getSectionIndex(position) - 1 - countFullSectionsBefore(getSectionIndex(position));
        return index < 0 ? 0 : index;
    }

    /**
     * The argument is a section index; counts the flagged sections strictly before it.
     */
    public int countFullSectionsBefore(int position) {
        int ret = 0;
        for (int cs = 0; cs < position; cs++) {
            if (isSectionFull(cs)) {
                ret++;
            }
        }
        return ret;
    }

    /**
     * Returns the position of the section's title row. For sizes [3, 40] and flags [0, 1], section
     * 1 starts at 4 and a section 2 would start at 46.
     */
    public int getSectionOffset(int section) {
        int offSet = 0;
        for (int i = 0; i < section; i++) {
            offSet += sectionPhotos.get(i).size() + 1 + sectionFullFlags.get(i);
        }
        return offSet;
    }

    public PhotoItem getPhotoAt(int index) {
        return allPhotos.get(index);
    }

    /**
     * Returns the first section whose cumulative span passes position, or the section count when
     * position lies beyond every span.
     */
    public int getSectionIndex(int position) {
        int i = 0;
        int offset = 0;
        for (List<PhotoItem> s : sectionPhotos) {
            offset += s.size() + 1 + sectionFullFlags.get(i);
            if (position < offset) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Matches by PHOTO_ID rather than by object and returns the index of the first date whose list
     * holds the photo. When no date holds it, the result is the number of dates.
     */
    public int findSectionOfPhoto(PhotoItem photo) {
        int ret = 0;

        Iterator it = dateMap.entrySet().iterator();
        while (it.hasNext()) {
            boolean found = false;
            Map.Entry pairs = (Map.Entry) it.next();
            PictureOneDate tmpDate = (PictureOneDate) pairs.getValue();
            List<PhotoItem> photoList = tmpDate.Photos;
            for (PhotoItem tmp : photoList) {
                if (tmp.getPHOTO_ID().equals(photo.getPHOTO_ID())) {
                    found = true;
                }
            }
            if (found) {
                break;
            }
            ret++;
        }

        return ret;
    }

    /**
     * Adds the photos of every earlier date, the photo's index within its own date, one title row
     * per section up to its own, and the footers of earlier full sections. A photo at index 2 of
     * the second date, after a first date of 3 photos that is not full, gives 3 + 2 + 1 + 1 + 0 =
     * 7, which matches title rows at 0 and 4.
     */
    public int getPhotoGlobalPosition(PhotoItem photo) {
        int ret = 0;

        Iterator it = dateMap.entrySet().iterator();
        while (it.hasNext()) {
            boolean found = false;
            int count = 0;
            Map.Entry pairs = (Map.Entry) it.next();
            PictureOneDate tmpDate = (PictureOneDate) pairs.getValue();
            List<PhotoItem> photoList = tmpDate.Photos;
            for (PhotoItem tmp : photoList) {
                if (tmp.getPHOTO_ID().equals(photo.getPHOTO_ID())) {
                    found = true;
                    break;
                }
                count++;
            }
            if (found) {
                ret += count;
                break;
            }
            ret += tmpDate.Photos.size();
        }
        // Relies on dateMap iterating in the same order as sectionPhotos, as setData builds them.
        ret += findSectionOfPhoto(photo) + 1;
        ret += countFullSectionsBefore(findSectionOfPhoto(photo));

        return ret;
    }

    /**
     * Expanding appends the photos stored in hiddenPhotos under the section's title and rebuilds
     * allPhotos. Collapsing keeps the first four photos of the section, moves the rest into
     * hiddenPhotos and removes them from allPhotos by equality.
     */
    public void expandOrCollapseSection(int position, boolean expand) {
        if (expand) {
            Iterator it = hiddenPhotos.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                if (getSectionTitle(position).equals(pairs.getKey())) {
                    sectionPhotos.get(getSectionIndex(position)).addAll((List<PhotoItem>) pairs.getValue());

                    //Rebuild allPhotos from every section
                    allPhotos = new ArrayList<PhotoItem>();

                    for (List<PhotoItem> list : sectionPhotos) {
                        allPhotos.addAll(list);
                    }
                    break;
                }
            }
        } else {
            //Collapse
            PictureOneDate oneDate = dateMap.get(getSectionTitle(position));
            List<PhotoItem> showedPhotos = new ArrayList<>();
            // This local list shadows the inherited hiddenPhotos field, which is why the store
            // below goes through this.hiddenPhotos.
            List<PhotoItem> hiddenPhotos = new ArrayList<>();
            for (int i = 0; i < sectionPhotos.get(getSectionIndex(position)).size(); i++) {
                if (i >= 4) {
                    hiddenPhotos.add(sectionPhotos.get(getSectionIndex(position)).get(i));
                    allPhotos.remove(sectionPhotos.get(getSectionIndex(position)).get(i));
                } else {
                    showedPhotos.add(sectionPhotos.get(getSectionIndex(position)).get(i));
                }
            }

            // The shortened list is written to both the PictureOneDate and sectionPhotos, so later
            // position lookups see only the four shown photos.
            oneDate.Photos = showedPhotos;
            this.hiddenPhotos.put(getSectionTitle(position), hiddenPhotos);
            sectionPhotos.set(getSectionIndex(position), showedPhotos);
            dateMap.put(getSectionTitle(position), oneDate);
        }
    }

    /**
     * A stored true marks a collapsed section. The first toggle finds false, stores true and
     * collapses; the next finds true, stores false and expands with the photos set aside at
     * collapse.
     */
    public void toggleSection(int position) { //Toggle
        boolean currentState = false;

        if (expandStates != null && expandStates.containsKey(getSectionTitle(position))
                && expandStates.get(getSectionTitle(position))) {
            currentState = true;
        }
        expandStates.put(getSectionTitle(position), !currentState);

        expandOrCollapseSection(position, currentState);

        // Section sizes change here, so the whole list is redrawn rather than single rows.
        notifyDataSetChanged();
    }

    @Override
    public String getSectionTitle(int position) {
        return getSectionTitleByIndex(getSectionIndex(position));
    }

    @Override
    protected String getSectionTitleByIndex(int section) {
        return sectionTitles.get(section);
    }

    @Override
    protected int getSectionItemCount(int position) {
        return getItemCountInSection(getSectionIndex(position));
    }

    @Override
    protected int getSectionPosition(int position) {
        return getSectionIndex(position);
    }

    /**
     * allPhotos is rebuilt from the current sections. When size is below 40, each section titled
     * dateKey has its flag cleared and fullSectionCount lowered, which drops that section's footer
     * row.
     */
    public void resetSectionFlag(int size, String dateKey) {
        allPhotos = new ArrayList<PhotoItem>();

        for (List<PhotoItem> list : sectionPhotos) {
            allPhotos.addAll(list);
        }

        //Reset section flag
        if (size < 40) {
            for (int i = 0; i < sectionTitles.size(); i++) {
                if (dateKey.equals(sectionTitles.get(i))) {
                    sectionFullFlags.set(i, 0);
                    fullSectionCount--;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Searches all sections by PHOTO_ID and removes the last match; if nothing matches, it removes
     * index 0 of section 0. The int overload of remove takes position as an index into allPhotos,
     * so it must be an allPhotos index, not an adapter position.
     */
    public void removePhoto(PhotoItem photo, int position) { //Does not remove from dateMap
        int section = 0;
        int photoIndexInOneSection = 0;
        //Remove in sectionPhotos
        for (int s = 0; s < sectionPhotos.size(); s++) {
            for (int p = 0; p < sectionPhotos.get(s).size(); p++) {
                if (sectionPhotos.get(s).get(p).getPHOTO_ID().equals(photo.getPHOTO_ID())) {
                    section = s;
                    photoIndexInOneSection = p;
                }
            }
        }
        sectionPhotos.get(section).remove(photoIndexInOneSection);

        //Remove in allPhotos
        allPhotos.remove(position);
    }

    /**
     * Null entries are skipped but still counted in the returned size.
     */
    public int selectAll() {
        //Mark every photo selected and report it to the callback
        for (int i = 0; i < allPhotos.size(); i++) {
            PhotoItem photoAt = allPhotos.get(i);
            if (photoAt != null) {
                photoAt.setSelected(true);
                selectionCallback.addSelectedItem(photoAt);
            }
        }

        notifyDataSetChanged();

        return allPhotos.size();
    }

    public void setSelectedRange(int lastPosition, int currentPosition, boolean isChecked) {
        // The upper bound is the total row count: photos plus one title per section plus one
        // footer per full section. The loop includes currentPosition and stops at the first title
        // or footer row, so a range never crosses into another section.
        if (lastPosition >= 0 && currentPosition < allPhotos.size() + sectionPhotos.size() + fullSectionCount) {
            for (int i = lastPosition; i <= currentPosition; i++) {
                if (isSectionHeader(i)) {
                    break;
                } else if (isLoadMoreFooter(i)){
                    break;
                } else {
                    // Each row is turned into an allPhotos index. Its selection is set to
                    // isChecked, and the presenter is told through toggleSelected.
                    PhotoItem cur = getPhotoAt(getPhotoIndexInSection(i));
                    cur.setSelected(isChecked);
                    selectionCallback.toggleSelected(cur);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * With isRefresh true, all state is discarded and the given map itself becomes dateMap; with
     * false, it is merged in, adding new dates and replacing the photo lists of known ones. Then
     * each incoming date is applied: new titles are appended with their counts, section, flag and
     * photos, and known titles whose list changed get their section replaced, flag recomputed and
     * allPhotos rebuilt. A section of 40 photos gets flag 1 and a footer row; one of 39 gets 0.
     */
    public void setData(boolean isRefresh,LinkedHashMap<String , PictureOneDate> dateMap) {
        if (isRefresh) {
            this.dateMap = dateMap;
            fullSectionCount = 0;
            sectionTitles = new ArrayList<>();
            sectionCount1 = new ArrayList<>();
            sectionCount2 = new ArrayList<>();
            sectionFullFlags = new ArrayList<>();
            sectionPhotos = new ArrayList<>();
            allPhotos = new ArrayList<>();
            expandStates = new LinkedHashMap<>();
            hiddenPhotos = new LinkedHashMap<>();
        } else {
            for (Map.Entry<String, PictureOneDate> entry : dateMap.entrySet()) {
                if (!this.dateMap.containsKey(entry.getKey())) {
                    this.dateMap.put(entry.getKey(), entry.getValue());
                } else {
                    // Only the Photos list is swapped; the stored PictureOneDate, with its counts,
                    // stays the one first seen.
                    this.dateMap.get(entry.getKey()).Photos = dateMap.get(entry.getKey()).Photos;
                }
            }
        }

        for (Map.Entry<String, PictureOneDate> entry : dateMap.entrySet()) {
            int existing = sectionTitles.indexOf(entry.getKey());
            if (existing < 0) {
                sectionTitles.add(entry.getKey());
                // Counts are recorded only when a title first appears; later loads of that date
                // leave them unchanged.
                sectionCount1.add(entry.getValue().count1);
                sectionCount2.add(entry.getValue().count2);
            }
            if (!expandStates.containsKey(entry.getKey())) {
                expandStates.put(entry.getKey(), false);
            }
            if (existing >= 0 && sectionPhotos.get(existing) == entry.getValue().Photos) {
                // A date already shown with the same photo list keeps its section and footer flag.
                continue;
            }
            if (existing >= 0) {
                sectionPhotos.set(existing, entry.getValue().Photos);
                // Subtracting the old flag before adding the new one keeps fullSectionCount equal
                // to the number of flags set to 1, whichever way the section's fullness changed.
                fullSectionCount -= sectionFullFlags.get(existing);
                sectionFullFlags.set(existing, entry.getValue().Photos.size() < 40 ? 0 : 1);
                fullSectionCount += sectionFullFlags.get(existing);
                allPhotos = new ArrayList<PhotoItem>();
                for (List<PhotoItem> list : sectionPhotos) {
                    allPhotos.addAll(list);
                }
                continue;
            }
            // sectionPhotos, allPhotos and the flags are appended for each new title; titles
            // already present with a new photo list have their section replaced in place.
            sectionPhotos.add(entry.getValue().Photos);

            allPhotos.addAll(entry.getValue().Photos);

            if (entry.getValue().Photos.size() < 40) {
                sectionFullFlags.add(0);
            } else {
                sectionFullFlags.add(1);
                fullSectionCount++;
            }
        }
        // Runs after all lists are final, so an override sees the new section sizes.
        updateSectionOffsets();
        notifyDataSetChanged();
    }

    @Override
    protected int getItemCountInSection(int section) {
        return ListUtils.isEmpty(sectionPhotos) ? 0 : sectionPhotos.get(section).size();
    }

    public void setSelectionCallback(PhotoListPresenter callback) {
        this.selectionCallback = callback;
    }

    @Override
    protected int getSectionCount() {
        return ListUtils.isEmpty(sectionTitles) ? 0 : sectionTitles.size();
    }

    /**
     * position is an adapter position that is mapped to an allPhotos index. A title row maps to
     * the previous section's last photo, or to 0, so only photo rows should be passed.
     */
    public void toggleSelection(int position) {
        int index = getPhotoIndexInSection(position);
        PhotoItem photo = allPhotos.get(index);
        photo.setSelected(!photo.isSelected());
        selectionCallback.toggleSelected(photo);
        notifyItemChanged(position);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Does nothing here; MonthViewAdapter overrides it to send the section positions to the
     * presenter.
     */
    public void updateSectionOffsets() {
    }

    /**
     * The argument is a section index and reads the same flags that add footer rows.
     */
    @Override
    protected boolean isSectionFull(int section) {
        return sectionFullFlags.get(section) == 1;
    }

}
