/*
 * Loads a baby's gate in/out records and shows them in the view's recycler list. There are two
 * ways in: pages of 20 for pull-to-refresh and load-more, or one date-range search that asks for
 * up to 10000 rows at once. loadRecords sends the paged request for the current pageIndex.
 * handleRecordList then clears the collected rows on page 0, stores the page in pageRecords and
 * calls updateList, which decides whether to rebuild the adapter or append and whether another
 * page may load. search skips paging and shows its response directly through handleSearchResult.
 * The inherited subscription field holds the request sent last, so cancelling the loading dialog
 * unsubscribes that one.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.data.BabyInOutRecord;
import com.syderio.mybaby.model.response.GetPageGateRecordListResponse;
import com.syderio.mybaby.contract.RefreshHeaderImageViews;
import com.syderio.mybaby.ui.adapter.BabyInOutRecordAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BabyInOutRecordPresenter extends BasePresenter<RefreshHeaderImageViews> {

    /**
     * The adapter now attached to the recycler view; it is replaced on every search result and on
     * every first-page load.
     */
    BabyInOutRecordAdapter adapter;

    /**
     * Zero-based page number sent with the next paged request; loadNextPage raises it, refresh
     * resets it, and a failed request steps it back.
     */
    int pageIndex = 0;

    /**
     * Every row loaded since the last first-page load. The first-page adapter is built over this
     * list, so rows appended for later pages reach the screen through notifyData without a new
     * adapter.
     */
    List<BabyInOutRecord> allRecords = new ArrayList<>();

    /**
     * Rows of the most recent page response, read by updateList to decide what to add and whether
     * load-more stays on.
     */
    List<BabyInOutRecord> pageRecords = new ArrayList<>();

    public BabyInOutRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    ///////////////////////data handler///////////////////////
    private void handleSearchResult(GetPageGateRecordListResponse response) {
        // Search results replace the list with a fresh adapter and leave allRecords, pageRecords
        // and pageIndex untouched, so a later load-more continues the paged list rather than the
        // search.
        int resultCode = response.code;
        // Loading is hidden before the view check, so the dialog is dismissed even when the view
        // has gone.
        activity.hideLoading();
        if (resultCode == 200) {
            if (getView() == null) {
                return;
            }
            adapter = new BabyInOutRecordAdapter(activity, response.data.ListObj);
            getView().getRecyclerView().setAdapter(adapter);
            ArrayList<BabyInOutRecord> records = response.data.ListObj;
            // A non-empty list hides the empty-state image and text and shows the list container;
            // an empty list does the reverse.
            if (records == null || records.size() != 0) {
                getView().getImageView().setVisibility(View.INVISIBLE);
                getView().getTextView().setVisibility(View.INVISIBLE);
                getView().getView().setVisibility(View.VISIBLE);
            } else {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getView().setVisibility(View.GONE);
            }
        } else {
            // Non-200 codes go to the base handleErrorCode with a message built from the code and
            // the server msg, or from the unknown_error string when msg is null.
            handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
        }
    }

    private void handleRecordList(GetPageGateRecordListResponse response) {
        int resultCode = response.code;
        activity.hideLoading();
        if (getView() == null) {
            return;
        }
        // Stops the pull-to-refresh spinner for both success and error codes.
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (resultCode == 200) {
            // Page 0 means an initial load or a refresh, so the rows already collected are cleared
            // first; otherwise updateList would add the first page on top of them.
            if (pageIndex == 0) {
                if (allRecords != null && allRecords.size() > 0) {
                    allRecords.clear();
                }
                if (pageRecords != null && pageRecords.size() > 0) {
                    pageRecords.clear();
                }
            }
            // The response list becomes pageRecords itself; updateList then adds it to allRecords.
            pageRecords = response.data.ListObj;
            updateList();
            ArrayList<BabyInOutRecord> records = response.data.ListObj;
            if (records != null && records.size() != 0) {
                getView().getImageView().setVisibility(View.INVISIBLE);
                getView().getTextView().setVisibility(View.INVISIBLE);
                getView().getView().setVisibility(View.VISIBLE);
            } else {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getView().setVisibility(View.GONE);
            }
        } else {
            // A failed later page steps pageIndex back so the next load-more asks for the same
            // page. For example, load-more from page 1 raises pageIndex to 2, and an error code
            // returns it to 1.
            if (pageIndex > 0) {
                pageIndex--;
                getView().getRecyclerView().notifyData();
            }
            getView().getSwipeRefreshLayout().setRefreshing(false);
            handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
        }
    }
    ///////////////////////data handler///////////////////////

    ///////////////////////error handler////////////////////////
    public void handleError(Throwable throwable) {
        // Called from loadRecords' error path, which has already stepped pageIndex back. With no
        // view it does nothing; otherwise it stops the spinner and passes the throwable to the
        // base onError.
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        onError(throwable);
    }
    ///////////////////////error handler////////////////////////

    ///////////////////////dialog cancel handler///////////////////////
    private void cancelSearchLoading(LoadingDialog dialog) {
        // Both cancel handlers unsubscribe the shared field, which at that moment holds the
        // request that opened the dialog.
        subscription.unsubscribe();
    }

    private void cancelRefreshLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
    ///////////////////////dialog cancel handler///////////////////////

    ///////////////////////presenter implementation///////////////////////
    public void updateList() {
        // The page size is 20. On the first page, an empty response shows the empty state and
        // hides the refresh layout. Fewer than 20 rows turns load-more off, since no further page
        // can follow; exactly 20 turns it on. For example, responses of 20 and then 7 rows first
        // enable load-more, then disable it, leaving 27 rows in allRecords.
        if (pageIndex == 0) {
            if (pageRecords == null || pageRecords.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
            } else {
                if (pageRecords.size() < 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    allRecords.addAll(pageRecords);
                    // The adapter wraps allRecords, not a copy, which is why later pages only need
                    // notifyData.
                    adapter = new BabyInOutRecordAdapter(activity, allRecords);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (pageRecords.size() == 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    allRecords.addAll(pageRecords);
                    adapter = new BabyInOutRecordAdapter(activity, allRecords);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            // On later pages an empty response just turns load-more off and keeps the rows already
            // shown.
            if (pageRecords == null || pageRecords.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else {
                if (pageRecords.size() < 20) {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    allRecords.addAll(pageRecords);
                } else if (pageRecords.size() == 20) {
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    allRecords.addAll(pageRecords);
                }
            }
            // Runs after every later-page response so the recycler view shows the appended rows.
            getView().getRecyclerView().notifyData();
        }
    }

    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        // Incremented before the request; a failed request steps pageIndex back.
        pageIndex++;
        loadRecords(false);
    }

    /**
     * 搜索
     *
     * @param start 开始时间
     * @param end   结束时间
     */
    public void search(String start, String end) {
        activity.hideSoftKeyboard();
        // Both dates are required; if either is empty, a toast is shown and no request is sent.
        if (start.isEmpty() || end.isEmpty()) {
            activity.showToast("请选择搜索日期");
            return;
        }
        // Asks for page 0 with a size of 10000 so the whole date range arrives in one response.
        // Thrown errors go straight to onError, with no pageIndex handling.
        subscription = ApiManager.getInstance().getPageGateRecord(SPUtils.getInstance().getString("defaultBabyID"), 0, 10000, start, end).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> handleSearchResult(response), throwable -> onError(throwable));
        // The dialog is shown after subscribing, so its cancel callback can unsubscribe this
        // request.
        activity.showLoading(ResourceUtils.getString(R.string.requesting), dialog -> cancelSearchLoading(dialog));
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Refresh reloads from the first page, which replaces the rows already shown.
        pageIndex = 0;
        loadRecords(false);
    }

    /**
     * 加载数据
     *
     * @param showDialog 是否显示加载对话框
     */
    public void loadRecords(boolean showDialog) {
        // Requests 20 rows, the page size updateList checks against, with empty date bounds so no
        // range filter is passed. On a thrown error, pageIndex is stepped back and the list
        // notified, just as handleRecordList does for error codes, before handleError runs.
        subscription = ApiManager.getInstance().getPageGateRecord(SPUtils.getInstance().getString("defaultBabyID"), pageIndex, 20, "", "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> handleRecordList(response), throwable -> {
            if (pageIndex > 0) {
                pageIndex--;
                if (getView() != null) {
                    getView().getRecyclerView().notifyData();
                }
            }
            handleError(throwable);
        });
        // refresh and loadNextPage pass false and rely on the swipe layout's own indicator instead
        // of a dialog.
        if (showDialog) {
            activity.showLoading(ResourceUtils.getString(R.string.requesting), dialog -> cancelRefreshLoading(dialog));
        }
    }
    ///////////////////////presenter implementation///////////////////////
}
