/*
 * Loads a student's albums from the API page by page, 20 per request, and fills a RecyclerView
 * with them; it also deletes albums and updates an album's state in place. loadAlbums stores the
 * result launcher and requests the current pageIndex. onAlbumListLoaded empties both lists on page
 * 0, stores the new page in fetchedAlbums and hands off to bindAlbumList, which appends it to
 * albumList and sets the load-more state of the refresh layout. loadNextPage and reloadFirstPage
 * reuse the stored launcher, so loadAlbums must run with one first. Deleting goes through
 * showDeleteDialog, then deleteAlbum, then onDeleteResponse, which removes the row.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RecyclerImageViews;
import com.syderio.mybaby.model.bean.AlbumStudentInfo;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetPageStudentAlbumResponse;
import com.syderio.mybaby.ui.adapter.AlbumMadeTaskMainRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class AlbumMadeTaskPresenter extends BasePresenter<RecyclerImageViews> {
    /**
     * Rebuilt each time page 0 is bound; later pages only notify it.
     */
    AlbumMadeTaskMainRecycleViewAdapter adapter;
    ActivityResultLauncher<Intent> activityLauncher;
    /**
     * Every album shown so far, in page order; the positions passed to delete and update index
     * into this list.
     */
    ArrayList<AlbumStudentInfo> albumList = new ArrayList<>();
    /**
     * The last page returned by the server, replaced on each successful response; bindAlbumList
     * treats null like an empty page.
     */
    ArrayList<AlbumStudentInfo> fetchedAlbums = new ArrayList<>();
    /**
     * Zero-based page to request; it starts at 0, is raised by loadNextPage, reset by
     * reloadFirstPage and lowered again after a failed request.
     */
    int pageIndex = 0;

    public AlbumMadeTaskPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    private void cancelDeleteRequest(LoadingDialog loadingDialog) {
        // Runs when the loading dialog is cancelled and stops the request held in subscription,
        // the one started most recently.
        this.subscription.unsubscribe();
    }

    private void cancelListRequest(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }

    private void confirmDelete(int position, View view) {
        deleteAlbum(position);
    }

    private void onDeleteCancel(View view) {
        this.activity.dismissDialog();
    }

    private void onListError(Throwable th) {
        // Undoes the increment from loadNextPage so a retry asks for the same page; a failed first
        // page keeps the index at 0.
        if (this.pageIndex > 0) {
            this.pageIndex--;
        }
        if (getView() == null) {
            return;
        }
        // Ends the pull-to-refresh and load-more animations before the error is reported.
        getView().getRefreshLayout().finishRefresh(true);
        getView().getRefreshLayout().finishLoadMore();
        onError(th);
    }

    // A page holds 20 items; a full page means more may follow
    public void bindAlbumList() {
        // On the first page the screen switches between the empty placeholder and the list, and a
        // new adapter is attached.
        if (this.pageIndex == 0) {
            ArrayList<AlbumStudentInfo> fetched = this.fetchedAlbums;
            if (fetched == null || fetched.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
                return;
            } else if (this.fetchedAlbums.size() < 20) {
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                this.albumList.addAll(this.fetchedAlbums);
                this.adapter = new AlbumMadeTaskMainRecycleViewAdapter(this.albumList, this.activityLauncher, this);
                getView().getRecyclerView().setAdapter(this.adapter);
                return;
            } else if (this.fetchedAlbums.size() == 20) {
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRefreshLayout().finishLoadMore();
                this.albumList.addAll(this.fetchedAlbums);
                this.adapter = new AlbumMadeTaskMainRecycleViewAdapter(this.albumList, this.activityLauncher, this);
                getView().getRecyclerView().setAdapter(this.adapter);
                return;
            } else {
                return;
            }
        }
        // Later pages only append to albumList and close or keep load-more open by the same size
        // rule; an empty page closes it.
        ArrayList<AlbumStudentInfo> fetched = this.fetchedAlbums;
        if (fetched == null || fetched.size() == 0) {
            getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else if (this.fetchedAlbums.size() < 20) {
            getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            this.albumList.addAll(this.fetchedAlbums);
        } else if (this.fetchedAlbums.size() == 20) {
            getView().getRefreshLayout().finishLoadMore();
            this.albumList.addAll(this.fetchedAlbums);
        }
        // notifyDataSetChanged runs even for an empty page, so the adapter redraws from albumList.
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteAlbum(final int position) {
        // Closes the confirmation dialog before the loading dialog opens.
        this.activity.dismissDialog();
        // The album id is read now, so position must still be valid in albumList or get throws
        // IndexOutOfBoundsException; the same position goes to onDeleteResponse for removal.
        this.subscription = ApiManager.getInstance().deleteAlbum(this.albumList.get(position).AlbumId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onDeleteResponse(position, response), th -> onDeleteError(th));
        this.activity.showLoading(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelDeleteRequest(loadingDialog));
    }

    public void loadAlbums(final boolean showLoadingDialog, ActivityResultLauncher<Intent> activityResultLauncher) {
        // Kept so that later pages and reloads can build adapters with it.
        this.activityLauncher = activityResultLauncher;
        // Requests page pageIndex with a page size of 20 for the baby id stored under
        // defaultBabyID.
        this.subscription = ApiManager.getInstance().getPageStudentAlbum(this.pageIndex, 20, SPUtils.getInstance().getString("defaultBabyID")).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onAlbumListLoaded(response), th -> onListError(th));
        if (showLoadingDialog) {
            this.activity.showLoading(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelListRequest(loadingDialog));
        }
    }

    public void loadNextPage() {
        // The page index advances before the request and is rolled back if the request fails.
        this.pageIndex++;
        loadAlbums(false, this.activityLauncher);
    }

    public void removeAlbumAt(int position) {
        this.albumList.remove(position);
        this.adapter.notifyItemRemoved(position);
        // Example: with 5 albums, removing position 1 leaves 4, so rows 1 to 3 are rebound (start
        // 1, count 4 - 1 = 3) and get their new positions.
        this.adapter.notifyItemRangeChanged(position, this.albumList.size() - position);
    }

    public void reloadFirstPage() {
        // Resetting to 0 makes onAlbumListLoaded empty both lists before the new first page is
        // bound.
        this.pageIndex = 0;
        loadAlbums(false, this.activityLauncher);
    }

    public void showDeleteDialog(final int position) {
        // Confirming calls deleteAlbum for the same position; cancelling only dismisses the
        // dialog.
        this.activity.showTwoButtonDialog("确定删除该相册？", "确定", "取消", view -> confirmDelete(position, view), view -> onDeleteCancel(view));
    }

    public void updateAlbumState(int state, int position, int buyCountChange) {
        // State is replaced while BuyCount is adjusted by the delta, e.g. BuyCount 3 with
        // buyCountChange -1 becomes 2.
        this.albumList.get(position).State = state;
        ArrayList<AlbumStudentInfo> albums = this.albumList;
        albums.get(position).BuyCount = albums.get(position).BuyCount + buyCountChange;
        // Only that one row is rebound.
        this.adapter.notifyItemChanged(position);
    }

    private void onDeleteError(Throwable th) {
        // Skips error reporting once the view has detached.
        if (getView() == null) {
            return;
        }
        onError(th);
    }

    private void onAlbumListLoaded(GetPageStudentAlbumResponse getPageStudentAlbumResponse) {
        int code = getPageStudentAlbumResponse.code;
        // Hidden before the view check, so the dialog closes even when the view has gone.
        this.activity.hideLoading();
        if (getView() == null) {
            return;
        }
        // Stops the pull-to-refresh animation for success and error codes alike.
        getView().getRefreshLayout().finishRefresh(true);
        if (code == 200) {
            // A first-page result replaces everything: both lists are emptied before the new page
            // is appended.
            if (this.pageIndex == 0) {
                ArrayList<AlbumStudentInfo> albums = this.albumList;
                if (albums != null && albums.size() > 0) {
                    this.albumList.clear();
                }
                ArrayList<AlbumStudentInfo> fetched = this.fetchedAlbums;
                if (fetched != null && fetched.size() > 0) {
                    this.fetchedAlbums.clear();
                }
            }
            // bindAlbumList reads this field and compares its size against 20.
            this.fetchedAlbums = getPageStudentAlbumResponse.data.ListObj;
            bindAlbumList();
            return;
        }
        String msg = getPageStudentAlbumResponse.msg;
        // Non-200 codes report the server message, or the generic request_error string when it is
        // missing.
        handleErrorCode(code, ErrorMessages.formatErrorMessage(getPageStudentAlbumResponse.code, msg == null ? ResourceUtils.getString(R.string.request_error) : msg));
    }

    private void onDeleteResponse(int position, CustomResponse customResponse) {
        int code = customResponse.code;
        // Unlike the list handler, the view check comes before hideLoading, so a detached view
        // leaves the loading dialog open.
        if (getView() == null) {
            return;
        }
        this.activity.hideLoading();
        if (code == 200) {
            this.activity.showToast("删除成功");
            // The row is removed locally without reloading the page.
            removeAlbumAt(position);
            return;
        }
        String msg = customResponse.msg;
        handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse.code, msg == null ? ResourceUtils.getString(R.string.request_error) : msg));
    }
}
