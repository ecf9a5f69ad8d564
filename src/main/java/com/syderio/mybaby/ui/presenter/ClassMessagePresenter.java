/*
 * Shows class messages in pages of 20, keeping every page loaded so far. fetchMessages requests
 * the page at pageIndex. handleMessageResponse resets the lists when page 0 returns, stores the
 * new page in pageMessages, and calls showMessages to merge it into messages and set the load-more
 * state. refresh restarts from page 0 and loadNextPage advances the index first. A failed later
 * page is rolled back only if no other call has moved the index since.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RefreshImageViews;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.ui.adapter.ClassMessageRecycleAdapyer;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassMessagePresenter extends BasePresenter<RefreshImageViews> {

    ClassMessageRecycleAdapyer adapter;

    /**
     * Zero-based page to request; 0 means the next success rebuilds the list from scratch.
     */
    int pageIndex =0;

    /**
     * All messages loaded so far, in page order; each successful page is appended here.
     */
    List<MessageRecord> messages = new ArrayList<>();

    public ClassMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The most recently received page only, replaced on every successful response.
     */
    private List<MessageRecord> pageMessages = new ArrayList<>();

    private void cancelRequest(final LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void refresh() {
        pageIndex = 0;
        fetchMessages(false);
    }

    public void showMessages() {
        if (pageIndex == 0) {

            // An empty first page hides the refresh layout and shows the empty-state views
            // instead.
            if (null == pageMessages || pageMessages.size() == 0) {

                getView().getEmptyView().setVisibility(View.VISIBLE);
                getView().getEmptyTipView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);

            } else {
                // Page size is 20, so a shorter page ends paging. For example, 12 messages disable
                // load-more, while exactly 20 enable it so the next scroll requests page 1.
                if (pageMessages.size() < 20){
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getEmptyView().setVisibility(View.GONE);
                    getView().getEmptyTipView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    messages.addAll(pageMessages);
                    adapter = new ClassMessageRecycleAdapyer(activity, messages);
                    getView().getRecyclerView().setAdapter(adapter);
                }else if (pageMessages.size() == 20){
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getEmptyView().setVisibility(View.GONE);
                    getView().getEmptyTipView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    messages.addAll(pageMessages);
                    adapter = new ClassMessageRecycleAdapyer(activity, messages);
                    getView().getRecyclerView().setAdapter(adapter);
                }

            }
        } else {
            // Later pages add to messages and then call notifyData; an empty page only turns
            // load-more off.
            if (pageMessages == null || pageMessages.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else {
                if (pageMessages.size() < 20){
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    messages.addAll(pageMessages);
                }else if (pageMessages.size() == 20){
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    messages.addAll(pageMessages);
                }
            }

            getView().getRecyclerView().notifyData();
        }

    }

    private void handleMessageResponse(MessageRecordResponse response) {

        int code = response.code;
        // The finished event is posted for every response, even a failure or one that arrives
        // after the view is gone.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
        activity.hideLoading();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {

            // On page 0 both lists are emptied first, so a refresh does not keep stale messages.
            if (pageIndex == 0) {
                if (messages != null && messages.size() > 0) messages.clear();
                if (pageMessages != null && pageMessages.size() > 0) pageMessages.clear();
            }
            pageMessages = response.data.ListObj;
            showMessages();
        } else {
            String msg = response.msg != null ? response.msg :
                    ResourceUtils.getString(R.string.HTTP_ERROR);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg));
        }
    }

    /**
     * Sends the read flag for op and ignores the result; errors go to onError. This replaces
     * subscription, so a dialog cancel afterwards stops this call, not the page fetch.
     */
    public void markMessageRead(String op){
        subscription=ApiManager.getInstance().readMessage(op).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {

                }, this::onError);
    }



    public void fetchMessages(boolean showLoading) {

        // Captures the page this request is for, so the error handler can tell whether pageIndex
        // has moved since.
        final int requestedPage = pageIndex;
        subscription = ApiManager.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"),
                8,
                pageIndex, 20, -1,"")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleMessageResponse(response), throwable -> {
                    // Rolls back only when this request was for a later page and nothing has
                    // changed the index meanwhile. For example, loadNextPage moves 1 to 2 and the
                    // request fails, so the index returns to 1. A refresh in between sets it to 0
                    // and is left alone.
                    if (requestedPage > 0 && pageIndex == requestedPage) {
                        pageIndex--;
                        if (getView() != null) getView().getRecyclerView().notifyData();
                    }
                    onError(throwable);
                });

        if (showLoading) activity.showLoading(ResourceUtils.getString(R.string.POST_SUBMITTING),
                dialog -> cancelRequest(dialog));
    }

    // loadNextPage - 加载更多数据
    public void loadNextPage() {

        pageIndex++;
        // 从服务端拉取消息
        fetchMessages(false);
    }
}
