/*
 * Loads an album's page images into a grid and handles buying an album. Each request runs on an
 * RxJava IO thread and delivers its result on the main thread. Both requests store their handle in
 * the inherited subscription field, so the loading dialog's cancel callback unsubscribes whichever
 * request started last. A successful page load rebuilds the adapter from the response. A
 * successful purchase posts an event, opens the album web page and finishes the current activity.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.bean.AlbumMadePage;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetAlbumModePageResponse;
import com.syderio.mybaby.contract.RefreshOnlyViews;
import com.syderio.mybaby.ui.activity.WebViewActivity;
import com.syderio.mybaby.ui.adapter.SelectGridImageAdapter4;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlbumPresenter extends BasePresenter<RefreshOnlyViews> {
    /**
     * Replaced by a new adapter on every successful page load instead of being updated in place.
     */
    private SelectGridImageAdapter4 adapter = null;

    public AlbumPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The request is started before the dialog appears. Cancelling the dialog calls
     * cancelAlbumPagesRequest, which unsubscribes, so neither result callback runs afterwards.
     */
    public void loadAlbumPages(boolean showLoading, String albumID) {
        subscription = ApiManager.getInstance().getAlbumPages(albumID).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAlbumPagesLoaded, this::onAlbumPagesError);

        if (showLoading) {
            activity.showLoading(
                    ResourceUtils.getString(R.string.please_wait),
                    this::cancelAlbumPagesRequest
            );
        }
    }

    private void onAlbumPagesLoaded(GetAlbumModePageResponse response) {
        int code = response.code;
        // The dialog is hidden before the view check, so it is dismissed even when the view is
        // already gone.
        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);

        // Only code 200 builds the grid. Any other code goes to handleErrorCode with the server
        // message, or with the request_error string when msg is null.
        if (code == 200) {
            if (response.data == null) {
                return;
            }
            List<AlbumMadePage> pages = response.data;
            ArrayList<LocalMedia> medias = new ArrayList<>();
            // Each page becomes one LocalMedia whose path and real path are both PageImg, so three
            // pages give three grid items in the same order.
            for (AlbumMadePage page : pages) {
                LocalMedia media = new LocalMedia();
                media.setPath(page.PageImg);
                media.setRealPath(page.PageImg);
                medias.add(media);
            }

            adapter = new SelectGridImageAdapter4(activity);
            adapter.setMedias(medias);
            // The listener captures this medias list, so a click at position 2 previews the third
            // image of the load that built this adapter.
            adapter.setOnItemClickListener((position, view) -> onImageClick(medias, position, view));

            getView().getRefreshRecyclerView().setAdapter(adapter);
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void onImageClick(ArrayList<LocalMedia> medias, int position, View v) {
        PictureSelectorUtils.openPreview(activity, position, medias, false);
    }

    private void onAlbumPagesError(Throwable error) {
        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);

        handleError(error);
    }

    /**
     * Unsubscribes whatever the shared subscription field holds when the dialog is cancelled.
     */
    private void cancelAlbumPagesRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void buyAlbum(boolean showLoading, String title, String albumID) {
        subscription = ApiManager.getInstance().confirmAlbum(albumID).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onAlbumBought(title, albumID, response), this::onBuyError);

        if (showLoading) {
            activity.showLoading(
                    ResourceUtils.getString(R.string.please_wait),
                    this::cancelBuyRequest
            );
        }
    }

    private void onBuyError(Throwable error) {
        if (getView() == null) {
            return;
        }

        handleError(error);
    }

    private void onAlbumBought(String title, String albumID, CustomResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        if (code == 200) {
            // With code 200 and data false, the only effect is the hidden dialog.
            if (response.data) {
                // Posts event code 20121 before starting the web activity and finishing this one.
                EventBus.getDefault().post(new MessageEvent(20121));
                openAlbumWebView(title, albumID);
                activity.finish();
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void cancelBuyRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void openAlbumWebView(String title, String albumID) {
        // For albumID 42 the query is id=42&buy=1&up= followed by the current time in
        // milliseconds, so each call builds a different URL.
        String url = AppConstants.webBaseUrl + "mobileWeb/h5Album/index.html?id=" + albumID + "&" + "buy=1&"
                + "up=" + TimeUtils.getNowMills();
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("albumId", albumID);
        intent.putExtra("albumState", 2);
        intent.putExtra("showMore", true);
        activity.startActivity(intent);
    }
}
