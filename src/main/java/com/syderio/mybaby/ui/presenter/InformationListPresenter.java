/*
 * Pages through information articles from appContentSearch into an InformationContentAdapter
 * inside the view's RecyclerView, with pull-to-refresh and load-more. setCategory must be called
 * first, because it sets the layout manager, adapter, item click and both listeners. page is
 * zero-based and shared by every path: reload resets it to 0, load-more increments it before
 * requesting, and a failure on a later page steps it back so the same page is retried. Page 0
 * replaces the data, later pages append, and a short page ends load-more.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.NavListViews;
import com.syderio.mybaby.model.bean.InformationBean;
import com.syderio.mybaby.model.response.AppContentSearchResponse;
import com.syderio.mybaby.ui.activity.InformationDetailActivity;
import com.syderio.mybaby.ui.adapter.InformationContentAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class InformationListPresenter extends BasePresenter<NavListViews> {
    private int page = 0;
    /**
     * Rows per request. It also decides the last page: any reply shorter than this ends load-more.
     */
    private int pageSize = 20;

    private InformationContentAdapter adapter;
    private String category;

    public InformationListPresenter(BaseActivity activity) {
        super(activity);
        adapter = new InformationContentAdapter(R.layout.view_information_large_item, new ArrayList<>(), false);
    }

    /**
     * 打开详情
     */
    private void openDetail(BaseQuickAdapter adapter, View view, int position) {
        // Any exception while reading the item or building the intent is caught, and the click is
        // ignored.
        try {
            InformationBean item = this.adapter.getItem(position);
            Intent intent = new Intent(activity, InformationDetailActivity.class);
            intent.putExtra("id", item.ID);
            intent.putExtra("desc", item.Description);
            intent.putExtra("cover", item.PreviewImgPath);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 下拉刷新
     */
    private void onRefresh() {
        // Ends load-more before page 0 is refetched. handleData turns it back on with
        // loadMoreComplete when a full page arrives.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        reload(false);
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // Pull-to-refresh is disabled while the next page loads, so page cannot be reset to 0
        // mid-request. onResponse and onFailure re-enable it.
        getView().getRefreshLayout().setEnabled(false);
        ++page;
        requestData(false);
    }

    /**
     * 处理一次成功的数据，更新到UI
     */
    private void handleData(AppContentSearchResponse.AppContentSearchData data) {
        // An empty or missing list on page 0 clears the adapter and shows the empty view. On a
        // later page the earlier rows stay visible, so the empty view is hidden.
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (page == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getView().getEmptyView().setVisibility(View.VISIBLE);
            } else {
                getView().getEmptyView().setVisibility(View.GONE);
            }
            return;
        }

        getView().getEmptyView().setVisibility(View.GONE);
        if (page == 0) {
            adapter.setList(data.ListObj);
        } else {
            adapter.addData(data.ListObj);
        }

        // With pageSize 20, a reply of 20 rows calls loadMoreComplete and allows another load,
        // while 7 rows ends load-more. If the total is exactly 40, the third request returns
        // nothing and takes the empty branch above.
        if (data.ListObj.size() < pageSize) { // 如果长度小于一页，则说明没有更多了
            adapter.getLoadMoreModule().loadMoreEnd(false);
        } else { // 否则有更多
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 向服务器请求资讯数据
     */
    private void requestData(boolean showRefreshLayout) {
        // For category "jingxuan", 1 is sent in the fourth argument and the category argument is
        // null. Any other category, including null, is sent as-is with null in the fourth
        // argument. The loading dialog appears only when showRefreshLayout is true.
        subscription = ApiManager.getInstance().appContentSearch(page, pageSize, LevelUtils.getAppLevel(activity), "jingxuan".equals(category) ? 1 : null, "jingxuan".equals(category) ? null : category, null).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onResponse, this::onFailure);
        if (showRefreshLayout) {
            activity.showLoading(ResourceUtils.getString(R.string.request_msg), this::onRetryCancel);
        }
    }

    private void onResponse(AppContentSearchResponse response) {
        if (response.code == 200) {
            handleData(response.data);
        } else {
            // Only later pages are rolled back and marked failed. A failed page 0 stays at 0.
            if (page > 0) {
                --page;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            handleErrorCode(response.code, response.msg == null ? ErrorMessages.formatErrorMessage(response.code, ResourceUtils.getString(R.string.network_data_exception)) : ErrorMessages.formatErrorMessage(response.code, response.msg));
        }
        // If the view is gone, resetting the refresh layout and hiding the loading dialog are both
        // skipped.
        if (getView() == null) return;
        getView().getRefreshLayout().setEnabled(true);
        getView().getRefreshLayout().setRefreshing(false);
        activity.hideLoading();
    }

    private void onFailure(Throwable e) {
        onError(e);
        // A failure on page 0 just ends load-more. A failure on a later page rolls page back and
        // marks load-more failed, so the next attempt asks for the same page again.
        if (page == 0)
            adapter.getLoadMoreModule().loadMoreEnd(true);
        else {
            --page;
            adapter.getLoadMoreModule().loadMoreFail();
        }

        if (getView() == null) return;
        getView().getRefreshLayout().setEnabled(true);
        getView().getRefreshLayout().setRefreshing(false);
    }

    private void onRetryCancel(LoadingDialog dialog) {
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        // The request is unsubscribed only when the list already holds data. With an empty list it
        // keeps running and its result is still applied.
        if (subscription != null && adapter.getData().size() != 0) {
            subscription.unsubscribe();
        }
    }

    /**
     * 加载第一页数据，并滚动到最上面
     */
    public void reload(boolean showRefreshLayout) {
        // The scroll happens only when the view, RecyclerView and layout manager all exist. The
        // page is reset to 0 either way.
        if (getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getLayoutManager() != null)
            getView().getRecyclerView().scrollToPosition(0);
        page = 0;
        requestData(showRefreshLayout);
    }

    public void setCategory(String category) {
        this.category = category;
        getView().getRefreshLayout().setColorSchemeResources(R.color.primaryColor);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        // The lambda's adapter parameter shadows the field. openDetail reads the item through
        // this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> openDetail(adapter, view, position));
        getView().getRefreshLayout().setOnRefreshListener(this::onRefresh);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }
}
