/*
 * Declares what a photo-list screen asks of its presenter: paging through date groups and within
 * one date, tracking the selection, deleting, downloading or uploading it, launching a preview and
 * tearing down. StudentPhotoPresenter implements it and reports results back through a
 * PhotoListView.
 */
package com.syderio.mybaby.widget.photomvp;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.model.data.PhotoItem;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface PhotoListPresenter {

    void setFilterType(Integer selectedType);

    void addSelectedItem(PhotoItem photoItem);

    void deleteItems(List<PhotoItem> selectedList);

    void loadDatePhotos(String imageDate);

    void clear();

    void downloadSelected();

    void uploadSelected(List<LocalMedia> selectedList, String tabInfo);

    void onFolderChanged(String originCategoryPath);

    void showPreview(String date, RecyclerView recyclerView, int recyclerPosition, String markType, String userId, String infoId);

    void deselectAll();

    void setPoints(List<Float> list, List<String> nameList);

    void toggleSelected(PhotoItem photoItem);

    void loadNextPage();

    boolean hasSelection();

    void refresh(boolean showDialog);

    List<PhotoItem> getSelectedItems();

    /**
     * In the implementation, showDialog also decides whether cached dates are reset before
     * loading.
     */
    void reloadDatePhotos(String date, boolean showDialog);

    void onDestroy();

    void openPhoto(PhotoItem photoItem);
}
