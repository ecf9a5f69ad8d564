/*
 * Resets a password by SMS code in two steps. requestSmsCode checks the phone number and sends a
 * signed code request; on success it starts the countdown and keeps the token the server returns.
 * submitModify then checks the form, requires that token, and sends the phone, the token, the code
 * and an MD5 hash of the new password. On success, the resetApp flag chooses between logging out
 * to the login screen and showing a message, then closing after two seconds.
 */
package com.syderio.mybaby.ui.presenter;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.RegexUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.VerifyCodeForm;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetSmsCodeResponse;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ChatSyncState;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;

public class ResetPasswordPresenter extends BasePresenter<VerifyCodeForm> {

    /**
     * Null until a code request succeeds; submitModify refuses to send without it and resets the
     * countdown so that a new code can be requested.
     */
    String smsToken = null;

    public ResetPasswordPresenter(BaseActivity activity) {
        super(activity);
    }

    public void submitModify(boolean resetApp) {
        // Phone and code are trimmed, but the two password fields are compared and hashed as
        // typed, so spaces count.
        String num = getView().getEditText2().getText().toString().trim();
        String smsCode = getView().getEditText4().getText().toString().trim();

        if (TextUtils.isEmpty(num)) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.phone_not_empty));
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.code_not_empty));
            return;
        }
        if (TextUtils.isEmpty(getView().getEditText3().getText().toString())) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.password_not_empty));
            return;
        }
        if (TextUtils.isEmpty(getView().getEditText1().getText().toString())) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.password_not_empty));
            return;
        }

        // EditText3 holds the password that gets hashed and sent, and EditText1 must equal it
        // exactly.
        if (!getView().getEditText3().getText().toString().equals(getView().getEditText1().getText().toString())) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.password_not_same));
            return;
        }
        if (smsToken == null) {
            getView().getCountDownTextView().resetCountDown();
            activity.showToast("验证码获取异常，请重新获取");
            return;
        }

        // The new password goes out as its MD5 hash, together with the token from the code
        // request.
        subscription = ApiManager.getInstance().updatePasswordByCode(num, smsToken, smsCode, CommonUtils.md5(getView().getEditText3().getText().toString()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleModifyResponse(resetApp, response), this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelModify(dialog));
    }

    private void handleModifyResponse(boolean resetApp, CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == HttpsURLConnection.HTTP_OK) {
            if (resetApp) {
                activity.showOneButtonDialog("修改成功，请重新登录", "确定", false, (view1) -> {
                    logoutAndGoLogin(view1);

                });
            } else {
                activity.showMessage(ResourceUtils.getString(R.string.reset_success));
                // The 2000 ms delay leaves the success message on screen before the activity
                // finishes.
                BaseApp.getMainHandler().postDelayed(() -> {
                    finishActivity();
                }, 2000);
            }

        } else {
            int errorCode = response.code;
            String error = response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, error == null ? ResourceUtils.getString(R.string.request_error) : error));
        }
    }

    private void cancelModify(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void requestSmsCode() {
        if (com.blankj.utilcode.util.StringUtils.isEmpty(getView().getEditText2().getText().toString())) {
            activity.showToast("请填写手机号码");
            // Resetting the countdown on each failed check gives the get-code control back to the
            // user.
            getView().getCountDownTextView().resetCountDown();
            return;
        }
        if (!RegexUtils.isMobileSimple(getView().getEditText2().getText().toString())) {
            activity.showToast("请填写正确的手机号码");
            getView().getCountDownTextView().resetCountDown();
            return;
        }

        // The signature input joins the key, the phone and type 0 in query style; only its MD5
        // hash is sent, together with the same phone and type.
        String BasicData = "key=YOUR_SMS_SIGN_KEY&strUser=" + getView().getEditText2().getText().toString() + "&type=" + 0;

        subscription = ApiManager.getInstance().getSmsCode(getView().getEditText2().getText().toString(), CommonUtils.md5(BasicData), 0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleSmsCode(response), this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelSmsRequest(dialog));
    }

    private void handleSmsCode(GetSmsCodeResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == HttpsURLConnection.HTTP_OK) {
            if (getView() == null) {
                return;
            }
            // The countdown starts only after the server accepts the request, and the new token
            // replaces any older one.
            getView().getCountDownTextView().startCountDown();
            smsToken = response.data;


        } else {
            int errorCode = response.code;
            String error = response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, error == null ? ResourceUtils.getString(R.string.request_error) : error));
        }
    }

    private void cancelSmsRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void logoutAndGoLogin(View view1) {
        activity.cancelLoading();
        //发送消息
        EventBus.getDefault().post(new MessageEvent(20021));
        // The stored session and chat sync state are cleared before the login screen opens, so it
        // starts without the previous user's data.
        BaseApp.clearUserSession();
        ChatSyncState.clear();
        activity.openActivity(LoginActivityNew.class);
        Objects.requireNonNull(activity).finish();
    }

    private void finishActivity() {
        activity.finish();
    }
}
