/*
 * Uploads a chosen avatar file for the user stored under userId. On success it records the user as
 * logged in and moves on to MainActivity. The file is encoded by StorageUtils and sent through
 * userInfoConfirm behind a loading dialog whose cancel callback unsubscribes the request.
 */
package com.syderio.mybaby.ui.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;

public class AvatarUploadPresenter extends BasePresenter {

    public AvatarUploadPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * An empty path shows a toast and makes no request.
     */
    public void uploadAvatar(String path) {
        if (!StringUtils.isEmpty(path)) {
            subscription = ApiManager.getInstance()
                    .userInfoConfirm(SPUtils.getInstance().getString("userId"), StorageUtils.encodeFile(new File(path)), 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        onAvatarUploaded(response);
                    }, throwable -> {
                        handleError(throwable);
                    });
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> {
                onUploadCancel(dialog);
            });
        } else {
            activity.showToast("请选取照片");
        }
    }

    /**
     * On code 200 it stores hasLogined as true, opens MainActivity and finishes this screen. Other
     * codes go to handleErrorCode, with request_error as the fallback text.
     */
    private void onAvatarUploaded(CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            SPUtils.getInstance().put("hasLogined", true);
            activity.openActivity(MainActivity.class);
            activity.finish();
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void onUploadCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
