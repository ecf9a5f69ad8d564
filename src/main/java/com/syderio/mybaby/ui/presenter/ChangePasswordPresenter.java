/*
 * Validates the three password fields of a TripleEditForm view, then sends the stored userId with
 * MD5 hashes of the old and new passwords to the server on an IO thread and handles the reply on
 * the main thread. A loading dialog covers the request, and cancelling it unsubscribes the shared
 * subscription. On code 200 the user must confirm a single-button dialog, which posts event 20021,
 * clears the user session and chat sync state, opens the login screen and finishes this activity.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.TripleEditForm;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ChatSyncState;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class ChangePasswordPresenter extends BasePresenter<TripleEditForm> {
    private String pendingText = null;

    public ChangePasswordPresenter(BaseActivity activity) {
        super(activity);
    }

    /***
     * 检查输入是否有效，无效则返回true
     * @return
     */
    private boolean validateInputs() {

        if (StringUtils.isEmpty(getView().getOldPasswordEdit().getText().toString())) {
            activity.showToast("原密码不能为空");
            return true;
        }

        if (StringUtils.isEmpty(getView().getNewPasswordEdit().getText().toString())) {
            activity.showToast("新密码不能为空");
            return true;
        }

        if (StringUtils.isEmpty(getView().getConfirmPasswordEdit().getText().toString())) {
            activity.showToast("新密码不能为空");
            return true;
        }

        // The comparison is an exact String.equals with no trimming, so "abc " and "abc" count as
        // different and the request is blocked.
        if (!getView().getNewPasswordEdit().getText().toString().equals(getView().getConfirmPasswordEdit().getText().toString())) {
            activity.showToast("密码不一致");
            return true;
        }

        return false;
    }

    /**
     * Runs only from the success dialog's button, so the session is cleared only after the user
     * acknowledges the change. The dialog is dismissed before the activity finishes.
     */
    private void onLogout(View view) {
        activity.dismissOneButtonDialog();
        EventBus.getDefault().post(new MessageEvent(20021));
        BaseApp.clearUserSession();

        ChatSyncState.clear();

        activity.openActivity(LoginActivityNew.class);
        activity.finish();

    }

    /**
     * 修改密码响应
     */
    private void onChangeResponse(CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
                activity.showOneButtonDialog("修改成功，请重新登录", "确定", false, this::onLogout);
        } else {
            // If the server sends no msg, the network_data_exception string is used instead; in
            // both cases the code is folded in by formatErrorMessage.
            handleErrorCode(response.code, response.msg == null ? ErrorMessages.formatErrorMessage(response.code, ResourceUtils.getString(R.string.network_data_exception)) : ErrorMessages.formatErrorMessage(response.code, response.msg));
        }
    }

    public void onError(Throwable error) {
        onError(error);
    }

    private void onDialogCancel(LoadingDialog dialog) {
        // Unsubscribing stops delivery, so neither onChangeResponse nor onError runs after the
        // user cancels the loading dialog.
        subscription.unsubscribe();
    }

    /***
     * 提交修改密码
     */
    public void submit() {
        if (!validateInputs()) {
            // The request starts as soon as subscribe is called. The subscription is stored first
            // so that onDialogCancel can cancel it once the loading dialog appears.
            subscription = ApiManager.getInstance().updatePassword(SPUtils.getInstance().getString("userId"),
                    CommonUtils.md5(getView().getOldPasswordEdit().getText().toString()), CommonUtils.md5(getView().getNewPasswordEdit().getText().toString())).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onChangeResponse, this::onError);
            activity.showLoading(ResourceUtils.getString(R.string.request_msg), this::onDialogCancel);
        }
    }
}
