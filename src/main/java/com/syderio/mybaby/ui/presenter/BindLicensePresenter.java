/*
 * Sends a list of license keys to be bound to the stored school, user and default baby, and closes
 * the calling activity with RESULT_OK once the server accepts them. bindLicenseKeys builds a
 * multipart request and shows a cancellable loading dialog. handleBindResponse then reads the
 * reply on the main thread. The subscription field holds the request, so cancelling the dialog
 * unsubscribes it.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class BindLicensePresenter extends BasePresenter {

    public BindLicensePresenter(BaseActivity activity) {
        super(activity);
    }

    ///////////////////////data handler///////////////////////
    private void handleBindResponse(CustomResponse response) {
        int resultCode = response.code;
        activity.hideLoading();
        if (resultCode == 200) {
            // A 200 code only means the call went through; data says whether binding succeeded.
            // When it is false, the activity stays open and shows the server message.
            if (response.data) {
                activity.showToast("绑定成功");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                activity.showToast("绑定失败->" + response.msg);
            }
        } else {
            handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
        }
    }
    ///////////////////////data handler///////////////////////

    ///////////////////////dialog cancel handler///////////////////////
    private void cancelBindLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
    ///////////////////////dialog cancel handler///////////////////////

    ///////////////////////presenter implementation///////////////////////
    public void bindLicenseKeys(ArrayList<String> licenseKeys) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // All keys travel in one form field holding a JSON array, for example ["A","B"], rather
        // than one part per key.
        MultipartBody.Part licenseKeysPart = MultipartBody
                .Part
                .createFormData(
                        "licenseKeys",
                        new Gson().toJson(licenseKeys));
        parts.add(licenseKeysPart);

        // School, user and baby ids are read from default SPUtils storage and must already be
        // saved there before binding.
        subscription = ApiManager.getInstance().supplementLicenses(SPUtils.getInstance().getString("schoolId"),
                SPUtils.getInstance().getString("userId"),
                SPUtils.getInstance().getString("defaultBabyID"),
                parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> handleBindResponse(response), throwable -> onError(throwable));
        activity.showLoading(ResourceUtils.getString(R.string.requesting), dialog -> cancelBindLoading(dialog));
    }
    ///////////////////////presenter implementation///////////////////////
}
