/*
 * Validates a three-field medicine form, the picked photos and a signature image file, then asks
 * the API for upload slots and hands the form text, the files and the returned slot data to an
 * upload service. submit runs the checks, appends the signature to the photo list and calls
 * uploadImages. uploadImages delivers the response to handleUploadResponse on the main thread. The
 * service intent is kept in a field so that cancelling the loading dialog can stop the service
 * once it has been started.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.download.UploadToAliServiceAddMedicine;
import com.syderio.mybaby.model.bean.UploadDataBean;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
import com.syderio.mybaby.contract.ThreeFieldForm;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import rx.Subscription;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddMedicinePresenter extends BasePresenter<ThreeFieldForm> {

    /**
     * Stays null until a successful upload response starts the service, so cancelUploadService
     * stops nothing before that point.
     */
    private Intent serviceIntent;

    public AddMedicinePresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * The signature is appended to the caller's list only after every check passes, so the upload
     * count includes it: two picked photos plus a signature request three slots.
     */
    public void submit(List<LocalMedia> selectListSign, String sign) {
        if (validateForm(selectListSign, sign)) return;
        LocalMedia m = new LocalMedia();
        m.setPath(sign);
        m.setRealPath(sign);
        selectListSign.add(m);

        activity.showLoading(ResourceUtils.getString(R.string.please_wait), (dialog) -> cancelUploadService(dialog));
        uploadImages(getView().getDrugNameInput().getText().toString(),
                getView().getInstructionsInput().getText().toString(),
                getView().getSymptomInput().getText().toString(),
                selectListSign);
    }

    /**
     * Returns true when the form is invalid, after a toast for the first failed check. The checks
     * run in a fixed order (symptom, drug name, instructions, photos, signature path, signature
     * file on disk), so only one message appears per submit.
     */
    private boolean validateForm(List<LocalMedia> selectListSign, String sign) {
        if (StringUtils.isEmpty(getView().getSymptomInput().getText().toString())) {
            activity.showToast("请填写病情症状");
            return true;
        }
        if (StringUtils.isEmpty(getView().getDrugNameInput().getText().toString())) {
            activity.showToast("请填写药品名称");
            return true;
        }
        if (StringUtils.isEmpty(getView().getInstructionsInput().getText().toString())) {
            activity.showToast("请填写使用方法");
            return true;
        }
        if (selectListSign == null || selectListSign.size() == 0) {
            activity.showToast("请选择照片");
            return true;
        }
        if (StringUtils.isEmpty(sign)) {
            activity.showToast("请签名后再提交");
            return true;
        }
        if (!StringUtils.isEmpty(sign) && !(new File(sign)).exists()) {
            activity.showToast("请签名后再提交");
            return true;
        }
        return false;
    }

    public void uploadImages(String DrugName, String Instructions, String Symptom,
                             List<LocalMedia> selectList) {

        // Requests one upload slot per file on the IO scheduler and delivers the result or the
        // error on the main thread.
        Subscription uploadSubscription = ApiManager.getInstance().createUploadImages(selectList.size())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> handleUploadResponse(selectList, DrugName, Instructions, Symptom, result), e -> onError(e));

        // This second loading dialog replaces the one set in submit, so cancelling it unsubscribes
        // and also stops the service if it has already been started.
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), (dialog) -> {
            uploadSubscription.unsubscribe();
            cancelUploadService(dialog);
        });
    }

    /**
     * A code of 200 alone is not success: a null or empty data list hides the loading dialog and
     * asks the user to retry. Otherwise the file list, the slot data and the three form strings
     * are bundled under fixed keys and the service is started with them.
     */
    private void handleUploadResponse(List selectList, String DrugName, String Instructions, String Symptom, CreateUploadImageResponse response) {
        int code = response.code;
        if (code == 200) {
            ArrayList<UploadDataBean> dataList = response.data;
            if (dataList == null || dataList.size() == 0) {
                activity.hideLoading();
                activity.showToast("图片上传失败，请重试");
                return;
            }
            serviceIntent = new Intent(activity, UploadToAliServiceAddMedicine.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectListActivity", (Serializable) selectList);
            bundle.putSerializable("data", response.data);
            bundle.putString("DrugName", DrugName);
            bundle.putString("Instructions", Instructions);
            bundle.putString("Symptom", Symptom);
            serviceIntent.putExtras(bundle);
            activity.startService(serviceIntent);
        } else {
            // A missing server message falls back to the generic unknown-error string before it is
            // formatted together with the code.
            String msg = response.msg == null ? ResourceUtils.getString(R.string.unknow_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg));
        }
    }

    /**
     * Called from the cancel action of either loading dialog. Before a successful response the
     * intent is null, so nothing is stopped.
     */
    private void cancelUploadService(LoadingDialog dialog) {
        if (serviceIntent != null)
            activity.stopService(serviceIntent);
    }
}
