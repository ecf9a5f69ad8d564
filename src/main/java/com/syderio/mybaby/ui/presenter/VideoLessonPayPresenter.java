/*
 * Lists chargeable items, places an order for the selected one and hands the returned prepay data
 * to the WeChat SDK, then queries the payment and shows its state. loadChargeItems builds the list
 * adapter. pay requests a unified order, and onUnifiedOrderLoaded sends a PayReq through wxApi.
 * checkPaymentStatus needs the stored order's PaymentNumber and maps the returned State 0 to 4
 * onto the status image, text and buttons. One TwoButtonDialog is created the first time it is
 * needed and reused after that, and subscription holds the latest request for the loading dialog's
 * cancel callback.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEventPayResult;
import com.syderio.mybaby.model.response.GetChargeItemsResponse;
import com.syderio.mybaby.model.response.PaymentSuccessResponse;
import com.syderio.mybaby.model.response.UnifiedOrderResponse;
import com.syderio.mybaby.contract.DualRecyclerViews;
import com.syderio.mybaby.ui.activity.MyOrderLogsActivity;
import com.syderio.mybaby.ui.activity.VideoLessonPayMainActivity;
import com.syderio.mybaby.ui.adapter.VideoLessonPayRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.TwoButtonDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoLessonPayPresenter extends BasePresenter<DualRecyclerViews> {

    /**
     * Replaced on each successful load; pay reads the current selection from it.
     */
    VideoLessonPayRecycleAdapter payAdapter;
    private ArrayList<GetChargeItemsResponse.GetChargeItemsData> chargeItems;
    /**
     * Item chosen at the last pay call; its ID is what the order request sends.
     */
    private GetChargeItemsResponse.GetChargeItemsData selectedItem;

    /**
     * Set by a successful order reply and read by checkPaymentStatus, which does nothing until it
     * is set.
     */
    private UnifiedOrderResponse.UnifiedOrderBean unifiedOrder;

    private TwoButtonDialog.Builder dialogBuilder;
    private TwoButtonDialog dialog;

    public VideoLessonPayPresenter(BaseActivity activity) {
        super(activity);

        // The SDK handle is created and the app registered in the constructor, before any PayReq
        // can be sent.
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        dialogBuilder = new TwoButtonDialog.Builder(activity);
    }

    public void setTitle(String title){
        // Needs an attached view; getView is not null-checked here.
        getView().getTitleText().setText(title);
    }

    public void loadChargeItems(boolean showDialog){
        subscription = ApiManager.getInstance().getChargeItems()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resp -> this.onChargeItemsLoaded(resp), this::onError);

        if(showDialog) {
            activity.showLoading(ResourceUtils.getString(R.string.hint_loading),this::onCancelChargeItemsLoad);
        }
    }

    private void onChargeItemsLoaded(GetChargeItemsResponse resp) {
        int code = resp.code;
        activity.hideLoading();

        if(code == 200) {
            chargeItems = resp.data;
            // Each load makes a new adapter for its chargeItems. It is created before the view
            // check and attached when a view is present.
            payAdapter = new VideoLessonPayRecycleAdapter(activity,
                    chargeItems,
                    this);
            if (getView() == null) {
                return;
            }
            getView().getRecyclerView().setAdapter(payAdapter);
        } else {

            handleErrorCode(code, ErrorMessages.formatErrorMessage(code,
                    resp.msg == null ? ResourceUtils.getString(R.string.request_error) : resp.msg));

        }
    }

    private void onCancelChargeItemsLoad(LoadingDialog dlg) {
        subscription.unsubscribe(); // 取消订阅，实现接口的取消
    }

    /**
     * 对选中的项目下单并调起微信支付
     */
    public void pay() {
        // Without charge items nothing can be selected, and the adapter would throw.
        if(payAdapter == null || chargeItems == null || chargeItems.isEmpty()) {
            return;
        }
        // A null selection sends no request and shows no dialog.
        selectedItem = payAdapter.getSelectedItem();
        if(selectedItem != null) {
            subscription = ApiManager.getInstance().unifiedOrder(selectedItem.ID)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onUnifiedOrderLoaded, this::onError);

            activity.showLoading(ResourceUtils.getString(R.string.hint_loading), this::onCancelUnifiedOrder);

        }


    }

    private void onUnifiedOrderLoaded(UnifiedOrderResponse unifiedOrderResponse) {

        int code = unifiedOrderResponse.code;
        activity.hideLoading();
        if (code == 200) {
            // Every PayReq field is copied from the server's order reply, except appId and
            // packageValue, which are fixed strings.
            unifiedOrder = unifiedOrderResponse.data;
            final PayReq request = new PayReq();

            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = unifiedOrder.PartnerId;
            request.prepayId = unifiedOrder.PrepayId;
            request.packageValue = "Sign=WXPay";
            request.nonceStr = unifiedOrder.NonceStr;
            request.timeStamp = unifiedOrder.TimeStamp;
            request.sign = unifiedOrder.Sign;
            request.transaction = unifiedOrder.PaymentNumber;
            // The delayed call below runs 2000 ms later whether or not the user has finished
            // paying.
            wxApi.sendReq(request);
            // 延时退回到主页面
            BaseApp.getMainHandler().postDelayed(this::returnToMain, 2000);
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code,
                    unifiedOrderResponse.msg == null ? ResourceUtils.getString(R.string.request_error) : unifiedOrderResponse.msg));
        }

    }

    private void onCancelUnifiedOrder(LoadingDialog dlg) {
        subscription.unsubscribe(); // 取消订阅，实现接口的取消
    }

    private void returnToMain() {
        ((VideoLessonPayMainActivity)activity).enterEditMode();
    }

    /**
     * Needs both an attached view and a stored PaymentNumber; without an order placed by pay, no
     * query is sent.
     */
    public void checkPaymentStatus(boolean showDialog) {
        if(getView() == null) {
            return;
        }
        if(unifiedOrder == null || StringUtils.isEmpty(unifiedOrder.PaymentNumber)) {
            return;
        }
        subscription = ApiManager.getInstance().paymentSuccess(unifiedOrder.PaymentNumber)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPaymentStatusLoaded, this::onError);
        if(showDialog) {
            activity.showLoading(ResourceUtils.getString(R.string.hint_loading), this::onCancelStatusQuery);
        }
    }

    private void onPaymentStatusLoaded(PaymentSuccessResponse resp) {
        final int code = resp.code;
        activity.hideLoading();
        if(code == 200) {
            // resp.data is assumed non-null on code 200. States outside 0 to 4 leave the view
            // unchanged.
            int state = resp.data.State;
            switch (state) {
                // 0, payment pending: the right button re-runs the query with a loading dialog.
                case 0:
                    getView().getStatusImage().setImageResource(R.drawable.ic_pay_wait);
                    getView().getStatusText().setText("请等待支付结果");
                    getView().getLeftButtonText().setText("取消");
                    getView().getRightButtonText().setText("刷新");
                    getView().getRightButton().setOnClickListener(this::onRetryPaymentQuery);
                    getView().getRightButton().setVisibility(View.VISIBLE);
                    break;
                // 1, paid: the only state that posts MessageEventPayResult, and its right button
                // leads to the order log.
                case 1:
                    getView().getStatusImage().setImageResource(R.drawable.ic_pay_success);
                    getView().getStatusText().setText("支付成功");
                    getView().getRightButtonText().setText("订单详情");
                    getView().getLeftButton().setVisibility(View.GONE);
                    getView().getRightButton().setOnClickListener(this::onOrderLogsClick);
                    getView().getRightButton().setVisibility(View.VISIBLE);
                    // 在支付成功以后，发送消息。
                    EventBus.getDefault().post(new MessageEventPayResult(0));
                    break;
                // 2, payment error: shows the shared dialog, creating it with pay-again and
                // dismiss actions if it does not exist yet.
                case 2:
                    getView().getStatusImage().setImageResource(R.drawable.ic_pay_failed);
                    getView().getStatusText().setText("支付错误");
                    getView().getLeftButtonText().setText("返回界面");
                    getView().getRightButton().setVisibility(View.GONE);
                    getView().getLeftButton().setVisibility(View.VISIBLE);
                    if(dialog == null) {
                        dialog = dialogBuilder.create(this::onConfirmCancelOrder,this::onDismissPayDialog);
                    }
                    dialog.show();
                    break;
                // 3, not paid: offers the same re-query button as state 0, and creates the shared
                // dialog with retry actions if it does not exist yet.
                case 3:
                    getView().getStatusImage().setImageResource(R.drawable.ic_pay_failed);
                    getView().getStatusText().setText("订单未支付");
                    getView().getLeftButtonText().setText("取消");
                    getView().getRightButtonText().setText("刷新");
                    getView().getRightButton().setOnClickListener(this::onRetryPaymentClick);
                    getView().getRightButton().setVisibility(View.VISIBLE);
                    if(dialog == null) {
                        dialog = dialogBuilder.create(this::onConfirmRefreshPayment,this::onDismissDialogClick);
                    }
                    dialog.show();
                    break;
                // 4, order not found: the right button re-queries the status.
                case 4:
                    getView().getStatusImage().setImageResource(R.drawable.ic_pay_wait);
                    getView().getStatusText().setText("没有查询到订单，若您已支付，支付金额将在3个工作日内原路退回");
                    getView().getLeftButtonText().setText("返回界面");
                    getView().getRightButton().setOnClickListener(this::onRefreshPaymentClick);
                    getView().getRightButton().setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code,
                    resp.msg == null ? ResourceUtils.getString(R.string.request_error) : resp.msg));
        }
    }

    /**
     * Dismisses first, then calls pay, which places a new order for the adapter's current
     * selection.
     */
    private void onConfirmCancelOrder(View v) {
        dialog.dismiss();
        pay();
    }

    /**
     * 刷新支付状态
     * @param v
     */
    private void onRefreshPaymentClick(View v) {
        checkPaymentStatus(true); // 刷新
    }


    /**
     * 关闭对话框
     * @param v
     */
    private void onDismissPayDialog(View v) {
        dialog.dismiss();
    }

    /**
     * cancel query status
     * @param dlg
     */
    private void onCancelStatusQuery(LoadingDialog dlg) {
        subscription.unsubscribe(); // 取消订阅，实现接口的取消
    }

    /**
     * Opens the order log and closes this screen.
     */
    private void onOrderLogsClick(View v) {
        activity.openActivity(MyOrderLogsActivity.class);
        activity.finish();
    }

    /**
     * 重新支付
     */
    private void onConfirmRefreshPayment(View v) {
        // Same effect as onConfirmCancelOrder, but calls pay before dismissing.
        pay();
        dialog.dismiss();
    }

    /**
     * 刷新支付状态
     * @param v
     */
    private void onRetryPaymentQuery(View v) {
        checkPaymentStatus(true); // 刷新
    }


    /**
     * 刷新支付状态
     * @param v
     */
    private void onRetryPaymentClick(View v) {
        checkPaymentStatus(true); // 刷新
    }

    /**
     * 关闭对话框
     * @param v
     */
    private void onDismissDialogClick(View v) {
        dialog.dismiss();
    }

    /**
     * Created in the constructor and used by onUnifiedOrderLoaded to send the PayReq.
     */
    IWXAPI wxApi;
}
