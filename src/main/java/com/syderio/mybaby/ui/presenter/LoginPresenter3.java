/*
 * Runs phone-number login with an SMS code. onSendSmsClick checks the number, sends a signed code
 * request, starts the countdown and keeps the returned value in smsCode. onLoginClick checks the
 * inputs and submitLogin sends the phone number, that stored value and the typed code. A
 * successful login saves session fields in SPUtils and tags crash reports with the user. It then
 * uploads device info, and on success binds push alias and tags and, after one second, opens
 * either the main screen or the student-binding screen.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.CountdownForm;
import com.syderio.mybaby.model.request.UpClientInfoRequest;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetSmsCodeResponse;
import com.syderio.mybaby.model.response.LoginResponse;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.KeyboardUtils2;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.SystemStateUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashSet;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter3 extends BasePresenter<CountdownForm>  {

    /**
     * Value returned by the SMS request; it stays null until a send succeeds, and submitLogin
     * refuses to continue while it is null.
     */
    String smsCode;

    public LoginPresenter3(BaseActivity activity) {
        super(activity);
        smsCode = null;
    }

    /**
     * Cancel callback for the SMS loading dialog; it unsubscribes whatever request is stored in
     * the shared field.
     */
    private void cancelSmsRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * On code 200 it stores user and school fields and saves the Ticket under the cookie header
     * key, with a null school name or ticket saved as empty strings. It then chains the
     * device-info upload.
     */
    private void onLoginResponse(LoginResponse response) {
        int status = response.code;
        activity.hideLoading();
        if (status == 200){
            SPUtils.getInstance().put(AppConstants.showAgreementKey, true);
            SPUtils.getInstance().put("userId", response.data.UserId);
            CrashReport.putUserData(activity, "SchoolName", response.data.SchoolName);
            CrashReport.setUserId(response.data.UserId);

            SPUtils.getInstance().put("schoolName", response.data.SchoolName == null ? "" : response.data.SchoolName);
            SPUtils.getInstance().put(AppConstants.cookieHeaderKey, response.data.Ticket == null ? "" : response.data.Ticket);
            SPUtils.getInstance().put("IsComplete", response.data.IsComplete);
            SPUtils.getInstance().put("schoolId", response.data.SchoolId);
            SPUtils.getInstance().put("schoolType", response.data.Type);

            // 发送请求，上传设备信息
            uploadClientInfo(response);
        }else {
            handleErrorCode(status, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.str_error_service) : response.msg));
        }
    }

    /**
     * Cancel callback for the login loading dialog; since the field is shared, it cancels the most
     * recent request.
     */
    private void cancelLoginRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * IsConfirm 1 means the account is ready: it marks the user logged in, opens MainActivity and
     * finishes this screen. Any other value opens BindStudentMainActivity with the userId and
     * keeps the login screen on the back stack.
     */
    private void navigateAfterLogin(LoginResponse loginResponse) {
        if (loginResponse.data.IsConfirm == 1) {
            SPUtils.getInstance().put("hasLogined", true);
            activity.openActivity(MainActivity.class);
            activity.finish();
        }else {
            activity.hideLoading();
            Intent intent = new Intent(activity, BindStudentMainActivity.class);
            intent.putExtra("userId", loginResponse.data.UserId);
            activity.startActivity(intent);
        }
    }

    /**
     * The login response is passed in because the device-upload response carries only a success
     * flag, while the push alias and school tag come from the login data.
     */
    private void onPushBindResponse(LoginResponse loginResponse, CustomResponse response) {
        int status = response.code;

        if (status != 200) {
            handleErrorCode(status, ErrorMessages.formatErrorMessage(status, response.msg == null ? ResourceUtils.getString(R.string.str_error_service) : response.msg));
            return;
        }

        // A false data flag counts as a failed login, even with code 200.
        if (response.data) {
            activity.showToast(ResourceUtils.getString(R.string.binded_success));

            //设备与账号关联
            PushServiceFactory.getCloudPushService().addAlias(loginResponse.data.UserId, new CommonCallback() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {

                }
            });

            //设备绑定幼儿园标签
            Set<String> set = new HashSet<>();
            // The tag set holds the school id plus an environment tag, chosen by comparing
            // webBaseUrl with one fixed address.
            set.add(loginResponse.data.SchoolId);
            if(AppConstants.webBaseUrl.equals("https://www.kidsapp.example/")) {
                set.add("congmiqq");
            }else{
                set.add("congmiqq_test");
            }

            // Both push callbacks are empty, so a failed alias or tag binding does not stop or
            // report the login.
            PushServiceFactory.getCloudPushService().bindTag(1, set.toArray(new String[0]), null, new CommonCallback() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {

                }
            });
            // Navigation waits 1000 ms on the main handler and does not wait for the asynchronous
            // push bindings to report back.
            BaseApp.getMainHandler().postDelayed(()->navigateAfterLogin(loginResponse), 1000);
        }else {
            activity.showMessage("登录失败，请重新登录");
        }
    }

    /**
     * The countdown starts and the code is kept only on success; if the view is already gone the
     * value is not stored.
     */
    private void onSmsCodeResponse(GetSmsCodeResponse response) {
        int status = response.code;
        activity.hideLoading();
        if (status == 200){
            if (getView() == null) {
                return;
            }
            //调用时读秒
            getView().getCountDownTextView().startCountDown();
            smsCode = response.data;
        }else {
            handleErrorCode(status, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.str_error_service) : response.msg));
        }

    }

    /**
     * Reads the phone number from EditText2 and the typed code from EditText1, each trimmed.
     */
    public void submitLogin() {
        final String userTel = getView().getEditText2().getText().toString().trim();
        final String userSmsCode = getView().getEditText1().getText().toString().trim();

        // With no code from a successful send there is nothing to match against, so the countdown
        // is reset to allow a new request.
        if (smsCode == null) {
            getView().getCountDownTextView().resetCountDown();
            activity.showMessage("验证码获取异常，请重新获取");
            return;
        }

        KeyboardUtils2.hideKeyboard(activity);

        // Sends the phone number, the value saved from the SMS response and the code the user
        // typed.
        subscription = ApiManager.getInstance().loginByCode(userTel, smsCode, userSmsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginResponse -> onLoginResponse(loginResponse), this::handleError);

        // The loading dialog is shown after the request starts, and cancelling it unsubscribes the
        // login call.
        activity.showLoading(ResourceUtils.getString(R.string.str_loading), dialog -> cancelLoginRequest(dialog));
    }


    /**
     * Sends the push device id stored under "ali_device_id", the vendor code, device model, SDK
     * level as a string and app version name. The login response is handed on to the result
     * handler.
     */
    public void uploadClientInfo(LoginResponse loginResponse) {
        subscription = ApiManager.getInstance().upClientInfo(
                new UpClientInfoRequest(SPUtils.getInstance().getString("ali_device_id"),
                SystemStateUtils.getVendorCode(),
                DeviceUtils.getModel(),
                String.valueOf(DeviceUtils.getSDKVersionCode()),
                AppUtils.getAppVersionName()
        )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPushBindResponse(loginResponse, response), this::handleError);
    }

    /**
     * Checks run in order: empty phone, phone format, then empty code. Only the phone checks reset
     * the countdown, and the empty-code case shows a toast.
     */
    public void onLoginClick() {
        if (StringUtils.isEmpty(getView().getEditText2().getText().toString())) {
            activity.showMessage("手机号码不能为空");
            getView().getCountDownTextView().resetCountDown();
            return;
        }
        if (!RegexUtils.isMobileSimple(getView().getEditText2().getText().toString())) {
            activity.showMessage("请填写正确的手机号码");
            getView().getCountDownTextView().resetCountDown();
            return;
        }
        if (TextUtils.isEmpty(getView().getEditText1().getText().toString())) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.please_smscode));
            return;
        }

        submitLogin();
    }

    /**
     * Uses the same phone checks as login, resetting the countdown so the send button works again
     * after a rejection.
     */
    public void onSendSmsClick() {
        if (StringUtils.isEmpty(getView().getEditText2().getText().toString())) {
            activity.showMessage("请填写手机号码");
            getView().getCountDownTextView().resetCountDown();
            return;
        }
        if (!RegexUtils.isMobileSimple(getView().getEditText2().getText().toString())) {
            activity.showMessage("请填写正确的手机号码");
            getView().getCountDownTextView().resetCountDown();
            return;
        }

        // The signature is the MD5 of a query-style string built from the key, the raw phone text
        // and type 0, and the same type 0 is sent with the request.
        String sign = "key=YOUR_SIGN_KEY&strUser=" + getView().getEditText2().getText().toString() + "&type=0";
        sign = CommonUtils.md5(sign);

        subscription = ApiManager.getInstance().getSmsCode( getView().getEditText2().getText().toString(), sign, 0 )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSmsCodeResponse(response), this::handleError);
        // The dialog opens after subscribing; cancelling it unsubscribes the SMS request.
        activity.showLoading(ResourceUtils.getString(R.string.str_loading), dialog -> cancelSmsRequest(dialog));
    }
}
