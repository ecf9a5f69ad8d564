/*
 * Loads the stored user's message records twenty at a time into a refreshable list, or shows an
 * image and text in its place when the first page is empty. refresh and loadMore set page and call
 * requestMessages. onMessageResponse stops the refresh spinner and posts a MessageFinishedEvent.
 * On success it clears the lists for page 0 and hands the new page to showMessages. Failures roll
 * page back by one, so a repeated loadMore retries the same page.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.contract.ImageRefreshViews3;
import com.syderio.mybaby.ui.adapter.FeederMessageRecycleAdapyer;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeederMessagePresenter extends BasePresenter<ImageRefreshViews3> {

    /**
     * Zero-based page index sent with each request and moved by refresh, loadMore and the failure
     * paths.
     */
    int page = 0;
    FeederMessageRecycleAdapyer adapter;
    /**
     * Rows held by the current adapter, while newMessages holds only the latest page, which is
     * appended to messages after each success.
     */
    List<MessageRecord> messages = new ArrayList<>();
    List<MessageRecord> newMessages = new ArrayList<>();


    public FeederMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    public void refresh() {
        page = 0;
        requestMessages(false);
    }

    /**
     * Uses getView() without a null check, so it relies on its caller, onMessageResponse, having
     * returned early when the view is gone. A page of 20 enables load-more and fewer disables it.
     */
    public void showMessages(){
        if(page == 0){
            // An empty first page hides the whole swipe layout, and the image and text take its
            // place.
            if(newMessages == null || newMessages.size()==0){
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
            } else {
                if (newMessages.size() < 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    messages.addAll(newMessages);
                    adapter = new FeederMessageRecycleAdapyer(activity, messages);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                } else if (newMessages.size() == 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    messages.addAll(newMessages);
                    adapter = new FeederMessageRecycleAdapyer(activity, messages);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            // Later pages append to messages, which the attached adapter already holds, so
            // notifyData is enough. An empty later page only turns load-more off.
            if (newMessages == null || newMessages.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else if (newMessages.size() < 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                messages.addAll(newMessages);
            } else if (newMessages.size() == 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                messages.addAll(newMessages);
            }
            getView().getRefreshRecyclerView().notifyData();
        }
    }

    /**
     * The request carries the id stored under "userId", the current page and a page size of 20.
     * The other literal arguments are passed as they stand.
     */
    public void requestMessages(boolean isShowLaod) {

        subscription = ApiManager.getInstance()
                .getPageMessage(SPUtils.getInstance().getString("userId"),
                        3, page, 20,-1,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageRecordResponse -> onMessageResponse(messageRecordResponse),
                        throwable -> onMessageError(throwable));
        if (isShowLaod) {
            activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> onDialogCancel(loadingDialog));
        }
    }

    private void onMessageResponse(MessageRecordResponse messageRecordResponse) {
        int code = messageRecordResponse.code;
        activity.hideLoading();
        // If the view is gone, the spinner, the event and the list updates are all skipped.
        if(getView() == null){
            return ;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        // This event is posted for every response that reaches this point, whether its code is 200
        // or not.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
        if (code == 200) {
            // On page 0 both lists are cleared before the new page is shown, so refreshed rows are
            // not duplicated.
            if (page == 0) {
                if (messages != null && messages.size() > 0) {
                    messages.clear();
                }
                if (newMessages != null && newMessages.size() > 0) {
                    newMessages.clear();
                }
            }
            // The returned list replaces newMessages. A null list is treated by showMessages as an
            // empty page.
            newMessages = messageRecordResponse.data.ListObj;
            showMessages();
        } else {
            // A rejected later page rolls the counter back, so that loadMore requests it again.
            // For example, if page 2 fails, page returns to 1.
            if (page > 0) {
                page = page - 1;
                getView().getRefreshRecyclerView().notifyData();
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(messageRecordResponse.code,
                    messageRecordResponse.msg == null ? ResourceUtils.getString(R.string.unknown) : messageRecordResponse.msg));
        }
    }

    /**
     * Thrown errors stop the spinner and roll back the page like a rejected response. This path
     * does not hide the loading dialog or post MessageFinishedEvent.
     */
    private void onMessageError(Throwable e) {
        if(getView() == null){
            return ;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (page > 0) {
            page = page - 1;
            getView().getRefreshRecyclerView().notifyData();
        }
        onError(e);
    }

    /**
     * Cancelling the loading dialog drops the pending request so no handler runs.
     */
    private void onDialogCancel(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * The counter is advanced first because requestMessages reads page when it builds the call.
     */
    public void loadMore() {
        page = page + 1;
        requestMessages(false);
    }

}
