/*
 * Drives the order log screen: it pages the user's orders 20 at a time, optionally filtered by
 * refund state, and converts each server record into an adapter bean with formatted amounts,
 * labels and icons. setupViews wires the list, the swipe refresh and the load-more listeners, and
 * builds the status picker, so it must run before any refresh or picker use. refreshOrders resets
 * pageIndex to 0 and onLoadMoreOrders increments it. Both go through requestOrderLogs, and the
 * replies flow through onOrderLogsLoaded and bindOrderData into convertToBeans. The order request
 * and the agent phone lookup both store their handle in the same inherited subscription field, so
 * starting one replaces the handle of the other. The screen also offers a refund popup and a
 * dialog that dials an agent's number.
 */
package com.syderio.mybaby.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.ChargeDetail;
import com.syderio.mybaby.model.bean.MyOrderListObj;
import com.syderio.mybaby.model.bean.MyOrderLogsAdapterBean;
import com.syderio.mybaby.model.bean.PhoneBean;
import com.syderio.mybaby.model.response.GetAgentPhoneNumberResponse;
import com.syderio.mybaby.model.response.GetMyOrderLogs1Response;
import com.syderio.mybaby.contract.SwipeTextViews;
import com.syderio.mybaby.ui.adapter.MyOrderLogsAtAdapter;
import com.syderio.mybaby.ui.adapter.MyOrderLogsChildAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.CallDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.exoplayer2.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyOrderLogsPresenter extends BasePresenter<SwipeTextViews> {
    private static final String TAG = "e50";
    private CustomPopWindow popWindow = null;
    private SinglePicker<String> optionsPicker;
    /**
     * Labels ordered to match picker positions 0 to 3, which onStatusPicked maps to refund filter
     * values.
     */
    private List<String> statusNames = Arrays.asList("全部", "已缴费", "退费中", "已退费");
    /**
     * Agent phone numbers cached after the first successful lookup; onPhoneButtonClick reuses them
     * instead of asking the server again.
     */
    private List<PhoneBean> phoneBeans;
    public MyOrderLogsAtAdapter orderLogsAdapter = new MyOrderLogsAtAdapter(new ArrayList<>());

    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Refund state sent with every order request; -1 means no filter, and 0, 1 and 2 select a
     * single state.
     */
    private int refundStatusFilter = -1;
    /**
     * Field initializers run after super(activity), so activity is already set here; the one
     * inflated view is reused by every refund popup.
     */
    private View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_popup_log_my_order_log, null);
    /**
     * Raw server records kept in the same order as the adapter beans; convertToBeans clears the
     * list on page 0 and appends on later pages.
     */
    public ArrayList<MyOrderListObj> orderObjects = new ArrayList<>();

    public MyOrderLogsPresenter(BaseActivity activity) {
        super(activity);
    }

    private void initPicker() {
        optionsPicker = new SinglePicker<>(activity, statusNames);
        optionsPicker.setSubmitTextColor(Color.parseColor("#FFFF6F61"));
        optionsPicker.setOnItemPickListener((position, value) -> onStatusPicked(position, value));
    }

    private void onPhoneError(Throwable throwable){
        activity.showToast(ResourceUtils.getString(R.string.unknownException));
        handleError(throwable);
    }

    /**
     * Cancels whichever request the shared subscription field currently points to.
     */
    private void cancelRequest(LoadingDialog dialog){
        if (subscription!=null) {
            subscription.unsubscribe();
        }
    }

    /**
     * The cache is cleared and rebuilt from the response, so repeated lookups never duplicate
     * entries; the dialog opens straight after. hideLoading runs for both success and error codes.
     */
    private void onPhoneNumbersLoaded(GetAgentPhoneNumberResponse response){
        if (response.code == 200) {
            if (phoneBeans == null) {
                phoneBeans = new ArrayList<>();
            }
            phoneBeans.clear();
            for (GetAgentPhoneNumberResponse.GetAgentPhoneNumberData data : response.data) {
                phoneBeans.add(new PhoneBean(data.ServiceProvider, data.PhoneNumber));
            }
            showCallDialog();
        }else{
            String msg = response.msg == null? ResourceUtils.getString(R.string.unknownException):response.msg;
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
        activity.hideLoading();
    }

    /**
     * The swipe layout is re-enabled here because onLoadMoreOrders disables it; on an error code a
     * next page is rolled back before the error is reported.
     */
    private void onOrderLogsLoaded(GetMyOrderLogs1Response response){
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        if (response.code == 200)
        {
            bindOrderData(response.data);
            activity.hideLoading();
        }
        else
        {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.unknownException) : response.msg;
            onLoadMoreFailed();
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    private void onOrderLogsError(Throwable throwable){
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        onLoadMoreFailed();
        handleError(throwable);
    }

    /**
     * Only pages after the first are rolled back: pageIndex steps back so a retry fetches the same
     * page, and the adapter's load-more is marked failed. A failed page 0 leaves pageIndex at 0.
     */
    private void onLoadMoreFailed(){
        if (pageIndex > 0) {
            pageIndex--;
            orderLogsAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Stops the spinner whenever the loading dialog is cancelled, but unsubscribes only when the
     * list already has rows.
     */
    private void onRefreshCancel(LoadingDialog dialog){
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        if (subscription!=null&&orderLogsAdapter.getData().size()>0) {
            subscription.unsubscribe();
        }
    }

    /**
     * The close button dismisses the popup and then starts the phone flow, either the cached
     * dialog or a fresh lookup.
     */
    private void onPopupCloseClick(View view){
        if (null != popWindow) {
            popWindow.dissmiss();
        }
        onPhoneButtonClick();
    }

    /**
     * For example, picking position 2 sets the filter to 1, shows that label in the view's text,
     * and reloads from page 0 with a loading dialog. A position outside 0 to 3 keeps the previous
     * filter.
     */
    private void onStatusPicked(int position, String value){
        // picker position -> refund state filter, -1 means all
        switch (position) {
            case 0:
                refundStatusFilter = -1;
                break;
            case 1:
                refundStatusFilter = 0;
                break;
            case 2:
                refundStatusFilter = 1;
                break;
            case 3:
                refundStatusFilter = 2;
                break;
        }
        getView().getTextView().setText(value);
        refreshOrders(true);
    }

    /**
     * The item lookup and cast sit inside the try, so a bad position or item type is logged rather
     * than thrown. A registered child id with no case here does nothing.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
        try {
            MyOrderLogsAdapterBean bean = (MyOrderLogsAdapterBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.btn_refund_detail:
                {
                    if (TextUtils.isEmpty(bean.ApplyRefundId)) {
                        ToastUtils.showShort("无退款标识");
                    }else{
                        showRefundPopup(view, bean.ApplyRefundId);
                    }
                }
                break;

                case R.id.tv_status:
                    ToastUtils.showShort("暂不支持哦~");
                    break;
            }
        }catch (Exception e){
            Log.e(TAG, "setOnItemChildClickListener", e);
        }
    }

    /**
     * Marks load-more as ended before reloading page 0 without a dialog; bindOrderData reopens it
     * when the new first page is full.
     */
    private void onRefreshOrders(){
        orderLogsAdapter.getLoadMoreModule().loadMoreEnd(true);
        refreshOrders(false);
    }

    /**
     * Pull-to-refresh is disabled while a page loads so a refresh cannot reset pageIndex
     * mid-request. It is re-enabled in onOrderLogsLoaded and onOrderLogsError.
     */
    private void onLoadMoreOrders(){
        getView().getSwipeRefreshLayout().setEnabled(false);
        pageIndex++;
        requestOrderLogs(false);
    }

    /**
     * An empty or null reply ends load-more; on page 0 it also clears the list and shows the empty
     * view. A non-empty page replaces the list on page 0 and appends otherwise. A page shorter
     * than pageSize ends load-more, while a full page keeps it open: with a pageSize of 20, 20
     * rows complete and 13 rows end.
     */
    private void bindOrderData(GetMyOrderLogs1Response.MyOrderData response){
        if (response == null||
                (response.ListObj == null) ||
                (response.ListObj.size() == 0)) {//无更多数据
            orderLogsAdapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                orderLogsAdapter.getData().clear();
                orderLogsAdapter.notifyDataSetChanged();
                getView().getEmptyView().setVisibility(View.VISIBLE);
            }
            else {
                getView().getEmptyView().setVisibility(View.GONE);
            }
        }else {
            getView().getEmptyView().setVisibility(View.GONE);
            if (pageIndex == 0) {
                orderLogsAdapter.setList(convertToBeans(response.ListObj));
            }else {
                orderLogsAdapter.addData(convertToBeans(response.ListObj));
            }

            if (response.ListObj.size() < pageSize) {
                orderLogsAdapter.getLoadMoreModule().loadMoreEnd(false);
            }
            else {
                orderLogsAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    /**
     * ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does not place
     * the call; any exception from starting it is swallowed.
     */
    private void showCallDialog(){
        new CallDialog(activity, phoneBeans) {
            @Override
            public void onPhoneSelected(String phone) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    MyOrderLogsPresenter.this.activity.startActivity(intent);
                }
                catch (Exception e) {
                }
            }

            @Override
            public void onCancel() {

            }
        }.show();
    }

    /**
     * Uses the cached numbers when there are any; otherwise it fetches them, and the callback
     * opens the dialog.
     */
    public void onPhoneButtonClick() {
        if (phoneBeans== null||phoneBeans.size()==0) {
            requestPhoneNumbers();
        }else {
            showCallDialog();
        }
    }

    /**
     * Shows the status picker, and only does so once setupViews has built it through initPicker.
     */
    public void releasePicker(){
        if (null != optionsPicker) {
            optionsPicker.show();
        }
    }

    /**
     * The school id comes from SharedPreferences and the literal 1 is passed as is. Storing the
     * handle lets cancelRequest abort the lookup when the dialog is dismissed.
     */
    private void requestPhoneNumbers(){
        String schoolId = SPUtils.getInstance().getString("schoolId");
        subscription = ApiManager.getInstance().getAgentPhoneNumber(schoolId,1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPhoneNumbersLoaded,
                        this::onPhoneError);
        activity.showLoading(ResourceUtils.getString(R.string.loading_dialog), this::cancelRequest);
    }

    /**
     * Reads pageIndex, pageSize and refundStatusFilter at call time, so callers must update them
     * first. The cancel handler is attached only when a dialog is shown.
     */
    private void requestOrderLogs(boolean showLoading){
        subscription = ApiManager.getInstance().getMyOrderLogs(pageIndex, pageSize, refundStatusFilter)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onOrderLogsLoaded,
                        this::onOrderLogsError);
        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.loading_dialog), this::onRefreshCancel);
        }
    }

    /**
     * Clearing orderObjects on page 0 keeps it aligned with the adapter list. Amounts arrive in
     * hundredths and are divided by 100, so 12345 becomes "123.45". A record that throws
     * mid-mapping is logged and still added as a partly filled bean, which keeps both lists the
     * same length.
     */
    @SuppressLint("DefaultLocale")
    private List<MyOrderLogsAdapterBean> convertToBeans(ArrayList<MyOrderListObj> srcList) {
        if (pageIndex == 0) {
            orderObjects.clear();
        }
        List<MyOrderLogsAdapterBean> dstList = new ArrayList<>();
        if (srcList != null && srcList.size() > 0) {
            for (MyOrderListObj obj : srcList) {
                MyOrderLogsAdapterBean bean = new MyOrderLogsAdapterBean();
                try {
                    // A record with no refund amount is treated as a payment; otherwise it is a
                    // refund, and that choice picks the amount shown and its label.
                    boolean isPayOrder = obj.RefundAmount == null;//true:付款单
                    bean.status = obj.State;
                    bean.isPayOrder = obj.RefundAmount == null;
                    bean.isVideo = obj.Type == 2;

                    bean.ApplyRefundId = obj.ApplyRefundId;
                    bean.Unpaid = obj.Unpaid;
                    bean.statusName = getStatusText(isPayOrder, bean.status, obj.StateText);
                    bean.statusBackground = getStatusBackground(isPayOrder, obj.State);

                    bean.Student = obj.Student;
                    bean.typeIcon = getTypeIcon(isPayOrder, obj.Type);
                    bean.timeSpan = obj.TimeSpan;
                    bean.typeName = getTypeName(obj.Type);

                    bean.money = String.format("%.2f", (isPayOrder ? obj.Amount : obj.RefundAmount) / 100.00);
                    bean.moneyType = isPayOrder? activity.getString(R.string.payment):activity.getString(R.string.refund);

                    if (obj.ChargeDetails != null && obj.ChargeDetails.size() > 0) {
                        for (ChargeDetail detail : obj.ChargeDetails) {
                            // Each charge line gets its own formatted amount with a currency
                            // prefix, and the lines feed a nested adapter; records without lines
                            // get a null child.
                            detail.mAmountString = "¥ " + String.format("%.2f", detail.Amount / 100d);
                        }
                        bean.child = new MyOrderLogsChildAdapter(obj.ChargeDetails);
                    }
                    else {
                        bean.child = null;
                    }

                    bean.name = obj.Name;
                    bean.paymentNumber = obj.PaymentNumber;
                    bean.refundTime = obj.RefundTime;
                    bean.refundNumber = obj.RefundNumber;
                    bean.refundOrderAmount = String.format("%.2f", obj.OrderAmount / 100d);
                    bean.orderNumber = obj.OrderNumber;

                    bean.payerName = obj.PayerName;
                    bean.paymentMethod = obj.PaymentMethod;
                    bean.paymentTime = obj.PaymentTime;
                    bean.merchantName = obj.MerchantName;
                    bean.merchantAccountNo = obj.MerchantAccountNo;
                }
                catch (Exception exception) {
                    Log.e(TAG, "getDataList", exception);
                }
                dstList.add(bean);
                orderObjects.add(obj);
            }
        }
        return dstList;
    }

    /**
     * Maps states 0, 1 and 2 to the same labels as picker positions 1 to 3; any other state gets a
     * generic label.
     */
    private String getStatusText(boolean isPayOrder, int status, String statusText) {
        switch (status) {
            case 0:
                return "已缴费";
            case 1:
                return "退费中";
            case 2:
                return "已退费";
        }
        return "费用";
    }

    /**
     * Chooses a background for states 0 to 2, with the uncollected block as the fallback for any
     * other state.
     */
    private Integer getStatusBackground(boolean isPayOrder, int status) {
        switch (status) {
            case 0:
                return R.mipmap.block_fee_paid;
            case 1:
                return R.mipmap.block_fee_refunding;
            case 2:
                return R.mipmap.block_fee_refunded;
        }
        return R.mipmap.block_fee_uncollected;
    }

    private String getTypeName(int type) {
        switch (type) {
            case 1:
                return "校园缴费";
            case 2:
                return "精彩课堂";
            case 3:
                return "相册定制";
        }
        return "类型";
    }

    /**
     * Types 1 and 3 share the payment icon and type 2 uses the video icon; any other type returns
     * a transparent color resource.
     */
    private Integer getTypeIcon(boolean isPayOrder, int type) {
        switch (type) {
            case 1:
            case 3:
                return R.mipmap.ic_payment;
            case 2:
                return R.mipmap.ic_video;
        }
        return R.color.transparent;
    }

    /**
     * Builds a new popup on every call around the shared popupView and stores it in popWindow so
     * the close button can dismiss it. It is shown below the tapped view, shifted 82dp to the
     * left.
     */
    private void showRefundPopup(View v, String applyRefundId){
        ((TextView) popupView.findViewById(R.id.btn_close)).setOnClickListener(this::onPopupCloseClick);
        popWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(popupView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
        popWindow.showAsDropDown(v, -ResourceUtils.dp2px(82), 0);
    }

    public void setupViews(){
        initPicker();
        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(orderLogsAdapter);
        // Child clicks fire only for these registered ids, and onItemChildClick then handles them.
        orderLogsAdapter.addChildClickViewIds(R.id.tv_status, R.id.btn_refund_detail, R.id.tv_orderNumber);
        orderLogsAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        orderLogsAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                MyOrderLogsAdapterBean bean = (MyOrderLogsAdapterBean) adapter.getItem(position);
            }catch (Exception e){
                Log.e(TAG, "setOnItemClickListener", e);
            }
        });
        getView().getSwipeRefreshLayout().setOnRefreshListener(this::onRefreshOrders);
        orderLogsAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMoreOrders);
    }

    /**
     * Scrolls to the top and shows the spinner, guarding each view access against a missing view,
     * before resetting to page 0 and requesting.
     */
    public void refreshOrders(boolean showLoading){
        if (getView() != null&&getView().getRecyclerView()!=null&&getView().getRecyclerView().getLayoutManager()!=null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        if (getView() != null&&getView().getSwipeRefreshLayout()!=null) {
            getView().getSwipeRefreshLayout().setRefreshing(true);
        }
        pageIndex = 0;
        requestOrderLogs(showLoading);
    }
}
