package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RefreshPlainListViews;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.MessageCountResponse;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.ui.activity.ApproveMessageMainActivity;
import com.syderio.mybaby.ui.adapter.ApproveMessageRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for a paged message list: pages of 20 records are fetched and appended to one list
 * that backs the adapter.
 */
public class ApproveMessagePresenter2 extends BasePresenter<RefreshPlainListViews> {

    int pageIndex = 0;
    List<MessageRecord> records = new ArrayList<>();
    List<MessageRecord> pageRecords = new ArrayList<>();

    ApproveMessageRecycleViewAdapter adapter;

    public ApproveMessagePresenter2(BaseActivity activity) {
        super(activity);
    }


    /**
     * Increments the page before requesting; a failed request steps the index back, so the next
     * call asks for that page again.
     */
    public void loadNextPage() {
        pageIndex++;
        requestMessageRecords(false);

    }

    public void refresh() {
        pageIndex = 0;
        requestMessageRecords(false);
    }


    /**
     * Page 0 rebuilds the adapter over the accumulated list, later pages only append to it. A page
     * of exactly 20 enables load-more; fewer than 20 disables it.
     */
    public void bindRecords() {

            if (pageIndex == 0) {


                // An empty first page leaves the previous adapter in place and only shows the
                // refresh layout.
                if (pageRecords != null && pageRecords.size() != 0) {
                    if (pageRecords.size() < 20) {

                        getView().getRefreshLayout().setVisibility(View.VISIBLE);
                        getView().getRecyclerView().setLoadMoreEnable(false);
                        // The adapter holds the same list instance, so later addAll calls in the
                        // else branch reach it without a new adapter.
                        records.addAll(pageRecords);
                        adapter = new ApproveMessageRecycleViewAdapter(activity, records);
                        getView().getRecyclerView().setAdapter(adapter);

                    } else if (pageRecords.size() == 20) {
                        getView().getRefreshLayout().setVisibility(View.VISIBLE);
                        getView().getRecyclerView().setLoadMoreEnable(true);
                        records.addAll(pageRecords);
                        adapter = new ApproveMessageRecycleViewAdapter(activity, records);
                        getView().getRecyclerView().setAdapter(adapter);
                    }
                } else {

                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                }


            } else {

                // A page larger than 20 matches neither branch and is dropped without changing
                // load-more.
                if (pageRecords != null && pageRecords.size() != 0) {
                    if (pageRecords.size() < 20) {
                        getView().getRecyclerView().setLoadMoreEnable(false);
                        records.addAll(pageRecords);
                    } else if (pageRecords.size() == 20) {
                        getView().getRecyclerView().setLoadMoreEnable(true);
                        records.addAll(pageRecords);
                    }
                } else {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                }
                // Always ends the load-more state, even when the page was empty.
                getView().getRecyclerView().notifyData();
            }



    }

    /**
     * On success for page 0 the old records are cleared before the new page is bound, so a refresh
     * replaces rather than appends.
     */
    private void handleMessageRecords(MessageRecordResponse response) {
        int responseCode = response.code;

        // The view may be detached by the time the response arrives; nothing after this line runs
        // then.
        if (getView() == null) return;


        if (responseCode == 200) {
            if (pageIndex == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (pageRecords != null && pageRecords.size() > 0) {
                    pageRecords.clear();
                }

                // The unread count is requested only on page 0, and that call's handler dismisses
                // loading and stops the refresh spinner for this path.
                requestMessageCount();

            } else {
                activity.hideLoading();
                getView().getRefreshLayout().setRefreshing(false);
            }

            // The response list replaces pageRecords, so a null ListObj reaches bindRecords and is
            // treated as an empty page.
            pageRecords = response.data.ListObj;
            bindRecords();
        } else {
            getView().getRefreshLayout().setRefreshing(false);
            if (pageIndex > 0) {
                pageIndex--;
                getView().getRecyclerView().notifyData();
            }
            handleErrorCode(responseCode, ErrorMessages.formatErrorMessage(
                    response.code, response.msg == null ? ResourceUtils.getString(R.string.network_fail) : response.msg));
        }
    }

    private void onMessageRecordError(Throwable error) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        if (pageIndex > 0) {
            pageIndex--;
            getView().getRecyclerView().notifyData();
        }
        onError(error);
    }

    /**
     * The page index and page size 20 sent here must match the 20 checked in bindRecords.
     */
    public void requestMessageRecords(boolean withDialog) {


        // The count request later overwrites this same field, so cancelling the dialog then
        // unsubscribes only the count request.
        subscription = ApiManager.getInstance()
                .getPageMessage(SPUtils.getInstance().getString("userId"), 6,pageIndex,20, -1,"")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleMessageRecords, this::onMessageRecordError);

        if (withDialog) activity.showLoading(
                ResourceUtils.getString(R.string.progress_data),
                this::onDialogCancel
        );

    }





    /**
     * Loading is dismissed before the view check so the dialog closes even when the view is gone.
     */
    private void handleMessageCount(MessageCountResponse response) {
        int responseCode = response.code;


        activity.hideLoading();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);

        if (responseCode == 200) {

            // Only the first entry's unread count sets the badge; an empty list leaves it
            // unchanged.
            if (response.data != null && response.data.size() > 0) {

                ((ApproveMessageMainActivity)activity).setSecondBadge(response.data.get(0).NoReadCount);
            }



        } else {
            getView().getRefreshLayout().setRefreshing(false);
            handleErrorCode(responseCode, ErrorMessages.formatErrorMessage(
                    response.code, response.msg == null ? ResourceUtils.getString(R.string.network_fail) : response.msg));
        }
    }



    private void onMessageCountError(Throwable error) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        onError(error);
    }

    public void requestMessageCount() {


        subscription = ApiManager.getInstance()
                .getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 6)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleMessageCount, this::onMessageCountError);



    }

    /**
     * Cancels whichever request was stored last in subscription.
     */
    private void onDialogCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


}
