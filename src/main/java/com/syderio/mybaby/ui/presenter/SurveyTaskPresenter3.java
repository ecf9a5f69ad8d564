/*
 * Loads a baby's tasks page by page, using the default baby id from SPUtils and a fixed status
 * argument of 2, and shows them in a recycler list with an empty layout and hint. requestTasks
 * starts the request; handleTaskResponse runs on the main thread, clears stored tasks on page 0
 * and passes the new page to updateTaskList. updateTaskList builds a new adapter for page 0 or
 * appends to tasks for later pages, and sets load-more by whether the page was full. loadMore
 * advances page before requesting, and any failure steps it back, so the next loadMore asks for
 * the same page again.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RefreshRecyclerListViews;
import com.syderio.mybaby.model.bean.SurveyTaskState;
import com.syderio.mybaby.model.response.GetPageStudentTaskResponse;
import com.syderio.mybaby.ui.adapter.SurveyTaskFinishedRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 任务列表
 */
public class SurveyTaskPresenter3 extends BasePresenter<RefreshRecyclerListViews> {

    /**
     * Zero-based page index sent with each request.
     */
    int page = 0;

    SurveyTaskFinishedRecycleViewAdapter adapter;
    /**
     * The adapter is built over this list, so tasks appended on later pages appear after
     * notifyData.
     */
    List<SurveyTaskState> tasks = new ArrayList<>();
    List<SurveyTaskState> newTasks = new ArrayList<>();

    public SurveyTaskPresenter3(BaseActivity activity) {
        super(activity);
    }

    /**
     * Stops the request that is currently stored in subscription when the loading dialog is
     * dismissed.
     */
    private void cancelLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleTaskResponse(GetPageStudentTaskResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {
            // A page-0 response is a fresh load, so earlier tasks are dropped before the new page
            // is appended.
            if (page == 0) {
                if (tasks != null && tasks.size() > 0) {
                    tasks.clear();
                }

                if (newTasks != null && newTasks.size() > 0) {
                    newTasks.clear();
                }
            }

            newTasks = response.data.ListObj;
            updateTaskList();

        } else {
            // On an error code for the first page the empty layout and hint are shown, but the
            // list contents are left as they were.
            if (page > 0) {
                page--;
                getView().getRecyclerView().notifyData();
            } else {
                getView().getEmptyLayout().setVisibility(View.VISIBLE);
                getView().getEmptyHint().setVisibility(View.VISIBLE);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ?
                    ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    /**
     * A network or parse failure always shows the empty layout and hint, even on a load-more where
     * rows are already shown.
     */
    private void handleTaskError(Throwable err) {
        if (getView() == null) return;
        getView().getEmptyLayout().setVisibility(View.VISIBLE);
        getView().getEmptyHint().setVisibility(View.VISIBLE);
        getView().getRefreshLayout().setRefreshing(false);
        if (page > 0) {
            page--;
            getView().getRecyclerView().notifyData();
        }
        handleError(err);
    }

    // A page holds 20 tasks; a full page means more may follow
    public void updateTaskList() {

        // Page 0 makes the list visible and builds a new adapter; an empty first page hides the
        // list and shows the empty layout.
        if (page == 0) {
            if (newTasks != null && newTasks.size() != 0) {
                if (newTasks.size() < 20) {
                    getView().getEmptyLayout().setVisibility(View.GONE);
                    getView().getEmptyHint().setVisibility(View.GONE);
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    tasks.addAll(newTasks);
                    adapter = new SurveyTaskFinishedRecycleViewAdapter(activity, tasks);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (newTasks.size() == 20) {
                    getView().getEmptyLayout().setVisibility(View.GONE);
                    getView().getEmptyHint().setVisibility(View.GONE);
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    tasks.addAll(newTasks);
                    adapter = new SurveyTaskFinishedRecycleViewAdapter(activity, tasks);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            } else {
                getView().getRefreshLayout().setVisibility(View.GONE);
                getView().getEmptyLayout().setVisibility(View.VISIBLE);
                getView().getEmptyHint().setVisibility(View.VISIBLE);
            }
        } else {
            // A page with fewer than 20 tasks, or an empty page, turns load-more off. A full page
            // of 20 keeps it on.
            if (newTasks != null && newTasks.size() != 0) {
                if (newTasks.size() < 20) {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    tasks.addAll(newTasks);
                } else if (newTasks.size() == 20) {
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    tasks.addAll(newTasks);
                }
            } else {
                getView().getRecyclerView().setLoadMoreEnable(false);
            }
            getView().getRecyclerView().notifyData();
        }
    }

    public void requestTasks(boolean showLoading) {
        // Every call replaces subscription. The page size of 20 must match the checks in
        // updateTaskList.
        subscription = ApiManager.getInstance().getPageStudentTask(page, 20, SPUtils.getInstance().getString("defaultBabyID"), 2)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> handleTaskResponse(response), error -> handleTaskError(error));
        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelLoading(dialog));
        }

    }

    /**
     * For example, from page 0 this requests page 1. If that request fails, page returns to 0.
     */
    public void loadMore() {
        page++;
        requestTasks(false);
    }
}
