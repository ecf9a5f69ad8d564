/*
 * Builds a MonthViewAdapter over dates of 3, 40 and 2 photos and checks its flat position
 * arithmetic: which positions are headers or "more" cells, which date each position belongs to,
 * and how a position maps to a photo index for getPhotoAt. The dates map is a LinkedHashMap, so
 * its insertion order is the section order. The paging test changes that same map and passes it to
 * setData again.
 */
package com.syderio.mybaby.widget.googlephotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.GridLayoutManager;
import org.robolectric.RuntimeEnvironment;

import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.data.PictureOneDate;
import com.syderio.mybaby.widget.googlephotos.adapter.MonthViewAdapter;
import com.syderio.mybaby.widget.googlephotos.sectionedrecyclerviewadapter.SectionedSpanSizeLookup;
import com.syderio.mybaby.widget.photomvp.PhotoListPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The month photo grid: one section per date in the order the dates came, a header row per date,
 * a "more" cell after a date holding a full page of 40 photos, headers across the whole grid row,
 * and folding a date down to its first row.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionedPhotoGridTest {
    private MonthViewAdapter adapter;
    /**
     * Every PhotoItem passed to toggleSelected, in the order of the calls.
     */
    private final List<PhotoItem> toggled = new ArrayList<>();
    private final LinkedHashMap<String, PictureOneDate> dates = new LinkedHashMap<>();

    @Before
    public void setUp() {
        adapter = new MonthViewAdapter();
        // Implements PhotoListPresenter through a dynamic Proxy that records toggleSelected
        // arguments; every other method does nothing and returns null.
        adapter.setSelectionCallback((PhotoListPresenter) Proxy.newProxyInstance(
                PhotoListPresenter.class.getClassLoader(), new Class[]{PhotoListPresenter.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("toggleSelected")) {
                        toggled.add((PhotoItem) args[0]);
                    }
                    return null;
                }));
        dates.put("2024-03-07", date("2024-03-07", 3));
        dates.put("2024-03-06", date("2024-03-06", 40));
        dates.put("2024-03-05", date("2024-03-05", 2));
        adapter.setData(true, dates);
    }

    private static PictureOneDate date(String day, int count) {
        PictureOneDate date = new PictureOneDate();
        date.Date = day;
        date.Photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            PhotoItem item = new PhotoItem();
            // IDs of the form day#index let assertions name an exact photo; for example,
            // 2024-03-06#39 is the last of the 40.
            item.setPHOTO_ID(day + "#" + i);
            date.Photos.add(item);
        }
        return date;
    }

    @Test
    public void datesBecomeSectionsWithHeaderAndMoreCellAfterAFullDate() {
        // 1 + 3, then 1 + 40 + "more", then 1 + 2.
        assertEquals(49, adapter.getItemCount());
        // The positions are: header 0, photos 1-3, header 4, photos 5-44, more cell 45, header 46,
        // photos 47-48.
        assertTrue(adapter.isSectionHeaderPosition(0));
        assertTrue(adapter.isSectionHeaderPosition(4));
        assertTrue(adapter.isSectionFooterPosition(45));
        assertTrue(adapter.isSectionHeaderPosition(46));
        assertFalse(adapter.isSectionFooterPosition(3));

        assertEquals("2024-03-07", adapter.getSectionTitle(0));
        assertEquals("2024-03-06", adapter.getSectionTitle(4));
        // The more cell belongs to its date, so position 45 still reports 2024-03-06.
        assertEquals("2024-03-06", adapter.getSectionDate(45));
        assertEquals("2024-03-05", adapter.getSectionTitle(46));

        // The first photo of the last date, after the "more" cell, is the 44th photo overall.
        assertEquals("2024-03-05#0", adapter.getPhotoAt(adapter.getPhotoIndexInSection(47)).getPHOTO_ID());
    }

    @Test
    public void aFurtherPageAddsOnlyItsNewDateAfterTheOthers() {
        // the "more" cell of the full date brought its last 5 photos, as the presenter appends them
        dates.get("2024-03-06").Photos.addAll(date("2024-03-06+", 5).Photos);
        // Reports that 2024-03-06 received 5 more photos through its more cell; the count below
        // has no more cell for that date.
        adapter.resetSectionFlag(5, "2024-03-06");
        // the next page: the presenter hands over all its dates, the new one last
        dates.put("2024-03-04", date("2024-03-04", 2));
        adapter.setData(false, dates);

        // 1 + 3, then 1 + 45 with no "more" cell now, then 1 + 2, then 1 + 2.
        assertEquals(56, adapter.getItemCount());
        // The header of 2024-03-05 moves from 46 to 50, because there are five extra photos and
        // one fewer more cell; the new date's header lands at 53 and its first photo at 54.
        assertTrue(adapter.isSectionHeaderPosition(50));
        assertEquals("2024-03-05", adapter.getSectionTitle(50));
        assertEquals("2024-03-04", adapter.getSectionTitle(53));
        assertEquals("2024-03-04#0", adapter.getPhotoAt(adapter.getPhotoIndexInSection(54)).getPHOTO_ID());
    }

    @Test
    public void headersTakeTheWholeRowAndPhotosAndMoreCellOneCell() {
        GridLayoutManager layoutManager = new GridLayoutManager(RuntimeEnvironment.getApplication(), 4);
        SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(adapter, layoutManager);
        assertEquals(4, lookup.getSpanSize(0));
        assertEquals(1, lookup.getSpanSize(1));
        assertEquals(4, lookup.getSpanSize(4));
        assertEquals(1, lookup.getSpanSize(45));
    }

    @Test
    public void foldingADateKeepsItsFirstRowAndUnfoldingBringsTheRestBack() {
        // toggleSection takes the header position of the date to fold, here 4.
        adapter.toggleSection(4);
        // The 40-photo date shows 4 photos; its "more" cell row stays.
        assertEquals(1 + 3 + 1 + 4 + 1 + 1 + 2, adapter.getItemCount());
        // Folded, the layout is header 4, photos 5-8, more cell 9, so the next header is at 10.
        assertTrue(adapter.isSectionHeaderPosition(10));

        adapter.toggleSection(4);
        assertEquals(49, adapter.getItemCount());
        // After unfolding, position 44 is again the last of the 40 photos: 5 + 39.
        assertEquals("2024-03-06#39", adapter.getPhotoAt(adapter.getPhotoIndexInSection(44)).getPHOTO_ID());
    }

    @Test
    public void dragSelectionStopsAtTheNextHeader() {
        adapter.setSelectedRange(2, 6, true);
        // Rows 2 and 3 are photos 1 and 2 of the first date; row 4 is the next header.
        assertEquals(2, toggled.size());
        // getPhotoAt(1) is the second photo of the first date, which sits at position 2; the last
        // toggled item must also have been marked selected.
        assertSame(adapter.getPhotoAt(1), toggled.get(0));
        assertTrue(toggled.get(1).isSelected());
    }
}
