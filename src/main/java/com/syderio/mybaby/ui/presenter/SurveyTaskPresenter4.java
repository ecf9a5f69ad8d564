/*
 * Loads the survey task list page by page, 20 per page, for the baby id stored under
 * defaultBabyID, and shows it in a refreshable list with load-more. loadTasks requests pageIndex,
 * and loadNextPage moves to the next page first. onTaskListResponse resets the lists on page 0,
 * then updateTaskList appends the new page to tasks, which the adapter shares, and turns load-more
 * on only after a full page. On failure pageIndex is stepped back, so the next load-more asks for
 * the same page again.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.bean.SurveyTaskState;
import com.syderio.mybaby.model.response.GetPageStudentTaskResponse;
import com.syderio.mybaby.contract.RefreshTitleViews;
import com.syderio.mybaby.ui.adapter.SurveyTaskUnFinishedRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SurveyTaskPresenter4 extends BasePresenter<RefreshTitleViews> {

    /**
     * Zero-based page being requested; 0 means a fresh load that rebuilds the adapter.
     */
    int pageIndex = 0;
    /**
     * All loaded tasks. The adapter holds this same list, so later pages are appended in place and
     * shown with notifyData.
     */
    List<SurveyTaskState> tasks = new ArrayList<>();
    SurveyTaskUnFinishedRecycleViewAdapter adapter;
    /**
     * Only the most recent page from the server.
     */
    List<SurveyTaskState> pageTasks = new ArrayList<>();

    private void onTaskListResponse(GetPageStudentTaskResponse response) {
        // 解析任务列表数据, 并更新显示
        int code = response.code;
        activity.hideLoading();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);

        // A page-0 success posts the finished event and empties both lists before the new page is
        // added, so a pull-to-refresh does not duplicate tasks.
        if (code == 200) {
            if (pageIndex == 0) {
                EventBus.getDefault().post(new MessageFinishedEvent("completed_survey_task_finished"));
                if (tasks != null && tasks.size() > 0) {
                    tasks.clear();
                }

                if (pageTasks != null && pageTasks.size() > 0) {
                    pageTasks.clear();
                }
            }

            pageTasks = response.data.ListObj;

            updateTaskList();
        } else {
            // 解析错误信息
            int finalErrorCode = response.code;
            String errorMessage = response.msg;
            if (errorMessage == null) {
                errorMessage = ResourceUtils.getString(R.string.request_server_error);
            }
            // Stepping back keeps pageIndex on the last page that loaded; for example, a failed
            // page 2 returns it to 1, and the next loadNextPage asks for 2 again.
            if (pageIndex > 0) {
                pageIndex--;
                getView().getRecyclerView().notifyData();
            } else {
                getView().getEmptyImageView().setVisibility(View.VISIBLE);
                getView().getEmptyTextView().setVisibility(View.VISIBLE);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(finalErrorCode, errorMessage));
        }
    }

    /**
     * Handles a failed request. Unlike a non-200 code, it shows the empty views on every page, not
     * only on page 0.
     */
    private void onTaskListError(Throwable e) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getEmptyImageView().setVisibility(View.VISIBLE);
        getView().getEmptyTextView().setVisibility(View.VISIBLE);
        if (pageIndex > 0) {
            pageIndex--;
            getView().getRecyclerView().notifyData();
        }
        onError(e);
    }

    public SurveyTaskPresenter4(BaseActivity context) {
        super(context);
    }

    private void cancelTaskRequest(LoadingDialog d) {
        requestSubscription.unsubscribe();
    }

    /**
     * A page of exactly 20 enables load-more and a shorter one disables it. For example, 45 tasks
     * arrive as 20, 20 and 5, so the third page turns load-more off. An empty first page hides the
     * list and shows the empty views.
     */
    public void updateTaskList() {
        if (pageIndex == 0) {
            if (pageTasks != null && pageTasks.size() != 0) {
                if (pageTasks.size() < 20) {
                    getView().getEmptyImageView().setVisibility(View.GONE);
                    getView().getEmptyTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    tasks.addAll(pageTasks);
                    // Each first-page load makes a new adapter over the same tasks list.
                    adapter = new SurveyTaskUnFinishedRecycleViewAdapter(activity, tasks);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (pageTasks.size() == 20) {
                    getView().getEmptyImageView().setVisibility(View.GONE);
                    getView().getEmptyTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    tasks.addAll(pageTasks);
                    adapter = new SurveyTaskUnFinishedRecycleViewAdapter(activity, tasks);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            } else {
                getView().getRefreshLayout().setVisibility(View.GONE);
                getView().getEmptyImageView().setVisibility(View.VISIBLE);
                getView().getEmptyTextView().setVisibility(View.VISIBLE);
            }
        } else {
            if (pageTasks != null && pageTasks.size() != 0) {
                if (pageTasks.size() < 20) {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    tasks.addAll(pageTasks);
                } else if (pageTasks.size() == 20) {
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    tasks.addAll(pageTasks);
                }
            } else {
                // An empty later page means there is nothing more to load.
                getView().getRecyclerView().setLoadMoreEnable(false);
            }

            getView().getRecyclerView().notifyData();
        }
    }

    /**
     * 异步加载调查任务列表, 使用默认宝宝ID
     *
     * @param repeat 是否显示加载框
     */
    public void loadTasks(boolean repeat) {
        // The page size of 20 matches the thresholds in updateTaskList.
        requestSubscription = ApiManager.getInstance().getPageStudentTask(pageIndex, 20, SPUtils.getInstance().getString("defaultBabyID"), 0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onTaskListResponse, this::onTaskListError);
        if (repeat) activity.showLoading(ResourceUtils.getString(R.string.parent_show_loading), this::cancelTaskRequest);
    }

    public void loadNextPage() {
        // Incremented before the request; onTaskListResponse and onTaskListError undo it on
        // failure.
        pageIndex++;
        loadTasks(false);
    }
}
