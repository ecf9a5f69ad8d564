/*
 * Adds a feeder in two steps: the user asks for an SMS code for a phone number, then sends the
 * phone, the code the server returned and the code they typed, to get back a list of existing
 * persons. A successful check opens FeederAddNewActivity and closes this screen. Both requests run
 * on the io scheduler, deliver on the main thread and are stored in the same subscription field,
 * which the loading dialog's cancel and onDestroy unsubscribe. The codes 10010, 10011 and 10020
 * lead to a one-button dialog that clears the user session and goes to LoginActivityNew.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.response.FeederConfirmResponse;
import com.syderio.mybaby.model.response.GetSmsCodeResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.CountDownTextView;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

import java.io.Serializable;
import java.util.List;

public class FeederAddActivity extends BaseActivity {
    @BindView(R.id.ecv_phone)
    EditText edt_phone;
    @BindView(R.id.ecv_code)
    EditText edt_code;
    @BindView(R.id.tv_code)
    CountDownTextView tv_code;
    @BindView(R.id.btnNext)
    Button btnNext;
    /**
     * Read from the "count" extra, with 0 as the default, and passed on unchanged to
     * FeederAddNewActivity.
     */
    private int personCount;

    private List<FeederConfirmResponse.ExistedPerson> existingPersons;
    private Subscription subscription;
    /**
     * Set only by an SMS response with code 200, and needed before Next will submit.
     */
    private String smsCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder_add_2;
    }

    @Override
    public void initListener() {
        tv_code.setOnClickListener(this::onSendCodeClick);
        btnNext.setOnClickListener(this::onNextClick);
    }

    //初始化UI相关
    @Override
    public void initData() {
        setToolbarTitle(ResourceUtils.getString(R.string.add_feeder));
        setTvTitleCancelEnable(this::onCancelClick);
        personCount = getIntent().getIntExtra("count", 0);
    }

    /**
     * Returns no presenter because this screen calls ApiManager directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Stops any request still in flight so its callbacks do not reach a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void requestSmsCode() {
        // The phone is checked first for emptiness and then against the simple mobile pattern.
        // Either failure resets the countdown, because the countdown only starts on a successful
        // response.
        if (StringUtils.isEmpty(edt_phone.getText().toString())) {
            showToast("请填写手机号码");
            tv_code.resetCountDown();
            return;
        }

        if (!RegexUtils.isMobileSimple(edt_phone.getText().toString())) {
            showToast("请填写正确的手机号码");
            tv_code.resetCountDown();
            return;
        }

        // The request is signed with the MD5 of a query-style string made of the key, the phone
        // number and type=1, and the same type 1 is passed as the request's third argument.
        String signSrc = "key=YOUR_SIGN_KEY&strUser=" + edt_phone.getText().toString() + "&type=1";
        String signInMd5 = CommonUtils.md5(signSrc);
        subscription = ApiManager.getInstance()
                .getSmsCode(edt_phone.getText().toString(), signInMd5, 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSmsCodeResponse, this::onRequestError);
        // The loading dialog is shown after the subscription is stored, so cancelling it
        // unsubscribes this request.
        showLoading(ResourceUtils.getString(R.string.please_wait), this::cancelSmsRequest);
    }

    /**
     * Both requests share this handler: it reports the exception to the crash reporter, hides the
     * loading dialog and shows a generic error toast.
     */
    public void onRequestError(Throwable e) {
        CrashReport.postCatchedException(e);
        hideLoading();
        showToast(ResourceUtils.getString(R.string.request_error));
    }

    /**
     * Checks run in order (phone, typed code, then a received smsCode), and only the first failure
     * is shown. The phone is not checked against the mobile pattern again here.
     */
    private void onNextClick(View view) {
        if (StringUtils.isEmpty(edt_phone.getText().toString())) {
            showToast("请填写手机号码");
            return;
        }
        if (StringUtils.isEmpty(edt_code.getText().toString())) {
            showToast("请填写验证码");
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            showToast("请获取验证码");
            return;
        }
        submitConfirm();
    }

    private void onCancelClick(View v) {
        finish();
    }

    public void submitConfirm() {
        subscription = ApiManager.getInstance()
                .getExitPersonsByFilter(SPUtils.getInstance().getString("schoolId"), edt_phone.getText().toString(), smsCode, edt_code.getText().toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onConfirmResponse, this::onRequestError);
        showLoading(ResourceUtils.getString(R.string.please_wait), this::cancelConfirmRequest);
    }

    /**
     * The shared field holds whichever request started last, so both cancel callbacks stop the
     * request that is running.
     */
    private void cancelConfirmRequest(LoadingDialog pd) {
        subscription.unsubscribe();
    }

    private void cancelSmsRequest(LoadingDialog pd) {
        subscription.unsubscribe();
    }

    /**
     * A code of 200 starts the countdown and stores data as smsCode. Any other code that is not a
     * session code becomes a toast built from the code and the server message, or from the generic
     * request_error text when the message is null.
     */
    private void onSmsCodeResponse(GetSmsCodeResponse smsCodeResponse) {
        int code = smsCodeResponse.code;
        hideLoading();
        if (code == 200) {
            tv_code.startCountDown();
            smsCode = smsCodeResponse.data;
        } else switch (code) {
            case 10011:
            case 10010:
                showOneButtonDialog(ResourceUtils.getString(R.string.login_out_time), "确定", true, this::onSmsSessionExpiredConfirm);
                break;
            case 10020:
                showOneButtonDialog(ResourceUtils.getString(R.string.login_out_other), "确定", true, this::onSmsSessionRevokedConfirm);
                break;
            default:
                String msg = smsCodeResponse.msg;
                showToast(ErrorMessages.formatErrorMessage(smsCodeResponse.code,
                        msg == null ? ResourceUtils.getString(R.string.request_error) : msg));
                break;
        }
    }

    private void onSendCodeClick(View v) {
        requestSmsCode();
    }

    /**
     * A null data list means no "data" extra is added. finish() takes this screen off the back
     * stack, so Back from the next screen skips it.
     */
    private void onConfirmResponse(FeederConfirmResponse response) {
        int code = response.code;
        hideLoading();
        if (code == 200) {
            existingPersons = response.data;

            Intent intent = new Intent(this, FeederAddNewActivity.class);
            intent.putExtra("phone", edt_phone.getText().toString());
            intent.putExtra("count", personCount);
            if (existingPersons != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) existingPersons);
                intent.putExtras(bundle);
            }
            startActivity(intent);
            finish();
            return;
        }
        switch (code) {
            case 10011:
            case 10010:
                showOneButtonDialog(ResourceUtils.getString(R.string.login_out_time), "确定", true, this::onSessionExpiredConfirm);
                break;
            case 10020:
                showOneButtonDialog(ResourceUtils.getString(R.string.login_out_other), "确定", true, this::onSessionRevokedConfirm);
                break;
            default:
                String msg = response.msg;
                showToast(ErrorMessages.formatErrorMessage(response.code,
                        msg == null ? ResourceUtils.getString(R.string.request_error) : msg));
                break;
        }
    }

    /**
     * The four confirm handlers do the same thing: hide the loading dialog, clear the user
     * session, open the login screen and close this one.
     */
    private void onSmsSessionExpiredConfirm(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onSessionExpiredConfirm(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onSmsSessionRevokedConfirm(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onSessionRevokedConfirm(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

}
