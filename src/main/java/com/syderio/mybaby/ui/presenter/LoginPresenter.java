/*
 * Drives the phone-binding screen. requestSmsCode validates the phone, sends a signed SMS request
 * and, on success, stores smsToken and starts the countdown button. submit checks the phone, code
 * and token, then calls bandingWxTag when action is "login" or bandingWx otherwise, passing the
 * matching extra from setParams. Both successful paths return IsConfirm, userId and schoolId
 * through setResult(RESULT_OK) and finish; only the login path also uploads device info and saves
 * the session. All requests share one subscription field, so each new request replaces the
 * reference to the previous one.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.InputCountdownViews;
import com.syderio.mybaby.model.request.UpClientInfoRequest;
import com.syderio.mybaby.model.response.GetSmsCodeResponse;
import com.syderio.mybaby.model.response.LoginResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.SystemStateUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

public class LoginPresenter extends BasePresenter<InputCountdownViews> {
    /**
     * Stays null until an SMS request succeeds, and submit refuses to send until it is set.
     */
    private String smsToken = null;
    private String action = null;
    private String loginExtra;
    private String registerExtra;

    public LoginPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 处理登录结果
     */
    private void onRegisterResponse(LoginResponse response) {
        // The register path only returns the result. Unlike saveLoginInfo, it stores nothing in
        // preferences or crash-report data.
        if (response.code == 200) {
            Intent intent = new Intent();
            intent.putExtra("IsConfirm", response.data.IsConfirm);
            intent.putExtra("userId", response.data.UserId);
            intent.putExtra("schoolId", response.data.SchoolId);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            activity.hideLoading();
        } else {
            activity.hideLoading();
            activity.showToast(ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.network_data_exception) : response.msg));
        }
    }

    /**
     * Both error handlers only hide the loading dialog. No message is shown to the user.
     */
    private void onRegisterError(Throwable error) {
        activity.hideLoading();
    }

    private void onLoginError(Throwable error) {
        activity.hideLoading();
    }

    private void cancelSubmit(LoadingDialog dialog) {
        if (subscription != null)
            subscription.unsubscribe();
    }

    private void onSmsCodeResponse(GetSmsCodeResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            if (getView() == null)
                return;
            getView().getCountdownButton().startCountDown();
            // The token is kept for submit, and each later successful SMS request overwrites it.
            smsToken = response.data;
        } else {
            handleErrorCode(response.code, response.msg == null ? ErrorMessages.formatErrorMessage(response.code, ResourceUtils.getString(R.string.network_data_exception)) : ErrorMessages.formatErrorMessage(response.code, response.msg));
        }
    }

    /**
     * The SMS request's loading dialog uses this callback, which unsubscribes the shared
     * subscription field.
     */
    private void cancelSmsRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onSmsError(Throwable e) {
        activity.hideLoading();
    }

    private void onLoginResponse(LoginResponse response) {
        if (response.code == 200) {
            // uploadClientInfo replaces the shared subscription with its own request before the
            // session is saved and the activity finishes.
            uploadClientInfo();
            saveLoginInfo(response);
        } else {
            activity.hideLoading();
            activity.showToast(ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.network_data_exception) : response.msg));
        }
    }

    private void saveLoginInfo(LoginResponse response) {
        CrashReport.putUserData(activity, "SchoolName", response.data.SchoolName);
        CrashReport.setUserId(response.data.UserId);

        // The ticket is stored under cookieHeaderKey. A null ticket becomes "", so later reads get
        // a non-null string.
        SPUtils.getInstance().put(AppConstants.showAgreementKey, true);
        SPUtils.getInstance().put("userId", response.data.UserId);
        SPUtils.getInstance().put(AppConstants.cookieHeaderKey, response.data.Ticket != null ? response.data.Ticket : "");
        SPUtils.getInstance().put("IsComplete", response.data.IsComplete);
        SPUtils.getInstance().put("schoolId", response.data.SchoolId);
        Intent intent = new Intent();
        intent.putExtra("IsConfirm", response.data.IsConfirm);
        intent.putExtra("userId", response.data.UserId);
        intent.putExtra("schoolId", response.data.SchoolId);
        // Returns the same three extras as the register path, so the caller can handle both
        // results alike.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 设置参数
     */
    public void setParams(String action, String registerExtra, String loginExtra) {
        // Must be called before submit. Any action other than "login", including null, takes the
        // register path with registerExtra.
        this.action = action;
        this.registerExtra = registerExtra;
        this.loginExtra = loginExtra;
    }

    public void uploadClientInfo() {
        // Sends the stored ali_device_id, vendor code, model, SDK level and app version. Success
        // is ignored, and an error only hides the loading dialog through onSmsError.
        subscription = ApiManager.getInstance().upClientInfo(new UpClientInfoRequest(SPUtils.getInstance().getString("ali_device_id"), SystemStateUtils.getVendorCode(), DeviceUtils.getModel(), String.valueOf(DeviceUtils.getSDKVersionCode()), AppUtils.getAppVersionName())).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> {
        }, this::onSmsError);
    }

    /**
     * 提交信息
     */
    public void submit() {
        if (getView() == null)
            return;

        String phone = getView().getPhoneEdit().getText().toString();

        // Accepts any 11-character string that starts with "1". Ten characters, or a leading "2",
        // is rejected, but non-digit characters are not checked.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            activity.showToast("请填写正确的手机号码");
            return;
        }

        String code = getView().getCodeEdit().getText().toString();
        if (TextUtils.isEmpty(code)) {
            activity.showToast(activity.getString(R.string.smsCodeNotNull));
            return;
        }

        // Checked after the phone and code, so the user sees the field messages first.
        if (smsToken == null) {
            activity.showToast("请先获取验证码");
            return;
        }

        if ("login".equals(action)) {
            subscription = ApiManager.getInstance().bandingWxTag(phone, smsToken, code, loginExtra).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onLoginResponse, this::onLoginError);
        } else {
            subscription = ApiManager.getInstance().bandingWx(phone, smsToken, code, registerExtra).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onRegisterResponse, this::onRegisterError);
        }
        // The loading dialog is shown after the request starts, and its cancel callback
        // unsubscribes the stored subscription.
        activity.showLoading(ResourceUtils.getString(R.string.request_msg), this::cancelSubmit);
    }


    /**
     * 请求短信接口
     */
    public void requestSmsCode() {
        if (getView() == null)
            return;

        final String phone = getView().getPhoneEdit().getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            activity.showToast("请填写正确的手机号码");
            // On an invalid phone the countdown button is reset. A successful reply is the only
            // place it is started.
            getView().getCountdownButton().resetCountDown();
            return;
        }
        // The signature is the MD5 of a query-style string built from a key, the phone and type=0.
        // The same type 0 is passed to getSmsCode.
        String sign = "key=SMS_SIGN_KEY_PLACEHOLDER&strUser=" + phone + "&type=0";
        sign = CommonUtils.md5(sign);
        subscription = ApiManager.getInstance().getSmsCode(phone, sign, 0).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onSmsCodeResponse, this::onError);
        activity.showLoading(ResourceUtils.getString(R.string.request_msg), this::cancelSmsRequest);
    }
}
