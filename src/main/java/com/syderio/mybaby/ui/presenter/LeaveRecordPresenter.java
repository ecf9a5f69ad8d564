/*
 * Pages through the current baby's leave records twenty at a time and lets the user cancel a
 * record. page is zero-based: loadNextPage increments it and reloadFirstPage resets it before
 * calling loadLeaveRecords. A failed request steps page back, so the same page is asked for again.
 * Each response lands in newRecords, which refreshView appends to records and uses to decide
 * whether load-more stays enabled. Cancelling goes through a confirm dialog and a request, then on
 * success changes the status of the record at the given position.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.data.LeaveRecord;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.LeaveRecordResponse;
import com.syderio.mybaby.contract.RefreshLayoutHolder;
import com.syderio.mybaby.ui.activity.LeaveRecordActivity;
import com.syderio.mybaby.ui.adapter.LeaveNewRecordRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LeaveRecordPresenter extends BasePresenter<RefreshLayoutHolder> {
    LeaveNewRecordRecycleAdapter adapter;
    /**
     * Holds only the most recent page from the server and is replaced by each successful response.
     */
    ArrayList<LeaveRecord> newRecords = new ArrayList<>();
    /**
     * All records shown so far; cleared when page 0 is loaded again.
     */
    ArrayList<LeaveRecord> records = new ArrayList<>();
    /**
     * Zero-based page index sent to the server.
     */
    int page = 0;

    public LeaveRecordPresenter(BaseActivity base) {
        super(base);
    }

    public void loadLeaveRecords(boolean showLoading) {
        String babyID = SPUtils.getInstance().getString("defaultBabyID");
        // The page size of 20 here must match the 20 that refreshView compares against when
        // deciding whether more pages exist.
        subscription = ApiManager.getInstance()
                .getPageLeave(
                        "", "",
                        page,
                        20,
                        3,
                        SPUtils.getInstance().getString("defaultClassID"),
                        SPUtils.getInstance().getString("defaultBabyName")
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onLeaveRecordsLoaded, this::onLeaveRecordsError);

        if (showLoading) {
            activity.showLoading(
                    ResourceUtils.getString(R.string.please_wait),
                    this::cancelListRequest
            );
        }
    }

    private void onLeaveRecordsLoaded(LeaveRecordResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);

        if (code == 200) {

            // A new first page clears both lists so refreshView starts from nothing.
            if (page == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }

                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }
            } else {
                activity.hideLoading();
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }

            ((LeaveRecordActivity) activity).setSecondTabCount(response.data.Total);

            // Posts event code 20004 on every successful page.
            EventBus.getDefault().post(new MessageEvent(20004));

            newRecords = response.data.ListObj;

            refreshView();
        } else {
            // Stepping page back lets the next loadNextPage ask for the failed page again, and
            // notifyData then refreshes the list.
            if (page > 0) {
                page -= 1;
                getView().getRefreshRecyclerView().notifyData();
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    public void loadNextPage() {
        page += 1;
        loadLeaveRecords(false);
    }

    public void reloadFirstPage() {
        page = 0;
        loadLeaveRecords(false);
    }

    public void refreshView() {
        if (page == 0) {
            // An empty first page shows the list layout and sets an adapter over a new, empty
            // records list.
            if (newRecords == null || newRecords.size() == 0) {
                getView().getListLayout().setVisibility(View.VISIBLE);
                records = new ArrayList<>();
                adapter = new LeaveNewRecordRecycleAdapter(activity, records, null, null);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            } else {
                // A full page of 20 means more items may follow
                if (newRecords.size() < 20) {
                    // With 7 records, load-more is turned off and records holds exactly those 7,
                    // because onLeaveRecordsLoaded cleared it first.
                    getView().getListLayout().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                    adapter = new LeaveNewRecordRecycleAdapter(activity, records, null, this);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                } else if (newRecords.size() == 20) {
                    getView().getListLayout().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                    adapter = new LeaveNewRecordRecycleAdapter(activity, records, null, this);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            // Later pages append to records and call notifyData instead of building a new adapter;
            // an empty page only turns load-more off. A page of more than 20 matches neither size
            // branch and appends nothing.
            if (newRecords == null || newRecords.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else {
                if (newRecords.size() < 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                } else if (newRecords.size() == 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                }
            }
            getView().getRefreshRecyclerView().notifyData();
        }
    }

    private void onLeaveRecordsError(Throwable error) {
        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (page > 0) {
            page -= 1;
            getView().getRefreshRecyclerView().notifyData();
        }
        handleError(error);
    }

    private void cancelListRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * The record's index in records is captured so the success handler can update that row.
     */
    public void cancelLeave(String id, int position) {
        // showLoading() runs before showLoading(text, listener), so both indicators are shown for
        // the same request.
        activity.showLoading();
        subscription = ApiManager.getInstance()
                .cancelStudentLeave(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onLeaveCancelled(position, response), this::onCancelLeaveError);
        activity.showLoading(
                ResourceUtils.getString(R.string.please_wait),
                this::cancelLeaveRequest
        );
    }

    /**
     * Unsubscribes whatever the shared subscription field holds when the dialog is cancelled.
     */
    private void cancelLeaveRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Confirming runs cancelLeave, and dismissing the dialog runs onCancelDismissed.
     */
    public void confirmCancelLeave(String id, int position) {
        activity.showTwoButtonDialog(
                "是否确认撤销？",
                ResourceUtils.getString(R.string.sure),
                ResourceUtils.getString(R.string.cancel),
                view -> onCancelConfirmed(id, position, view),
                this::onCancelDismissed);
    }

    private void onCancelConfirmed(String id, int position, View view) {
        cancelLeave(id, position);
    }

    /**
     * Dismissing the confirm dialog calls hideLoading.
     */
    private void onCancelDismissed(View view) {
        activity.hideLoading();
    }

    private void onCancelLeaveError(Throwable error) {
        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleError(error);
    }

    private void onLeaveCancelled(int position, CustomResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        if (code == 200) {
            activity.showToast("撤回成功");
            // position must still index records when the response arrives. The status is set to 4
            // locally and the row is redrawn without reloading the list.
            records.get(position).status = 4;
            adapter.notifyItemChanged(position);
            getView().getRefreshRecyclerView().notifyData();
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }
}
