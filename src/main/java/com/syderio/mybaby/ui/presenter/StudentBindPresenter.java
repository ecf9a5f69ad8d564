/*
 * Sends a request that adds license keys to a student and closes the screen when it succeeds.
 * bindStudent picks one of two endpoints by type, stores the subscription in the shared disposable
 * and shows a cancellable loading dialog. The matching handler then hides the dialog and either
 * returns the position and license number to the caller or reports the error. Both cancel
 * callbacks unsubscribe the disposable, which drops whichever request is current.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class StudentBindPresenter extends BasePresenter {
    /**
     * 构造函数
     *
     * @param activity 视图所在的 `Activity`
     */
    public StudentBindPresenter(BaseActivity activity) {
        super(activity);

    }

    /**
     * 处理补录学号的请求结果
     */
    private void onFormBindResponse(final int pos, final String licenseNo, final CustomResponse response) {
        // Success needs both code 200 and a true data flag. A 200 with false data only shows the
        // server message and leaves the screen open. The result intent carries pos, and carries
        // licenseNo under the key parentId.
        int code = response.code;
        activity.hideLoading();

        if (code == 200) {
            if (response.data) {
                activity.showToast("绑定成功");

                Intent intent = new Intent();
                intent.putExtra("pos", pos);
                intent.putExtra("parentId", licenseNo);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }

            activity.showToast("绑定失败->" + response.msg);
            return;
        }

        // A missing server message is replaced by the generic unknown-error text before it is
        // formatted with the code and passed to handleErrorCode.
        String errorMsg = response.msg;
        if (errorMsg == null) {
            errorMsg = ResourceUtils.getString(R.string.unknown_error);
        }
        errorMsg = ErrorMessages.formatErrorMessage(response.code, errorMsg);
        handleErrorCode(code, errorMsg);
    }

    /**
     * 取消补录学号的网络请求
     */
    private void cancelFormRequest(final LoadingDialog dialog) {
        disposable.unsubscribe();
    }

    /**
     * 处理补录学号的请求结果
     */
    private void onKeyBindResponse(final int pos, final String licenseNo, final CustomResponse response) {
        // Handles the type 2 response exactly as onFormBindResponse handles type 1.
        int code = response.code;
        activity.hideLoading();

        if (code == 200) {
            if (response.data) {
                activity.showToast("绑定成功");

                Intent intent = new Intent();
                intent.putExtra("pos", pos);
                intent.putExtra("parentId", licenseNo);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }

            activity.showToast("绑定失败->" + response.msg);
            return;
        }

        String errorMsg = response.msg;
        if (errorMsg == null) {
            errorMsg = ResourceUtils.getString(R.string.unknown_error);
        }
        errorMsg = ErrorMessages.formatErrorMessage(response.code, errorMsg);
        handleErrorCode(code, errorMsg);
    }

    /**
     * 取消补录学号的网络请求
     */
    private void cancelKeyRequest(final LoadingDialog dialog) {
        disposable.unsubscribe();
    }

    /**
     * 绑定学生
     */
    public void bindStudent(ArrayList<String> licenseKeys, final int pos, int type, final String licenseNo) {
        // Only types 1 and 2 send a request; any other type does nothing and shows no dialog. Type
        // 1 sends the keys as one JSON array string in a multipart form field, together with the
        // school id and the default baby id read from SPUtils. Type 2 passes the list itself, with
        // only the school id.
        if (type == 1) {
            List<MultipartBody.Part> parts = new ArrayList<>();

            // 补录学号
            parts.add(MultipartBody.Part.createFormData("licenseKeys", new Gson().toJson(licenseKeys)));

            disposable = ApiManager.getInstance().supplementLicensesAlt(SPUtils.getInstance().getString("schoolId"), licenseNo, SPUtils.getInstance().getString("defaultBabyID"), parts).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onFormBindResponse(pos, licenseNo, response), this::onError);
            // Delivery is moved to the main thread, so when bindStudent runs on the main thread
            // the handler's hideLoading comes after this dialog has been shown.
            activity.showLoading(ResourceUtils.getString(R.string.connecting), this::cancelFormRequest);
        } else if (type == 2) {
            disposable = ApiManager.getInstance().supplementPersonLicenses(SPUtils.getInstance().getString("schoolId"), licenseNo, licenseKeys).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onKeyBindResponse(pos, licenseNo, response), this::onError);
            activity.showLoading(ResourceUtils.getString(R.string.connecting), this::cancelKeyRequest);

        }


    }
}
