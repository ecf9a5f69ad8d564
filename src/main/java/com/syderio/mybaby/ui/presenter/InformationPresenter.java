/*
 * Runs an information content list with pull-to-refresh and load-more, plus a horizontal featured
 * strip for the "jingxuan" category. initView must run first: it stores the category and creates
 * listAdapter, and for "jingxuan" it also creates the featured adapter and the snap helper. In
 * that category requestContents fetches random contents as one page with load-more ended. Other
 * categories page through a content search, and handleSearchData replaces or appends by pageIndex.
 * loadMoreStatus gates loadMore so only one page request runs at a time and none runs after the
 * end.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.ShadowListViews;
import com.syderio.mybaby.model.bean.InformationBean;
import com.syderio.mybaby.model.response.AppContentSearchResponse;
import com.syderio.mybaby.model.response.GetRandomContentsResponse;
import com.syderio.mybaby.ui.activity.InformationDetailActivity;
import com.syderio.mybaby.ui.adapter.InformationContentAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GravitySnapHelper;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class InformationPresenter extends BasePresenter<ShadowListViews> {
    private InformationContentAdapter listAdapter;
    private int pageIndex = 0;
    /**
     * Page size for the search; a page smaller than this ends load-more.
     */
    private int pageSize = 20;
    /**
     * Complete when another page may be requested, Loading while one is in flight, End when paging
     * has stopped.
     */
    private LoadMoreStatus loadMoreStatus;
    /**
     * Featured strip adapter, created by initView only for the "jingxuan" category.
     */
    private InformationContentAdapter jingxuanAdapter;
    /**
     * Overwritten by initView before any request.
     */
    String category="jx";

    public InformationPresenter(BaseActivity context) {
        super(context);
        // Starts at Complete so the first loadMore is allowed.
        loadMoreStatus = LoadMoreStatus.Complete;

    }

    /**
     * A successful page goes to handleSearchData; any other code ends load-more and reports the
     * error. Either way pull-to-refresh is turned back on, since loadMore turns it off while a
     * page loads.
     */
    private void handleSearchResponse(AppContentSearchResponse response) {
        int code = response.code;
        if(code==200){
            handleSearchData(response.data);
        }else {
            hideLoadMore();
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.api_error_msg_default)));
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        //恢复下拉刷新
        getView().getSwipeRefreshLayout().setEnabled(true);
        activity.hideLoading();
    }

    private void handleSearchError(Throwable error) {
        activity.showToast(ResourceUtils.getString(R.string.api_error_msg_default));
        handleRequestError(error);
        // A failure on the first page ends load-more; on a later page it marks load-more as failed
        // instead.
        if(pageIndex==0)listAdapter.getLoadMoreModule().loadMoreEnd(true);
        else listAdapter.getLoadMoreModule().loadMoreFail();
        getView().getSwipeRefreshLayout().setEnabled(true);
        getView().getSwipeRefreshLayout().setRefreshing(false);
        hideLoadMore();
    }

    /**
     * Cancel callback of the loading dialog. It does nothing before any search request, and it
     * unsubscribes only when the list already has items.
     */
    private void cancelSearchRequest(LoadingDialog dialog) {
        if(requestSubscription==null)return;
        if(listAdapter.getData().size()>0){
            requestSubscription.unsubscribe();
        }
    }

    /**
     * Replaces the strip with the entries fetched by requestFeatured, at most three per its page
     * size.
     */
    private void handleFeaturedResponse(AppContentSearchResponse response) {
        int code = response.code;
        if(code==200){
            jingxuanAdapter.setList(response.data.ListObj);
        }else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.api_error_msg_default)));
        }
    }

    /**
     * A featured failure only shows a toast; the strip keeps its current items.
     */
    private void handleFeaturedError(Throwable error) {
        activity.showToast(ResourceUtils.getString(R.string.api_error_msg_default));
    }

    /**
     * Opens the tapped item; a failed cast or lookup is swallowed.
     */
    private void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            InformationBean bean = (InformationBean) adapter.getItem(position);
            openInformationDetail(bean);
        } catch (Exception ignored) {

        }
    }

    /**
     * The list is marked ended and the footer hidden before pageIndex is reset, so loadMore cannot
     * start while the refresh is pending. A successful search response sets the status again. The
     * featured category also reloads the strip.
     */
    private void onRefresh() {
        listAdapter.getLoadMoreModule().loadMoreEnd(true);
        hideLoadMore();
        pageIndex = 0;
        requestContents(false, false);
        if ("jingxuan".equals(category))requestFeatured();
    }

    private void onFeaturedItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            InformationBean bean = (InformationBean) adapter.getItem(position);
            openInformationDetail(bean);
        } catch (Exception ignored) {

        }
    }

    /**
     * Sets End, which blocks loadMore until handleSearchData receives a full page and sets
     * Complete.
     */
    private void hideLoadMore() {
        getView().getLinearLayout().setVisibility(View.GONE);
        loadMoreStatus = LoadMoreStatus.End;
    }

    /**
     * An empty result ends load-more and, at page 0, clears the list. Otherwise page 0 replaces
     * the list and later pages append. A page of 12 out of 20 ends load-more, while exactly 20
     * keeps it open with status Complete. The footer is hidden in every case.
     */
    private void handleSearchData(com.syderio.mybaby.model.response.AppContentSearchResponse.AppContentSearchData data) {
        if(data==null||data.ListObj==null||data.ListObj.size()==0){
            listAdapter.getLoadMoreModule().loadMoreEnd(true);
            loadMoreStatus = LoadMoreStatus.End;
            if(pageIndex==0){
                listAdapter.getData().clear();
                listAdapter.notifyDataSetChanged();
            }
        } else {
            if(pageIndex==0)listAdapter.setList(data.ListObj);
            else listAdapter.addData(data.ListObj);
            if(data.ListObj.size()<pageSize){
                listAdapter.getLoadMoreModule().loadMoreEnd(true);
                loadMoreStatus = LoadMoreStatus.End;
            } else {
                listAdapter.getLoadMoreModule().loadMoreComplete();
                loadMoreStatus = LoadMoreStatus.Complete;
            }
        }
        getView().getLinearLayout().setVisibility(View.GONE);
    }

    /**
     * The detail screen gets the item's id, description and preview image path as the extras "id",
     * "desc" and "cover".
     */
    private void openInformationDetail(InformationBean bean) {
        Intent intent = new Intent(activity, InformationDetailActivity.class);
        intent.putExtra("id", bean.ID);
        intent.putExtra("desc", bean.Description);
        intent.putExtra("cover", bean.PreviewImgPath);
        activity.startActivity(intent);
    }

    /**
     * Random contents replace the whole list and load-more is ended, so this category never pages.
     */
    private void handleRandomResponse(GetRandomContentsResponse response) {
        int code = response.code;
        if(code==200){
            listAdapter.setList(response.data);
        }else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.api_error_msg_default)));
        }
        listAdapter.getLoadMoreModule().loadMoreEnd(true);
        getView().getSwipeRefreshLayout().setEnabled(true);
        getView().getSwipeRefreshLayout().setRefreshing(false);
        hideLoadMore();
        activity.hideLoading();
    }

    private void handleRandomError(Throwable error) {
        activity.showToast(ResourceUtils.getString(R.string.api_error_msg_default));
        listAdapter.getLoadMoreModule().loadMoreEnd(true);
        getView().getSwipeRefreshLayout().setEnabled(true);
        getView().getSwipeRefreshLayout().setRefreshing(false);
        hideLoadMore();
        activity.hideLoading();

    }

    /**
     * Skipped while a page is loading or after the end. Otherwise it shows the footer, turns off
     * pull-to-refresh until the response, and asks for the next page.
     */
    public void loadMore() {
        if(loadMoreStatus==LoadMoreStatus.End||loadMoreStatus==LoadMoreStatus.Loading)return;
        loadMoreStatus = LoadMoreStatus.Loading;
        getView().getLinearLayout().setVisibility(View.VISIBLE);
        getView().getSwipeRefreshLayout().setEnabled(false);
        pageIndex++;
        requestContents(false, false);
    }

    public void requestContents(boolean requestIsVisibleToUser,boolean showCacheIfExist) {

        // With showCacheIfExist, a list that already has items is kept and no request is sent.
        if(showCacheIfExist && listAdapter.getData().size()>0)return;

        // The random-contents request takes the app level and is not stored in
        // requestSubscription.
        if("jingxuan".equals(category)){
            ApiManager.getInstance().getRandomContents(LevelUtils.getAppLevel(activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleRandomResponse(response), error -> handleRandomError(error));

        } else {
            // This branch runs only when category is not "jingxuan", so the featured argument is
            // always null here and the category is always passed.
            requestSubscription=ApiManager.getInstance().appContentSearch(pageIndex, pageSize,LevelUtils.getAppLevel(activity),"jingxuan".equals(category)?Integer.valueOf(1):null,"jingxuan".equals(category)?null:category ,null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleSearchResponse(response), error -> handleSearchError(error));
        }

        // The dialog is shown for both branches, but its cancel callback only acts on
        // requestSubscription.
        if (requestIsVisibleToUser) {
            activity.showLoading(ResourceUtils.getString(R.string.txt_hint_loading), dialog -> cancelSearchRequest(dialog));
        }
    }

    /**
     * Asks for page 0, size 3, with featured flag 1, to fill the horizontal strip.
     */
    public void requestFeatured(){
        ApiManager.getInstance().appContentSearch(0,3,LevelUtils.getAppLevel(activity) ,1,null,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleFeaturedResponse(response), error -> handleFeaturedError(error));
    }

    /**
     * Must run before any request, because every handler uses listAdapter, which is created here.
     */
    public void initView(String cat) {
        category=cat;

        getView().getSecondRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        listAdapter = new InformationContentAdapter(R.layout.adapter_information_content,new ArrayList<>(), false);
        getView().getSecondRecyclerView().setAdapter(listAdapter);
        listAdapter.setOnItemClickListener((adapter, view, position) -> onListItemClick(adapter, view, position));

        getView().getSwipeRefreshLayout().setOnRefreshListener(() -> onRefresh());
        if ("jingxuan".equals(cat)) {
            getView().getShadowLayout().setVisibility(View.VISIBLE);
            getView().getRelativeLayout().setVisibility(View.VISIBLE);

            getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            jingxuanAdapter = new InformationContentAdapter(R.layout.adapter_information_content2,new ArrayList<>(), true);
            getView().getRecyclerView().setAdapter(jingxuanAdapter);

            // Snaps strip items to the start edge, with fling fraction 0.3 and 30 ms per inch.
            GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            snapHelper.setMaxFlingSizeFraction(0.3f);
            snapHelper.setScrollMsPerInch(30);
            snapHelper.attachToRecyclerView(getView().getRecyclerView());

            jingxuanAdapter.setOnItemClickListener((adapter, view, position) -> onFeaturedItemClick(adapter, view, position));

        } else {
            getView().getShadowLayout().setVisibility(View.GONE);
            getView().getRelativeLayout().setVisibility(View.GONE);
        }
    }
}
