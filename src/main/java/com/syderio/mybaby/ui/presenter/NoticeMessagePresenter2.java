/*
 * Loads paged notice messages, 20 per page, into a recycler list and keeps the unread badge on
 * NoticeMessageMainActivity up to date. refresh and loadNextPage set pageIndex and call
 * loadRecords. onRecordsLoaded clears the accumulated records on page 0 and requests the unread
 * count; showRecords then appends the new page and decides whether more can be loaded. records
 * holds every page shown so far and newRecords the latest page. On page 0 a new adapter is built
 * over records, while later pages only notify the list.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.MessageCountResponse;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.contract.RefreshOnlyViews3;
import com.syderio.mybaby.ui.activity.NoticeMessageMainActivity;
import com.syderio.mybaby.ui.adapter.NoticeMessageRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeMessagePresenter2 extends BasePresenter<RefreshOnlyViews3> {


    public NoticeMessagePresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Zero-based page sent to the server. It is incremented before a next-page request and rolled
     * back if that request fails, so a retry asks for the same page.
     */
    int pageIndex = 0;

    public void loadNextPage(){
        pageIndex++;
        loadRecords(false);
    }

    public void refresh(){
        pageIndex = 0;
        loadRecords(false);
    }


    List<MessageRecord> records = new ArrayList<>();
    List<MessageRecord> newRecords = new ArrayList<>();
    NoticeMessageRecycleViewAdapter adapter;
    /**
     * A page of exactly 20 records turns load-more on, and a shorter page turns it off. Example:
     * page 0 with 12 records shows the list with load-more off; page 2 with 20 records appends
     * them and keeps load-more on. An empty first page hides the refresh layout.
     */
    public void showRecords(){
        if(pageIndex == 0) {
            if (newRecords != null && newRecords.size() != 0) {
                if (newRecords.size() < 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                    adapter = new NoticeMessageRecycleViewAdapter(
                            activity, records,"校园公告");
                    getView().getRecyclerView().setAdapter(adapter);
                }else if(newRecords.size() == 20){
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                    adapter = new NoticeMessageRecycleViewAdapter(
                            activity, records,"校园公告");
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }else{
                getView().getRefreshLayout().setVisibility(View.GONE);
            }
        }else{
            if (newRecords != null && newRecords.size() != 0) {
                if (newRecords.size() < 20) {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                }else if(newRecords.size() == 20){
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                }
            }else{
                getView().getRecyclerView().setLoadMoreEnable(false);
            }
            getView().getRecyclerView().notifyData();
        }
    }


    public void loadRecords(boolean showDialog){
        // Only the user ID and pageIndex vary between calls; the page size of 20 matches the
        // thresholds in showRecords.
        subscription = ApiManager.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"),
                1,pageIndex, 20,-1,"")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resp -> this.onRecordsLoaded(resp), this::onRecordsError);

        if (showDialog) {
            activity.showLoading(ResourceUtils.getString(R.string.hint_loading), this::onCancelRecordsLoad);
        }
    }

    private void onRecordsLoaded(MessageRecordResponse resp) {
        final int code = resp.code;
        activity.hideLoading();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // A first page replaces the list rather than appending to it, and it is the only case
            // that refreshes the unread count.
            if(pageIndex == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }
                loadUnreadCount();
            }else{
                activity.hideLoading();
                getView().getRefreshLayout().setRefreshing(false);
            }
            // resp.data must be non-null here. The latest page replaces newRecords before
            // showRecords appends it to records.
            newRecords = resp.data.ListObj;
            showRecords();
        } else {
            // A failed next page rolls pageIndex back, for example from 3 to 2, so the next
            // loadNextPage asks for page 3 again.
            if (pageIndex > 0) {
                pageIndex--;
                getView().getRecyclerView().notifyData();
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code,
                    resp.msg == null ? ResourceUtils.getString(R.string.request_error) : resp.msg));
        }
    }

    private void onRecordsError(Throwable e) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (pageIndex > 0) {
            pageIndex--;
            getView().getRecyclerView().notifyData();
        }
        onError(e);
    }

    private void onCancelRecordsLoad(LoadingDialog dlg) {
        subscription.unsubscribe(); // 取消订阅，实现接口的取消
    }

    public void loadUnreadCount(){
        subscription = ApiManager.getInstance().getNoReadMsgCount(SPUtils.getInstance().getString("userId"),1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resp -> this.onUnreadCountLoaded(resp), this::onUnreadCountError);
    }

    /**
     * Runs after each first-page load. The EventBus event is posted whatever the code, and the
     * badge uses NoReadCount of the first entry only.
     */
    private void onUnreadCountLoaded(MessageCountResponse resp) {
        final int code = resp.code;
        activity.hideLoading();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        EventBus.getDefault().post(new MessageEventMessageLoadNextFragment(0));
        if (code == 200) {
            if(resp.data != null && resp.data.size()>0) {
                ((NoticeMessageMainActivity) activity).setSchoolBadge(resp.data.get(0).NoReadCount);
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code,
                    resp.msg == null ? ResourceUtils.getString(R.string.request_error) : resp.msg));
        }
    }

    private void onUnreadCountError(Throwable e) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        onError(e);
    }
}
