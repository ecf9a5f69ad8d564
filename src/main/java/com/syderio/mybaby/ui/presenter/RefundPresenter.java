/*
 * Shows a refund for one of two sources, a full order or an order-list item, then fetches the
 * refundable amount and submits the refund. setRefundOrder or setRefundListItem stores the source,
 * fills the text views with its details and requests the amount. The amount callback displays the
 * amount, enables the fourth text view and stores the server's sign. submit then sends that sign
 * through the matching apply call, and on success the page returns RESULT_OK and finishes. Both
 * flows share the sign and subscription fields, so each cancel handler unsubscribes whichever
 * request was started last.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;
import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MyOrderListObj;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetMyOrdersResponse;
import com.syderio.mybaby.model.response.RefundAmountResponse;
import com.syderio.mybaby.contract.TextGridViews;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RefundPresenter extends BasePresenter<TextGridViews> {
    /**
     * Token from the last successful amount response, sent unchanged by the apply calls. It is
     * null until an amount arrives and is reset to null after a successful submit.
     */
    private String sign;
    /**
     * Set by setRefundOrder; when non-null, submit uses the order flow even if refundListItem is
     * also set.
     */
    private GetMyOrdersResponse.MyOrder refundOrder;
    /**
     * Set by setRefundListItem; submit uses it only when refundOrder is null.
     */
    private MyOrderListObj refundListItem;

    public RefundPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * 关闭对话框并退出页面
     */
    private void onFinishClick(View v) {
        // Button action of the order flow's -1 error dialog: it closes the dialog and leaves the
        // page.
        activity.dismissDialog();
        activity.finish();
    }

    /**
     * 请求成功后，获取数据成功就会显示退款金额
     * 调用setEnabled()和TextView
     */
    private void onRefundAmountLoaded(RefundAmountResponse response) {
        int resultCode = response.code;

        activity.dismissDialog();

        if (resultCode == 200) {
            // Only a positive amount enables the fourth text view and turns its background blue;
            // an amount of zero leaves the view as it was. The amount is divided by 100 and shown
            // with two decimals, so 12345 appears as 123.45.
            if (response.data != null && response.data.Amount > 0) {
                // If the view has gone, this returns before sign is stored below.
                if (getView() == null) {
                    return;
                }

                getView().getFourthTextView().setEnabled(true);
                getView().getFourthTextView().setBackgroundResource(R.drawable.button_blue_common_rounded);
                getView().getThirdTextView().setText(String.format("%.2f", response.data.Amount/100.0));
            }

            // Reached on a 200 code whether or not the amount was positive, so a zero amount still
            // records the sign.
            sign = response.data != null ? response.data.Sign : null;
        } else if (resultCode == 10011 || resultCode == 10010) {
            activity.showOneButtonDialog(ResourceUtils.getString(R.string.relogin), "确定", true, v-> onReloginDialogClick(v));
        } else if (resultCode == 10020) {
            activity.showOneButtonDialog(ResourceUtils.getString(R.string.authentication_error), "确定", true, v-> onReloginDialogCancel(v));
        } else if(resultCode==-1&&response.data==null){
            activity.showOneButtonDialog(ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.service_error)), "确定", true, v->onFinishClick(v));
            if(getView() == null)
                return;
            getView().getFourthTextView().setBackgroundResource(R.drawable.button_grey_common_rounded);
            getView().getFourthTextView().setEnabled(false);

        } else {
            // Any other code only shows a toast and leaves the page open.
            activity.showToast(ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.service_error)));
        }
    }

    private void onCancelRefundAmount(LoadingDialog dialog) {
        // Unsubscribes the current subscription, which is the amount request unless another
        // request has started since.
        subscription.unsubscribe();
    }

    /**
     * 请求成功，就会显示退款的一些数据
     */
    private void onRefundListAmountLoaded(RefundAmountResponse response) {
        // Handles the list-item amount request exactly like onRefundAmountLoaded: same code
        // checks, same view changes and same sign storage, with differently named dialog
        // callbacks.
        int resultCode = response.code;

        activity.dismissDialog();

        if(resultCode == 200){
            if (response.data != null && response.data.Amount > 0) {
                if (getView() == null) {
                    return;
                }
                getView().getFourthTextView().setEnabled(true);
                getView().getFourthTextView().setBackgroundResource(R.drawable.button_blue_common_rounded);
                getView().getThirdTextView().setText(String.format("%.2f", response.data.Amount/100.0));
            }

            sign = response.data != null ? response.data.Sign : null;
        }else if(resultCode == 10011 || resultCode == 10010){
            activity.showOneButtonDialog(ResourceUtils.getString(R.string.relogin), "确定", true, v-> onReloginListClick(v));
        } else if (resultCode == 10020) {
            activity.showOneButtonDialog(ResourceUtils.getString(R.string.authentication_error), "确定", true, v-> onReloginClick(v));
        } else if(resultCode==-1&&response.data==null){
            activity.showOneButtonDialog(ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.service_error)), "确定", true, v->onCloseClick(v));
            if(getView() == null)
                return;
            getView().getFourthTextView().setBackgroundResource(R.drawable.button_grey_common_rounded);
            getView().getFourthTextView().setEnabled(false);
        }else{
            activity.showToast(ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.service_error)));
        }
    }

    private void onCancelRefundListAmount(LoadingDialog dialog) {
        // Unsubscribes the current subscription, which is the list-item amount request unless
        // another request has started since.
        subscription.unsubscribe();
    }

    private void onReloginClick(View v) {
        activity.dismissDialog();
        // Clears the stored session before opening the login page, and finishing removes this page
        // from the back stack.
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    /**
     * 清除登录信息并跳转到登录页面
     */
    private void onReloginListClick(View v) {
        // Button action of the list flow's relogin dialog, shown for codes 10010 and 10011.
        activity.dismissDialog();
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    private void onCloseClick(View v) {
        // Button action of the list flow's -1 error dialog.
        activity.dismissDialog();
        activity.finish();
    }

    /**
     * 订单退款提交的回调，成功时setResult(-1)并结束页面
     */
    private void onRefundOrderSubmitted(CustomResponse result) {
        int resultCode = result.code;

        activity.dismissDialog();

        if (resultCode == 200) {
            // Cleared so that a later submit without a fresh amount response sends null instead of
            // the used token.
            sign = null;

            // RESULT_OK tells the calling activity that the refund was applied.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(result.code, result.msg != null ? result.msg : ResourceUtils.getString(R.string.service_error)));
        }
    }

    /**
     * 取消提交退款的请求
     */
    private void onCancelSubmitRefund(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onRefundListSubmitted(CustomResponse result) {
        // List-item counterpart of onRefundOrderSubmitted, with the same success and error
        // handling.
        int resultCode = result.code;

        activity.dismissDialog();

        if(resultCode == 200){
            sign = null;

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }else{
            handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(result.code, result.msg != null ? result.msg : ResourceUtils.getString(R.string.service_error)));
        }
    }

    /**
     * 传入对话框取消了RX对象
     */
    private void onCancelSubmitRefundList(LoadingDialog dialog) {
        // Unsubscribes the current subscription, which is the list-item submit request unless
        // another request has started since.
        subscription.unsubscribe();
    }

    /**
     *发送订单退款请求 调用onCancelSubmitRefund()和onRefundOrderSubmitted()
     */
    private void submitRefundOrder() {
        // Sends sign as last loaded; if no amount response has stored one yet, it sends null.
        subscription = ApiManager.getInstance()
                .applyRefund(sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->onRefundOrderSubmitted(response),
                        this::onError);

        activity.showLoading(ResourceUtils.getString(R.string.loading), dialog-> onCancelSubmitRefund(dialog));
    }

    private void submitRefundListItem() {
        // The list-item flow submits through applyRefund1, while the order flow uses applyRefund.
        subscription = ApiManager.getInstance()
                .applyRefund1(sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->onRefundListSubmitted(response),
                        this::onError);

        activity.showLoading(ResourceUtils.getString(R.string.loading), dialog->onCancelSubmitRefundList(dialog));
    }

    /**
     * 显示退款订单数据
    */
    private void showRefundOrder() {
        if (getView() == null) {
            return;
        }

        // The second view shows the type label, the first the name, the ninth the amount in the
        // same two-decimal form, and the seventh, fifth, sixth and eighth the payment number,
        // payer, payment method and merchant account.
        getView().getSecondTextView().setText(getTypeLabel(refundOrder.Type));
        getView().getFirstTextView().setText(refundOrder.Name);
        getView().getNinthTextView().setText(String.format("%.2f", refundOrder.Amount/100.0));
        getView().getSeventhTextView().setText(refundOrder.PaymentNumber);
        getView().getFifthTextView().setText(refundOrder.PayerName);
        getView().getSixthTextView().setText(refundOrder.PaymentMethod);
        getView().getEighthTextView().setText(refundOrder.MerchantAccountNo);
    }

    /**
     * 与 showRefundOrder 含义一样
     */
    private void showRefundListItem() {
        if (getView() == null) {
            return;
        }

        // Same view layout as showRefundOrder, filled from the list item's fields.
        getView().getSecondTextView().setText(getTypeLabel(refundListItem.Type));
        getView().getFirstTextView().setText(refundListItem.Name);
        getView().getNinthTextView().setText(String.format("%.2f", refundListItem.Amount/100.0));
        getView().getSeventhTextView().setText(refundListItem.PaymentNumber);
        getView().getFifthTextView().setText(refundListItem.PayerName);
        getView().getSixthTextView().setText(refundListItem.PaymentMethod);
        getView().getEighthTextView().setText(refundListItem.MerchantAccountNo);
    }

    /**
     * 点击对话框，清除登录信息并跳转到登录页面
     */
    private void onReloginDialogClick(View v) {
        activity.dismissDialog();
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    /**
     * 点击对话框，清除登录信息并跳转到登录页面
     */
    private void onReloginDialogCancel(View v) {
        activity.dismissDialog();
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    /**
     * 提交退款申请：有订单时提交订单退款，否则在refundListItem对象不为空时提交列表项退款
     */
    public void submit() {
        // The order takes priority; when neither source is set, nothing is sent and no dialog
        // appears.
        if (refundOrder != null) {
            submitRefundOrder();
        } else if (refundListItem != null) {
            submitRefundListItem();
        }
    }

    /**
     * 设置退款订单，显示数据并请求退款金额
     */
    public void setRefundOrder(GetMyOrdersResponse.MyOrder order) {
        // A null order is ignored and any earlier state is kept.
        if (order == null) {
            return;
        }

        refundOrder = order;

        showRefundOrder();

        // The amount is requested by the order's PaymentNumber; the subscription is stored before
        // the loading dialog so cancelling it stops this request.
        subscription = ApiManager.getInstance()
                .refundAmount(order.PaymentNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->onRefundAmountLoaded(response),
                        this::onError);

        activity.showLoading(ResourceUtils.getString(R.string.loading), dialog-> onCancelRefundAmount(dialog));
    }

    public void setRefundListItem(MyOrderListObj item) {
        // A null item is ignored and any earlier state is kept.
        if (item == null) {
            return;
        }

        refundListItem = item;

        showRefundListItem();

        // The list item is identified to the server by its ApplyRefundId instead of a payment
        // number.
        subscription = ApiManager.getInstance()
                .refundAmount1(refundListItem.ApplyRefundId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->onRefundListAmountLoaded(response),
                        this::onError);

        activity.showLoading(ResourceUtils.getString(R.string.loading), dialog-> onCancelRefundListAmount(dialog));
    }

    /**
     * 根据订单类型返回类型名称
     */
    private String getTypeLabel(int refundOrderType) {
        // Types 1 and 2 get their own names; any other value, including 0, gets the generic label
        // "类型".
        switch (refundOrderType) {
            case 1:
                return "校园缴费";
            case 2:
                return "精彩课堂";
            default:
                return "类型";
        }
    }
}
