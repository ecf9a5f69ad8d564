/*
 * Loads an album's photos from the server in pages of 100 and shows them in a four-column grid.
 * initAlbum must run first: it stores the already-selected photos and the display type, sets the
 * grid, and fetches page 0. refresh and loadNextPage reuse fetchAlbum, which delivers results on
 * the main thread to handleAlbumResponse. That method marks photos whose ImgPath matches a stored
 * selection and hands the page to showPhotos. Failures go to handleError. Both paths step
 * pageIndex back after a failed later page, so the next load-more retries the same page.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.SmartRefreshListViews;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.model.response.GetPageStudentFileAlbumMadeResponse;
import com.syderio.mybaby.ui.adapter.AlbumAiOnlineRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class AlbumAiOnlinePresenter extends BasePresenter<SmartRefreshListViews> {

    /**
     * Zero-based page number sent to the server; 0 means showPhotos builds a new adapter, any
     * higher value appends to the existing one.
     */
    private int pageIndex = 0;
    /**
     * Filters reused by loadNextPage; refresh resets both to empty strings, while initAlbum passes
     * empty strings without storing them here.
     */
    private String searchKeyword;
    private String searchCategory;
    AlbumAiOnlineRecycleViewAdapter adapter;
    /**
     * Photos chosen before this screen opened, set by initAlbum; handleAlbumResponse iterates it,
     * so it must be set before any response arrives.
     */
    private ArrayList<AlbumMadePersonalPhoto> selectedPhotos;
    /**
     * Passed to every adapter that showPhotos creates.
     */
    private int displayType;

    public AlbumAiOnlinePresenter(BaseActivity activity) {
        super(activity);
    }

    private void cancelRequest(final LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    // loadNextPage - 加载更多数据
    public void loadNextPage() {

        // The index advances before the request, and it is rolled back if the request fails.
        pageIndex++;

        fetchAlbum(false, searchKeyword, searchCategory);
    }

    // refresh - 刷新数据
    public void refresh(){

        pageIndex = 0;
        // 从服务端拉取照片
        searchKeyword = "";
        searchCategory = "";
        fetchAlbum(false, searchKeyword, searchCategory);
    }
    private void handleAlbumResponse(GetPageStudentFileAlbumMadeResponse response) {

        int code = response.code;
        // The loading dialog is hidden before the view check, so it closes even when the view has
        // already gone.
        activity.hideLoading();
        if (getView() == null) return;
        getView().getRefreshLayout().finishRefresh(true);
        if (code == 200) {
            if (response.data!=null){
                ArrayList<AlbumMadePersonalPhoto> albumPhotos=response.data.ListObj;
                if (albumPhotos!=null){
                    // Each incoming photo is compared by ImgPath with every stored selection, and
                    // the inner loop stops at the first match.
                    for (AlbumMadePersonalPhoto p:albumPhotos){
                        for (AlbumMadePersonalPhoto s: selectedPhotos){
                            // A selection with an empty ImgPath never matches, so photos without a
                            // path are never pre-selected.
                            if (!StringUtils.isEmpty(s.ImgPath)&&s.ImgPath.equals(p.ImgPath)) {
                                p.selected=true;
                                break;
                            }
                        }
                    }
                    showPhotos(response.data.ListObj);
                }
            }
        }  else {
            // A failed later page is undone so the same index is requested again; page 0 stays at
            // 0.
            if (pageIndex > 0) pageIndex--;
            String msg = response.msg != null ? response.msg :
                    ResourceUtils.getString(R.string.HTTP_ERROR);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg));
        }
    }


    /**
     * 展示分页加载的照片
     *
     * @param photos
     */
    public void showPhotos(final ArrayList<AlbumMadePersonalPhoto> photos) {
        // Page 0 replaces the grid with a new adapter; later pages append to the adapter that page
        // 0 created.
        if (pageIndex == 0) {
            if (null == photos || photos.size() == 0) {
                getView().getRecyclerView().setVisibility(View.GONE);
            } else {
                // The page size is 100, so a shorter page is the last one. For example, 37 photos
                // switch the footer to no-more-data, while exactly 100 keep load-more open so the
                // next scroll requests page 1.
                if (photos.size() < 100) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    adapter = new AlbumAiOnlineRecycleViewAdapter(activity,displayType);
                    adapter.setData(photos);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (photos.size() == 100) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getRefreshLayout().finishLoadMore();
                    adapter = new AlbumAiOnlineRecycleViewAdapter(activity,displayType);
                    adapter.setData(photos);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            if (photos == null || photos.size() == 0) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                // The same 100-item rule applies here, but photos are added to the current adapter
                // and the list is redrawn.
                if (photos.size() < 100) {
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    adapter.addPhotos(photos);
                    adapter.notifyDataSetChanged();
                } else if (photos.size() == 100) {
                    getView().getRefreshLayout().finishLoadMore();
                    adapter.addPhotos(photos);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    public void handleError(Throwable t) {
        if (pageIndex > 0) pageIndex--;
        if (getView() != null) getView().getRefreshLayout().finishRefresh(true);
        onError(t);
    }

    /**
     * 拉取相册照片
     *
     * @param showLoading
     */
    public void fetchAlbum(boolean showLoading, String keyword, String category) {
        // Requests the current pageIndex at 100 items per page for the baby ID saved under
        // "defaultBabyID". The work runs on the IO scheduler and results arrive on the Android
        // main thread. Each call replaces subscription, so only the newest request can be
        // cancelled.
        subscription = ApiManager.getInstance().getPageStudentFileAlbumMade(
                "",
                SPUtils.getInstance().getString("defaultBabyID"),
                pageIndex,
                100,
                keyword,
                category
        )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleAlbumResponse(response), throwable -> handleError(throwable));

        // The dialog is shown after subscribing, and dismissing it unsubscribes from the request.
        if (showLoading) activity.showLoading(ResourceUtils.getString(R.string.POST_SUBMITTING),
                dialog -> cancelRequest(dialog));
    }

    public ArrayList<AlbumMadePersonalPhoto> getSelectedPhotos(){
        ArrayList<AlbumMadePersonalPhoto> list = new ArrayList<>();
       // Returns the adapter's current selection, or an empty list before the first page has built
       // an adapter.
       if(adapter!=null){
           return adapter.getSelectedPhotos();
       }else
           return list;
    }

    /**
     * 初始化相册列表
     */
    public void initAlbum(boolean showLoading,ArrayList<AlbumMadePersonalPhoto> selectedPhotos,int displayType)
    {
        this.selectedPhotos=selectedPhotos;
        this.displayType=displayType;
        // The grid has four columns and is attached before the fetch, so the first page has a
        // layout to render into.
        GridLayoutManager layoutManager = new GridLayoutManager(activity,4);
        getView().getRecyclerView().setLayoutManager(layoutManager);
        // 从服务端拉取照片
        fetchAlbum(showLoading, "", "");
    }


}
