/*
 * Places a GooglePhotosWidget grid, fed by a PhotoPresenter, inside fl_container, and passes
 * selection events up to PhotosMainActivity. initData builds the loader and the widget, links them
 * and attaches the grid. initListener then registers this fragment with the widget, so it depends
 * on initData having created gridWidget first. The loader delivers pictures through
 * onPicturesLoaded, which hands them to the widget. Teardown depends on whether the loader is
 * still running.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.ViewGroup;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.data.PictureOneDate;
import com.syderio.mybaby.ui.activity.PhotosMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.widget.googlephotos.config.GooglePhotosConfig;
import com.syderio.mybaby.widget.googlephotos.contract.GooglePhotosContract.GooglePhotosListener;
import com.syderio.mybaby.widget.googlephotos.contract.GooglePhotosContract.PhotoDataListener;
import com.syderio.mybaby.widget.googlephotos.contract.GooglePhotosContract.PhotoLoader;
import com.syderio.mybaby.widget.googlephotos.presenter.PhotoPresenter;
import com.syderio.mybaby.widget.googlephotos.view.GooglePhotosWidget;

import java.util.LinkedHashMap;
import java.util.List;

/**
 *  显示照片，选择模式下选择照片
 */
public class BabyPicturesFragment  extends BaseFragment  implements GooglePhotosListener, PhotoDataListener {
    private PhotoLoader photoLoader;
    private GooglePhotosWidget gridWidget;
    @BindView(R.id.fl_container)
    ViewGroup mContainer;
    @Override
    protected BasePresenter createPresenter() {
        // No BasePresenter is used here, and all loading goes through photoLoader instead.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.fragment_baby_pictures;
    }

    @Override
    public void initData() {
        // Passing this makes the fragment the PhotoDataListener that receives onPicturesLoaded,
        // showLoading and showEmpty.
        photoLoader = new PhotoPresenter(this,  getActivity());
        gridWidget = new GooglePhotosWidget(getContext(), "");
        gridWidget.setPresenter(photoLoader);
        gridWidget.setMode(0);
        showGrid();
    }

    @Override
    public void initListener() {
        gridWidget.setListener(this);
    }

    public void onAlbumChanged(String oldAlbumId, String newAlbumId) {
    }

    @Override
    public void onPicturesLoaded(boolean fromSelect, LinkedHashMap<String, PictureOneDate> pictures) {
        gridWidget.setPictures(pictures, fromSelect);
    }

    @Override
    public void onAlbumLoaded(String string, int count, String albumId) {

    }

    @Override
    public void onSelectCountChanged(int count) {
        ((PhotosMainActivity)getActivity()).showSaveCount( count);
    }

    @Override
    public void onPhotoClick(PhotoItem item) {

    }

    @Override
    public void onAction(int viewId, String actionName) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // An idle loader is released along with the widget, and a running one is stopped and then
        // destroyed.
        if (!photoLoader.isRunning()) {
            photoLoader.release();
            gridWidget.release();
        } else {
            photoLoader.stop();
            photoLoader.destroy();
        }
    }

    public void showGrid() {
        attachGrid(0);
    }

    public void attachGrid(int currentPosition) {
        // The grid is attached only into an empty container and never in preview mode, so repeated
        // showGrid calls don't add the content view twice.
        if (mContainer.getChildCount() != 0 || GooglePhotosConfig.getInstance().isPreviewMode()) {
            return;
        }
        mContainer.removeAllViews();
        mContainer.addView(gridWidget.getContentView());
        // showGrid passes 0, which opens the grid at its first position.
        gridWidget.scrollToPosition(currentPosition);
    }

    @Override
    public void showLoading() {
        gridWidget.showLoading();
    }

    @Override
    public void hideLoading() {
        gridWidget.hideLoading();
    }

    @Override
    public void showEmpty(boolean show) {
        gridWidget.showEmpty(show);
    }

    @Override
    public void onPhotosChanged() {

    }

    @Override
    public void onSelectModeChanged(int mode) {
        ((PhotosMainActivity)getActivity()).enterSelectMode();
    }

    public void releaseGrid() {
        // The null check allows calls before initData, and nothing is released while the loader is
        // still running.
        if (photoLoader != null && !photoLoader.isRunning()) {
            photoLoader.release();
            gridWidget.release();
        }
    }

    public int getSelectedCount() {
        // Returns 0 until initData has created the widget.
        return (gridWidget != null) ? gridWidget.getSelectedCount() : 0;
    }
    public List<PhotoItem> getSelectedItems(){
        // Items come from the loader, while getSelectedCount reads the count from the widget.
        return photoLoader.getSelectedItems();
    }
    public void setEditMode(boolean isEdit) {
        if (gridWidget != null)
            gridWidget.setEditMode(isEdit);
    }
}
