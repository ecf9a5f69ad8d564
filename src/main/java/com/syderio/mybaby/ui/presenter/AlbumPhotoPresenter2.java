/*
 * Loads one album's photos from the server on a background thread and shows them in a recycler
 * view on the main thread, building a new adapter on each load. loadPhotoPage remembers the album
 * name, cover and id, so reloadPhotoPage can repeat the same request without arguments, for
 * example after a pull to refresh. An optional loading dialog can cancel the request by
 * unsubscribing it. postAlbumEvent broadcasts the chosen album over EventBus.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RecyclerRefreshSimpleViews;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.GetAlbumPhotoPageResponse;
import com.syderio.mybaby.ui.adapter.AlbumMadePictureReplaceRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import rx.Subscription;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;

public class AlbumPhotoPresenter2 extends BasePresenter<RecyclerRefreshSimpleViews> {

    /**
     * These three values are kept from the last loadPhotoPage call and stay null until it runs, so
     * loadPhotoPage must run once before reloadPhotoPage.
     */
    String albumName;
    String albumCover;
    String albumId;
    AlbumMadePictureReplaceRecycleViewAdapter photoAdapter;

    public AlbumPhotoPresenter2(BaseActivity activity) {
        super(activity);
    }

    public void loadPhotoPage(boolean isShowLoading, String albumName, String albumCover, String albumId) {

        this.albumName = albumName;
        this.albumCover = albumCover;
        this.albumId = albumId;

        Subscription photoPageSubscription = ApiManager.getInstance().getAlbumPhotos(albumId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handlePhotoPage(albumCover, response), throwable -> {
                    // The refresh is closed as failed before the generic error handling; otherwise
                    // the pull-to-refresh indicator would keep spinning after an error.
                    if (getView() != null) {
                        getView().getRefreshLayout().finishRefresh(false);
                    }
                    handleError(throwable);
                });
        if (isShowLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> photoPageSubscription.unsubscribe());
        }
    }

    public void reloadPhotoPage() {
        loadPhotoPage(false, albumName, albumCover, albumId);
    }

    public void postAlbumEvent(String albumId, String albumName) {
        MessageEvent messageEvents = new MessageEvent(30032);
        messageEvents.setContent("0^" + albumName + "^" + albumId);   //标记 ^ "相册名称" ^ "相册id"
        EventBus.getDefault().post(messageEvents);
    }

    //处理相册页数据
    private void handlePhotoPage(String albumCover, GetAlbumPhotoPageResponse response) {
        int code = response.code;
        // The dialog is hidden before the view check, so it closes even when the view is already
        // gone.
        activity.hideLoading();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().finishRefresh(true);
        if (code == HttpsURLConnection.HTTP_OK) {
            getView().getRecyclerView().setVisibility(View.VISIBLE);
            getView().getImageView().setVisibility(View.GONE);
            getView().getTextView().setVisibility(View.GONE);
            // The whole album arrives in one response, so paging is closed straight away.
            getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            // A fresh adapter per load gets the cover and this presenter, so a reload replaces the
            // shown photos rather than appending to them.
            photoAdapter = new AlbumMadePictureReplaceRecycleViewAdapter(response.data, albumCover, this);
            getView().getRecyclerView().setAdapter(photoAdapter);
        } else {
            int errorCode = response.code;
            String error = response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, error == null ? ResourceUtils.getString(R.string.request_error) : error));
        }
    }
}
