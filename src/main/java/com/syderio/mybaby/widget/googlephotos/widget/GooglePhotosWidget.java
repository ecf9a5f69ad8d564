/*
 * Wraps the month grid controller for a host that drives it with a PhotoContract loader. The
 * loader also becomes the selection callback and pushes dates in through updatePhotos. The first
 * attach that finds a loader starts one refresh with true; refresh() later passes false. Long
 * presses ask for select mode only after setSelectable(true). setSelectMode and setCheckable are
 * separate switches, so a host entering select mode calls both.
 */
package com.syderio.mybaby.widget.googlephotos.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.data.PictureOneDate;
import com.syderio.mybaby.widget.googlephotos.contract.PhotoContract;
import com.syderio.mybaby.widget.googlephotos.g_widget.MonthViewPageController;
import com.syderio.mybaby.widget.photomvp.PhotoUploadListener;

import java.util.LinkedHashMap;

/**
 * The month photo grid driven by a PhotoContract loader. The first time its view is attached it
 * asks the loader for the first page of dates. A tap on a photo goes to
 * the listener; a long press asks the host for select mode once the loader has made the grid
 * selectable; in select mode taps toggle the selection.
 */
public class GooglePhotosWidget extends MonthViewPageController implements PhotoUploadListener {
    private PhotoContract.PhotoLoader loader;
    private PhotoContract.GooglePhotosListener listener;
    private final View loadingView;
    /**
     * False until the host calls setSelectable(true), so long presses do nothing at first.
     */
    private boolean selectable = false;
    /**
     * Set on the first attach that has a loader, so detaching and reattaching the view never
     * reloads.
     */
    private boolean loadStarted = false;

    public GooglePhotosWidget(Context context, String type) {
        super(context, type);
        // view is the controller's layout, ready once super has run.
        loadingView = view.findViewById(R.id.photo_list_loading);
        // The base list reports taps and long presses through its upload callback.
        setCallback(this);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!loadStarted && loader != null) {
                    loadStarted = true;
                    loader.refresh(true);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setPresenter(PhotoContract.PhotoLoader loader) {
        this.loader = loader;
        // The loader also holds the selection, so selected photos are read from it.
        setSelectionCallback(loader);
    }

    public void setListener(PhotoContract.GooglePhotosListener listener) {
        this.listener = listener;
    }

    /**
     * Casts the list's layout manager to GridLayoutManager; any other type throws
     * ClassCastException.
     */
    public void setSpanCount(int spanCount) {
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(spanCount);
    }

    public void updatePhotos(LinkedHashMap<String, PictureOneDate> photos, boolean isUpDate) {
        setData(photos, isUpDate);
    }

    /**
     * position is the section index; the grid scrolls to that section's header.
     */
    public void selectItem(int position, String name) {
        scrollToPosition(position);
    }

    public View getPhotosView() {
        return getView();
    }

    public void scrollTo(int position) {
        scrollToPosition(position);
    }

    /**
     * Select mode shows the check marks and makes taps toggle photos.
     */
    public void setSelectMode(boolean selectMode) {
        // A global flag read outside this widget; unlike setEditMode in the view package's widget,
        // this leaves pull-to-refresh alone.
        AppConstants.photoSelectMode = selectMode;
        setSelectionMode(selectMode);
    }

    /**
     * Pull-to-refresh and load-more follow this flag; the host turns them off while selecting.
     */
    public void setCheckable(boolean checkable) {
        // Passing false turns off pull-to-refresh and load-more.
        setRefreshEnabled(checkable);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Also ends the pull-to-refresh and load-more animations, as BabyPersonalMainActivity does
     * through autoRefresh in onListUpdated and finishRefreshOrLoad in hideLoading.
     */
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        // Sections are expanded again after every load, between the two base-class refresh calls.
        autoRefresh();
        setSectionsExpanded(true);
        finishRefreshOrLoad();
    }

    /**
     * Loads the dates again from the first page.
     */
    public void refresh() {
        if (loader != null) {
            // Passes false, where the first-attach load passes true; with no loader set, nothing
            // happens.
            loader.refresh(false);
        }
    }

    /**
     * Redraws the cells after the loader dropped its selection, and stops any loading shown.
     */
    public void release() {
        hideLoading();
        // Redraws every cell, so check marks from the dropped selection disappear.
        notifyDataChanged();
    }

    @Override
    public void onFileUploaded(String photoPath, int index, String date) {
        if (listener != null) {
            // index goes to the adapter's getPhotoAt to find the tapped photo.
            listener.onPhotoClick(adapter.getPhotoAt(index));
        }
    }

    @Override
    public void onUploadFailed(int position) {
        if (selectable && listener != null) {
            // The long-pressed position goes to the host, so select mode can begin at that item.
            listener.onEnterSelectMode(position);
        }
    }
}
