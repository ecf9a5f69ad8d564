package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.MessageCountResponse;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.contract.RefreshListViews2;
import com.syderio.mybaby.ui.activity.ParentApplyMessageMainActivity;
import com.syderio.mybaby.ui.adapter.ApplyMessageRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for paged messages of type 4 for the stored user, 20 per page. A first page also
 * fetches the unread count for the badge.
 */
public class ApplyMessagePresenter extends BasePresenter<RefreshListViews2> {

    int page = 0;
    ApplyMessageRecycleViewAdapter adapter;
    /**
     * Accumulated rows across pages; the adapter wraps this list, so appending updates it.
     */
    List<MessageRecord> messages = new ArrayList<>();
    List<MessageRecord> newMessages = new ArrayList<>();


    public ApplyMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    public void refresh() {
        page = 0;
        requestMessages(false);
    }

    /**
     * Full pages of 20 enable load more, shorter pages disable it. An empty first page only keeps
     * the refresh layout visible and builds no adapter.
     */
    public void showMessages(){
        if(page == 0){
            if(newMessages == null || newMessages.size()==0){
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
            } else {
                if (newMessages.size() < 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    messages.addAll(newMessages);
                    adapter = new ApplyMessageRecycleViewAdapter(activity, messages);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                } else if (newMessages.size() == 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    messages.addAll(newMessages);
                    adapter = new ApplyMessageRecycleViewAdapter(activity, messages);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            if (newMessages == null || newMessages.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else if (newMessages.size() < 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                messages.addAll(newMessages);
            } else if (newMessages.size() == 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                messages.addAll(newMessages);
            }
            // Ends the footer's loading state for every later page.
            getView().getRefreshRecyclerView().notifyData();
        }
    }

    public void requestMessages(boolean isShowLaod) {

        // 4 selects the message type, matching the type used for the unread count below.
        subscription = ApiManager.getInstance()
                .getPageMessage(SPUtils.getInstance().getString("userId"),
                        4, page, 20,-1,"")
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
        // The view is not checked before showMessages on page 0; on page 0 the dialog and spinner
        // are only stopped later, in the unread count reply.
        if (code == 200) {
            if (page == 0) {
                if (messages != null && messages.size() > 0) {
                    messages.clear();
                }
                if (newMessages != null && newMessages.size() > 0) {
                    newMessages.clear();
                }
                // Reuses the subscription field, so a dialog cancel after this stops only the
                // count request, not the list request.
                requestUnreadCount();
            } else {
                // Later pages do not request the count, so loading is stopped here instead.
                activity.hideLoading();
                if(getView() == null){
                    return ;
                }
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            newMessages = messageRecordResponse.data.ListObj;
            showMessages();
        } else {
            if(getView() == null){
                return ;
            }
            getView().getSwipeRefreshLayout().setRefreshing(false);
            if (page > 0) {
                page = page - 1;
                getView().getRefreshRecyclerView().notifyData();
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(messageRecordResponse.code,
                    messageRecordResponse.msg == null ? ResourceUtils.getString(R.string.unknown) : messageRecordResponse.msg));
        }
    }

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

    private void onDialogCancel(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }
    public void loadMore() {
        page = page + 1;
        requestMessages(false);
    }


    public void requestUnreadCount(){
        subscription = ApiManager.getInstance().getNoReadMsgCount(
                SPUtils.getInstance().getString("userId"), 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageCountResponse -> onUnreadCountResponse(messageCountResponse),
                        throwable -> onUnreadCountError(throwable));
    }

    /**
     * This reply stops the loading and refresh spinner for a first page.
     */
    private void onUnreadCountResponse(MessageCountResponse messageCountResponse) {
        int code = messageCountResponse.code;
        activity.hideLoading();
        if(getView() == null){
            return ;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // Only the first element's NoReadCount is used; an empty or null list leaves the badge
            // unchanged. The cast holds only under ParentApplyMessageMainActivity.
            if (messageCountResponse.data != null && messageCountResponse.data.size() > 0){
                //显示未读消息数
                ((ParentApplyMessageMainActivity)activity).setMedicineBadge( messageCountResponse.data.get(0).NoReadCount);
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(messageCountResponse.code,
                    messageCountResponse.msg == null ? ResourceUtils.getString(R.string.unknown) : messageCountResponse.msg));
        }
    }

    private void onUnreadCountError(Throwable e) {
        if(getView() == null){
            return ;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        onError(e);
    }
}
