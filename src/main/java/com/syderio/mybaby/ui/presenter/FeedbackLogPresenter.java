/*
 * Loads a paged list of feedback log entries for an image-and-refresh screen and shows them in a
 * RecyclerView. A call to reload, loadNextPage or setLoadingVisible reaches requestLogs, which
 * asks the API for page pageIndex with 10 rows. onSearchResponse or onSearchError then handles the
 * reply on the main thread. A successful reply goes through showLogs, which builds the adapter on
 * the first page and appends rows on later pages. The reply's row count decides whether load-more
 * stays enabled.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.ImageRefreshViews;
import com.syderio.mybaby.model.bean.LiveFeedBackLog;
import com.syderio.mybaby.model.response.SearchFeedbackLogResponse;
import com.syderio.mybaby.ui.adapter.VideoClassRoomFeedBackAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class FeedbackLogPresenter extends BasePresenter<ImageRefreshViews> {

    /**
     * Holds every row shown so far. The adapter built on page 0 wraps this same list, so rows
     * appended later show up after notifyDataSetChanged.
     */
    ArrayList<LiveFeedBackLog> logs=new ArrayList<>();
    /**
     * Holds only the rows of the latest successful reply and is replaced on each one.
     */
    ArrayList<LiveFeedBackLog> newLogs=new ArrayList<>();
    /**
     * Zero-based page number that requestLogs sends to the API, with 10 rows per page.
     */
    private int pageIndex=0;
    private Subscription subscription;
    VideoClassRoomFeedBackAdapter feedBackAdapter;


    public FeedbackLogPresenter(BaseActivity a) {
        super(a);
    }

    private void onSearchResponse(SearchFeedbackLogResponse r){
        if(getView()==null){
            return ;
        }
        getView().getRefreshLayout().finishRefresh(true);
        activity.hideLoading();
        // On a first-page success both lists are emptied first, so a reload replaces the shown
        // rows instead of adding to them.
        if(r.code==200){
            //判断加载的是第几页数据
            if(pageIndex==0){
                if(logs!=null&&logs.size()>0){
                    logs.clear();
                }
                if(newLogs!=null&&newLogs.size()>0){
                    newLogs.clear();
                }
            }
            newLogs=r.data.ListObj;
            showLogs();
        }else{
            // A failed page is rolled back, so the next loadNextPage asks for the same page again.
            // For example, failing at page 2 leaves pageIndex at 1, and the next call requests
            // page 2 again.
            if(pageIndex>0){
                pageIndex=pageIndex-1;
            }
            getView().getRefreshLayout().finishRefresh(true);
            getView().getRefreshLayout().finishLoadMore();
            handleErrorCode(r.code,ErrorMessages.formatErrorMessage(r.code,r.msg!=null?r.msg:ResourceUtils.getString(R.string.error_getData)));
        }
    }

    private void onSearchError(Throwable t){
        // The rollback runs before the view check, so the index stays consistent even when the
        // screen has gone away.
        if(pageIndex>0){
            pageIndex=pageIndex-1;
        }
        if(getView()==null){
            return ;
        }
        getView().getRefreshLayout().finishRefresh(true);
        getView().getRefreshLayout().finishLoadMore();
        onError(t);
    }

    private void cancelRequest(LoadingDialog dialog){
        // The dialog argument is not used. Cancelling the loading dialog unsubscribes the most
        // recent request, so its callbacks never arrive.
        subscription.unsubscribe();
    }

    public void reload(){
        this.pageIndex=0;
        requestLogs(false);
    }

    /**
     * 更新数据
     */
    public void showLogs(){
        //判断加载的是第几页数据
        if(pageIndex==0){
            // A page of fewer than 10 rows is taken as the last one. For example, 7 rows call
            // finishLoadMoreWithNoMoreData, while exactly 10 rows leave load-more enabled.
            if(newLogs!=null&&newLogs.size()!=0){
                if(newLogs.size()<10){
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    logs.addAll(newLogs);
                    feedBackAdapter=new VideoClassRoomFeedBackAdapter(logs);
                    getView().getRecyclerView().setAdapter(feedBackAdapter);
                }else if(newLogs.size()==10){
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMore();
                    logs.addAll(newLogs);
                    feedBackAdapter=new VideoClassRoomFeedBackAdapter(logs);
                    getView().getRecyclerView().setAdapter(feedBackAdapter);
                }
            }else{
                // An empty first page shows the image and text placeholders and hides the list.
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            }
        }else{
            if(newLogs!=null&&newLogs.size()!=0){
                if(newLogs.size()<10){
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    logs.addAll(newLogs);
                }else if(newLogs.size()==10){
                    getView().getRefreshLayout().finishLoadMore();
                    logs.addAll(newLogs);
                }
            }else{
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            }
            // Later pages reuse the adapter created for page 0, which shares logs, so a change
            // notice is enough.
            if(feedBackAdapter!=null){
                feedBackAdapter.notifyDataSetChanged();
            }
        }
    }

    public void requestLogs(boolean refresh){
        // Runs the call on the io scheduler and delivers the result on the main thread. pageIndex
        // is read when the call is made.
        subscription= ApiManager.getInstance().searchFeedbackLog(this.pageIndex,10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(r->{
            onSearchResponse(r);
        },t->onSearchError(t));
        // The loading dialog appears only when refresh is true, and cancelling it cancels the
        // request.
        if(refresh){
            activity.showLoading(ResourceUtils.getString(R.string.loading), dialog -> {
                cancelRequest(dialog);
            });
        }

    }

    /**
     * 加载下一页数据
     */
    public void loadNextPage(){
        // The page index is advanced before the request is made and is rolled back if the
        // request fails.
        pageIndex=pageIndex+1;
        requestLogs(false);
    }

    /** The name the record screen calls to start its first load (true shows the loading dialog). */
    public void setLoadingVisible(boolean showLoading) { requestLogs(showLoading); }
}
