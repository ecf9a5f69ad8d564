/*
 * Drives a registration form. requestSmsCode checks the phone number, asks the server for an SMS
 * code and starts the send button's countdown; submitRegister validates every field and sends the
 * registration. The value returned by the SMS request is kept in verificationCode and must be
 * present before registering, so the SMS step has to succeed first. A successful registration
 * opens the student-binding screen with the new user id and closes this one. Both requests share
 * requestSubscription, which the loading dialog's cancel callbacks unsubscribe.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.graphics.Color;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.response.CustomRegisterResponse;
import com.syderio.mybaby.model.response.GetSmsCodeResponse;
import com.syderio.mybaby.contract.CountdownFormViews;
import com.syderio.mybaby.ui.activity.RegisterBindStudentMainActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

public class RegisterPresenter extends BasePresenter<CountdownFormViews> {

    /**
     * Filled from the SMS response data. It stays empty until a code request succeeds, and
     * validateInput rejects submission while it is empty.
     */
    private String verificationCode = "";

    public RegisterPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * Errors take the server msg, or a generic text when it is null, and go through
     * handleErrorCode with the code.
     */
    private void onRegisterResponse(CustomRegisterResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (code == 200) {
            // 跳转到绑定孩子流程
            Intent intent = new Intent(activity, RegisterBindStudentMainActivity.class);
            // response.data is passed to the next screen as the userId extra.
            intent.putExtra("userId", response.data);
            ActivityUtils.startActivity(intent);
            activity.finish();
        } else {
            // 解析错误信息
            int finalErrorCode = response.code;
            String errorMessage = response.msg;
            if (errorMessage == null) {
                errorMessage = ResourceUtils.getString(R.string.request_server_error);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(finalErrorCode, errorMessage));
        }
    }

    /**
     * Returns true when the form is rejected and false when it passes. Checks run in order and
     * stop at the first failure with a single toast; the code-related failures also reset the
     * countdown button so a new code can be requested.
     */
    private boolean validateInput() {
        if (StringUtils.isEmpty(getView().getNameInput().getText().toString())) {
            activity.showToast("请输入姓名");
            return true;
        }

        if (StringUtils.isEmpty(getView().getPhoneInput().getText().toString())) {
            getView().getPhoneInput().setHintTextColor(Color.parseColor("#FF0000"));
            activity.showToast("请输入手机号码");
            return true;
        }

        if (StringUtils.isEmpty(getView().getCodeInput().getText().toString())) {
            activity.showToast("请输入验证码");
            getView().getCountdownButton().resetCountDown();
            return true;
        }

        if (StringUtils.isEmpty(verificationCode)) {
            activity.showToast("验证码获取异常，请重试");
            getView().getCountdownButton().resetCountDown();
            return true;
        }

        // The format is checked only after the code checks, so an empty code field is reported
        // before a malformed number.
        if (!RegexUtils.isMobileSimple(getView().getPhoneInput().getText().toString())) {
            activity.showToast("手机号码格式不正确");
            return true;
        }

        if (StringUtils.isEmpty(getView().getPasswordInput().getText().toString())) {
            activity.showToast("请输入密码");
            return true;
        }

        if (StringUtils.isEmpty(getView().getConfirmPasswordInput().getText().toString())) {
            activity.showToast("请再次输入密码");
            return true;
        }

        // Exact, case-sensitive comparison of the two password fields.
        if (!StringUtils.equals(getView().getPasswordInput().getText().toString(), getView().getConfirmPasswordInput().getText().toString())) {
            activity.showToast("两次输入的密码不一致，请重新输入");
            return true;
        }

        return false;
    }

    /**
     * The countdown starts only on success, and the code is stored only if the view still exists.
     */
    private void onSmsCodeResponse(GetSmsCodeResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (code == 200) {
            if (getView() == null) return;
            getView().getCountdownButton().startCountDown();
            verificationCode = response.data;
        } else {
            // 解析错误信息
            int finalErrorCode = response.code;
            String errorMessage = response.msg;
            if (errorMessage == null) {
                errorMessage = ResourceUtils.getString(R.string.request_server_error);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(finalErrorCode, errorMessage));
        }
    }

    private void cancelSmsCodeRequest(LoadingDialog d) {
        requestSubscription.unsubscribe();
    }

    private void cancelRegisterRequest(LoadingDialog d) {
        requestSubscription.unsubscribe();
    }

    public void submitRegister() {
        if (CommonUtils.isFastClick()) {
            return;
        }

        if (validateInput()) return;

        // The password is sent as its MD5 hash, and both the stored verificationCode and the typed
        // code are sent.
        activity.showLoading(ResourceUtils.getString(R.string.parent_show_loading), this::cancelRegisterRequest);
        requestSubscription = ApiManager.getInstance().register(
                getView().getPhoneInput().getText().toString(),
                getView().getNameInput().getText().toString(),
                "",
                CommonUtils.md5(getView().getPasswordInput().getText().toString()),
                verificationCode,
                getView().getCodeInput().getText().toString()
        ).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRegisterResponse, this::onError);
    }

    public void requestSmsCode() {
        if (StringUtils.isEmpty(getView().getPhoneInput().getText().toString())) {
            activity.showToast("请填写手机号码");
            getView().getCountdownButton().resetCountDown();
            return;
        }

        if (!RegexUtils.isMobileSimple(getView().getPhoneInput().getText().toString())) {
            activity.showToast("请填写正确的手机号码");
            getView().getCountdownButton().resetCountDown();
            return;
        }

        // 短信验证码请求签名
        String sign = "key=YOUR_API_KEY&strUser=" + getView().getPhoneInput().getText().toString() + "&type=2";
        requestSubscription = ApiManager.getInstance().getSmsCode(getView().getPhoneInput().getText().toString(), CommonUtils.md5(sign), 2)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSmsCodeResponse, this::onError);
        // Shown after subscribing so requestSubscription already holds this request if the dialog
        // is cancelled.
        activity.showLoading(ResourceUtils.getString(R.string.parent_show_loading), this::cancelSmsCodeRequest);
    }
}
