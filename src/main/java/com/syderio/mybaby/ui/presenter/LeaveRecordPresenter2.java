/*
 * Lists leave records page by page for the default class id and baby name stored through SPUtils,
 * and deletes single records after a confirmation dialog. refresh and loadMore set page and call
 * requestRecords. handleRecordsResponse clears state on page 0, posts EventBus events, updates the
 * activity's tab count and hands the new page to updateList. Deletion runs showDeleteConfirm, then
 * deleteRecord, then handleDeleteResponse, which removes the row at the clicked position and
 * reloads from page 0 once the list is empty. Loading and deleting share the subscription field,
 * so a cancel stops whichever request started last.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RefreshListViews;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.data.LeaveRecord;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.LeaveRecordResponse;
import com.syderio.mybaby.ui.activity.LeaveRecordActivity;
import com.syderio.mybaby.ui.adapter.LeaveNewRecordRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LeaveRecordPresenter2 extends BasePresenter<RefreshListViews> {

    /**
     * Zero-based page index: refresh sets it to 0, loadMore raises it and failures lower it again.
     */
    int page = 0;
    LeaveNewRecordRecycleAdapter adapter;
    /**
     * The adapter is built over this list, so addAll and remove here change the rows shown.
     */
    ArrayList<LeaveRecord> records = new ArrayList<>();
    ArrayList<LeaveRecord> newRecords = new ArrayList<>();

    public LeaveRecordPresenter2(BaseActivity activity) {
        super(activity);
    }

    public void loadMore() {
        page++;
        requestRecords(false);
    }

    public void refresh() {
        page = 0;
        requestRecords(false);
    }

    // A page holds 20 records; a full page means more may follow
    public void updateList() {

        // Page 0 builds a new adapter over records; later pages append and call notifyData.
        if (page == 0) {
            if (newRecords != null && newRecords.size() != 0) {
                if (newRecords.size() < 20) {
                    getView().getEmptyView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                    adapter = new LeaveNewRecordRecycleAdapter(activity, records, this, null);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (newRecords.size() == 20) {
                    getView().getEmptyView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                    adapter = new LeaveNewRecordRecycleAdapter(activity, records, this, null);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            } else {
                // An empty first page shows the empty view and gives the adapter a new empty list,
                // so a later delete or append works on that list.
                getView().getEmptyView().setVisibility(View.VISIBLE);
                records = new ArrayList<>();
                adapter = new LeaveNewRecordRecycleAdapter(activity, records, this, null);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            if (newRecords != null && newRecords.size() != 0) {
                if (newRecords.size() < 20) {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                } else if (newRecords.size() == 20) {
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                }
            } else {
                getView().getRecyclerView().setLoadMoreEnable(false);
            }
            getView().getRecyclerView().notifyData();
        }


    }

    private void onConfirmDelete(String id, int position, View view) {
        deleteRecord(id, position);
    }

    private void onCancelDelete(View view) {
        activity.dismissTwoButtonDialog();
    }

    /**
     * The position is carried through the dialog callback so the delete response can remove that
     * row.
     */
    public void showDeleteConfirm(String id, int position) {
        activity.showTwoButtonDialog("是否确认删除？", ResourceUtils.getString(R.string.sure), ResourceUtils.getString(R.string.cancel),
                view -> onConfirmDelete(id, position, view),
                view -> onCancelDelete(view));
    }


    public void deleteRecord(String id, int position) {
        activity.dismissTwoButtonDialog();
        // The dialog is dismissed first, then the loading dialog is shown; cancelling it
        // unsubscribes the delete request.
        subscription = ApiManager.getInstance().delLeave(id).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> handleDeleteResponse(position, response), error -> handleDeleteError(error));
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelDeleteRequest(dialog));
    }

    public void requestRecords(boolean showLoading) {
        // The class id and baby name are read from SPUtils on every call. The page size of 20 must
        // match the checks in updateList.
        subscription = ApiManager.getInstance().getPageLeave("", "", page, 20, 0, SPUtils.getInstance().getString("defaultClassID"), SPUtils.getInstance().getString("defaultBabyName")).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> handleRecordsResponse(response), error -> handleLoadError(error));
        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelLoading(dialog));
        }
    }

    private void handleRecordsResponse(LeaveRecordResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        // Posted before the code check, so listeners hear the load finished even when the server
        // returns an error code.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
        if (code == 200) {
            if (page == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }
            } else {
                activity.hideLoading();
            }
            ((LeaveRecordActivity) activity).setFirstTabCount(response.data.Total);
            // Posted on every successful load, including load-more pages.
            EventBus.getDefault().post(new MessageEvent(20004));
            newRecords = response.data.ListObj;
            updateList();
        } else {
            // An error code on a load-more rolls page back, so the next loadMore asks for the same
            // page again.
            if (page > 0) {
                page--;
                getView().getRecyclerView().notifyData();
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ?
                    ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void handleLoadError(Throwable err) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        if (page > 0) {
            page--;
            getView().getRecyclerView().notifyData();
        }
        handleError(err);
    }

    private void cancelLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleDeleteResponse(int position, CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (getView() == null) return;
        if (code == 200) {
            activity.showToast("删除成功");
            // The list is removed from and then the rows after it are rebound. For example, with 5
            // records and position 1, 4 remain and the changed range is from 1 with a count of 3.
            records.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, records.size() - position);
            getView().getRecyclerView().notifyData();
            // Deleting the last remaining row reloads from page 0, which shows the empty view if
            // the server returns nothing.
            if (records == null || records.size() == 0) {
                refresh();
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ?
                    ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void handleDeleteError(Throwable err) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleError(err);
    }

    private void cancelDeleteRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
