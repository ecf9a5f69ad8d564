/*
 * Loads a user's message records twenty at a time into a refreshable list with a load-more footer.
 * pageIndex is the page being requested: refresh sets it to 0 and loadNextPage increments it. The
 * response handler uses it to decide whether results start a new list with a new adapter or are
 * appended to messageRecords. A failed load of a later page steps pageIndex back, so the next
 * loadNextPage asks for the same page again.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RefreshAvatarViews;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.ui.adapter.BabyMessageRecycleAdapyer;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageRecordPresenter2 extends BasePresenter<RefreshAvatarViews> {
    int pageIndex=0;
    /**
     * messageRecords is the list the adapter shows and grows with every page; fetchedRecords holds
     * only the page last returned.
     */
    List<MessageRecord> messageRecords=new ArrayList<>();
    List<MessageRecord> fetchedRecords=new ArrayList<>();
    BabyMessageRecycleAdapyer adapter;

    public MessageRecordPresenter2(BaseActivity activity){
        super(activity);
    }

    public void loadNextPage(){
        pageIndex++;
        loadRecords(false);
    }

    public void refresh(){
        pageIndex=0;
        loadRecords(false);
    }

    /**
     * On page 0, no records shows the empty image and text and hides the list. A page of fewer
     * than 20 records is taken as the last one and turns load-more off, while exactly 20 keeps it
     * on. For example, pages of 20, 20 and 7 give 47 rows and then stop. A page larger than 20
     * matches neither branch and is not added.
     */
    public void  showRecords(){
        if(pageIndex==0){
            if(fetchedRecords==null||fetchedRecords.size()==0){
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
            }
            else{
                if(fetchedRecords.size()<20){
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    messageRecords.addAll(fetchedRecords);
                    // A new adapter is built on every first page so the list shows the reset
                    // messageRecords.
                    adapter=new BabyMessageRecycleAdapyer(activity,messageRecords);
                    getView().getRecyclerView().setAdapter(adapter);
                }
                else if(fetchedRecords.size()==20){
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    messageRecords.addAll(fetchedRecords);
                    adapter=new BabyMessageRecycleAdapyer(activity,messageRecords);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        }
        else{
            if(fetchedRecords==null||fetchedRecords.size()==0){
                getView().getRecyclerView().setLoadMoreEnable(false);
            }
            else{
                if(fetchedRecords.size()<20){
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    messageRecords.addAll(fetchedRecords);
                }
                else if(fetchedRecords.size()==20){
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    messageRecords.addAll(fetchedRecords);
                }
            }
            // Later pages reuse the adapter and only notify the list, even when nothing was added.
            getView().getRecyclerView().notifyData();
        }
    }

    /**
     * Always asks for page pageIndex with size 20, matching the 20-record checks in showRecords.
     * With cancel true, a loading dialog is shown whose cancel unsubscribes this request.
     */
    public void loadRecords(boolean cancel){

        disposable= ApiManager.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"), 2,pageIndex,20,-1,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleRecordsResponse(response),
                        throwable -> handleRecordsError(throwable));

        if(cancel){
            activity.showLoading(ResourceUtils.getString(R.string.loading_msg),
                    dialog -> onCancelRequest(dialog));
        }
    }

    private void onCancelRequest(LoadingDialog dialog) {
        disposable.unsubscribe();
    }

    private void handleRecordsResponse(MessageRecordResponse response) {
        int code = response.code;
        activity.hideLoading();
        if(getView()==null){
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
         // A first-page response empties both lists before the new page is stored, so a refresh
         // replaces the rows rather than appending to them.
         if(pageIndex==0){
            if(messageRecords!=null&&messageRecords.size()>0){
                messageRecords.clear();
            }
            if(fetchedRecords!=null&&fetchedRecords.size()>0){
                fetchedRecords.clear();
            }
         }
         this.fetchedRecords=response.data.ListObj;
         showRecords();
        }
        else{
            getView().getSwipeRefreshLayout().setRefreshing(false);
            // Undoes the increment from loadNextPage so the same page is requested next time.
            if(pageIndex>0){
                pageIndex--;
                getView().getRecyclerView().notifyData();
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    null == response.msg ? ResourceUtils.getString(R.string.error) : response.msg));
        }

    }

    /**
     * Network failure is handled like an error code: the spinner stops and a later page index is
     * stepped back.
     */
    private void handleRecordsError(Throwable throwable){
        if(getView()==null){
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if(pageIndex>0){
            pageIndex--;
            getView().getRecyclerView().notifyData();
        }
        handleError(throwable);
    }
}
