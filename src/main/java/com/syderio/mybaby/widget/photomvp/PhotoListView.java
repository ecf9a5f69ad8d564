/*
 * Callbacks a presenter uses to push list changes to the screen: replacing or appending date
 * groups, per-date counts, paging state, selection count, loading state and opening one photo.
 */
package com.syderio.mybaby.widget.photomvp;

import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.data.PictureOneDate;

import java.util.LinkedHashMap;

public interface PhotoListView {

    void onListUpdated();

    void setHasMore(boolean hasMore);

    void updateSelectedCount(int size);

    void updateDateList(boolean replaceAll, LinkedHashMap<String, PictureOneDate> dateGroups);

    void resetList();

    void updateDateCount(int size, String date);

    void openPhotoView(PhotoItem photoItem);

    void hideLoading();
}
