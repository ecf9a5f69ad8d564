/*
 * Pages through the user's comment messages (type 0) or like records (any other type), twenty per
 * request, and can archive all of them. loadReplyPoints stores the type and requests page
 * pageIndex. Both success handlers clear the lists on the first page, keep the page in
 * newReplyPoints, post a MessageEvent and call refreshReplyList. That method appends to
 * replyPoints and sets the empty view and load-more state. loadNextPage advances pageIndex before
 * asking, and onLoadMoreFailed steps it back when a request fails. clearReplies archives
 * everything and on success reloads the first page. The single subscription field holds the latest
 * request, and that is the one a cancel stops.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.ReplyPointBean;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.model.response.GetUnReadReplyPointResponse;
import com.syderio.mybaby.contract.SmartImageViews;
import com.syderio.mybaby.ui.adapter.ReplyPointRecycleviewRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论点赞页Presenter
 */
public class ReplyPointPresenter extends BasePresenter<SmartImageViews> {

    /**
     * Rebuilt whenever the first page has items; later pages only notify it.
     */
    ReplyPointRecycleviewRecycleAdapter replyPointAdapter;

    /**
     * Zero-based page number sent with each request; the page size is fixed at 20.
     */
    int pageIndex = 0;

    /**
     * All items loaded so far across pages, shared with the adapter.
     */
    List<ReplyPointBean> replyPoints = new ArrayList<>();
    /**
     * Holds only the most recently received page.
     */
    List<ReplyPointBean> newReplyPoints = new ArrayList<>();

    /***
     * 0:消息；1:点赞
     */
    private int replyType;

    public ReplyPointPresenter(BaseActivity activity) {
        super(activity);
    }

    /***
     * 清空当前的所有消息或点赞
     */
    public void clearReplies(int clearType){
        // With nothing loaded no archive request is sent and no dialog appears.
        if(replyPoints == null || replyPoints.size() == 0) return;

        //清空消息
        if(clearType == 0)
        {
            //清空所有消息的操作
            subscription =
            ApiManager.getInstance().archiveMyComments()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> handleClearAllResponse(customResponse),
                            e -> onClearAllError(e));
        }
        else{
            //清空所有点赞的操作
            subscription =
            ApiManager.getInstance().archiveMyLikeLogs()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> handleClearReplyResponse(customResponse),
                            e -> onClearReplyError(e));
        }
        // One dialog covers both archive branches, and its cancel stops whichever request was
        // started.
        activity.showLoading(ResourceUtils.getString(R.string.string_loading),dialog->cancelClearReply(dialog));
    }

    /***
     * 清空所有消息处理
     */
    private void handleClearAllResponse(CustomResponse3 customResponse) {
        int aCode = customResponse.code;
        // The dialog is dismissed before the code is checked.
        activity.hideLoading();
        if(aCode == 200)
        {
            // Posted before the view check, so listeners are told even when the view is gone.
            EventBus.getDefault().post(new MessageEvent(20004));

            activity.showToast("清除成功");

            if(getView() == null)return;

            // The list is hidden until reloadFirstPage refills it; if that reload comes back
            // empty, the empty view shows instead.
            getView().getRecyclerView().setVisibility(View.GONE);

            //恢复原状
           reloadFirstPage();
        }
        else{
            String aMsg = customResponse.msg;
            if (aMsg == null)
                aMsg = ResourceUtils.getString(R.string.string_unknow_network_error);
            handleErrorCode( aCode,ErrorMessages.formatErrorMessage(aCode, aMsg));
        }
    }

    /**
     * With no view attached the error is dropped; otherwise the refresh indicator stops first.
     */
    private void onClearAllError(Throwable e){
        if(getView() == null)return;
        getView().getRefreshLayout().finishRefresh(true);
        onError(e);
    }

    /**
     * Unsubscribes the archive request held in subscription.
     */
    private void cancelClearReply(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /***
     * 清空所有点赞处理
     */
    private void handleClearReplyResponse(CustomResponse3 customResponse) {
        int aCode = customResponse.code;
        activity.hideLoading();
        if(aCode == 200)
        {
            // Same flow as handleClearAllResponse, following the archiving of likes.
            EventBus.getDefault().post(new MessageEvent(20004));

            activity.showToast("清除成功");

            if(getView() == null)return;

            getView().getRecyclerView().setVisibility(View.GONE);

            //恢复原状
            reloadFirstPage();
        }
        else{
            String aMsg = customResponse.msg;
            if (aMsg == null)
                aMsg = ResourceUtils.getString(R.string.string_unknow_network_error);
            handleErrorCode( aCode,ErrorMessages.formatErrorMessage(aCode, aMsg));
        }
    }

    /**
     * Same handling as onClearAllError, for the likes request.
     */
    private void onClearReplyError(Throwable e){
        if(getView() == null)return;

        getView().getRefreshLayout().finishRefresh(true);
        onError(e);
    }

    /***
     * 读取当前点评页还是点赞页
     */
    public void loadReplyPoints(boolean needFullScreenLoading,int type){
        // Kept so loadNextPage and reloadFirstPage fetch the same kind of list.
        this.replyType = type;
        if(type == 0)
        {
            //消息列表
            subscription =
            ApiManager.getInstance().getMyComments(pageIndex,20)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(getUnReadReplyPointResponse -> handleReplyPointResponse(getUnReadReplyPointResponse) ,
                            throwable -> onReplyPointError(throwable));
        }
        else{
            //点赞列表
            subscription =
            ApiManager.getInstance().getMyLikeLogs(pageIndex,20)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(getUnReadReplyPointResponse -> handleReplyPointByTypeResponse(getUnReadReplyPointResponse) ,
                            throwable -> onReplyPointByTypeError(throwable));
        }

        // The dialog is shown only when asked for; paging and reloads pass false.
        if(needFullScreenLoading)
            activity.showLoading(ResourceUtils.getString(R.string.string_loading),this::cancelReplyPointLoad);
    }


    /***
     * 获取消息
     */
    private void handleReplyPointResponse(GetUnReadReplyPointResponse unReadReplyPointResponse) {
        int aCode= unReadReplyPointResponse.code;

        activity.hideLoading();

        // If the view is gone the page is dropped and pageIndex keeps its advanced value.
        if(getView() == null)return;

        getView().getRefreshLayout().finishRefresh(true);

        if (aCode == 200) {
            //第一页

            if (pageIndex == 0) {
                // On the first page old items are cleared so a reload does not repeat them.
                if(replyPoints != null && replyPoints.size() > 0)
                    replyPoints.clear();
                if(newReplyPoints != null && newReplyPoints.size() > 0)
                    newReplyPoints.clear();
            }

            // newReplyPoints now refers to the server's list itself, not a copy.
            newReplyPoints = unReadReplyPointResponse.data.ListObj;

            // A MessageEvent is posted after each successful page, first or later.
            EventBus.getDefault().post(new MessageEvent(20004));

            // Appends the page and updates the empty view and load-more state.
            refreshReplyList();

        }
        else{
            String aMsg=unReadReplyPointResponse.msg;
            if(aMsg == null)
                aMsg = ResourceUtils.getString(R.string.string_unknow_network_error);
            // The page number is rolled back before the error is shown, so the next load-more asks
            // for the same page again.
            onLoadMoreFailed();
            handleErrorCode( aCode,ErrorMessages.formatErrorMessage(aCode, aMsg));
        }
    }

    /**
     * A thrown error also rolls back the page, but only when a view is attached.
     */
    private void onReplyPointError(Throwable throwable) {
        if(getView() == null)return;
        getView().getRefreshLayout().finishRefresh(true);
        onLoadMoreFailed();
        onError(throwable);
    }

    /***
     * 获取点赞
     */
    private void handleReplyPointByTypeResponse(GetUnReadReplyPointResponse unReadReplyPointResponse) {
        // Same flow as handleReplyPointResponse, for the likes list.
        int aCode= unReadReplyPointResponse.code;

        activity.hideLoading();

        if(getView() == null)return;

        getView().getRefreshLayout().finishRefresh(true);

        if (aCode == 200) {
            //第一页

            if (pageIndex == 0) {
                if(replyPoints != null && replyPoints.size() > 0)
                    replyPoints.clear();
                if(newReplyPoints != null && newReplyPoints.size() > 0)
                    newReplyPoints.clear();
            }

            newReplyPoints = unReadReplyPointResponse.data.ListObj;

            EventBus.getDefault().post(new MessageEvent(20004));

            refreshReplyList();

        }
        else{
            String aMsg=unReadReplyPointResponse.msg;
            if(aMsg == null)
                aMsg = ResourceUtils.getString(R.string.string_unknow_network_error);
            onLoadMoreFailed();
            handleErrorCode( aCode,ErrorMessages.formatErrorMessage(aCode, aMsg));
        }
    }

    /**
     * Same handling as onReplyPointError, for the likes list.
     */
    private void onReplyPointByTypeError(Throwable throwable) {
        if(getView() == null)return;
        getView().getRefreshLayout().finishRefresh(true);
        onLoadMoreFailed();
        onError(throwable);
    }

    /***
     * 取消获取评论
     */
    private void cancelReplyPointLoad(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /***
     * 下一页
     */
    public void loadNextPage() {
        // The page number is advanced before the request and rolled back if the request fails.
        pageIndex += 1;
        // Repeats the stored type without the full-screen dialog.
        loadReplyPoints(false,replyType);
    }

    private void onLoadMoreFailed() {
        // Only a later page is rolled back and has its load-more finished. A failed first page
        // leaves pageIndex at 0, and the load-more indicator is not touched.
        if (pageIndex > 0) {
            pageIndex -= 1;
            getView().getRefreshLayout().finishLoadMore();
        }
    }

    /***
     * 重新加载第一页
     */
    public void reloadFirstPage() {
        // Resetting to 0 makes the success handler clear both lists before adding.
        pageIndex = 0;
        loadReplyPoints(false,replyType);
        // Runs right after the request starts, so load-more is enabled again; refreshReplyList may
        // mark no more data once the page arrives.
        getView().getRefreshLayout().resetNoMoreData();
    }

    /**
     * 刷新评论点赞数据
     */
    public void refreshReplyList() {
        // On the first page this method sets the visibility and builds the adapter; later pages
        // only append and notify.
        if (pageIndex == 0) {
            // An empty first page shows the empty image and text and hides the list.
            if (newReplyPoints == null || newReplyPoints.size() == 0) {
                getView().getEmptyImageView().setVisibility(View.VISIBLE);
                getView().getEmptyTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            }
            else if (newReplyPoints.size() < 20) {
                // Fewer than 20 items means this is the last page. For example, 7 items are shown
                // and load-more is marked as having no more data.
                getView().getEmptyImageView().setVisibility(View.GONE);
                getView().getEmptyTextView().setVisibility(View.GONE);
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                replyPoints.addAll(newReplyPoints);
                replyPointAdapter = new ReplyPointRecycleviewRecycleAdapter(activity, replyPoints,replyType);
                getView().getRecyclerView().setAdapter(replyPointAdapter);

            } else if (newReplyPoints.size() == 20) {
                // Exactly 20 items means more may follow, so load-more stays enabled.
                getView().getEmptyImageView().setVisibility(View.GONE);
                getView().getEmptyTextView().setVisibility(View.GONE);
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().finishLoadMore();
                replyPoints.addAll(newReplyPoints);
                replyPointAdapter = new ReplyPointRecycleviewRecycleAdapter(activity, replyPoints,replyType);
                getView().getRecyclerView().setAdapter(replyPointAdapter);

            }

        } else {
            // An empty later page only marks no more data, and pageIndex stays at the page that
            // came back empty.
            if (newReplyPoints == null || newReplyPoints.size() == 0) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else if (newReplyPoints.size() < 20) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                replyPoints.addAll(newReplyPoints);
            } else if (newReplyPoints.size() == 20) {
                getView().getRefreshLayout().finishLoadMore();
                replyPoints.addAll(newReplyPoints);
            }
            // The adapter is null when the first page was empty, so there is nothing to notify.
            if(replyPointAdapter != null)
                replyPointAdapter.notifyDataSetChanged();
        }
    }
}
