/*
 * Runs password login as a chain of callbacks. login sends the account and the MD5 of the trimmed
 * password. onLoginResponse saves session and profile values to SPUtils, then uploadClientInfo
 * reports device details. onLoginCheckResponse checks the password rules, registers push alias and
 * tags, and routes to the main screen or the bind-student screen. The LoginResponse is carried
 * through the lambdas because the last step still needs its UserId, SchoolId and IsConfirm. The
 * loading dialog opened in login stays up until the client-info response hides it.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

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
import com.syderio.mybaby.model.request.UpClientInfoRequest;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.LoginResponse;
import com.syderio.mybaby.contract.EditTextHolder;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.activity.ModifyPwdActivity;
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

public class LoginPresenter2 extends BasePresenter<EditTextHolder> {

    public LoginPresenter2(BaseActivity activity) {
        super(activity);
    }

    private void onLoginCheckResponse(LoginResponse loginResponse, CustomResponse customResponse) {
        int code = customResponse.code;
        activity.hideLoading();
        if (code == 200) {
            if (customResponse.data) {
                // The password is read again from the input, untrimmed. It must be 6 to 12
                // characters and match AppConstants.passwordPattern; otherwise it is treated as
                // expired, so a 5-character password leads to the modify-password dialog.
                String password = getView().getInputText().getText().toString();
                if (password.length() >= 6 && password.length() <= 12 && RegexUtils.isMatch(AppConstants.passwordPattern, password)) {
                    // Both push callbacks are empty, so login continues whether alias or tag
                    // registration succeeds or fails.
                    PushServiceFactory.getCloudPushService().addAlias(loginResponse.data.UserId, new CommonCallback() {
                        @Override
                        public void onSuccess(String response) {

                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {

                        }
                    });
                    // Tags are the user's school id plus one environment tag, chosen by comparing
                    // webBaseUrl with a fixed base URL.
                    Set<String> set = new HashSet<>();
                    set.add(loginResponse.data.SchoolId);
                    if (AppConstants.webBaseUrl.equals("https://www.babyschool.example/")) {
                        set.add("congmiqq");
                    } else {
                        set.add("congmiqq_test");
                    }
                    PushServiceFactory.getCloudPushService().bindTag(1, set.toArray(new String[0]), null, new CommonCallback() {
                        @Override
                        public void onSuccess(String response) {

                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {

                        }
                    });
                    // IsConfirm equal to 1 goes to the main screen; any other value opens
                    // BindStudentMainActivity with the userId and keeps this activity open.
                    if (loginResponse.data.IsConfirm == 1) {
                        activity.showToast(ResourceUtils.getString(R.string.login_success));
                        SPUtils.getInstance().put("SHOW_ZHIWEN_TIP", false);
                        SPUtils.getInstance().put("hasLogined", true);
                        // Navigation runs 1000 ms later on the app's main handler. It opens
                        // MainActivity, finishes the first open LoginActivityNew it finds, then
                        // finishes this activity.
                        BaseApp.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.openActivity(MainActivity.class);
                                for (Activity act : BaseApp.activities) {
                                    if (act instanceof LoginActivityNew) {
                                        act.finish();
                                        break;
                                    }
                                }
                                activity.finish();
                            }
                        }, 1000);
                    } else {
                        activity.hideLoading();
                        Intent intent = new Intent(activity, BindStudentMainActivity.class);
                        intent.putExtra("userId", loginResponse.data.UserId);
                        activity.startActivity(intent);
                    }
                } else { //密码过期，跳转到修改页面
                    // This branch leaves the user logged out. The dialog button dismisses it and
                    // opens ModifyPwdActivity.
                    activity.showOneButtonDialog("您的密码已过期，请重新设置密码",
                            "去修改", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    activity.dismissOneButtonDialog();
                                    activity.openActivity(ModifyPwdActivity.class);
                                }
                            });
                }
            } else {
                activity.hideLoading();
                activity.showToast("登录失败，请重新登录");
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse.code, customResponse.msg != null ? customResponse.msg : ResourceUtils.getString(R.string.unknown_error)));
        }

    }

    /**
     * No hideLoading here on success: the dialog stays up through uploadClientInfo until
     * onLoginCheckResponse hides it.
     */
    private void onLoginResponse(String account, String password, LoginResponse response) {
        int code = response.code;
        if (code == 200) {
            CrashReport.putUserData(activity, "SchoolName", response.data.SchoolName);
            CrashReport.setUserId(response.data.UserId);
            SPUtils.getInstance().put(AppConstants.showAgreementKey, true);//已经显示过了
            // The comparison must run before userPhoneNum is overwritten below. ACCOUNT_LOGIN and
            // PASSWORD_LOGIN are rewritten a few lines later, so the lasting effect of a phone
            // change is USE_ZHIWEN_LOGIN set to false.
            if (response.data.CellPhone != null && !response.data.CellPhone.equals(SPUtils.getInstance().getString("userPhoneNum"))) {
                SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);
                SPUtils.getInstance().put("ACCOUNT_LOGIN", "");
                SPUtils.getInstance().put("PASSWORD_LOGIN", "");
            }
            SPUtils.getInstance().put("userId", response.data.UserId);
            // A null Ticket is stored as an empty string under the cookie header key.
            SPUtils.getInstance().put(AppConstants.cookieHeaderKey, response.data.Ticket != null ? response.data.Ticket : "");
            SPUtils.getInstance().put("IsComplete", response.data.IsComplete);
            SPUtils.getInstance().put("schoolId", response.data.SchoolId != null ? response.data.SchoolId : "");
            SPUtils.getInstance().put("schoolType", response.data.Type);
            // Falls back to the typed account when the server returns no phone number.
            SPUtils.getInstance().put("userPhoneNum", !StringUtils.isEmpty(response.data.CellPhone) ? response.data.CellPhone : account);
            SPUtils.getInstance().put("ACCOUNT_LOGIN", account);
            // Gets the trimmed password from login, so the stored hash matches the one sent to the
            // server.
            SPUtils.getInstance().put("PASSWORD_LOGIN", CommonUtils.md5(password));
            uploadClientInfo(response);
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.unknown_error)));
        }
    }

    /**
     * Reads the device id saved under "ali_device_id" and sends it with vendor, model, SDK level
     * and app version. The request replaces the shared subscription, so cancelling the loading
     * dialog now stops this call rather than the login request.
     */
    public void uploadClientInfo(LoginResponse loginResponse) {
        subscription = ApiManager.getInstance().upClientInfo(new UpClientInfoRequest(SPUtils.getInstance().getString("ali_device_id"),
                        SystemStateUtils.getVendorCode(),
                        DeviceUtils.getModel(),
                        String.valueOf(DeviceUtils.getSDKVersionCode()),
                        AppUtils.getAppVersionName()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customResponse -> onLoginCheckResponse(loginResponse, customResponse), this::handleError);
    }

    private void cancelLoginRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void login(String account) {
        // Trimmed before the empty check, so input of only spaces is rejected without a request.
        String password = getView().getInputText().getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            activity.showToast(ResourceUtils.getString(R.string.empty_password));
            return;
        }
        KeyboardUtils2.hideKeyboard(activity);
        subscription = ApiManager.getInstance().login(account, CommonUtils.md5(password))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onLoginResponse(account, password, response), this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.searching), this::cancelLoginRequest);
    }

}
