/*
 * Calls must come in order: sendCode has to succeed before login, because login refuses to run
 * until onSmsCodeResponse has stored smsToken. Both requests run on the io thread and report on
 * the main thread. They share the one subscription field, which the loading dialog's cancel action
 * unsubscribes, and each response handler starts with hideLoading. A successful login writes the
 * account data to SPUtils before it picks the next screen.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.response.GetSmsCodeResponse;
import com.syderio.mybaby.model.response.LoginResponse;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.view.LoginQuickView;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.KeyboardUtils2;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * SMS login: sends a code to the phone (the button counts down), then logs in with the phone and
 * the code. A confirmed account goes to the main screen, an unconfirmed one to student binding.
 */
public class LoginQuickPresenter extends BasePresenter<LoginQuickView> {

    /** The id of the sent code, returned by the server with it; the login sends it back. */
    private String smsToken;

    public LoginQuickPresenter(BaseActivity activity) {
        super(activity);
    }

    /** Checks the phone; false (with a message) when it is empty or no mobile number. */
    private boolean checkPhone(String phone) {
        // The empty case is tested first, so a blank field gets its own message rather than the
        // format message; both failures also reset the countdown view.
        if (StringUtils.isEmpty(phone)) {
            activity.showToast("请填写手机号码");
            getView().getCountDownTextView().resetCountDown();
            return false;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            activity.showToast("请填写正确的手机号码");
            getView().getCountDownTextView().resetCountDown();
            return false;
        }
        return true;
    }

    public void sendCode() {
        String phone = getView().getPhoneEditText().getText().toString().trim();
        if (!checkPhone(phone)) {
            return;
        }
        // The sign is the MD5 of a string made from a key, the trimmed phone and type 0; the same
        // type 0 is passed to getSmsCode, so the two must change together.
        String sign = CommonUtils.md5("key=YOUR_SIGN_KEY&strUser=" + phone + "&type=0");
        subscription = ApiManager.getInstance().getSmsCode(phone, sign, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSmsCodeResponse, this::handleError);
        // The dialog is shown after the subscription is stored, so cancelRequest finds the request
        // to drop.
        activity.showLoading(ResourceUtils.getString(R.string.str_loading), this::cancelRequest);
    }

    private void onSmsCodeResponse(GetSmsCodeResponse response) {
        activity.hideLoading();
        // The countdown starts only once the server has accepted the request, and data is kept as
        // smsToken; if the view is gone, the method returns before the token is stored.
        if (response.code == 200) {
            if (getView() == null) {
                return;
            }
            getView().getCountDownTextView().startCountDown();
            smsToken = response.data;
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.str_error_service) : response.msg));
        }
    }

    /**
     * @param showLoading whether the loading dialog is shown while the login runs
     */
    public void login(boolean showLoading) {
        String phone = getView().getPhoneEditText().getText().toString().trim();
        String code = getView().getPwdEditText().getText().toString().trim();
        if (!checkPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            activity.showToast(ResourceUtils.getString(R.string.please_smscode));
            return;
        }
        // smsToken stays null until a code request succeeds, so this check catches a login tried
        // before sendCode; each later successful send replaces the token.
        if (smsToken == null) {
            activity.showToast("验证码获取异常，请重新获取");
            return;
        }
        KeyboardUtils2.hideKeyboard(activity);
        // The typed phone is captured in the lambda so that onLoginResponse can store it when the
        // server's CellPhone is empty.
        subscription = ApiManager.getInstance().loginByCode(phone, smsToken, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoginResponse(phone, response), this::handleError);
        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.str_loading), this::cancelRequest);
        }
    }

    private void onLoginResponse(String phone, LoginResponse response) {
        activity.hideLoading();
        if (response.code != 200) {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.str_error_service) : response.msg));
            return;
        }
        // Everything is written before either screen opens; a null Ticket, SchoolId or SchoolName
        // is stored as "" rather than null.
        SPUtils sp = SPUtils.getInstance();
        sp.put(AppConstants.showAgreementKey, true);
        sp.put("userId", response.data.UserId);
        sp.put(AppConstants.cookieHeaderKey, response.data.Ticket == null ? "" : response.data.Ticket);
        sp.put("IsComplete", response.data.IsComplete);
        sp.put("schoolId", response.data.SchoolId == null ? "" : response.data.SchoolId);
        sp.put("schoolName", response.data.SchoolName == null ? "" : response.data.SchoolName);
        sp.put("schoolType", response.data.Type);
        sp.put("userPhoneNum", StringUtils.isEmpty(response.data.CellPhone) ? phone : response.data.CellPhone);
        // Only IsConfirm == 1 sets hasLogined and finishes this screen; any other value opens
        // binding with the userId extra, leaves this screen open and leaves hasLogined unset.
        if (response.data.IsConfirm == 1) {
            sp.put("hasLogined", true);
            activity.openActivity(MainActivity.class);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, BindStudentMainActivity.class);
            intent.putExtra("userId", response.data.UserId);
            activity.startActivity(intent);
        }
    }

    /**
     * After unsubscribing, no handler of the cancelled request runs, so smsToken and the stored
     * login data stay as they were.
     */
    private void cancelRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
