/*
 * Section bookkeeping for the video lists: video lists, titles, counts and full-section flags are
 * held in parallel lists indexed by section. getSectionIndex turns an adapter position into a
 * section by walking cumulative row counts. getSectionTitle, getSectionItemCount and
 * getSectionPosition all build on it for the sectioned base adapter and the fast-scroll title
 * provider.
 */
package com.syderio.mybaby.widget.googlephotos.adapter.base;

import android.view.View;

import com.syderio.mybaby.model.data.Video;
import com.syderio.mybaby.widget.photomvp.util.ListUtils;
import com.syderio.mybaby.widget.googlephotos.fastscroll.SectionTitleProvider;
import com.syderio.mybaby.widget.googlephotos.g_widget.base.BaseVideoItemHolder;
import com.syderio.mybaby.widget.googlephotos.listener.ItemClickProvider;
import com.syderio.mybaby.widget.googlephotos.sectionedrecyclerviewadapter.SimpleSectionedAdapterForVideo;

import java.util.List;

public abstract class BaseVideoAdapter<T extends BaseVideoItemHolder> extends SimpleSectionedAdapterForVideo<T> implements SectionTitleProvider, ItemClickProvider {
    protected List<String> sectionTitles;
    protected List<List<Video>> sections;
    protected List<Integer> sectionCount1;
    protected List<Integer> sectionCount2;
    /**
     * One entry per section, either 0 or 1. A 1 adds one extra row to that section's span in
     * getSectionIndex and makes isSectionFull true.
     */
    protected List<Integer> sectionFlags;

    protected View.OnLongClickListener longClickListener;
    protected View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    protected int getSectionCount1(int section) {
        return sectionCount1.get(section);
    }

    @Override
    protected int getSectionCount2(int section) {
        return sectionCount2.get(section);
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
     * Each section spans its videos plus a title row plus its flag. For sizes [2, 5] and flags [0,
     * 1] the spans end at 3 and 10, so position 4 gives section 1, and any position from 10 up
     * returns 2, the section count.
     */
    public int getSectionIndex(int position) {
        int i = 0;
        int offset = 0;
        for (List<Video> s : sections) {
            offset += s.size() + 1+sectionFlags.get(i);
            if (position < offset)
                break;
            i++;
        }
        return i;
    }

    @Override
    public String getSectionTitle(int position) {
        return getSectionTitleByIndex(getSectionIndex(position));
    }

    @Override
    protected int getItemCountInSection(int section) {
        return ListUtils.isEmpty(sections) ? 0 : sections.get(section).size();
    }

    @Override
    protected int getSectionCount() {
        return ListUtils.isEmpty(sectionTitles) ? 0 : sectionTitles.size();
    }

    /**
     * The argument is used as a section index into sectionFlags, not as an adapter position.
     */
    @Override
    protected boolean isSectionFull(int position) {
        return sectionFlags.get(position)==1;
    }
}
