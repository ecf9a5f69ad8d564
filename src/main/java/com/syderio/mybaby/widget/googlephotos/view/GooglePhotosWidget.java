/*
 * Wraps the month grid controller for a host screen. The host supplies a GooglePhotosContract
 * loader, which also becomes the selection callback, and a listener; the loader's data reaches the
 * grid through setPictures, and the host switches the loading, empty and select states. The first
 * attach that finds a loader starts one full refresh; if setPresenter comes after the attach, the
 * load waits for a later attach. Taps and long presses arrive through the PhotoUploadListener
 * methods, which the base class uses as its item callback.
 */
package com.syderio.mybaby.widget.googlephotos.view;

import android.content.Context;
import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.data.PictureOneDate;
import com.syderio.mybaby.widget.googlephotos.contract.GooglePhotosContract;
import com.syderio.mybaby.widget.googlephotos.g_widget.MonthViewPageController;
import com.syderio.mybaby.widget.photomvp.PhotoUploadListener;

import java.util.LinkedHashMap;

/**
 * The month photo grid driven by a GooglePhotosContract loader. The first time its view is
 * attached it asks the loader for the first page of dates. A tap on a
 * photo goes to the listener, a long press asks the host for select mode, and in select mode taps
 * toggle the selection.
 */
public class GooglePhotosWidget extends MonthViewPageController implements PhotoUploadListener {
    private GooglePhotosContract.PhotoLoader loader;
    private GooglePhotosContract.GooglePhotosListener listener;
    private final View loadingView;
    private final View emptyView;
    /**
     * Set on the first attach that has a loader, so detaching and reattaching the view never
     * reloads.
     */
    private boolean loadStarted = false;

    public GooglePhotosWidget(Context context, String type) {
        super(context, type);
        // view is the controller's layout, ready once super has run.
        loadingView = view.findViewById(R.id.photo_list_loading);
        emptyView = view.findViewById(R.id.photo_list_empty);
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

    public void setPresenter(GooglePhotosContract.PhotoLoader loader) {
        this.loader = loader;
        // The loader also holds the selection, which is why getSelectedCount reads it from there.
        setSelectionCallback(loader);
    }

    public void setListener(GooglePhotosContract.GooglePhotosListener listener) {
        this.listener = listener;
    }

    public void setPictures(LinkedHashMap<String, PictureOneDate> pictures, boolean refresh) {
        setData(pictures, refresh);
    }

    public View getContentView() {
        return getView();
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

    public void showEmpty(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public int getSelectedCount() {
        // 0 until a loader is set.
        return loader == null ? 0 : loader.getSelectedItems().size();
    }

    /**
     * Edit mode is select mode: check marks show, taps toggle photos and pull-to-refresh is off.
     */
    public void setEditMode(boolean isEdit) {
        // A global flag, so other code that reads photoSelectMode sees this grid's mode;
        // pull-to-refresh stays off for as long as select mode lasts.
        AppConstants.photoSelectMode = isEdit;
        setSelectionMode(isEdit);
        setRefreshEnabled(!isEdit);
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
        if (listener != null) {
            // A long press at any position sends the listener the same value, 1.
            listener.onSelectModeChanged(1);
        }
    }
}
