/*
 * Loads one type of user message from the API in pages of 20, optionally unread only, and shows
 * them in a recycler view with refresh and load-more. refresh resets pageIndex to 0 and loadMore
 * raises it; both call loadRecords. handleResponse clears the lists on the first page, stores the
 * page in pageRecords, posts a MessageEvent and calls showRecords. showRecords appends the page to
 * records, which the adapter shares. A failed request steps pageIndex back so the same page can be
 * requested again.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.contract.RecyclerRefreshDetailViews;
import com.syderio.mybaby.ui.adapter.SchoolNotificationRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageListPresenter2 extends BasePresenter<RecyclerRefreshDetailViews> {
    /**
     * Zero-based page number sent to the server; showRecords and handleResponse both branch on
     * whether it is 0.
     */
    int pageIndex = 0;
    /**
     * Set by every loadRecords call, so refresh, loadMore and toggleFilter reuse the type from the
     * last request.
     */
    int messageType;
    // -1: all messages, 0: unread messages only
    int readFilter = -1;
    /**
     * Built only when a first page has records; later pages only notify it, and it stays null
     * after an empty first page.
     */
    SchoolNotificationRecycleAdapter adapter;
    /**
     * Every record shown so far, shared with the adapter so that appending and notifying shows the
     * new rows.
     */
    List<MessageRecord> records = new ArrayList<>();
    /**
     * The list from the latest response, replaced by response.data.ListObj and possibly null.
     */
    List<MessageRecord> pageRecords = new ArrayList<>();

    public MessageListPresenter2(BaseActivity activity) {
        super(activity);
    }

    public void refresh() {
        // Page 0 makes handleResponse clear the old records before the new first page is added.
        pageIndex = 0;
        loadRecords(false, messageType);
    }

    /**
     * Advances the page before requesting it. After page 2 the next call asks for page 3; a failed
     * request steps the page back, so the same page is asked again.
     */
    public void loadMore() {
        pageIndex++;
        loadRecords(false, messageType);
    }

    public void showRecords() {
        // The page size of 20 picks the case: a first page of 13 shows the list and ends load-more
        // with no more data, while exactly 20 leaves load-more open.
        if (pageIndex == 0) {
            // An empty first page shows the image and text placeholder and hides the list.
            if (pageRecords == null || pageRecords.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            } else if (pageRecords.size() < 20) {
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                records.addAll(pageRecords);
                // A new adapter is made for each first page, bound to the same records list.
                adapter = new SchoolNotificationRecycleAdapter(activity, records, messageType, this);
                getView().getRecyclerView().setAdapter(adapter);
            } else if (pageRecords.size() == 20) {
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRefreshLayout().finishLoadMore();
                records.addAll(pageRecords);
                adapter = new SchoolNotificationRecycleAdapter(activity, records, messageType, this);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            // On a later page, an empty or short page means the end of the data, so the footer
            // stops offering more.
            if (pageRecords == null || pageRecords.size() == 0) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else if (pageRecords.size() < 20) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                records.addAll(pageRecords);
            } else if (pageRecords.size() == 20) {
                getView().getRefreshLayout().finishLoadMore();
                records.addAll(pageRecords);
            }
            // Null when the first page was empty, so nothing is notified.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public synchronized void trackEvent(String layoutName) {
        // Records a view under layoutName and ignores the reply; it replaces the reference in
        // subscription.
        subscription = ApiManager.getInstance().addViewRecord(layoutName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, this::onError);
    }

    public void toggleFilter() {
        if (getView() == null) return;
        // Switches readFilter between 0 and -1, updates the label, then reloads from page 0 with
        // the new filter.
        if (readFilter == 0) {
            getView().getSecondTextView().setText("只看未读");
            readFilter = -1;
        } else {
            getView().getSecondTextView().setText("查看全部");
            readFilter = 0;
        }
        refresh();
    }

    public void loadRecords(boolean showLoading, int type) {
        messageType = type;
        // Reads the user id from SPUtils under the key "userId" and sends the current page, the
        // page size 20 and readFilter.
        subscription = ApiManager.getInstance().getPageMessageV2ByUser(SPUtils.getInstance().getString("userId"), messageType, pageIndex, 20, readFilter, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleResponse(response);
                }, e -> {
                    handleError(e);
                });
        if (showLoading) {
            // The dialog is shown after subscribing; cancelling it calls cancelRequest.
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelRequest(dialog));
        }
    }

    private void cancelRequest(LoadingDialog dialog) {
        // Unsubscribes the request held in subscription, so neither of its handlers runs.
        subscription.unsubscribe();
    }

    private void handleResponse(MessageRecordResponse response) {
        int result_code = response.code;
        // Hides the dialog before the view check, so the dialog closes even when the view is gone.
        activity.hideLoading();
        if (getView() == null) return;
        // Ends the refresh spinner for every response, whatever its code.
        getView().getRefreshLayout().finishRefresh(true);
        if (result_code == 200) {
            if (pageIndex == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }

                if (pageRecords != null && pageRecords.size() > 0) {
                    pageRecords.clear();
                }
            }
            pageRecords = response.data.ListObj;
            // Posts a MessageEvent carrying 20004 on the default EventBus after each successful
            // page.
            EventBus.getDefault().post(new MessageEvent(20004));
            showRecords();
        } else {
            // A non-200 code steps the page back like a network failure, then reports the server
            // message or a fallback string.
            onLoadMoreFailed();
            handleErrorCode(result_code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }

    }

    /**
     * Ends the refresh spinner before reporting the error; a failed later page is stepped back.
     */
    public void handleError(Throwable throwable) {
        if (getView() == null) return;
        getView().getRefreshLayout().finishRefresh(true);
        onLoadMoreFailed();
        onError(throwable);
    }

    private void onLoadMoreFailed() {
        // Page 0 is left as it is; finishLoadMore lets the footer take another load attempt.
        if (pageIndex > 0) {
            pageIndex--;
            getView().getRefreshLayout().finishLoadMore();
        }
    }
}
