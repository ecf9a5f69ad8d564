/*
 * Drives three payment flows, selected by payType: campus orders (1), video classrooms (2) and
 * albums (3). A direct payment launches a WeChat mini program with a generated main order number,
 * while a non-direct campus payment creates an H5 order and loads its URL in the view's WebView.
 * Each launch stores the main order number in SPUtils under "SCHOOL_FOR_PAY_RESULT" and two
 * seconds later switches the view to the waiting state. queryPayResult later reads that number
 * back to ask the backend for the payment state. showPayState draws every outcome into one of
 * three states: waiting, failed or complete. Fields set by the start methods are read again by the
 * pay dialog's confirm handler to retry the same flow, and payRequestSent, set by the zero-price
 * and join calls, makes queryPayResult return at once.
 */
package com.syderio.mybaby.ui.presenter;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEventPayResult;
import com.syderio.mybaby.model.request.VideoClassroomPayReqeust;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.contract.WebPageViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.TwoButtonDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

public class PayPresenter extends BasePresenter<WebPageViews> {
    /**
     * Created and registered in the constructor; each launch method creates its own IWXAPI
     * instance to send the mini program request.
     */
    private final IWXAPI wxApi;

    /**
     * 是否已经销毁
     */
    private boolean destroyed = false;
    /**
     * 是否请求过支付接口
     */
    private boolean payRequestSent = false;
    /**
     * 是否是主动支付
     */
    private boolean directPay = true;
    /**
     * 支付类型 1：校务盒子 2: 精彩课堂 3: 精彩相册 -1：未知
     */
    private int payType = -1;
    /**
     * 精彩课堂支付参数
     */
    private VideoClassroomPayReqeust classroomRequest;
    /**
     * 校务盒子支付参数
     */
    private String orderId;
    /**
     * 精彩相册参数
     */
    private String albumId;
    /**
     * 精彩相册参数 数量
     */
    private int quantity;

    /**
     * 收货人
     */
    private String receiverName;
    /**
     * 收货人电话
     */
    private String receiverPhone;
    /**
     * 收货人所在地
     */
    private String receiverArea;
    /**
     * 收货人详细地址
     */
    private String receiverAddress;
    /**
     * 规格类型
     */
    private int specType;

    /**
     * 支付对话框
     */
    private TwoButtonDialog payDialog;
    /**
     * 支付对话框构建器
     */
    private final TwoButtonDialog.Builder payDialogBuilder;

    /**
     * The activity is kept by the base class and is used for dialogs, loading and the WeChat
     * factory.
     */
    public PayPresenter(BaseActivity activity) {
        super(activity);
        // 获取IWXAPI实例
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        wxApi.registerApp("WECHAT_APP_ID");

        // Only the builder is made here; payDialog itself is created the first time a query
        // reports a pending payment.
        payDialogBuilder = new TwoButtonDialog.Builder(activity);
    }

    /**
     * 开启精彩相册支付
     *
     * @param albumId   精彩相册id
     * @param quantity  数量
     * @param isDirect  是否主动支付，只有主动支付才会跳转微信支付
     * @param payPlatform    来源，1：校务盒子，2：精彩课堂, 3：精彩相册
     * @param receiverName 收货人
     * @param receiverPhone 收货人电话
     * @param receiverArea 收货人所在地
     * @param receiverAddress 收货人详细地址
     * @param specType 规格类型
     */
    public void startAlbumPay(String albumId, int quantity, String receiverName, String receiverPhone, String receiverArea, String receiverAddress, boolean isDirect, int payPlatform, int specType) {
        // All album fields are stored even when payPlatform is not 3, in which case nothing
        // further happens.
        this.albumId = albumId;
        this.specType = specType;
        this.quantity = quantity;
        directPay = isDirect;
        payType = payPlatform;

        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
        this.receiverArea = receiverArea;
        this.receiverAddress = receiverAddress;
        // Only platform 3 starts an album payment, and isDirect chooses the mini program launch.
        if (payType == 3) {
            if (isDirect) {
                // 打开微信小程序支付页面
                launchAlbumPayment();
            } else {
                // 直接调用支付占位接口
                placeholderAlbumPay();
            }
        }
    }

    private void placeholderAlbumPay() {
        // 暂未实现
    }

    /**
     * 开启精彩课堂支付
     *
     * @param request       精彩课堂请求
     * @param isDirect 是否主动支付
     * @param payPlatform   支付平台
     */
    public void startVideoPay(VideoClassroomPayReqeust request, boolean isDirect, int payPlatform) {
        // The request is kept because launchVideoPayment reads it, and onPayDialogConfirm may run
        // it again on a retry.
        classroomRequest = request;
        directPay = isDirect;
        payType = payPlatform;

        // Only platform 2 continues; any other value only overwrites the stored fields.
        if (payType == 2) {
            if (isDirect) {
                // 打开微信小程序支付页面
                launchVideoPayment();
            } else {
                // 直接调用支付占位接口
                placeholderVideoPay();
            }
        }
    }

    /**
     * Stores the order id and mode for the campus flow; with platform 1, a direct payment launches
     * the mini program and otherwise an H5 order is created for the WebView.
     */
    public void startCampusPay(String orderId, boolean isDirect, int payPlatform) {
        this.orderId = orderId;
        directPay = isDirect;
        payType = payPlatform;

        if (payType == 1) {
            if (isDirect) {
                // 打开微信小程序支付页面
                launchCampusPayment();
            } else {
                // 创建订单
                createSchoolOrder();
            }
        }

    }

    private void placeholderVideoPay() {
        // 暂未实现
    }

    /**
     * 打开微信小程序支付页面
     */
    private void launchAlbumPayment() {
        // The loading dialog has no cancel callback; onAlbumPayReturn hides it two seconds later.
        activity.showLoading(ResourceUtils.getString(R.string.loading), null);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        req.userName = "MINI_PROGRAM_ID";
        // 设置随机主订单号
        Random random = new Random();
        // The main order number is the current milliseconds followed by a random value from 0 to
        // 999999 with no padding, so its length varies: millis 1000 and random 42 give "100042".
        String mainOrdrNo = System.currentTimeMillis() + String.valueOf(random.nextInt(1000000));
        // This overwrites any earlier number, so queryPayResult always asks about the latest
        // launch.
        SPUtils.getInstance().put("SCHOOL_FOR_PAY_RESULT", mainOrdrNo);

        // 是否传入了收货地址
        if (!StringUtils.isEmpty(receiverName)) {
            try {
                // 收货人转码
                String receiverNameEncode = URLEncoder.encode(receiverName, "UTF-8");
                byte[] receiverNameEncodeByte = EncodeUtils.base64Encode(receiverNameEncode);
                String receiverNameEncodeBase64Str = new String(receiverNameEncodeByte, StandardCharsets.UTF_8);
                // 收货人电话转码
                String receiverPhoneEncode = URLEncoder.encode(receiverPhone, "UTF-8");
                byte[] receiverPhoneEncodeByte = EncodeUtils.base64Encode(receiverPhoneEncode);
                String receiverPhoneEncodeBase64Str = new String(receiverPhoneEncodeByte, StandardCharsets.UTF_8);
                // 收货人所在地转码
                String receiverAreaEncode = URLEncoder.encode(receiverArea, "UTF-8");
                byte[] receiverAreaEncodeByte = EncodeUtils.base64Encode(receiverAreaEncode);
                String receiverAreaEncodeBase64Str = new String(receiverAreaEncodeByte, StandardCharsets.UTF_8);
                // 收货人详细地址转码
                String receiverAddressEncode = URLEncoder.encode(receiverAddress, "UTF-8");
                byte[] receiverAddressEncodeByte = EncodeUtils.base64Encode(receiverAddressEncode);
                String receiverAddressEncodeBase64Str = new String(receiverAddressEncodeByte, StandardCharsets.UTF_8);
                // parentId is read from SPUtils under "userId", and the path carries the
                // URL-encoded receiver values plus specType.
                req.path = "publicSector/IntegratedPayment/IntegratedPayment" + "?payType=albumOrder&albumId=" + albumId + "&quantity=" + quantity + "&mainOrdrNo=" + mainOrdrNo + "&parentId=" + SPUtils.getInstance().getString("userId")
                        + "&receiverName=" + receiverNameEncode + "&receiverPhone=" + receiverPhoneEncode + "&receiverArea=" + receiverAreaEncode + "&receiverAddress=" + receiverAddressEncode + "&specType=" + specType;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // Without a receiver the path carries only the album, quantity, main order number and
            // parent id.
            req.path = "publicSector/IntegratedPayment/IntegratedPayment" + "?payType=albumOrder&albumId=" + albumId + "&quantity=" + quantity + "&mainOrdrNo=" + mainOrdrNo + "&parentId=" + SPUtils.getInstance().getString("userId");
        }

        // 发送 请求
        api.sendReq(req);
        // After 2000 ms the loading dialog is hidden and the waiting state is shown, whether or
        // not WeChat actually opened.
        BaseApp.getMainHandler().postDelayed(this::onAlbumPayReturn, 2000);
    }

    /**
     * 打开微信小程序支付页面
     */
    private void launchCampusPayment() {
        activity.showLoading(ResourceUtils.getString(R.string.loading), null);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        req.userName = "MINI_PROGRAM_ID";
        // 设置随机主订单号
        Random random = new Random();
        String mainOrdrNo = System.currentTimeMillis() + String.valueOf(random.nextInt(1000000));
        SPUtils.getInstance().put("SCHOOL_FOR_PAY_RESULT", mainOrdrNo);

        // auth carries the value stored in SPUtils under AppConstants.cookieHeaderKey.
        req.path = "publicSector/CampusPayment/CampusPayment" + "?orderId=" + orderId + "&mainOrdrNo=" + mainOrdrNo + "&auth=" + SPUtils.getInstance().getString(AppConstants.cookieHeaderKey);
        String logMessage = "openWXPayForSchool path=" + req.path;
        // 正式环境用正式版小程序，否则用体验版
        req.miniprogramType = AppConstants.webBaseUrl.indexOf("www") != -1 ? 0 : 2;

        // 调用api接口，发送数据到微信
        api.sendReq(req);
        // The same two-second switch to the waiting state as in the album flow.
        BaseApp.getMainHandler().postDelayed(this::onCampusPayReturn, 2000);
    }

    /**
     * 打开微信小程序支付页面
     */
    private void launchVideoPayment() {
        activity.showLoading(ResourceUtils.getString(R.string.loading), null);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        req.userName = "MINI_PROGRAM_ID";
        // 设置随机主订单号
        Random random = new Random();
        String mainOrdrNo = System.currentTimeMillis() + String.valueOf(random.nextInt(1000000));
        SPUtils.getInstance().put("SCHOOL_FOR_PAY_RESULT", mainOrdrNo);

        // classIds and parentIds are joined with commas by joinIds, for example ["a","b"] becomes
        // "a,b".
        req.path = "publicSector/IntegratedPayment/IntegratedPayment" + "?payType=WonderfulClass&itemId=" + classroomRequest.itemId + "&schoolId=" + classroomRequest.schoolId +
                "&classIds=" + joinIds(classroomRequest.classIds) + "&parentIds=" + joinIds(classroomRequest.parentIds) + "&mainOrdrNo=" + mainOrdrNo + "&auth=" + SPUtils.getInstance().getString(AppConstants.cookieHeaderKey);
        String logMessage = "openWXPayForVideo path=" + req.path;
        // 正式环境用正式版小程序，否则用体验版
        req.miniprogramType = AppConstants.webBaseUrl.indexOf("www") != -1 ? 0 : 2;

        // 调用api接口，发送数据到微信
        api.sendReq(req);
        // Same delayed switch to the waiting state, handled by onVideoPayReturn.
        BaseApp.getMainHandler().postDelayed(this::onVideoPayReturn, 2000);
    }

    /**
     * 查询支付结果
     *
     * @param showMask 是否显示遮罩
     */
    public void queryPayResult(boolean showMask) {
        // 发送过支付接口就不再调用查询支付结果接口
        if (payRequestSent) {
            // Once a zero-price or join request has been sent, the result comes from that call's
            // own response.
            return;
        }

        // A missing or cleared number (for example after a completed payment clears it) shows the
        // failed state instead of querying.
        String mainOrdrNo = SPUtils.getInstance().getString("SCHOOL_FOR_PAY_RESULT");
        if (StringUtils.isEmpty(mainOrdrNo)) {
            showPayState(2, "订单创建失败，请重试");
            return;
        }

        // The query starts only while the activity is alive and the presenter is not marked
        // destroyed.
        if (activity != null && !activity.isFinishing() && !destroyed) {
            subscription = ApiManager.getInstance().queryPaymentState(mainOrdrNo).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onSchoolPayResponse, this::onError);

            if (showMask) {
                // Only a masked query shows a loading dialog, and cancelling it unsubscribes the
                // query.
                activity.showLoading(ResourceUtils.getString(R.string.loading), this::onPayQueryCancel);
            }
        }
    }

    /**
     * 校务盒子支付回调
     *
     * @param resp 后端回调消息
     */
    private void onSchoolPayResponse(CustomResponse2 resp) {
        int code = resp.code;
        // On code 200 the data string is parsed as an integer payment state.
        if (code == 200) {
            switch (Integer.parseInt(resp.data)) {
                // States 1 and 6 show the waiting state and the pay dialog. The dialog is built
                // once, reused afterwards and not shown twice, and the code then falls through to
                // hideLoading after the switch.
                case 1:
                case 6:
                    showPayState(1, null);
                    if (payDialog == null) {
                        payDialog = payDialogBuilder.create(this::onPayDialogConfirm, this::onPayDialogCancel);
                    }
                    if (!payDialog.isShowing()) {
                        payDialog.show();
                    }
                    break;
                // State 2 means paid: the view shows completion, MessageEventPayResult(0) is
                // posted on EventBus, and the stored number is cleared so later queries do not
                // report the old order.
                case 2:
                    showPayState(3, null);
                    EventBus.getDefault().post(new MessageEventPayResult(0));
                    // 清空支付结果标记
                    SPUtils.getInstance().put("SCHOOL_FOR_PAY_RESULT", "");
                    activity.hideLoading();
                    return;
                // State 3 keeps the stored number, so a later query asks about the same order
                // again.
                case 3:
                    // 支付失败
                    showPayState(2, activity.getString(R.string.text_pay_failed_hint));
                    activity.hideLoading();
                    return;
                // Any other state only hides loading and leaves the view unchanged.
                default:
                    activity.hideLoading();
                    return;
            }
        } else {
            // A non-200 code is formatted with boom_hint as the fallback when the message is null.
            handleErrorCode(code, ErrorMessages.formatErrorMessage(resp.code, resp.msg == null ? ResourceUtils.getString(R.string.boom_hint) : resp.msg));
        }
        activity.hideLoading();
    }

    /**
     * 创建校务盒子支付订单
     */
    private void createSchoolOrder() {
        // A fresh main order number is generated and stored exactly as in the mini program
        // launches, so queryPayResult finds it afterwards.
        Random random = new Random();
        // 设置随机主订单号
        String mainOrdrNo = System.currentTimeMillis() + String.valueOf(random.nextInt(1000000));
        // 保存主订单号
        SPUtils.getInstance().put("SCHOOL_FOR_PAY_RESULT", mainOrdrNo);

        if (StringUtils.isEmpty(mainOrdrNo)) {
            showPayState(2, "订单创建失败，请重试");

        } else {
            // The same liveness guard as in queryPayResult keeps the request from starting on a
            // finishing activity.
            if (activity != null && !activity.isFinishing() && !destroyed) {
                // placeOrderH5 receives both the campus order id and the new main order number.
                subscription = ApiManager.getInstance().placeOrderH5(orderId, mainOrdrNo).subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onOrderCreated, this::onError);
                // Cancelling this loading dialog unsubscribes the order request through
                // onCreateOrderCancel.
                activity.showLoading(ResourceUtils.getString(R.string.loading), this::onCreateOrderCancel);

            }
        }
    }

    /**
     * 订单创建回调
     *
     * @param resp 后端响应消息
     */
    private void onOrderCreated(CustomResponse2 resp) {
        // On code 200 the data string is treated as a page URL.
        int code = resp.code;
        if (code == 200) {
            if (!TextUtils.isEmpty(resp.data)) {
                // 直接加载返回的地址
                if (getView() == null) {
                    return;
                }
                // The WebView's container is made visible before the URL from the backend is
                // loaded.
                getView().getRelativeLayout().setVisibility(View.VISIBLE);
                getView().getWebView().loadUrl(resp.data);
            } else {
                // An empty URL is reported as a failed order creation.
                showPayState(2, "订单创建失败，请重试");
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(resp.code, resp.msg == null ? ResourceUtils.getString(R.string.boom_hint) : resp.msg));
        }
        // Loading is hidden after both success and error handling.
        activity.hideLoading();
    }

    /**
     * 创建订单取消回调
     *
     * @param dialog 取消调用的对话框
     */
    private void onCreateOrderCancel(LoadingDialog dialog) {
        // Unsubscribing keeps onOrderCreated from running for this request.
        subscription.unsubscribe();
    }

    /**
     * 查询支付结果取消回调
     *
     * @param dialog 取消调用的对话框
     */
    private void onPayQueryCancel(LoadingDialog dialog) {
        // Unsubscribing keeps onSchoolPayResponse from running for this query.
        subscription.unsubscribe();
    }

    /**
     * 查询订单支付结果
     *
     * @param orderId 订单ID
     */
    public void checkClassroomPurchased(String orderId) {
        // 已请求过接口，设置请求标志位
        payRequestSent = true;
        // The response goes to onPayStatusResponse, where a true data flag means the order is
        // paid.
        ApiManager.getInstance().payZero(orderId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onPayStatusResponse, this::onError);
        // The loading dialog gets an empty cancel callback.
        activity.showLoading(ResourceUtils.getString(R.string.loading), (v) -> {
        });
    }

    /**
     * 加入课堂
     *
     * @param classroomRequest 课堂请求
     */
    public void submitClassroomJoin(VideoClassroomPayReqeust classroomRequest) {
        // 已请求过接口，设置请求标志位
        payRequestSent = true;

        // 表单参数列表
        List<MultipartBody.Part> associateIds = new ArrayList<>();
        // classIds 班级id
        associateIds.add(MultipartBody.Part.createFormData("classIds", (new Gson()).toJson(classroomRequest.classIds)));
        // parentIds 家长id
        associateIds.add(MultipartBody.Part.createFormData("parentIds", (new Gson()).toJson(classroomRequest.parentIds)));
        // Here classIds and parentIds are sent as JSON arrays in multipart form parts, e.g.
        // ["a","b"], unlike the comma-joined form in the mini program path.
        ApiManager.getInstance().livePayOffline(classroomRequest.itemId, classroomRequest.schoolId, associateIds)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onClassroomJoinResponse, this::onError);

        activity.showLoading(ResourceUtils.getString(R.string.loading), (v) -> {
        });
    }

    /**
     * 精彩课堂查询支付结果回调
     *
     * @param resp 后端响应消息
     */
    private void onPayStatusResponse(CustomResponse resp) {
        // On code 200 the boolean data chooses between the complete and failed states.
        int code = resp.code;
        if (code == 200) {
            if (resp.data) {
                // 支付完成
                showPayState(3, null);
            } else {
                // 未支付完成界面显示支付错误
                showPayState(2, null);
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(resp.code, resp.msg == null ? ResourceUtils.getString(R.string.boom_hint) : resp.msg));
        }
        activity.hideLoading();

    }

    /**
     * 显示支付结果
     *
     * @param state     支付状态
     * @param errorHint 错误提示
     */
    private void showPayState(int state, String errorHint) {
        // Without a view nothing is drawn, so a result that arrives after detach is dropped.
        if (getView() == null) {
            return;
        }

        // 1：等待支付结果 2：支付失败 3：支付完成
        switch (state) {
            // Waiting: only the second layout is shown, with the warning icon and the timeout
            // hint.
            case 1:
                getView().getSecondLinearLayout().setVisibility(View.VISIBLE);
                getView().getFirstLinearLayout().setVisibility(View.GONE);
                getView().getSecondTextView().setVisibility(View.GONE);
                getView().getImageView().setImageResource(R.drawable.ic_main_ai_knowledge_gps_warning);
                getView().getFirstTextView().setText(R.string.text_pay_outtime_hint);
                break;
            // Failed: both layouts are hidden, the second text is shown and the failure icon is
            // set.
            case 2:
                getView().getSecondLinearLayout().setVisibility(View.GONE);
                getView().getFirstLinearLayout().setVisibility(View.GONE);
                getView().getSecondTextView().setVisibility(View.VISIBLE);
                getView().getImageView().setImageResource(R.drawable.ic_main_ai_knowledge_gps_failure);
                // An empty or null hint falls back to the text "payment error".
                getView().getFirstTextView().setText(TextUtils.isEmpty(errorHint) ? "支付错误" : errorHint);
                break;
            // Complete: only the first layout is shown, with the success icon and the completion
            // hint.
            case 3:
                getView().getSecondLinearLayout().setVisibility(View.GONE);
                getView().getFirstLinearLayout().setVisibility(View.VISIBLE);
                getView().getSecondTextView().setVisibility(View.GONE);
                getView().getImageView().setImageResource(R.drawable.ic_main_ai_knowledge_gps_success);
                getView().getFirstTextView().setText(R.string.text_pay_complete_hint);
                break;
            default:
                break;
        }
    }

    /**
     * 加入课堂后接口回调
     *
     * @param resp 后端响应数据
     */
    private void onClassroomJoinResponse(CustomResponse resp) {
        // The result is drawn the same way as onPayStatusResponse: data true gives the complete
        // state, and false gives the failed state.
        int code = resp.code;
        if (code == 200) {
            if (resp.data) {
                // 支付完成
                showPayState(3, null);
            } else {
                // 未支付完成界面显示支付错误
                showPayState(2, null);
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(resp.code, resp.msg == null ? ResourceUtils.getString(R.string.boom_hint) : resp.msg));
        }
        // Loading is hidden on both success and error.
        activity.hideLoading();
    }

    /**
     * 支付信息拼接
     *
     * @param ids id集合
     * @return 拼接后的字符串
     */
    private String joinIds(List<String> ids) {
        // A null or empty list yields an empty string in the path.
        if (ids == null || ids.size() == 0) {
            return "";
        } else {
            String idstr = "";
            for (String id : ids) {
                // Each id is prefixed with a comma and the leading comma is then removed:
                // ["a","b"] builds ",a,b" and returns "a,b".
                idstr += "," + id;
            }
            return idstr.replaceFirst(",", "");
        }
    }

    /**
     * 支付对话框点击确认监听
     *
     * @param v 控件
     */
    private void onPayDialogConfirm(View v) {
        // The dialog is closed before the stored flow runs again. payType 1 and 2 are retried with
        // the same orderId or classroomRequest, and payType 3 does nothing here.
        payDialog.dismiss();
        if (payType == 1) {
            if (directPay) {
                launchCampusPayment();
            } else {
                createSchoolOrder();
            }
        } else if (payType == 2) {
            if (directPay) {
                launchVideoPayment();
            } else {
                placeholderVideoPay();
            }
        }
    }

    /**
     * 支付对话框点击取消
     *
     * @param v 控件
     */
    private void onPayDialogCancel(View v) {
        // Cancelling only closes the dialog; the waiting state stays on screen.
        payDialog.dismiss();
    }

    /**
     * 精彩相册拉起微信小程序RETURN
     */
    private void onAlbumPayReturn() {
        // Runs two seconds after launchAlbumPayment to clear the loading dialog and show the
        // waiting state.
        activity.hideLoading();
        showPayState(1, null);
    }

    /**
     * 校务盒子拉起微信小程序RETURN
     */
    private void onCampusPayReturn() {
        // Runs two seconds after launchCampusPayment, with the same effect.
        activity.hideLoading();
        showPayState(1, null);
    }

    /**
     * 精彩课堂拉起微信小程序RETURN
     */
    private void onVideoPayReturn() {
        // Runs two seconds after launchVideoPayment, with the same effect.
        activity.hideLoading();
        showPayState(1, null);
    }
}
