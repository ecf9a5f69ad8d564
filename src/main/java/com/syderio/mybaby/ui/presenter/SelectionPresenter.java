/*
 * Drives a purchase screen. It loads the school's service items and classes, lets the user pick an
 * item and a set of classes, and shows the total price on the pay button. Free items are then paid
 * offline; paid items open a WeChat mini program. handleServiceInfo fills two recycler adapters,
 * with the first item and every class selected, while setSelectedItem and setClassIds keep
 * selectedItem, classIds and classIdsText in step and refresh the button. A mini program payment
 * is tracked by a payment number saved under TIME_STAMP_FOR_PAY_RESULT. queryPayStatus later sends
 * that number and switches the result view between success, failure and waiting. The subscription
 * field holds whichever request was sent last.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEventPayResult;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetServiceInfoResponse;
import com.syderio.mybaby.contract.DualRecyclerViews;
import com.syderio.mybaby.ui.activity.MyOrderLogsActivity;
import com.syderio.mybaby.ui.activity.VideoLessonNewPayMainActivity;
import com.syderio.mybaby.ui.adapter.VideoLessonPayClassRecycleAdapter;
import com.syderio.mybaby.ui.adapter.VideoLessonPayMonthRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.LogUtil;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.TwoButtonDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SelectionPresenter extends BasePresenter<DualRecyclerViews> {

    /**
     * Tag passed to LogUtil by formatPrice.
     */
    private String logTag = "VideoLessonNewPayMainAtPresenter";

    /**
     * Created and registered in the constructor; pay builds a separate instance for launching the
     * mini program.
     */
    IWXAPI wxApi;

    VideoLessonPayMonthRecycleAdapter monthAdapter;

    VideoLessonPayClassRecycleAdapter classAdapter;

    /**
     * Items and classes from the last service-info response. refreshPayButton disables the button
     * while classes is null or empty.
     */
    private ArrayList<GetServiceInfoResponse.ItemsBean> items;

    private ArrayList<GetServiceInfoResponse.ClassesBean> classes;

    /**
     * The item whose ActualPrice sets the total; while it is null, pay returns without doing
     * anything.
     */
    private GetServiceInfoResponse.ItemsBean selectedItem;

    /**
     * Ids of the chosen classes. After a service-info load it lists every class; setClassIds
     * replaces it.
     */
    private ArrayList<String> classIds;

    /**
     * Set only after a successful offline payment; from then on queryPayStatus sends no request.
     */
    private boolean paid = false;

    /**
     * classIds joined with commas, for example "a,b,c". It goes into the mini program path and is
     * checked by refreshPayButton, and it is rebuilt from scratch whenever the ids change.
     */
    public StringBuilder classIdsText = new StringBuilder();

    private TwoButtonDialog.Builder dialogBuilder;

    /**
     * Created on the first waiting status and then reused.
     */
    private TwoButtonDialog confirmDialog;

    public SelectionPresenter(BaseActivity activity) {
        super(activity);
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        dialogBuilder = new TwoButtonDialog.Builder(activity);
    }

    ///////////////////////data handler///////////////////////
    private void handleServiceInfo(GetServiceInfoResponse response) {
        int resultCode = response.code;
        activity.hideLoading();
        if (resultCode == 200) {
            GetServiceInfoResponse.DataBean dataBean = response.data;
            items = dataBean.Items;
            classes = dataBean.Classes;
            // The first item is selected by default, or none when the list is null or empty.
            selectedItem = items == null || items.size() <= 0 ? null : items.get(0);
            if (classes != null && classes.size() > 0) {
                classIds = new ArrayList<>();
                classIdsText = new StringBuilder();
                for (GetServiceInfoResponse.ClassesBean classesBean : classes) {
                    classIds.add(classesBean.ID);
                    // The comma is placed only between ids, so classes "7" and "9" give "7,9".
                    if (StringUtils.isEmpty(classIdsText.toString())) {
                        classIdsText.append(classesBean.ID);
                    } else {
                        classIdsText.append("," + classesBean.ID);
                    }
                }
            }
            monthAdapter = new VideoLessonPayMonthRecycleAdapter(
                    activity,
                    items,
                    SelectionPresenter.this);
            // Marks the default item in the month list, or nothing when there are no items.
            monthAdapter.setSelectedId(selectedItem == null ? null : selectedItem.ID);
            if (getView() == null) {
                return;
            }
            getView().getFirstRecyclerView().setAdapter(monthAdapter);
            classAdapter = new VideoLessonPayClassRecycleAdapter(
                    activity,
                    classes,
                    SelectionPresenter.this);
            // Every class starts selected in the adapter, as classIds above already lists every
            // class.
            classAdapter.selectAll();
            if (getView() == null) {
                return;
            }
            getView().getThirdRecyclerView().setAdapter(classAdapter);
            // Runs last because it reads selectedItem, classIds and classIdsText set above.
            refreshPayButton();
        } else {
            handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
        }
    }

    /**
     * Reached only from the free offline path. On 200 it shows success, points the first button at
     * the order list, and sets paid so that later status queries stop.
     */
    private void handlePayResult(CustomResponse response) {
        int resultCode = response.code;
        activity.hideLoading();
        if (resultCode == 200) {
            if (getView() == null) {
                return;
            }
            getView().getImageView().setImageResource(R.drawable.payment_success_icon);
            getView().getSecondTextView().setText("支付成功");
            getView().getFirstTextView().setText("订单详情");
            getView().getSecondRelativeLayout().setVisibility(View.GONE);
            getView().getFirstRelativeLayout().setOnClickListener(v -> openOrdersOnClick(v));
            getView().getFirstRelativeLayout().setVisibility(View.VISIBLE);
            paid = true;
        } else {
            handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
        }
    }

    private void handlePayStatus(CustomResponse2 response) {
        int resultCode = response.code;
        activity.hideLoading();
        if (getView() == null) {
            return;
        }
        if (resultCode == 200) {
            // data is a numeric status string. 2 shows success and posts MessageEventPayResult(0).
            // 3 shows failure. 1 or 6 shows waiting, with a refresh button and the confirm dialog.
            // Any other value leaves the view as it was.
            int resultStatus = Integer.parseInt(response.data);
            switch (resultStatus) {
                case 2:
                    ////////////////////////success////////////////////////
                    getView().getImageView().setImageResource(R.drawable.payment_success_icon);
                    getView().getSecondTextView().setText("支付成功");
                    getView().getFirstTextView().setText("订单详情");
                    getView().getSecondRelativeLayout().setVisibility(View.GONE);
                    getView().getFirstRelativeLayout().setOnClickListener(v -> openOrders(v));
                    getView().getFirstRelativeLayout().setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MessageEventPayResult(0));
                    break;
                case 3:
                    ////////////////////////fail////////////////////////
                    getView().getImageView().setImageResource(R.drawable.payment_fail_icon);
                    getView().getSecondTextView().setText("支付失败");
                    getView().getTextView().setText("返回界面");
                    getView().getFirstRelativeLayout().setVisibility(View.GONE);
                    getView().getSecondRelativeLayout().setVisibility(View.VISIBLE);
                    break;
                case 1:
                case 6:
                    ////////////////////////waiting////////////////////////
                    getView().getImageView().setImageResource(R.drawable.payment_waiting_icon);
                    getView().getSecondTextView().setText("请等待支付结果");
                    getView().getTextView().setText("取消");
                    getView().getFirstTextView().setText("刷新");
                    getView().getFirstRelativeLayout().setOnClickListener(v -> onRefreshClick(v));
                    getView().getFirstRelativeLayout().setVisibility(View.VISIBLE);
                    // Confirm dismisses the dialog and calls pay again; cancel only dismisses it.
                    // The isShowing check keeps repeated waiting replies from showing it twice.
                    if (confirmDialog == null) {
                        confirmDialog = dialogBuilder.create(
                                v -> onConfirmClick(v),
                                v -> onCancelClick(v));
                    }
                    if (!confirmDialog.isShowing()) {
                        confirmDialog.show();
                    }
                    break;
            }
        } else {
            handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
        }
    }
    ///////////////////////data handler///////////////////////

    ///////////////////////dialog cancel handler///////////////////////
    private void cancelPayStatusLoading(LoadingDialog dialog) {
        // Each cancel handler unsubscribes the shared field, which holds the request that opened
        // the dialog.
        subscription.unsubscribe();
    }

    private void cancelServiceInfoLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void cancelPayLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
    ///////////////////////dialog cancel handler///////////////////////

    ///////////////////////click handler///////////////////////
    private void onRefreshClick(View view) {
        // Refresh and retry both query the status again behind a loading dialog.
        queryPayStatus(true);
    }

    private void onRetryClick(View view) {
        queryPayStatus(true);
    }

    private void onCancelClick(View view) {
        confirmDialog.dismiss();
    }

    private void onConfirmClick(View view) {
        // For a paid item, pay stores a new payment number, so status queries after this follow
        // the new order.
        confirmDialog.dismiss();
        pay();
    }

    private void openOrders(View view) {
        activity.openActivity(MyOrderLogsActivity.class);
        activity.finish();
    }

    private void openOrdersOnClick(View view) {
        activity.openActivity(MyOrderLogsActivity.class);
        activity.finish();
    }

    private void closeActivity() {
        ((VideoLessonNewPayMainActivity) activity).onPayRequestSent();
    }
    ///////////////////////click handler///////////////////////

    ///////////////////////presenter implementation///////////////////////
    // 将以分为单位的金额格式化为元，整数金额去掉小数部分
    private String formatPrice(long price) {
        // The price is in fen; dividing by 100 gives yuan, formatted to two decimals with a
        // trailing ".00" dropped. For example, 1500 gives "15元" and 1550 gives "15.50元". If
        // formatting throws, the raw fen value with "分" is returned.
        double yuan = price / 100d;
        String priceText = null;
        try {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String result = decimalFormat.format(yuan);
            LogUtil.d(logTag, "yuan=" + result);
            if (result == null) {
                priceText = price + "分";
            } else {
                if (result.indexOf(".00") != -1) {
                    result = result.replace(".00", "");
                }
                priceText = result + "元";
            }
        } catch (Exception e) {
            LogUtil.e(logTag, e);
            priceText = price + "分";
        }
        return priceText;
    }

    public void refreshPayButton() {
        // The getView calls here need an attached view. With no item or no classes, the button
        // shows the plain label. Otherwise the total is ActualPrice times the class count; for
        // example, 990 fen for 3 classes gives 2970, shown as "29.70元".
        if (selectedItem == null || classIds == null || classIds.size() <= 0) {
            getView().getButton().setText("微信支付");
        } else {
            String priceText = formatPrice(selectedItem.ActualPrice * classIds.size());
            getView().getButton().setText("立即支付" + priceText + "开通");
        }
        // Each check below disables the button and returns before it can be enabled: no classes,
        // no chosen ids, or empty joined text.
        if (classes == null || classes.size() == 0) {
            getView().getButton().setEnabled(false);
            getView().getButton().setBackgroundResource(R.drawable.selector_button_disabled);
            return;
        }
        if (classIds == null || classIds.size() == 0) {
            getView().getButton().setEnabled(false);
            getView().getButton().setBackgroundResource(R.drawable.selector_button_disabled);
            return;
        }
        if (StringUtils.isEmpty(classIdsText.toString())) {
            getView().getButton().setEnabled(false);
            getView().getButton().setBackgroundResource(R.drawable.selector_button_disabled);
            return;
        }
        getView().getButton().setEnabled(true);
        getView().getButton().setBackgroundResource(R.drawable.selector_button);
    }

    public void setClassIds(ArrayList<String> classIds) {
        // The id list is replaced and the text rebuilt from scratch, so deselected ids drop out. A
        // null or empty list leaves the text empty, which disables the button.
        this.classIds = classIds;
        classIdsText = new StringBuilder();
        if (this.classIds != null && this.classIds.size() != 0) {
            for (String classId : classIds) {
                if (StringUtils.isEmpty(classIdsText.toString())) {
                    classIdsText.append(classId);
                } else {
                    classIdsText.append("," + classId);
                }
            }
        }
        refreshPayButton();
    }

    public void setSelectedItem(GetServiceInfoResponse.ItemsBean selectedItem) {
        this.selectedItem = selectedItem;
        refreshPayButton();
    }

    /**
     * 获取服务信息
     *
     * @param showDialog 是否显示加载对话框
     */
    public void loadServiceInfo(boolean showDialog) {
        // Asks for the items and classes offered to the stored school.
        subscription = ApiManager.getInstance().getServiceInfo(SPUtils.getInstance().getString("schoolId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> handleServiceInfo(response), throwable -> onError(throwable));
        if (showDialog) {
            activity.showLoading(ResourceUtils.getString(R.string.requesting), dialog -> cancelServiceInfoLoading(dialog));
        }
    }

    /**
     * 获取支付状态
     *
     * @param showDialog 是否显示加载对话框
     */
    public void queryPayStatus(boolean showDialog) {
        if (getView() == null) {
            return;
        }
        String TIME_STAMP_FOR_PAY_RESULT = SPUtils.getInstance().getString("TIME_STAMP_FOR_PAY_RESULT");
        // An empty stored payment number means pay never saved one, so the view shows an
        // order-creation message and a retry button instead of querying.
        if (StringUtils.isEmpty(TIME_STAMP_FOR_PAY_RESULT)) {
            getView().getImageView().setImageResource(R.drawable.payment_waiting_icon);
            getView().getSecondTextView().setText("订单创建失败，请重试");
            getView().getTextView().setText("返回界面");
            getView().getFirstRelativeLayout().setOnClickListener(v -> onRetryClick(v));
            getView().getFirstRelativeLayout().setVisibility(View.VISIBLE);
            return;
        }
        // A finishing activity or a completed offline payment sends no query, so the success view
        // is not overwritten.
        if (activity == null || activity.isFinishing() || paid) {
            return;
        }
        // Sends the payment number that pay stored before launching the mini program.
        subscription = ApiManager.getInstance().queryPaymentState(TIME_STAMP_FOR_PAY_RESULT).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> handlePayStatus(response), throwable -> onError(throwable));
        if (showDialog) {
            activity.showLoading(ResourceUtils.getString(R.string.requesting), dialog -> cancelPayStatusLoading(dialog));
        }
    }

    /**
     * 支付
     */
    public void pay() {
        // Adapters exist only after service info has loaded; until then pay does nothing.
        // Without a selected item there is no price, so pay also does nothing then.
        if (monthAdapter == null || classAdapter == null || selectedItem == null) {
            return;
        }
        // Items priced at 0 are sent to payOffline with the chosen class ids, and the reply goes
        // to handlePayResult. Any other price goes through the mini program.
        if (selectedItem.ActualPrice == 0) {
            subscription = ApiManager.getInstance().payOffline(selectedItem.ID, SPUtils.getInstance().getString("schoolId"), classIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> handlePayResult(response), throwable -> onError(throwable));
            activity.showLoading(ResourceUtils.getString(R.string.requesting), dialog -> cancelPayLoading(dialog));
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "MINI_PROGRAM_ID_PLACEHOLDER";
            Random random = new Random();
            // The payment number is the current time in milliseconds followed by a random value
            // below 1000000. For example, "123456" and 42 give "12345642". It is stored before
            // launch so queryPayStatus can ask about this order later.
            String TIME_STAMP_FOR_PAY_RESULT = System.currentTimeMillis() + "" + random.nextInt(1000000);
            SPUtils.getInstance().put("TIME_STAMP_FOR_PAY_RESULT", TIME_STAMP_FOR_PAY_RESULT);
            // The path carries the item id, school id, comma-joined class ids, the stored cookie
            // value as auth, and the payment number.
            req.path = "publicSector/EnterPayment/EnterPayment?itemId="
                    + selectedItem.ID
                    + "&schoolId="
                    + SPUtils.getInstance().getString("schoolId")
                    + "&classIds=" + classIdsText.toString()
                    + "&auth="
                    + SPUtils.getInstance().getString(AppConstants.cookieHeaderKey)
                    + "&paymentNumber="
                    + TIME_STAMP_FOR_PAY_RESULT;
            // Uses the release mini program when webBaseUrl contains "www", and the preview one
            // otherwise.
            req.miniprogramType = AppConstants.webBaseUrl.contains("www") ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
            api.sendReq(req);
            // Two seconds after the request is sent, closeActivity runs on the main handler.
            BaseApp.getMainHandler().postDelayed(() -> closeActivity(), 2000);
        }
    }
    ///////////////////////presenter implementation///////////////////////
}
