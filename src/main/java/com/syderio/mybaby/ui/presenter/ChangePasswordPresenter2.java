/*
 * Changes the signed-in user's password using the two entry fields on the PairEditForm view.
 * validatePasswords checks the input, changePassword sends an MD5 hash of the new password along
 * with the stored userId, and onChangeResponse handles the reply on the main thread. On success
 * the same hash is saved locally, a close message is posted on EventBus and the activity finishes.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.contract.PairEditForm;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasswordPresenter2 extends BasePresenter<PairEditForm> {

    private String pendingPassword = null;

    public ChangePasswordPresenter2(BaseActivity context) {
        super(context);
    }


    /**
     * Returns true when the input is rejected, after showing a toast: either field is empty, or
     * the two texts differ (for example "abc" and "abd"). It returns false only when both fields
     * are non-empty and equal.
     */
    private boolean validatePasswords() {
        if (StringUtils.isEmpty(getMvpView().getEditText2().getText().toString())) {
            activity.showToast("新密码不能为空");
            return true;
        }
        if (StringUtils.isEmpty(getMvpView().getEditText1().getText().toString())) {
            activity.showToast("新密码不能为空");
            return true;
        }
        if (!getMvpView().getEditText2().getText().toString().equals(getMvpView().getEditText1().getText().toString())) {
            activity.showToast("密码不一致");
            return true;
        }
        return false;
    }


    public void changePassword() {
        if(validatePasswords()){
            return;
        }
        // The request runs on the io scheduler and delivers on the main thread. Keeping it in
        // subscription lets the loading dialog's cancel callback unsubscribe it.
        subscription = ApiManager.getInstance()
                .updatePasswordByOldPassword(SPUtils.getInstance().getString("userId"), CommonUtils.md5(getMvpView().getEditText2().getText().toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onChangeResponse(response), ex -> onChangeError(ex));

        // The dialog is shown after subscribing, so cancelChange always has a subscription to
        // unsubscribe.
        activity.showLoading(ResourceUtils.getString(R.string.content_loading), loadingDialog -> cancelChange(loadingDialog));
    }

    private void cancelChange(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onChangeError(Throwable ex) {
        handleError(ex);
    }

    private void onChangeResponse(CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        // Only code 200 counts as success. Any other code goes to handleErrorCode with the server
        // message, or with the query_fail string when msg is null.
        if (code == 200) {
            activity.showOneButtonDialog("修改成功", "确定", false, v -> onPasswordChanged(v));
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.query_fail) : response.msg));
        }
    }

    private void onPasswordChanged(View v) {
        activity.dismissDialog();
        // Stores the same MD5 hash that was sent, read again from editText2.
        SPUtils.getInstance().put("PASSWORD_LOGIN", CommonUtils.md5(getMvpView().getEditText2().getText().toString()));
        // 发送事件
        EventBus.getDefault().post(new MessageEvent(AppConstants.closeMainScreenMessage));
        activity.finish();
    }
}
