/*
 * Shows the user's payment orders in a paged list with pull-to-refresh and load-more.
 * requestOrders fetches 20 orders for the current pageIndex; the response handler clears state at
 * page 0, stores the page in newOrders and calls showOrders. showOrders builds the adapter on the
 * first page and appends to orderList after that. A failure on a later page steps pageIndex back
 * so that page is requested again. Tapping an order opens a detail screen for a result with
 * request code 1094.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RefreshOnlyViews4;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.GetMyOrdersResponse;
import com.syderio.mybaby.ui.activity.PayReturnDetailActivity;
import com.syderio.mybaby.ui.adapter.PaymentRecordRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.LogUtil;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaymentRecordPresenter extends BasePresenter<RefreshOnlyViews4> {
    PaymentRecordRecycleAdapter paymentAdapter;
    /**
     * All orders shown; the adapter is given this list, so appended orders appear after
     * notifyData.
     */
    List<GetMyOrdersResponse.MyOrder> orderList = new ArrayList<>();
    List<GetMyOrdersResponse.MyOrder> newOrders = new ArrayList<>();
    /**
     * Zero-based page; 0 makes the next response replace the list.
     */
    int pageIndex = 0;
    private String logTag = "PayRecordFragmentAtPresenter";

    public PaymentRecordPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * The loading dialog is hidden before the view check, so it closes even when the view is gone.
     * On code 200 for a request made with requestIsVisibleToUser, MessageEvent 1093 is posted
     * after the list is shown.
     */
    private void handleOrdersResponse(boolean requestIsVisibleToUser, GetMyOrdersResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            if (pageIndex == 0) {
                if (orderList != null && orderList.size() > 0) {
                    orderList.clear();
                }
                if (newOrders != null && newOrders.size() > 0) {
                    newOrders.clear();
                }
            }

            newOrders = response.data.ListObj;

            showOrders();

            if (requestIsVisibleToUser) {
                EventBus.getDefault().post(new MessageEvent(1093));
            }
        } else {
            // A rejected later page steps pageIndex back, from 2 to 1, so the next loadMoreOrders
            // asks for page 2 again.
            if (pageIndex > 0) {
                pageIndex--;
                getView().getRefreshRecyclerView().notifyData();
            }
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.api_error_msg_default)));
        }
    }

    private void handleOrdersError(Throwable error) {
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (pageIndex > 0) {
            pageIndex--;
            getView().getRefreshRecyclerView().notifyData();
        }
        handleRequestError(error);
    }

    /**
     * Cancel callback of the loading dialog; unsubscribes the current request.
     */
    private void cancelOrdersRequest(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    public void refreshOrders() {
        pageIndex = 0;
        requestOrders(false);
    }

    /**
     * 列表无数据时重新请求第一页缴费流水
     */
    public void loadOrdersIfEmpty() {
        if (getView() == null || getView().getRefreshRecyclerView() == null) {
            return;
        }
        //判断是第一次进入，或者是下拉刷新数据为空时，重新发起缴费流水记录请求
        if (paymentAdapter == null || paymentAdapter.getItemCount() == 0 || orderList == null || orderList.size() == 0) {
            // Starts from the first page and shows the loading dialog.
            pageIndex = 0;
            requestOrders(true);
        }
    }

    public void openOrderDetail(GetMyOrdersResponse.MyOrder order) {
        Intent intent = new Intent(activity, PayReturnDetailActivity.class);
        // The order goes in the "order" extra; the result returns to the activity with request
        // code 1094.
        intent.putExtra("order", order);
        activity.startActivityForResult(intent, 1094);
    }

    /**
     * At page 0 a new layout manager is set. An empty page only refreshes an existing adapter;
     * otherwise orderList is filled and a new adapter set, with load-more on only if exactly 20
     * orders came. Later pages append, turning load-more off for a short page such as 9 and
     * keeping it on for 20, then call notifyData.
     */
    public void showOrders() {
        if (pageIndex == 0) {
            getView().getRefreshRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
            if (newOrders == null || newOrders.size() == 0) {
                if (paymentAdapter != null) getView().getRefreshRecyclerView().notifyData();
            } else if (newOrders.size() < 20) {
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                orderList.addAll(newOrders);
                paymentAdapter = new PaymentRecordRecycleAdapter(activity, orderList, this);
                getView().getRefreshRecyclerView().setAdapter(paymentAdapter);
            } else if (newOrders.size() == 20) {
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                orderList.addAll(newOrders);
                paymentAdapter = new PaymentRecordRecycleAdapter(activity, orderList, this);
                getView().getRefreshRecyclerView().setAdapter(paymentAdapter);
            }
        } else {
            getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
            if (newOrders == null || newOrders.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else if (newOrders.size() < 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                orderList.addAll(newOrders);
            } else if (newOrders.size() == 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                orderList.addAll(newOrders);
            }
            getView().getRefreshRecyclerView().notifyData();
        }
        // Logs the full list as JSON on every call.
        LogUtil.debug(logTag, "setDatasToView,size=" + orderList.size() + "\ndata=" + new Gson().toJson(orderList));
    }

    public void requestOrders(boolean requestIsVisibleToUser) {
        LogUtil.debug(logTag, "getDatas=" + requestIsVisibleToUser);
        // Page size 20 matches the full-page checks in showOrders.
        requestSubscription = ApiManager.getInstance().getMyOrders(pageIndex, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleOrdersResponse(requestIsVisibleToUser, response), error -> handleOrdersError(error));

        if (requestIsVisibleToUser) {
            activity.showLoading(ResourceUtils.getString(R.string.txt_hint_loading), dialog -> cancelOrdersRequest(dialog));
        }
    }

    /**
     * The next page is fetched without a dialog, and showOrders appends it.
     */
    public void loadMoreOrders() {
        pageIndex++;
        requestOrders(false);
    }
}
