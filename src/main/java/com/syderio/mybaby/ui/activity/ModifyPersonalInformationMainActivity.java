/*
 * Single-field edit screen used for both the name and the signature; the title extra picks the
 * mode and also becomes the toolbar title. initTitle loads the serialized user info, prefills the
 * text field from it, and wires the toolbar 完成 action and a clear button whose visibility follows
 * whether the field has text. Saving copies the text into myInfo and sends the full profile in one
 * update request. On code 200 the value is stored in preferences and returned to the caller as the
 * value extra with RESULT_OK, while codes 10010, 10011 and 10020 lead to a relogin dialog and any
 * other code shows a toast.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.request.UpdateMyInfoRequest;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetMyInfoResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPersonalInformationMainActivity extends BaseActivity {

    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.image)
    AppCompatImageView image;

    /**
     * Holds the single pending update, which the loading dialog's cancel and onDestroy both
     * unsubscribe.
     */
    private Subscription requestSubscription;

    // 用户信息
    private GetMyInfoResponse.MyInfoData myInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modiry_personal_info_layout;
    }

    @Override
    public void initTitle() {
        // 初始化ToolBar
        setToolbarTitle(getIntent().getStringExtra("title"));

        // Without user info there is nothing to send, so the screen closes and the return skips
        // the rest of the setup.
        myInfo = (GetMyInfoResponse.MyInfoData) this.getIntent().getSerializableExtra("value");
        if (myInfo == null) {
            showToast("数据错误，请重试");
            finish();
            return;
        }

        setToolbarSubTitle("完成");
        setToolbarSubTitleClickListener(v -> onSaveClick(v));

        // Only these two exact titles are recognised; with any other title the field stays empty
        // and onSaveClick sends nothing.
        if (getIntent().getStringExtra("title").equals("修改名字")) {
            edt.setText(!StringUtils.isEmpty(myInfo.TrueName) ? myInfo.TrueName : "");
        } else if (getIntent().getStringExtra("title").equals("修改个性签名")) {
            edt.setText(!StringUtils.isEmpty(myInfo.Sign) ? myInfo.Sign : "");
        }

        image.setOnClickListener(v -> clearInput(v));

        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while there is text; clearInput's setText("") fires
                // this watcher and hides it again.
                if (null != s && s.length() > 0) {
                    image.setVisibility(View.VISIBLE);
                } else {
                    image.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 保存
     */
    private void onSaveClick(View v) {
        if (getIntent().getStringExtra("title").equals("修改名字")) {
            updateTrueName(edt.getText().toString());
        } else if (getIntent().getStringExtra("title").equals("修改个性签名")) {
            updateSign(edt.getText().toString());
        }
    }

    /**
     * 清空内容
     */
    private void clearInput(View v) {
        edt.setText("");
    }

    // 取消修改名字的请求
    private void cancelTrueNameRequest(LoadingDialog loadingDialog) {
        // The dialog argument is unused; the subscription is assigned before showLoading, so it is
        // set by the time this runs.
        requestSubscription.unsubscribe();
    }

    // 取消修改签名的请求
    private void cancelSignRequest(LoadingDialog loadingDialog) {
        requestSubscription.unsubscribe();
    }

    /**
     * 重新登录
     */
    private void onLoginRequiredA(View v) {
        // Hides the dialog, clears the session and opens login, then finishes so this screen does
        // not stay on the back stack.
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * 重新登录
     */
    private void onLoginRequiredB(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * 重新登录
     */
    private void reloginFromDialogA(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * 重新登录
     */
    private void reloginFromDialogB(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 修改名字
     */
    private void updateTrueName(final String name) {
        // myInfo is changed before the request, so the new name stays in memory whatever the
        // response; an empty birthday or sign is sent as an empty string.
        myInfo.TrueName = name;

        // 发起网络请求
        requestSubscription = ApiManager.getInstance().
                updateMyInfo(new UpdateMyInfoRequest(
                        myInfo.UserId,
                        myInfo.Sex,
                        name,
                        StringUtils.isEmpty(myInfo.Birthday) ? "" : myInfo.Birthday,
                        StringUtils.isEmpty(myInfo.Sign) ? "" : myInfo.Sign,
                        myInfo.Account)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(result -> handleTrueNameResponse(name, result), error -> onUpdateError(error));
        // Shown after subscribing, so cancelling the dialog can always unsubscribe the pending
        // request.
        showLoading(ResourceUtils.getString(R.string.is_loading), dialog -> {
            cancelTrueNameRequest(dialog);
        });

    }

    /**
     * 修改名字
     */
    private void handleTrueNameResponse(String trueName, CustomResponse response) {
        int code = response.code;
        hideLoading();
        if (code == 200) {
            showToast("修改成功");
            // The name is saved under trueName, and the field's current text goes back to the
            // caller as value with RESULT_OK before the screen closes.
            SPUtils.getInstance().put("trueName", trueName);
            Intent intent = new Intent();
            intent.putExtra("value", edt.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else if (code == 10011 || code == 10010) {
            showOneButtonDialog(ResourceUtils.getString(R.string.network_failed_transport),
                    "确定",
                    true,
                    v -> onLoginRequiredB(v));
        } else if (code == 10020) {
            showOneButtonDialog(ResourceUtils.getString(R.string.network_failed_timeout),
                    "确定",
                    true,
                    v -> onLoginRequiredA(v));
        } else {
            // A null msg falls back to the generic retry text before it is formatted with the
            // code.
            showToast(ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error_later_try_again) : response.msg));
        }
    }

    /**
     * 保存信息
     */
    private void updateSign(final String sign) {
        // Because myInfo.Sign is set to sign first, the empty check below tests the new value, so an empty
        // sign is sent as "" and any other sign is sent unchanged.
        myInfo.Sign = sign;

        // 发起网络请求
        requestSubscription = ApiManager.getInstance().
                updateMyInfo(new UpdateMyInfoRequest(myInfo.UserId, myInfo.Sex, myInfo.TrueName, StringUtils.isEmpty(myInfo.Birthday) ? "" : myInfo.Birthday, StringUtils.isEmpty(myInfo.Sign) ? "" : sign, myInfo.Account)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(result -> handleSignResponse(sign, result), error -> onUpdateError(error));
        // Cancelling the dialog unsubscribes, so handleSignResponse is not called after a cancel.
        showLoading(ResourceUtils.getString(R.string.is_loading), dialog -> {
            cancelSignRequest(dialog);
        });
    }

    /**
     * 保存信息
     */
    private void handleSignResponse(String sign, CustomResponse response) {
        int code = response.code;
        hideLoading();

        if (code == 200) {
            showToast("修改成功");
            // The signature is saved under sign, and the field text is returned to the caller as
            // value with RESULT_OK.
            SPUtils.getInstance().put("sign", sign);
            Intent intent = new Intent();
            intent.putExtra("value", edt.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else if (code == 10011 || code == 10010) {
            showOneButtonDialog(ResourceUtils.getString(R.string.network_failed_transport),
                    "确定",
                    true,
                    v -> reloginFromDialogA(v));
        } else if (code == 10020) {
            showOneButtonDialog(ResourceUtils.getString(R.string.network_failed_timeout),
                    "确定",
                    true,
                    v -> reloginFromDialogB(v));
        } else {
            showToast(ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error_later_try_again) : response.msg));
        }
    }

    public void onUpdateError(Throwable throwable) {
        // Shared error path for both updates: the exception is reported, the dialog hidden and a
        // generic toast shown, while myInfo keeps the edited value.
        CrashReport.postCatchedException(throwable);
        hideLoading();
        showToast(ResourceUtils.getString(R.string.request_error_later_try_again));
    }

    @Override
    public void onDestroy() {
        // An unfinished update is unsubscribed so its handler does not run after the activity is
        // destroyed.
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with this screen's fixed scene id on each resume.
        CrashReport.setUserSceneTag(this, 160658);
    }
}
