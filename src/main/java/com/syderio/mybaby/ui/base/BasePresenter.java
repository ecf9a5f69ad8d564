/*
 * A shared presenter base that holds the activity and a view, renews the login token on expiry
 * codes, and turns error codes and thrown errors into toasts, dialogs or a return to the login
 * screen. login starts an async call whose result goes to handleLoginResponse, which passes
 * failures to handleErrorCode, while stream errors go to onError. The subscription field is shared
 * by login, the loading dialog's cancel and detachView.
 */
package com.syderio.mybaby.ui.base;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

public class BasePresenter<V> {

    protected V view;
    public Subscription subscription;
    public Subscription disposable;
    public Subscription requestSubscription;
    public Subscription mSubscription;
    public Subscription currentSubscription;
    public BaseActivity activity;
    public BaseActivity mActivity;

    public BasePresenter(BaseActivity activity) {
        this.activity = activity;
        this.mActivity = activity;
    }

    /**
     * 关联View
     */
    public void setView(V view) {
        this.view = view;
    }

    /**
     * 取消关联View
     */
    public void detachView() {
        if (view != null) {
            view = null;
        }
        // Cancels a pending login call so its callbacks stop reaching the activity after detach.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public V getView() {
        return view;
    }

    public V mvpView() {
        return view;
    }

    public V getMvpView() {
        return view;
    }

    /**
     * 用已保存的 token 重新获取登录 token
     */
    public void login() {
        // The value saved under the cookie header key is sent to get a new token. The work runs on
        // the io scheduler, and results come back on the main thread.
        subscription = ApiManager.getInstance().getNewToken(SPUtils.getInstance().getString(AppConstants.cookieHeaderKey))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleLoginResponse, this::onError);
        // The dialog is shown after subscription is assigned, so a cancel right away finds it set.
        activity.showLoading(ResourceUtils.getString(R.string.i_login), this::onDialogCancel);

    }

    private void onDialogCancel(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }


    private void handleLoginResponse(CustomResponse2 response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            // On 200, the returned data replaces the stored value under the same key, and the user
            // is asked to retry.
            SPUtils.getInstance().put(AppConstants.cookieHeaderKey, response.data);
            activity.showToast("登陆状态已过期，重新登陆中，请重试~");
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg==null?ResourceUtils.getString(R.string.unknown_exception):response.msg));
        }
    }



    public void handleErrorCode(int code, String message) {
        activity.hideLoading();
        // Codes 10010 and 10011 start a token renewal through login. Codes 10012 and 10020 show a
        // one-button dialog whose confirmation ends the session. Any other code shows message as a
        // toast.
        if (code == 10011 || code == 10010) {
            login();
        } else if (code == 10012) {
            activity.showOneButtonDialog(ResourceUtils.getString(R.string.i_account_expired), "确定", true, this::onLoginExpiredConfirm);
        } else if (code == 10020) {
            activity.showOneButtonDialog(ResourceUtils.getString(R.string.i_account_ban), "确定", true, this::onAccountBannedConfirm);
        } else {
            activity.showToast(message);
        }
    }


    private void onLoginExpiredConfirm(View v) {
        activity.hideLoading();
        // Clears the stored session, then opens the login screen and finishes the current
        // activity.
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    private void onAccountBannedConfirm(View v) {
        activity.hideLoading();
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    @SuppressLint("MissingPermission")
    public void onError(Throwable throwable) {
        activity.hideLoading();
        // With a network, the throwable is reported to the Bugly crash reporter and its message is
        // shown. Without one, only a fixed network warning toast appears.
        if (com.xuexiang.xutil.net.NetworkUtils.isNetworkAvailable()) {
            CrashReport.postCatchedException(throwable);
            activity.showToast(throwable.getMessage());
        } else {
            com.xuexiang.xutil.tip.ToastUtils.toast("网络异常，请检查网络");
        }
    }

    public void handleError(Throwable throwable) {
        onError(throwable);
    }

    public void handleRequestError(Throwable throwable) {
        onError(throwable);
    }
}
