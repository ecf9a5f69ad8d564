/*
 * Lists the user's unpaid school charges in a pull-to-refresh RecyclerView and starts payment for
 * one of them. initView must run first, because it attaches the adapter, layout manager and
 * listeners that the load path relies on. loadOrders stores the search keyword, scrolls to the top
 * and requests getUnpaidOrders. The response is turned into adapter beans, each carrying its own
 * child adapter of cost and deduction lines, and these replace the list. Pull-to-refresh repeats
 * the last keyword, and the pay button opens PaySelectActivity for the tapped order.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.GetUnpaidOrdersChildBean;
import com.syderio.mybaby.model.bean.GetUnpaidOrdersData;
import com.syderio.mybaby.model.bean.SchoolPaymentAtAdapterBean;
import com.syderio.mybaby.model.response.GetUnpaidOrdersResponse;
import com.syderio.mybaby.contract.ListViewHolder;
import com.syderio.mybaby.ui.activity.PaySelectActivity;
import com.syderio.mybaby.ui.adapter.SchoolPaymentAtAdapter;
import com.syderio.mybaby.ui.adapter.SchoolPaymentChildAtAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SchoolPaymentPresenter extends BasePresenter<ListViewHolder> {

    /**
     * Created once and reused for every load. showOrders replaces its contents rather than
     * creating a new adapter.
     */
    private SchoolPaymentAtAdapter schoolAdapter = new SchoolPaymentAtAdapter(new ArrayList<>());
    /**
     * The last search keyword, reused by reloadOrders so that a refresh keeps the current filter.
     */
    private String keyword;

    public SchoolPaymentPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadOrders(boolean showLoading, String searchKeyword) {
        this.keyword = searchKeyword;
        // Scrolling is skipped until initView has set a layout manager.
        if (getView() != null && getView().getRecyclerView() != null) {
            if (getView().getRecyclerView().getLayoutManager() != null) {
                getView().getRecyclerView().scrollToPosition(0);
            }
        }
        requestOrders(showLoading, searchKeyword);
    }

    private void requestOrders(boolean showLoading, String searchKeyword) {
        // Failures go to handleOrdersError, which resets the refresh indicator before the shared
        // onError handling.
        subscription = ApiManager.getInstance()
                .getUnpaidOrders(searchKeyword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleOrdersResponse, this::handleOrdersError);

        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.loading_common_hint), this::cancelOrdersRequest);
        }
    }

    /**
     * Always stops the refresh spinner. The request is unsubscribed only when the list already
     * holds orders; on an empty list it keeps running, and its response still fills the list.
     */
    private void cancelOrdersRequest(LoadingDialog dialog) {
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        if (subscription != null && schoolAdapter.getData().size() > 0) {
            subscription.unsubscribe();
        }
    }

    private void handleOrdersResponse(GetUnpaidOrdersResponse response) {
        int code = response.code;

        if (getView() == null) {
            return;
        }

        // The spinner is reset and swipe is re-enabled before branching, so success and error
        // codes both leave the list refreshable.
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);

        if (code == 200) {
            showOrders(response.data);
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.logic_unknow_net_error) : response.msg));
        }
        activity.hideLoading();
    }

    private void handleOrdersError(Throwable error) {
        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);

        onError(error);
    }

    /**
     * Builds one bean per order, in order, and returns an empty list for null or empty input. A
     * throw inside try still adds the bean, with only the fields set before the throw.
     */
    private List<SchoolPaymentAtAdapterBean> toBeans(List<GetUnpaidOrdersData> orderList) {
        List<SchoolPaymentAtAdapterBean> adapterList = new ArrayList<>();
        if (orderList == null || orderList.size() == 0) {
            return adapterList;
        }

        for (GetUnpaidOrdersData order : orderList) {
            SchoolPaymentAtAdapterBean itemBean = new SchoolPaymentAtAdapterBean();
            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");

                itemBean.childAtAdapter = buildChildAdapter(order.CostItems, order.DeductionItems);
                itemBean.amount = order.TotalAmount;
                itemBean.name = order.Name;
                // TotalAmount is in hundredths, so 12345 becomes "123.45".
                itemBean.showMoney = String.format("%.2f", itemBean.amount / 100.0);
                itemBean.IsExpired = order.IsExpired;
                itemBean.id = order.ID;
                // Converts each date from yyyy-MM-dd to yyyy.MM.dd and joins begin and end with an
                // em dash.
                itemBean.showTime = TimeUtils.millis2String(TimeUtils.string2Millis(order.BeginDate, sdf1), sdf2) + "—" + TimeUtils.millis2String(TimeUtils.string2Millis(order.EndDate, sdf1), sdf2);
                itemBean.CreatedTime = order.CreatedTime;
            } catch (Exception parseEx) {}
            adapterList.add(itemBean);
        }

        return adapterList;
    }

    /**
     * Lists cost lines first, then deduction lines. The beans are updated in place: the amount is
     * shown as an absolute value in hundredths, so -500 becomes "5.00", and mIsCost carries the
     * sign for the child adapter.
     */
    private SchoolPaymentChildAtAdapter buildChildAdapter(List<GetUnpaidOrdersChildBean> costItems, List<GetUnpaidOrdersChildBean> deductionItems) {
        List<GetUnpaidOrdersChildBean> beanList = new ArrayList<>();
        if (costItems != null && costItems.size() != 0) {
            for (GetUnpaidOrdersChildBean costItem : costItems) {
                costItem.mAmountString = String.format("%.2f", Math.abs(costItem.Amount) / 100.0);
                costItem.mIsCost = true;
                beanList.add(costItem);
            }
        }
        if (deductionItems != null && deductionItems.size() != 0) {
            for (GetUnpaidOrdersChildBean deductionItem : deductionItems) {
                deductionItem.mAmountString = String.format("%.2f", Math.abs(deductionItem.Amount) / 100.0);
                deductionItem.mIsCost = false;
                beanList.add(deductionItem);
            }
        }
        return new SchoolPaymentChildAtAdapter(beanList);
    }

    /**
     * A null or empty result clears the list and shows the empty view. Either way,
     * loadMoreEnd(false) marks the list as complete, because all orders arrive in a single
     * response.
     */
    private void showOrders(List<GetUnpaidOrdersData> orderList) {
        if (getView() == null) {
            return;
        }

        if (orderList == null || orderList.size() == 0) {
            schoolAdapter.getData().clear();
            schoolAdapter.notifyDataSetChanged();
            getView().getEmptyView().setVisibility(View.VISIBLE);
        } else {
            schoolAdapter.setList(toBeans(orderList));
            getView().getEmptyView().setVisibility(View.GONE);
        }
        schoolAdapter.getLoadMoreModule().loadMoreEnd(false);
    }

    private void reloadOrders() {
        loadOrders(false, keyword);
    }

    public void initView() {
        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.mm_login_view_red_pressed);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(schoolAdapter);

        // Registering the pay button id is what makes the child-click listener fire for it.
        schoolAdapter.addChildClickViewIds(R.id.cardSchoolPaymentAtAdapterBt);
        schoolAdapter.setOnItemChildClickListener((adapter, view, position) -> onPayClick(adapter, view, position));

        schoolAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                SchoolPaymentAtAdapterBean clickBean = (SchoolPaymentAtAdapterBean) adapter.getItem(position);
            } catch (Exception ex) {}
        });

        // A pull reloads with no dialog, reusing the stored keyword.
        getView().getSwipeRefreshLayout().setOnRefreshListener(() -> reloadOrders());
    }

    /**
     * Sends the order's amount in hundredths and its id, with PAY_FOR set to 1, using request code
     * 20070 for the result. Any exception, such as a failed cast, is swallowed, so a bad click
     * does nothing.
     */
    private void onPayClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            SchoolPaymentAtAdapterBean clickBean = (SchoolPaymentAtAdapterBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.cardSchoolPaymentAtAdapterBt:
                    Intent intent = new Intent(activity, PaySelectActivity.class);
                    intent.putExtra("PAY_AMOUNT", clickBean.amount);
                    intent.putExtra("PAY_FOR", 1);
                    intent.putExtra("PAY_SCHOOL", clickBean.id);
                    activity.startActivityForResult(intent, 20070);
                    break;
            }
        } catch (Exception ex) {}
    }
}
