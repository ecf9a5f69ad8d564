/*
 * Logs in with the account and password held in SharedPreferences, then saves the session fields.
 * Next it sends device and app info, and when the server confirms, it registers a push alias and
 * tags and routes onward. Calls run login → handleLoginResponse → uploadClientInfo →
 * handleBindResponse. One loading dialog stays open across both requests. The second request
 * replaces mSubscription, so the dialog's cancel then stops that request.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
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
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.SystemStateUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashSet;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter4 extends BasePresenter {

    public LoginPresenter4(BaseActivity activity) {
        super(activity);
    }

    public void login() {

        // Returns without showing a dialog when no API manager is available.
        if (ApiManager.getInstance() == null)
            return;

        mSubscription = ApiManager.getInstance().login(
                SPUtils.getInstance().getString("ACCOUNT_LOGIN"),
                SPUtils.getInstance().getString("PASSWORD_LOGIN"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLoginResponse, this::handleError);
        // The dialog's cancel callback unsubscribes through cancelLoginLoad.
        mActivity.showLoading(ResourceUtils.getString(R.string.toast_loading), this::cancelLoginLoad);
    }

    public void uploadClientInfo(LoginResponse loginResponse) {

        // Uses the push device id that was stored earlier under "ali_device_id".
        String deviceId = SPUtils.getInstance().getString("ali_device_id");
        int kitKatCode = SystemStateUtils.getVendorCode();
        String deviceInfo = DeviceUtils.getModel();
        String osInfo = String.valueOf(DeviceUtils.getSDKVersionCode());
        String name = AppUtils.getAppVersionName();

        // The lambda captures loginResponse so handleBindResponse can still read the user id and
        // school id.
        mSubscription = ApiManager.getInstance().upClientInfo(
                new UpClientInfoRequest(deviceId, kitKatCode, deviceInfo, osInfo, name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CustomResponse response) -> handleBindResponse(loginResponse, response), this::handleError);
    }

    private void handleLoginResponse(LoginResponse response) {

        // On success the loading dialog is left open for the next request; on failure only
        // handleErrorCode runs.
        if (response.code == 200) {
            CrashReport.putUserData(mActivity, "SchoolName", response.data.SchoolName);
            CrashReport.setUserId(response.data.UserId);//设置用户 ID
            SPUtils.getInstance().put(AppConstants.SP_LOGINED, true);
            SPUtils.getInstance().put("userId", response.data.UserId);
            // A null ticket or school id is stored as an empty string, and an empty phone number
            // is stored as "".
            SPUtils.getInstance().put(AppConstants.HTTP_COOKIE_KEY, response.data.Ticket == null ? "" : response.data.Ticket);
            SPUtils.getInstance().put("IsComplete", response.data.IsComplete);
            SPUtils.getInstance().put("schoolId", response.data.SchoolId == null ? "" : response.data.SchoolId);
            SPUtils.getInstance().put("schoolType", response.data.Type);
            SPUtils.getInstance().put("userPhoneNum", StringUtils.isEmpty(response.data.CellPhone) ? "" : response.data.CellPhone);

            // Runs only on success, which is why the loading dialog stays open for this request.
            uploadClientInfo(response);

        } else {
            String msg = response.msg;
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.toast_unknown_error) : msg));
        }
    }

    private void handleBindResponse(LoginResponse loginResponse, CustomResponse response) {

        // Hides the loading dialog for every result of the client-info request.
        mActivity.hideLoading();

        if (response.code == 200) {

            // The server's data flag decides between going on and showing the login-failure toast.
            if (response.data) {

                // The alias result is ignored; navigation goes ahead without waiting for it.
                PushServiceFactory.getCloudPushService().addAlias(loginResponse.data.UserId, new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                    }
                });

                // The tags are the school id plus an environment tag picked by comparing BASE_URL.
                Set<String> tags = new HashSet<>();
                tags.add(loginResponse.data.SchoolId);
                if (AppConstants.BASE_URL.equals("https://www.kindergarten.example/"))
                    tags.add("congmiqq");
                else
                    tags.add("congmiqq_test");

                // As with the alias, tag-binding callbacks are empty, so a failure is silent.
                PushServiceFactory.getCloudPushService().bindTag(1,
                        tags.toArray(new String[0]),
                        null, new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                    }
                });

                // IsConfirm == 1 goes to the main screen; any other value opens the
                // student-binding screen with the user id.
                if (loginResponse.data.IsConfirm == 1) {

                    mActivity.showToast(ResourceUtils.getString(R.string.toast_bind_success));
                    SPUtils.getInstance().put("hasLogined", true);
                    // After 1000 ms it opens MainActivity, finishes the first LoginActivityNew
                    // found in BaseApp.activities and finishes this screen.
                    BaseApp.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.openActivity(MainActivity.class);
                            for (Activity activity :
                                    BaseApp.activities) {
                                if (activity instanceof LoginActivityNew) {
                                    activity.finish();
                                    break;
                                }
                            }
                            mActivity.finish();
                        }
                    }, 1000);

                } else {
                    mActivity.hideLoading();
                    // The current screen stays open beneath the binding screen.
                    Intent i = new Intent(mActivity, BindStudentMainActivity.class);
                    i.putExtra("userId", loginResponse.data.UserId);
                    mActivity.startActivity(i);
                }

            } else {
                mActivity.hideLoading();
                mActivity.showToast("登录失败，请重新登录");
            }

        } else {
            String msg = response.msg;
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.toast_unknown_error) : msg));
        }
    }

    private void cancelLoginLoad(LoadingDialog dialog) {
        // Unsubscribes the current request, which may be login or, later, the client-info upload.
        mSubscription.unsubscribe();
    }
}
