/*
 * Pages a class's school albums twenty at a time, with a category, keyword, filter value and a
 * mine-only flag, and handles like and delete on single items. requestAlbums stores the filters
 * and subscribes, and onAlbumsLoaded either resets or appends and then posts a MessageEvent on
 * EventBus. resetForRefresh only prepares state, and the caller must then call requestAlbums,
 * whose first step scrolls to the top when a reset is pending. Deletes go through a confirmation
 * dialog, then an API chosen by media type, and remove the row on success.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RefreshListViews5;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.AlbumResponse;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.adapter.SchoolActivityAlbumMainRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolAlbumMainPresenter extends BasePresenter<RefreshListViews5>  {

    /**
     * Zero-based page; raised before a load-more request and lowered again when that page fails.
     */
    private int pageIndex = 0;

    /**
     * Sent with each request and passed into every new adapter.
     */
    int categoryId = 0;

    private String keyword;

    private String filterTag;

    private String filterValue;

    /**
     * Sent to the server as 1 or 0; only resetForRefresh changes it.
     */
    private boolean mineOnly = false;

    /**
     * Set by resetForRefresh and cleared as soon as any album response arrives, before the view
     * check.
     */
    public boolean scrollToTopPending = false;

    /**
     * Items the adapter shows. An empty first page replaces it with a new list, and the new
     * adapter is built on that list.
     */
    public ArrayList<AlbumBean> albums = new ArrayList<>();

    ArrayList<AlbumBean> pageAlbums = new ArrayList<>();

    SchoolActivityAlbumMainRecycleViewAdapter adapter;

    public SchoolAlbumMainPresenter(BaseActivity activity) {
        super(activity);
    }

    public void resetPageIndex() {
        pageIndex = 0;
    }
    public void setScrollToTopPending(boolean pending) {
        this.scrollToTopPending = pending;
    }
    /**
     * Scrolls to the first row only when a reset is pending, the page is 0, and the view, recycler
     * view and layout manager all exist. This runs before the new request, not after the data
     * arrives.
     */
    public void scrollToTopIfNeeded() {
        if (!scrollToTopPending) {
            return;
        }
        if (pageIndex != 0) {
            return;
        }
        if (getView() == null) {
            return;
        }
        if (getView().getRecyclerView() == null || getView().getRecyclerView().getLayoutManager() == null) {
            return;
        }
        getView().getRecyclerView().scrollToPosition(0);
    }

    /**
     * Hides the refresh spinner and the loading dialog before checking the code, so they close on
     * failure too.
     */
    private void onAlbumsLoaded(AlbumResponse albumResponse) {
        scrollToTopPending = false;

        int status = albumResponse.code;

        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        activity.hideLoading();

        if (status != 200) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
            // A failed load-more is rolled back so the next attempt asks for the same page again.
            if (pageIndex > 0) {
                pageIndex -= 1;
                getView().getRecyclerView().notifyData();
            }
            handleErrorCode(status, ErrorMessages.formatErrorMessage(albumResponse.code, albumResponse.msg == null ? ResourceUtils.getString(R.string.str_error_service) : albumResponse.msg));
            return;
        }

        // Page 0 is a fresh load, so old items are cleared before the new page is added.
        if (pageIndex == 0) {
            //刷新操作
            if (albums != null && albums.size() > 0) {
                albums.clear();
            }
            if (pageAlbums != null && pageAlbums.size() > 0) {
                pageAlbums.clear();
            }
        }
        pageAlbums = albumResponse.data.ListObj;
        updateAlbumList();

        // Posted after every successful load, on the first page as well as later ones.
        EventBus.getDefault().post(new MessageEvent(20026));
    }

    private void onAlbumsError(Throwable error) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (pageIndex > 0) {
            pageIndex -= 1;
            getView().getRecyclerView().notifyData();
        }
        handleError(error);
    }

    private void cancelLoadRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Clears the keyword and filters but keeps categoryId and mineOnly, then reloads page 0
     * without the loading dialog.
     */
    public void refreshAlbums() {
        pageIndex = 0;
        keyword = "";
        filterTag = "";
        filterValue = "";
        requestAlbums(false, categoryId, keyword, filterTag, filterValue);
    }

    /**
     * Keeps the stored filters; the request reads the page number that was just incremented.
     */
    public void loadNextPage() {
        pageIndex += 1;
        requestAlbums(false, categoryId, keyword, filterTag, filterValue);
    }

    /**
     * A page of 20 means more may follow, and fewer means the end. Page 0 always builds a new
     * adapter so it holds the current list and categoryId. Example: 20 items on page 0 and then 5
     * on page 1 give 25 items with load-more off. A page larger than 20 matches no branch.
     */
    public void updateAlbumList() {
        if (pageIndex == 0) {
            //刷新操作
            if (pageAlbums == null || pageAlbums.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setLoadMoreEnable(false);
                albums = new ArrayList<>();
                adapter = new SchoolActivityAlbumMainRecycleViewAdapter(activity, albums, this, categoryId);
                getView().getRecyclerView().setAdapter(adapter);
            }else if (pageAlbums.size() < 20) {
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(false);
                albums.addAll(pageAlbums);
                adapter = new SchoolActivityAlbumMainRecycleViewAdapter(activity, albums, this, categoryId);
                getView().getRecyclerView().setAdapter(adapter);
            }else if (pageAlbums.size() == 20) {
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(true);
                albums.addAll(pageAlbums);
                adapter = new SchoolActivityAlbumMainRecycleViewAdapter(activity, albums, this, categoryId);
                getView().getRecyclerView().setAdapter(adapter);
            }
        }else {
            //加载操作
            if (pageAlbums == null || pageAlbums.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            }else if (pageAlbums.size() < 20) {
                getView().getRecyclerView().setLoadMoreEnable(false);
                albums.addAll(pageAlbums);
            }else if (pageAlbums.size() == 20) {
                getView().getRecyclerView().setLoadMoreEnable(true);
                albums.addAll(pageAlbums);
            }
            getView().getRecyclerView().notifyData();
        }
    }

    /**
     * Rows after the removed one are rebound because their positions shift. Example: 10 items,
     * remove index 3, leaving 9, so the range is 3 with count 6.
     */
    public void removeAlbumAt(int index) {
        albums.remove(index);
        adapter.notifyItemRemoved(index);
        adapter.notifyItemRangeChanged(index, albums.size() - index);
        getView().getRecyclerView().notifyData();
    }

    /**
     * Swaps the item in place and redraws only that row, keeping the scroll position.
     */
    public void replaceAlbum(AlbumBean albumBean, int index) {
        albums.set(index, albumBean);
        adapter.notifyItemChanged(index);
        getView().getRecyclerView().notifyData();
    }

    /**
     * On success the like is shown locally by setting Pointed and adding one to LikeCount, with no
     * reload.
     */
    private void onLikeResponse(AlbumBean albumBean, int index, CustomResponse customResponse) {
        int status = customResponse.code;
        activity.hideLoading();

        if (status != 200){
            handleErrorCode(status, ErrorMessages.formatErrorMessage(customResponse.code, customResponse.msg == null ? ResourceUtils.getString(R.string.str_error_service) : customResponse.msg));
            return;
        }
        albumBean.Pointed = true;
        albumBean.LikeCount += 1;
        replaceAlbum(albumBean, index);
    }

    /**
     * The dialog's button view is not used; only the index and type captured when the dialog
     * opened are passed on.
     */
    private void onDeleteConfirm(int index, int type, View view) {
        deleteItem(index, type);
    }

    /**
     * The pending scroll is checked before the new arguments are stored. The request sends page,
     * size 20, category, the class id under "defaultClassID", keyword, a fixed date argument,
     * filterValue and mineOnly as 1 or 0.
     */
    public void requestAlbums(boolean showLoadingStatus, int categoryId, String keyword, String filterTag, String filterValue) {
        scrollToTopIfNeeded();
        this.categoryId = categoryId;
        this.keyword = keyword;
        this.filterTag = filterTag;
        this.filterValue = filterValue;
        subscription = ApiManager.getInstance().getPageAlbum(
                        pageIndex, 20, categoryId, SPUtils.getInstance().getString("defaultClassID"), keyword, "2020-01-01", filterValue, mineOnly ? 1 : 0
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(albumResponse -> onAlbumsLoaded(albumResponse), e -> onAlbumsError(e));
        // When asked, the dialog opens after subscribing, and cancelling it unsubscribes the load.
        if (showLoadingStatus) {
            activity.showLoading(ResourceUtils.getString(R.string.str_loading), dialog -> cancelLoadRequest(dialog));
        }
    }

    /**
     * Sends no request; it sets the mine-only flag, resets page and filters and marks a
     * scroll-to-top for the next requestAlbums call.
     */
    public void resetForRefresh(boolean mineOnly) {
        scrollToTopPending = true;
        this.mineOnly = mineOnly;
        pageIndex = 0;
        keyword = "";
        filterTag = "";
        filterValue = "";
    }

    /**
     * Sends the like type, album id and the baby id stored under "defaultBabyID", with no loading
     * dialog; the index is kept for the result handler.
     */
    public void likeAlbum(int type, AlbumBean albumBean, int index) {
        subscription = ApiManager.getInstance().likeAlbum(
                        type, albumBean.AlbumId, SPUtils.getInstance().getString("defaultBabyID")
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> onLikeResponse(albumBean, index, customResponse), this::handleError);
    }

    /**
     * Media type 0 shows the video wording and any other value the album wording; the index and
     * type are captured for the confirm handler.
     */
    public void showDeleteDialog(int index, int mediaType) {
        activity.showTwoButtonDialog(
                mediaType == 0 ? "确定删除视频？" : "确定删除相册？", "确定", "取消",
                btnConfirm -> onDeleteConfirm(index, mediaType, btnConfirm),
                btnCancel -> onCancelClick(btnCancel)
        );
    }

    private void onCancelClick(View view) {
        activity.dismissDialog();
    }

    /**
     * Type 0 calls deleteAlbumFile with type + 1, which is 1; any other type calls
     * deleteClassAlbum. The index is read now and used again when the response arrives.
     */
    public void deleteItem(int index, int type) {
        activity.dismissDialog();
        if (type == 0) {
            subscription = ApiManager.getInstance().deleteAlbumFile(albums.get(index).AlbumId, type + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> onDeleteVideoResponse(index, customResponse), e -> onDeleteVideoError(e));
        }else {
            subscription = ApiManager.getInstance().deleteClassAlbum(albums.get(index).AlbumId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> onDeleteAlbumResponse(index, customResponse), e -> onDeleteAlbumError(e));
        }
        activity.showLoading(ResourceUtils.getString(R.string.str_loading), dialog -> cancelDeleteRequest(dialog));
    }


    /**
     * Stops if the view is gone, otherwise closes the spinner and dialog. On success it shows a
     * toast and removes the row at the captured index.
     */
    private void onDeleteAlbumResponse(int index, CustomResponse response) {
        int status = response.code;

        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        activity.hideLoading();

        if (status != 200) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
            handleErrorCode(status, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.str_error_service) : response.msg));
            return;
        }

        activity.showToast("删除成功");

        removeAlbumAt(index);
    }

    /**
     * Clears the refresh spinner and hands the error to the shared handler.
     */
    private void onDeleteAlbumError(Throwable error) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleError(error);
    }

    private void cancelDeleteRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * Same flow as album deletion: stop if the view is gone, report non-200 codes, otherwise show
     * a toast and remove the row.
     */
    private void onDeleteVideoResponse(int index, CustomResponse response) {
        int status = response.code;

        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        activity.hideLoading();

        if (status != 200) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
            handleErrorCode(status, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.str_error_service) : response.msg));
            return;
        }

        activity.showToast("删除成功");

        removeAlbumAt(index);
    }

    /**
     * Clears the refresh spinner and hands the error to the shared handler.
     */
    private void onDeleteVideoError(Throwable error) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleError(error);
    }
}
