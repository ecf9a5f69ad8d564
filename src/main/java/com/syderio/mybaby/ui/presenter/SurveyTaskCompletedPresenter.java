/*
 * Pages through the completed survey tasks of the default baby, twenty per request, into a
 * recycler view with pull-to-refresh and load-more. Each response replaces newTasks. refreshView
 * then either rebuilds the adapter on page 0, or appends to completedTasks and notifies on later
 * pages. An image and text are shown in place of the list when the first page is empty or a
 * request fails.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.bean.SurveyTaskState;
import com.syderio.mybaby.model.response.GetPageStudentTaskResponse;
import com.syderio.mybaby.contract.RefreshRecyclerViews;
import com.syderio.mybaby.ui.adapter.SurveyTaskCompletedRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SurveyTaskCompletedPresenter extends BasePresenter<RefreshRecyclerViews> {
    int page = 0;
    /**
     * The most recent page from the server; completedTasks collects every page shown.
     */
    List<SurveyTaskState> newTasks = new ArrayList<>();
    List<SurveyTaskState> completedTasks = new ArrayList<>();

    SurveyTaskCompletedRecycleViewAdapter adapter;

    public SurveyTaskCompletedPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadTasks(boolean showLoading) {
        // Page size 20 must match the size checks in refreshView. The baby id comes from the
        // SPUtils key defaultBabyID.
        subscription = ApiManager.getInstance()
                .getPageStudentTask(
                        page,
                        20,
                        SPUtils.getInstance().getString("defaultBabyID"),
                        1
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onTaskResponse, this::onTaskError);

        if (showLoading) {
            activity.showLoading(
                    ResourceUtils.getString(R.string.please_wait),
                    this::cancelTaskRequest
            );
        }
    }

    /**
     * Advances the page before requesting; a failed request steps page back, so the next call asks
     * for the same page again.
     */
    public void loadNextPage() {
        page += 1;
        loadTasks(false);
    }

    private void onTaskResponse(GetPageStudentTaskResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        // A MessageFinishedEvent is posted for every response that reaches the view, whether or
        // not code is 200.
        EventBus.getDefault().post(new MessageFinishedEvent("finished_survey_task_finished"));

        if (code == 200) {
            // Only a first page clears the collected lists; later pages keep them for appending.
            if (page == 0) {
                if (completedTasks != null && completedTasks.size() > 0) {
                    completedTasks.clear();
                }
                if (newTasks != null && newTasks.size() > 0) {
                    newTasks.clear();
                }
            }

            newTasks = response.data.ListObj;

            refreshView();
        } else {
            // A failed later page steps page back so the next loadNextPage asks for it again. A
            // failed first page shows the image and text.
            if (page > 0) {
                page -= 1;
                getView().getRefreshRecyclerView().notifyData();
            } else {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    public void refreshView() {
        if (page == 0) {
            // An empty first page hides the whole swipe layout and shows the image and text
            // instead; no adapter is set.
            if (newTasks == null || newTasks.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
            } else {
                // A full page of 20 means more items may follow
                if (newTasks.size() < 20) {
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    // With 12 tasks, load-more is turned off and completedTasks holds exactly
                    // those 12, because the response handler cleared it first.
                    completedTasks.addAll(newTasks);
                    adapter = new SurveyTaskCompletedRecycleViewAdapter(activity, completedTasks);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                } else if (newTasks.size() == 20) {
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    completedTasks.addAll(newTasks);
                    adapter = new SurveyTaskCompletedRecycleViewAdapter(activity, completedTasks);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            // Later pages append and call notifyData instead of building an adapter. A page of
            // more than 20 matches neither size branch and appends nothing.
            if (newTasks == null || newTasks.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else {
                if (newTasks.size() < 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    completedTasks.addAll(newTasks);
                } else if (newTasks.size() == 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    completedTasks.addAll(newTasks);
                }
            }
            getView().getRefreshRecyclerView().notifyData();
        }
    }

    private void onTaskError(Throwable error) {
        if (getView() == null) {
            return;
        }

        // The image and text are shown on any failure, including a failed later page. page is
        // stepped back just as for a code other than 200.
        getView().getImageView().setVisibility(View.VISIBLE);
        getView().getTextView().setVisibility(View.VISIBLE);
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (page > 0) {
            page -= 1;
            getView().getRefreshRecyclerView().notifyData();
        }
        handleError(error);
    }

    /**
     * Unsubscribes whatever the shared subscription field holds when the loading dialog is
     * cancelled.
     */
    private void cancelTaskRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }
}
