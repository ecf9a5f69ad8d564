/*
 * Loads the user's system messages 20 per page into a refreshable list. page holds the current
 * zero-based page index: reloadFirstPage resets it, loadNextPage advances it, and failures step it
 * back. Each response stores its batch in newMessages, and renderMessages appends that batch to
 * messages, the list the adapter shows. A batch of exactly 20 enables load-more; a shorter batch
 * disables it.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.contract.ImageRefreshViews2;
import com.syderio.mybaby.ui.adapter.SystemMessageRecycleAdapyer;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageListPresenter extends BasePresenter<ImageRefreshViews2> {

    /**
     * Changed before the request is sent and undone on failure, so the next load asks for the same
     * page again.
     */
    int page = 0;
    List<MessageRecord> messages = new ArrayList<>();
    /**
     * Holds only the latest batch; messages holds everything displayed so far.
     */
    List<MessageRecord> newMessages = new ArrayList<>();
    SystemMessageRecycleAdapyer messageAdapter;

    public MessageListPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onMessagesResponse(MessageRecordResponse messageRecordResponse) {
        int code = messageRecordResponse.code;
        activity.hideLoading();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        // Posted for both success and error codes once the view is present, but never from
        // onMessagesError.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
        if (code == 200) {
            // A first-page load empties both lists so a refresh replaces the content instead of
            // appending to it.
            if (page == 0) {
                if (messages != null && messages.size() > 0) {
                    messages.clear();
                }
                if (newMessages != null && newMessages.size() > 0) {
                    newMessages.clear();
                }
            }

            newMessages = messageRecordResponse.data.ListObj;

            renderMessages();
        } else {
            // E.g. a failed request for page 2 resets page to 1, so the next loadNextPage asks for
            // page 2 again.
            if (page > 0) {
                page--;
                getView().getRefreshRecyclerView().notifyData();
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(messageRecordResponse.code, messageRecordResponse.msg != null ? messageRecordResponse.msg : ResourceUtils.getString(R.string.unknown_error)));
        }
    }

    private void onMessagesError(Throwable e) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (page > 0) {
            page--;
            getView().getRefreshRecyclerView().notifyData();
        }
        handleError(e);
    }

    private void cancelMessageRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void loadNextPage() {
        page++;
        loadMessages(false);
    }

    public void reloadFirstPage() {
        page = 0;
        loadMessages(false);
    }


    /**
     * Page 0 builds a new adapter over messages. Later pages append to the same list and only call
     * notifyData. A batch under 20 turns load-more off and exactly 20 turns it on; e.g. a first
     * page of 7 shows the list with load-more disabled.
     */
    public void renderMessages() {

        if (page == 0) {
            if (newMessages != null && newMessages.size() != 0) {
                if (newMessages.size() < 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    messages.addAll(newMessages);
                    messageAdapter = new SystemMessageRecycleAdapyer(activity, messages);
                    getView().getRefreshRecyclerView().setAdapter(messageAdapter);
                } else if (newMessages.size() == 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    messages.addAll(newMessages);
                    messageAdapter = new SystemMessageRecycleAdapyer(activity, messages);
                    getView().getRefreshRecyclerView().setAdapter(messageAdapter);
                }

            } else {
                // An empty first page shows the empty-state image and text and hides the refresh
                // layout.
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
            }
        } else {
            if (newMessages != null && newMessages.size() != 0) {
                if (newMessages.size() < 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    messages.addAll(newMessages);
                } else if (newMessages.size() == 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    messages.addAll(newMessages);
                }
            } else {
                // An empty later page ends paging but still calls notifyData below.
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            }
            getView().getRefreshRecyclerView().notifyData();
        }


    }

    /**
     * The response is ignored and only errors are handled. The call replaces the shared
     * subscription used by cancelMessageRequest.
     */
    public void markMessageRead(String messageId) {
        subscription = ApiManager.getInstance().readMessage(messageId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customResponse -> {
                }, this::handleError);
    }

    public void loadMessages(boolean showLoading) {
        // The page size of 20 matches the size checks in renderMessages. Both loadNextPage and
        // reloadFirstPage pass false, so they never show the loading dialog.
        subscription = ApiManager.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"), 0, page, 20, -1, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onMessagesResponse, this::onMessagesError);
        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.searching), this::cancelMessageRequest);
        }
    }

}
