/*
 * Loads a baby's album photos from the server one page at a time and shows them in a selectable
 * image grid. requestPhotos stores the class id, baby id and add-click listener, so loadMore can
 * reuse them after it advances the page. Responses arrive on the main thread in
 * handlePhotosResponse, which clears the stored photos on page 0 and then lets updateGrid either
 * build a fresh adapter or append to the shared list. If a request fails, the page counter is
 * stepped back, so the next loadMore asks for the same page again.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RefreshOnlyViews2;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.model.response.GetPageStudentFileAlbumMadeResponse;
import com.syderio.mybaby.ui.adapter.SelectGridImageAdapterForAlbum;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class AlbumPhotoPresenter extends BasePresenter<RefreshOnlyViews2> {

    /**
     * Holds the photos from every page loaded so far. The adapter is handed this same list through
     * setPhotos, so appending to it and calling notifyData is how later pages reach the grid.
     */
    ArrayList<AlbumMadePersonalPhoto> photos = new ArrayList<>();
    /**
     * Holds the most recent page returned by the server and is replaced on each successful
     * response.
     */
    ArrayList<AlbumMadePersonalPhoto> newPhotos;

    /**
     * Zero-based page index sent with each request; loadMore raises it and the error handler
     * lowers it again.
     */
    int page = 0;
    String classId;
    String babyId;
    SelectGridImageAdapterForAlbum adapter;
    SelectGridImageAdapterForAlbum.OnAddClickListener selectListener;

    public AlbumPhotoPresenter(BaseActivity activity) {
        super(activity);
    }

    public void requestPhotos(boolean showLoading, String classId, String babyId, SelectGridImageAdapterForAlbum.OnAddClickListener listener) {
        this.classId = classId;
        this.babyId = babyId;
        this.selectListener = listener;
        // Every call replaces subscription, so cancelLoading only stops the latest request. The
        // page size of 40 must match the checks in updateGrid.
        subscription = ApiManager.getInstance().getPageStudentFileAlbumMade(classId, babyId, page, 40, "", "")
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> handlePhotosResponse(response), error -> handlePhotosError(error));

        if (showLoading) {
            // Dismissing the dialog unsubscribes, so no response or error callback runs after
            // that.
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelLoading(dialog));
        }
    }

    private void handlePhotosError(Throwable err) {
        activity.hideLoading();
        // A page above 0 means the failed request was a load-more. For example, a failure at page
        // 2 rolls back to page 1, and the next loadMore asks for page 2 again.
        boolean loadingMore = page > 0;
        if (loadingMore) {
            page--;
        }
        // Hiding the loading dialog and rolling back the page happen before this check, so both
        // still apply when the view is already gone.
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        if (loadingMore) {
            getView().getRecyclerView().notifyData();
        }
        handleError(err);
    }

    private void handlePhotosResponse(GetPageStudentFileAlbumMadeResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // A page-0 response is a fresh load or refresh, so earlier photos are dropped before
            // the new page is appended.
            if (page == 0) {
                if (photos != null && photos.size() > 0) {
                    photos.clear();
                }

                if (newPhotos != null && newPhotos.size() > 0) {
                    newPhotos.clear();
                }
            }
            newPhotos = response.data.ListObj;
            updateGrid();

        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ?
                    ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    // A page holds 40 photos; a full page means more may follow
    private void updateGrid() {

        if (getView() == null) return;
        // On page 0 a new adapter is built over photos; on later pages items are only appended and
        // the existing adapter redraws.
        if (page == 0) {
            if (newPhotos != null && newPhotos.size() != 0) {
                if (newPhotos.size() < 40) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    photos.addAll(newPhotos);
                    adapter = new SelectGridImageAdapterForAlbum(activity);
                    adapter.setPhotos(photos);
                    getView().getRecyclerView().setAdapter(adapter);

                } else if (newPhotos.size() == 40) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    photos.addAll(newPhotos);
                    adapter = new SelectGridImageAdapterForAlbum(activity);
                    adapter.setPhotos(photos);
                    getView().getRecyclerView().setAdapter(adapter);
                }

            } else {
                // An empty first page hides the refresh layout. The adapter == null branch below
                // can show it again with an empty grid.
                getView().getRefreshLayout().setVisibility(View.GONE);
            }
        } else {
            // A short page or an empty page turns load-more off. A full page of 40 keeps it on.
            if (newPhotos != null && newPhotos.size() != 0) {
                if (newPhotos.size() < 40) {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    photos.addAll(newPhotos);
                } else if (newPhotos.size() == 40) {
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    photos.addAll(newPhotos);
                }
            } else {
                getView().getRecyclerView().setLoadMoreEnable(false);
            }

            getView().getRecyclerView().notifyData();
        }

        // The adapter is still null when no grid has been built yet, for example when the first
        // page came back empty. An empty grid is set up so that the listener and getCurrentPhoto
        // have an adapter to work with.
        if (adapter == null) {
            getView().getRefreshLayout().setVisibility(View.VISIBLE);
            adapter = new SelectGridImageAdapterForAlbum(activity);
            adapter.setPhotos(new ArrayList<>());
            getView().getRecyclerView().setAdapter(adapter);
        }
        // The listener is set again on every update because page 0 always creates a new adapter.
        adapter.setOnAddClickListener(selectListener);
    }

    /**
     * Needs requestPhotos to have run once, since it reuses the stored ids and listener.
     */
    public void loadMore() {
        page++;
        requestPhotos(false, classId, babyId, selectListener);
    }

    private void cancelLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * adapter is null until updateGrid has run at least once.
     */
    public AlbumMadePersonalPhoto getCurrentPhoto() {
        return adapter.getSelectedPhoto();
    }
}
