/*
 * Loads albums for the school id stored in SPUtils and shows each one as a PhotoFolder.
 * handleAlbumResponse turns every returned AlbumBean into a PhotoFolder in photoFolders, then
 * calls refreshAlbumView. That method shows the empty state, or shows the list and either notifies
 * the existing adapter or creates it. The adapter is built once on photoFolders, so the list is
 * cleared and refilled in place and never replaced. That keeps the adapter's reference to the data
 * valid. Cancelling the loading dialog unsubscribes the request.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.data.PhotoFolder;
import com.syderio.mybaby.model.response.AlbumResponse;
import com.syderio.mybaby.contract.ImageRefreshViews4;
import com.syderio.mybaby.ui.adapter.TeamPhotosRecycleAdapyer;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队照片presenter
 */

public class TeamPhotosPresenter extends BasePresenter<ImageRefreshViews4> {
    /**
     * Backing list handed to the adapter on first build; on success it is cleared in place and
     * refilled with the returned albums.
     */
    List<PhotoFolder> photoFolders = new ArrayList<>();
    /**
     * Created on the first non-empty result and kept afterwards.
     */
    TeamPhotosRecycleAdapyer photoAdapter;
    public TeamPhotosPresenter(BaseActivity activity) {
        super(activity);
    }


    public void loadAlbums(boolean needFullScreenLoading) {
        // One request with the fixed arguments 0 and 10; nothing here asks for more.
        subscription=
        ApiManager.getInstance().getPageAlbumSimple(SPUtils.getInstance().getString("schoolId"), 0, 10)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(pageAlbumResponse -> handleAlbumResponse(pageAlbumResponse) ,
                        throwable -> onAlbumError(throwable));
        // The dialog's cancel callback stops the request through cancelAlbumLoad.
        if(needFullScreenLoading)
            activity.showLoading(ResourceUtils.getString(R.string.string_loading),this::cancelAlbumLoad);
    }

    private void handleAlbumResponse(AlbumResponse pageAlbumResponse) {
        int aCode = pageAlbumResponse.code;

        // The dialog is dismissed before the code is checked, for success and error alike.
        activity.hideLoading();
        if(aCode == 200)
        {
            // Cleared in place because the adapter holds this same list.
            photoFolders.clear();
            for (AlbumBean album : pageAlbumResponse.data.ListObj) {
                PhotoFolder folder = new PhotoFolder();
                // Copies the id, title, create time, cover path and total from each album, in the
                // server's order.
                folder.ALBUM_ID = album.AlbumId;
                folder.ALBUMNAME = album.Title;
                folder.CREATETIME = album.CreateTime;
                folder.COVERIMGPATH = album.CoverPath;
                folder.COUNT = album.Total;
                photoFolders.add(folder);
            }
            // Runs only on success; error codes leave the previous folders shown.
            refreshAlbumView();
        }
        else{
            String aMsg=pageAlbumResponse.msg;
            if(aMsg == null)
                aMsg = ResourceUtils.getString(R.string.string_unknow_network_error);
            handleErrorCode(aCode, ErrorMessages.formatErrorMessage(aCode,aMsg));
        }
    }

    public void refreshAlbumView() {
        // Without a view nothing changes, though photoFolders was already refilled.
        if(getView()==null)return;
        getView().getRefreshLayout().setRefreshing(false);
        //设置recycleview
        if(photoFolders != null && photoFolders.size() > 0){
            // With folders present the empty hints are hidden and the refresh layout, which holds
            // the list, is shown.
            getView().getEmptyImageView().setVisibility(View.GONE);
            getView().getEmptyTextView().setVisibility(View.GONE);
            getView().getRefreshLayout().setVisibility(View.VISIBLE);
            if(photoAdapter != null){
                // The adapter and the view's own recycler view are both told the data changed.
                photoAdapter.notifyDataSetChanged();
                getView().getRecyclerView().notifyData();
            }
            else{
                // First time only: the adapter wraps photoFolders, which later responses refill in
                // place.
                photoAdapter = new TeamPhotosRecycleAdapyer(activity,photoFolders);
                getView().getRecyclerView().setAdapter(photoAdapter);
            }
        }
        else{
            // No folders hides the refresh layout along with the list and shows the empty hints.
            getView().getEmptyImageView().setVisibility(View.VISIBLE);
            getView().getEmptyTextView().setVisibility(View.VISIBLE);
            getView().getRefreshLayout().setVisibility(View.GONE);
        }
    }

    /**
     * Stops the refresh and defers to the base error handling; nothing happens without a view.
     */
    private void onAlbumError(Throwable throwable) {
        if(getView()==null)return;
        getView().getRefreshLayout().setRefreshing(false);
        onError(throwable);
    }

    /**
     * Unsubscribes the request held in subscription.
     */
    private void cancelAlbumLoad(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }


}
