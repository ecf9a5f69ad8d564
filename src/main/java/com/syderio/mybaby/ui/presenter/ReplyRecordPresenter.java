/*
 * Loads the user's feedback reply records, always the first page, and shows them or an empty
 * state. loadReplyRecords sends the request on an io thread and delivers it on the main thread.
 * When a view is attached, a response ends the refresh and posts a MessageFinishedEvent for both
 * success and error codes. A non-empty list gets a new ReplyRecordAdapter, and an empty one shows
 * the empty image and text. Thrown errors only stop the refresh and go to the base handling. The
 * loading dialog's cancel unsubscribes the request.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.bean.ReplyRecord;
import com.syderio.mybaby.model.response.RecycleRecordResponse;
import com.syderio.mybaby.contract.RefreshImageHeaderViews;
import com.syderio.mybaby.ui.adapter.ReplyRecordAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 回复图片记录页---回复记录列表---Presenter
 */

public class ReplyRecordPresenter extends BasePresenter<RefreshImageHeaderViews> {
    /**
     * Replaced by the server's list on each non-empty response.
     */
    List<ReplyRecord> replyRecords = new ArrayList<>();
/**
 * Created again for every non-empty response.
 */
ReplyRecordAdapter replyAdapter;
    public ReplyRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    /***
     * 加载当前用户的回复记录
     */
    public void loadReplyRecords(boolean needFullScreenLoading) {
        // The page argument is always 1; no further pages are loaded.
        subscription =
        ApiManager.getInstance().getPageFeedBack(1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(recycleResponse -> handleReplyRecordResponse(recycleResponse) ,
                e -> onReplyRecordError(e));
        // The dialog's cancel callback stops the request through cancelReplyRecordLoad.
        if(needFullScreenLoading)
            activity.showLoading(ResourceUtils.getString(R.string.string_loading),this::cancelReplyRecordLoad);
    }

    /***
     * 服务器返回处理
     */
    private void handleReplyRecordResponse(RecycleRecordResponse recycleRecordResponse) {
        int aCode = recycleRecordResponse.code;
        // The dialog is dismissed before the view check, even if the view has gone.
        activity.hideLoading();
        if (getView() == null) return;

        // Ends the pull-to-refresh indicator for any response code.
        getView().getRefreshLayout().setRefreshing(false);
        // Posted for error codes too, but not when the request throws or the view is gone.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));

        if (aCode == 200) {
            List<ReplyRecord> tempList = recycleRecordResponse.data.ListObj;

            // A null or empty list shows the empty state and hides the content layout.
            if (tempList == null || tempList.size() == 0) {
                getView().getEmptyImageView().setVisibility(View.VISIBLE);
                getView().getEmptyTextView().setVisibility(View.VISIBLE);
                getView().getContentLayout().setVisibility(View.GONE);
            } else {
                // INVISIBLE hides the empty hints but keeps their space in the layout.
                getView().getEmptyImageView().setVisibility(View.INVISIBLE);
                getView().getEmptyTextView().setVisibility(View.INVISIBLE);
                getView().getContentLayout().setVisibility(View.VISIBLE);
                // The field now refers to the server's list, and a new adapter is set on it.
                replyRecords = recycleRecordResponse.data.ListObj;
                replyAdapter=new ReplyRecordAdapter(activity,replyRecords);
                getView().getRecyclerView().setAdapter(replyAdapter);
            }
        } else {
            String aMsg = recycleRecordResponse.msg;
            if (aMsg == null)
                aMsg = ResourceUtils.getString(R.string.string_unknow_network_error);
            handleErrorCode(aCode, ErrorMessages.formatErrorMessage(aCode, aMsg));
        }
    }

    /**
     * Stops the refresh and defers to the base error handling; nothing happens without a view.
     */
    private void onReplyRecordError(Throwable throwable) {
        if(getView() == null)return;
        getView().getRefreshLayout().setRefreshing(false);
        onError(throwable);
    }

    /***
     * 取消当前服务器请求
     */
    private void cancelReplyRecordLoad(LoadingDialog loadingDialog) {
        // Unsubscribes the request held in subscription.
        subscription.unsubscribe();
    }
}
