/*
 * Loads a student's album photos from the API in pages of 40 and shows them in a RecyclerView
 * through a selector adapter. loadPhotos requests the current pageIndex on an IO thread.
 * onPhotosLoaded receives the reply on the main thread and passes the page to refreshPhotoView,
 * which switches the empty-state views, fills or extends the adapter, and tells the refresh layout
 * whether more pages may exist. loadNextPage advances pageIndex before requesting, and every
 * failure path steps it back so a retry asks for the same page. reloadPhotos snapshots the current
 * selection first, so refreshPhotoView can re-mark the matching photos by FileId once the list is
 * replaced.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.model.response.GetPageStudentFileAlbumMadeResponse;
import com.syderio.mybaby.contract.RecyclerRefreshViews;
import com.syderio.mybaby.ui.adapter.AlbumMadePictureSelectorRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class AlbumMadePhotoPresenter extends BasePresenter<RecyclerRefreshViews> {
    AlbumMadePictureSelectorRecycleViewAdapter photoAdapter;
    /**
     * Holds only the page most recently received, not the accumulated list; the full list lives in
     * the adapter's data.
     */
    ArrayList<AlbumMadePersonalPhoto> photos = new ArrayList<>();
    /**
     * Zero-based page number sent to the API; page 0 replaces the adapter contents and any higher
     * page appends to them.
     */
    int pageIndex = 0;
    String targetId;
    String albumId;
    /**
     * Selection snapshot taken by reloadPhotos; it is never cleared afterwards, so every later
     * page also re-marks photos whose FileId matches.
     */
    private ArrayList<AlbumMadePersonalPhoto> selectedPhotos;

    public AlbumMadePhotoPresenter(BaseActivity activity) {super(activity);}

    private void onPhotosLoaded(GetPageStudentFileAlbumMadeResponse response){
        int code = response.code;
        // The loading dialog is hidden before the view check, so it closes even when the view has
        // already detached.
        activity.hideLoading();
        if (getView()==null) {
            return;
        }
        getView().getRefreshLayout().finishRefresh(true);
        if (code == 200) {
            // On a successful first page the previous page's list is emptied before the field is
            // pointed at the new page's ListObj.
            if (pageIndex==0&&photos!=null&&photos.size()>0) {
                photos.clear();
            }
            photos = response.data.ListObj;
            refreshPhotoView();
        }
        else {
            // A failed next page undoes the increment from loadNextPage, so the following load
            // asks for the same page again; page 0 stays at 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
            String msg = response.msg == null ? ResourceUtils.getString(R.string.unknownException) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg));
        }
    }

    /**
     * Re-applies the saved selection with a nested scan over both lists, then chooses the view
     * state from pageIndex and the size of the received page. The 40 here must match the page size
     * sent in loadPhotos. For example, a first page of 25 items shows the list and finishes with
     * no more data, while a first page of exactly 40 leaves loading more enabled.
     */
    public void refreshPhotoView(){
        // restore the selection made before reloading
        if (selectedPhotos!=null&&selectedPhotos.size()>0&&
                photos!=null&&photos.size()>0) {
            for (AlbumMadePersonalPhoto photo1 : selectedPhotos) {
                for (AlbumMadePersonalPhoto photo2 : photos) {
                    // A selected photo with a null FileId never matches any photo, so it is not
                    // restored.
                    if (photo1.FileId!=null&&
                            photo1.FileId.equals(photo2.FileId)) {
                        photo2.selected = true;
                    }
                }
            }
        }

        if (pageIndex==0) {
            if (photos == null||photos.size()==0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            } else if (photos.size() < 40) {
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRefreshLayout().finishRefreshWithNoMoreData();
                // The adapter is created lazily on the first non-empty first page, using the
                // targetId stored by the last loadPhotos call; later first pages only swap its
                // list.
                if (photoAdapter == null) {
                    photoAdapter = new AlbumMadePictureSelectorRecycleViewAdapter(photos, targetId);
                    getView().getRecyclerView().setAdapter(photoAdapter);
                }
                else {
                    photoAdapter.setList(photos);
                }
            }else if (photos.size() == 40) {
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRefreshLayout().finishRefresh();
                if (photoAdapter == null) {
                    photoAdapter = new AlbumMadePictureSelectorRecycleViewAdapter(photos, targetId);
                    getView().getRecyclerView().setAdapter(photoAdapter);
                }
                else {
                    photoAdapter.setList(photos);
                }
            }
        }else {
            // For later pages, an empty or short page ends load-more, and only a full page of 40
            // keeps it open for another loadNextPage.
            if (photos == null||photos.size()==0) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            }
            else if (photos.size() < 40) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                photoAdapter.addData(photos);
            }else if (photos.size() == 40) {
                getView().getRefreshLayout().finishLoadMore();
                photoAdapter.addData(photos);
            }
        }
    }


    public void clearSelected(){
        if (photoAdapter != null) {
            photoAdapter.clearSelection();
        }
    }

    /**
     * Builds a new list from the adapter's current data, keeping items whose selected flag is set;
     * it is empty when no adapter exists yet.
     */
    public ArrayList<AlbumMadePersonalPhoto> getSelectedPhotos(){
        ArrayList<AlbumMadePersonalPhoto> selected = new ArrayList<>();
        if (photoAdapter!=null) {
            List<AlbumMadePersonalPhoto> adapterData = photoAdapter.getData();
            for (AlbumMadePersonalPhoto photo : adapterData) {
                if (photo.selected) {
                    selected.add(photo);
                }
            }
        }
        return selected;
    }

    /**
     * Stores both ids so that loadNextPage and reloadPhotos can repeat the request. It asks for
     * page pageIndex with size 40, reads the baby id from SharedPreferences under the key
     * defaultBabyID, and passes the two trailing empty strings as they are.
     */
    public void loadPhotos(boolean showLoading, String targetId, String albumId){
        this.targetId = targetId;
        this.albumId = albumId;
        Subscription request = ApiManager.getInstance().getPageStudentFileAlbumMade(
                this.albumId,
                SPUtils.getInstance().getString("defaultBabyID"),
                pageIndex,
                40,
                "",
                "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::onPhotosLoaded,
                        throwable -> {
                            // Mirrors the non-200 rollback in onPhotosLoaded, so a network error
                            // on a next page also retries that same page.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                            handleError(throwable);
                        }
                );
        if (showLoading) {
            // Dismissing the loading dialog unsubscribes the request, so neither callback runs for
            // it.
            activity.showLoading(ResourceUtils.getString(R.string.loading_dialog), dialog -> request.unsubscribe());
        }
    }

    public void loadNextPage(){
        pageIndex++;
        loadPhotos(false, targetId, albumId);
    }

    /**
     * The selection must be captured before the request, because a page-0 reply replaces the
     * adapter's data and would lose the selected flags.
     */
    public void reloadPhotos(){
        pageIndex = 0;
        selectedPhotos = getSelectedPhotos();
        loadPhotos(false, targetId, albumId);
    }
}
