/*
 * Loads a baby's feeder records page by page into a load-more recycler list, and can replace that
 * list with a date-range search. loadRecords, loadNextPage and refresh share pageIndex and babyId.
 * Their responses go through handleRecordList, which resets the rows on page 0 and then lets
 * renderRecords set the empty view and the load-more state and decide whether to rebuild the
 * adapter. Searches reuse the same records list and subscription field but render through
 * handleSearchResult. Failed page loads roll pageIndex back, so the next attempt asks for the same
 * page.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.data.FeederRecord;
import com.syderio.mybaby.model.response.FeederRecordListResponse;
import com.syderio.mybaby.contract.ImageRefreshViews5;
import com.syderio.mybaby.ui.adapter.FeederRecordRecycleAdapyer;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeederRecordPresenter extends BasePresenter<ImageRefreshViews5> {

    /**
     * Rebuilt by renderRecords for each first page; later pages and searches only notify the
     * existing list.
     */
    FeederRecordRecycleAdapyer adapter;
    /**
     * Remembered from the last loadRecords call so paging, refresh and search reuse it without
     * being passed it again.
     */
    String babyId = "";
    /**
     * Zero-based page number sent to the API with a page size of 20.
     */
    int pageIndex = 0;
    /**
     * Rows shown by the adapter. Pages are appended here, and the list is cleared in place on
     * refresh and on search.
     */
    List<FeederRecord> records = new ArrayList<>();
    /**
     * Holds only the rows of the latest response, which renderRecords reads to pick its case.
     */
    List<FeederRecord> fetchedRecords = new ArrayList<>();

    public FeederRecordPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * 加载记录列表
     *
     * @param showLoading 是否显示加载框
     * @param babyId
     */
    public void loadRecords(boolean showLoading, String babyId) {
        // Stored before the empty check, so an empty id also becomes the id for later paging and
        // searches.
        this.babyId = babyId;
        if (StringUtils.isEmpty(babyId)) {
            // The toast wording depends on whether the stored schoolType is 3.
            activity.showToast(SPUtils.getInstance().getInt("schoolType") == 3 ? "没有宝贝记录" : "没有宝宝记录");
            return;
        }
        // Assigned to the shared subscription so that the loading dialog's cancel action can
        // unsubscribe it.
        subscription = ApiManager.getInstance().getPagePickRecord(babyId, "", "", "", pageIndex, 20, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> handleRecordList(result), e -> onRecordListError(e));

        if (showLoading)
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), (dialog) -> onRecordListLoadingCancel(dialog));
    }

    /**
     * 上拉加载
     */
    public void loadNextPage() {
        // Advanced before the request; the error paths step it back if the page fails.
        pageIndex++;
        loadRecords(false, babyId);
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        // Resetting to 0 makes handleRecordList clear the existing rows before the new first page
        // is rendered.
        pageIndex = 0;
        loadRecords(false, babyId);
    }

    /**
     * 1无数据
     * 2有小于 20  条数据
     * 3有等于 20  条数据
     */
    public void renderRecords() {
        // A page of exactly 20 rows is taken as a sign that more may follow and turns load more
        // on; fewer rows turn it off. For example, a second page with 7 rows is appended and load
        // more is switched off.
        if (pageIndex == 0) {
            // 1
            if (fetchedRecords == null || fetchedRecords.size() == 0) {
                getView().getEmptyView().setVisibility(View.VISIBLE);
                // 更换空布局
                getView().getEmptyHintView().setVisibility(View.VISIBLE);
                // A fresh empty list and adapter are set so that no stale rows stay visible.
                records = new ArrayList<>();
                adapter = new FeederRecordRecycleAdapyer(activity, records);
                getView().getRecyclerView().setAdapter(adapter);
                return;
            }
            // 2
            if (fetchedRecords.size() < 20) {
                getView().getEmptyView().setVisibility(View.GONE);
                // 更换空布局
                getView().getEmptyHintView().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(false);
                records.addAll(fetchedRecords);
                adapter = new FeederRecordRecycleAdapyer(activity, records);
                getView().getRecyclerView().setAdapter(adapter);
            } else if (fetchedRecords.size() == 20) {
                // 3
                getView().getEmptyView().setVisibility(View.GONE);
                // 更换空布局
                getView().getEmptyHintView().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(true);
                records.addAll(fetchedRecords);
                adapter = new FeederRecordRecycleAdapyer(activity, records);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            // 1
            if (fetchedRecords == null || fetchedRecords.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else if (fetchedRecords.size() < 20) {
                //2
                getView().getRecyclerView().setLoadMoreEnable(false);
                records.addAll(fetchedRecords);
            } else if (fetchedRecords.size() == 20) {
                //3
                getView().getRecyclerView().setLoadMoreEnable(true);
                records.addAll(fetchedRecords);
            }
            //加载更多完成
            getView().getRecyclerView().notifyData();
        }
    }

    private void onRecordListLoadingCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onRecordListError(Throwable e) {
        // The view may be gone by the time the error arrives, and then nothing is touched.
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        // Undoes the increment from loadNextPage so a retry asks for the same page; notifyData
        // also ends the load-more step.
        if (pageIndex > 0) {
            pageIndex--;
            getView().getRecyclerView().notifyData();
        }

        onError(e);
    }

    private void handleRecordList(FeederRecordListResponse response) {
        int code = response.code;
        // The dialog is hidden before the view check, so it does not stay up when the view has
        // gone.
        activity.hideLoading();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {
            // On the first page the old rows and the previous page are cleared in place before the
            // new page replaces fetchedRecords.
            if (pageIndex == 0) {
                if (records != null && records.size() > 0)
                    records.clear();
                if (fetchedRecords != null && fetchedRecords.size() > 0)
                    fetchedRecords.clear();
            }
            fetchedRecords = response.data.ListObj;
            EventBus.getDefault().post(new MessageEvent(20004));
            renderRecords();
        } else {
            if (pageIndex > 0) {
                pageIndex--;
                getView().getRecyclerView().notifyData();
            }
            String msg = response.msg == null ? ResourceUtils.getString(R.string.unknow_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg));
        }
    }

    // 按日期搜索
    public void searchByDate(String startDate, String endDate) {
        activity.hideSoftKeyboard();
        // Both dates are required and are parsed with the yyyy-MM-dd pattern. A start equal to the
        // end passes; only a later start is rejected.
        if (startDate.isEmpty() || endDate.isEmpty()) {
            activity.showToast("请选择搜索日期");
            return;
        }
        // 开始日期晚于结束日期时提示
        String pattern = "yyyy-MM-dd";
        Date start = TimeUtils.string2Date(startDate, new SimpleDateFormat(pattern));
        Date end = TimeUtils.string2Date(endDate, new SimpleDateFormat(pattern));
        if (start.after(end)) {
            activity.showToast("结束日期不能早于开始日期");
            return;
        }

        // The rows are cleared in place and the adapter is notified here, not rebuilt.
        if (records != null && records.size() > 0) {
            records.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        // Uses the first page with a page size of 1000, so a search usually returns
        // everything in one response.
        subscription = ApiManager.getInstance().getPagePickRecord(babyId, "", startDate, endDate, 0, 1000, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> handleSearchResult(result), e -> onSearchError(e));
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), (dialog) -> onSearchLoadingCancel(dialog));
    }

    /**
     * Search results are appended to the rows cleared in searchByDate, and load more is turned off
     * because the search is not paged further.
     */
    private void handleSearchResult(FeederRecordListResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRecyclerView().setLoadMoreEnable(false);

        if (code == 200) {
            fetchedRecords = response.data.ListObj;
            if (fetchedRecords != null) {
                records.addAll(fetchedRecords);
            }
            getView().getRecyclerView().notifyData();


        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.unknow_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg));
        }
    }

    /**
     * Unsubscribes whichever request last set the shared subscription, which here is the search.
     */
    private void onSearchLoadingCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onSearchError(Throwable e) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        onError(e);
    }
}
