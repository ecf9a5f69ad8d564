package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.MessageCountResponse;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.contract.RefreshBasicViews;
import com.syderio.mybaby.ui.activity.NoticeMessageMainActivity;
import com.syderio.mybaby.ui.adapter.NoticeMessageRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *班级通知消息
 */
public class NoticeMessagePresenter extends BasePresenter<RefreshBasicViews> {
    /**
     * pageNo is 0-based. The page size is 20, and showRecords relies on that same 20.
     */
    int pageNo = 0;
    List<MessageRecord> records = new ArrayList<>();
    /**
     * Holds only the last fetched page. The records list accumulates all pages for the adapter.
     */
    List<MessageRecord> fetchedRecords = new ArrayList<>();
    NoticeMessageRecycleViewAdapter adapter;

    public NoticeMessagePresenter(BaseActivity context) {
        super(context);
    }

    /**获取未读消息数量成功时的回调
     * 状态码为200且有数据时，更新班级通知的未读数量；否则处理错误
     */
    private void onUnreadCountLoaded(MessageCountResponse response) {
        int resultCode = response.code;

        activity.dismissDialog();

        if(getView() == null)
            return;

        // The refresh indicator is stopped on success and on error alike.
        getView().getRefreshLayout().setRefreshing(false);

        if(resultCode == 200){
            if(response.data != null && response.data.size() > 0){
                ((NoticeMessageMainActivity)activity).setClassBadge(response.data.get(0).NoReadCount);
            }
        }else{
            getView().getRefreshLayout().setRefreshing(false);

            handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.service_error)));
        }
    }

    /**
     * 获取未读消息数量失败时的回调
     */
    private void onUnreadCountError(Throwable e){
        if(getView() == null)
            return;

        getView().getRefreshLayout().setRefreshing(false);
        onError(e);
    }

    /**
     * 获取消息数据成功时的回调，第一页时再发送获取未读消息数量的网络请求
     */
    private void onRecordsLoaded(MessageRecordResponse response) {
        int resultCode = response.code;

        if(getView() == null)
            return;

        if(resultCode == 200){
            // On the first page the lists are cleared and the unread count is requested. That
            // request's callback dismisses the dialog and stops refreshing. Later pages do both
            // here instead.
            if (pageNo == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }

                if (fetchedRecords != null && fetchedRecords.size() > 0) {
                    fetchedRecords.clear();
                }
                requestUnreadCount();
            } else {
                activity.dismissDialog();

                getView().getRefreshLayout().setRefreshing(false);
            }

            // Replaces the last-page list rather than appending. The appending happens in
            // showRecords.
            fetchedRecords = response.data.ListObj;

            showRecords();
        }else{
            getView().getRefreshLayout().setRefreshing(false);
            if (pageNo > 0) {
                pageNo--;
                getView().getRecyclerView().notifyData();
            }

            handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.service_error)));
        }
    }

    /**
     * 消息记录请求失败时的回调
     */
    private void onRecordsError(Throwable e) {
        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        if (pageNo > 0) {
            pageNo--;
            getView().getRecyclerView().notifyData();
        }

        onError(e);
    }

    private void onCancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 通过页代码获取下一页内容
     */
    public void loadNextPage() {
        pageNo++;
        requestRecords(false);
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Resetting to 0 makes the next response clear the lists and rebuild the adapter.
        pageNo = 0;
        requestRecords(false);
    }

    /**
     * 第一页时给rv重新设置适配器，之后的页追加数据并更新加载更多状态
     */
    public void showRecords() {
        // Page 0 builds a new adapter over records. Later pages only append to the same records
        // list that the adapter already holds.
        if (pageNo == 0) {
            if (fetchedRecords == null || fetchedRecords.size() == 0) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
            } else {
                // Fewer than 20 items means this is the last page, so load-more is turned off.
                // Exactly 20 leaves it on. A page longer than 20 matches neither branch and adds
                // nothing.
                if (fetchedRecords.size() < 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerView().setLoadMoreEnable(false);

                    records.addAll(fetchedRecords);
                    adapter = new NoticeMessageRecycleViewAdapter(activity, records,"班级通知");
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (fetchedRecords.size() == 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    records.addAll(fetchedRecords);
                    adapter = new NoticeMessageRecycleViewAdapter(activity, records,"班级通知");
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        } else {

            // An empty later page ends paging but still completes the load-more state below.
            if (fetchedRecords == null || fetchedRecords.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else {
                if (fetchedRecords.size() < 20) {
                    getView().getRecyclerView().setLoadMoreEnable(false);

                    records.addAll(fetchedRecords);

                } else if (fetchedRecords.size() == 20){
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    records.addAll(fetchedRecords);
                }
            }
            // Always called for later pages, so the load-more indicator stops whatever the result.
            getView().getRecyclerView().notifyData();
        }
    }

    /**
     *发送获取通知类消息的网络请求，获取数据成功则获取下面的未读消息数据，失败直接返回错误信息
     */
    public void requestRecords(boolean showProgress) {
        String userId = SPUtils.getInstance().getString("userId");
        subscription = ApiManager.getInstance()
                .getPageMessage(userId, 2, pageNo, 20, -1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->onRecordsLoaded(response),
                        this::onRecordsError);

        if (showProgress) {
            // The loading dialog is shown after subscribing. Cancelling it unsubscribes the
            // request.
            activity.showLoading(ResourceUtils.getString(R.string.loading), dialog-> onCancelRequest(dialog));
        }
    }

    /**
     * 发送获取未读通知消息请求，并将获得的数据传递到onUnreadCountLoaded中
     */
    public void requestUnreadCount() {
        // Overwrites the stored subscription, so a later cancel stops this count request rather
        // than the records request.
        subscription = ApiManager.getInstance()
                .getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->onUnreadCountLoaded(response),
                        this::onUnreadCountError);
    }
}
