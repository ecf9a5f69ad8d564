/*
 * Sends a feedback form with school, class, user and device details and an optional set of images.
 * Content types are first loaded from the server into an indexed key-value list. Only then does
 * the type text view open a single-choice dialog, which writes the chosen name back into that
 * view. Submitting checks that a type was picked; without images the feedback goes straight to the
 * server, and with images the presenter first asks for one upload slot per image, then hands the
 * images, the slots and the prepared request to a background service. The inherited subscription
 * field always holds the latest request, and every cancel handler unsubscribes it.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.EditTextTitleViews;
import com.syderio.mybaby.download.UploadToAliServiceAddFeedBack;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.model.bean.UploadDataBean;
import com.syderio.mybaby.model.request.AddFeedbackRequest;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetContentTypeListResponse;
import com.syderio.mybaby.ui.activity.VideoClassRoomFeedBackRecordMainActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.SingleChoiceDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class FeedbackPresenter2 extends BasePresenter<EditTextTitleViews> {
    /**
     * Null until handleContentTypes gets a non-empty list; showTypeDialog does nothing while it is
     * null or empty.
     */
    private ArrayList<CustomKeyValue> contentTypes;
    /**
     * Kept so that stopUploadService can stop the same service it started.
     */
    private Intent serviceIntent;
    private SingleChoiceDialog<CustomKeyValue> feedbackTypeDialog;

    public FeedbackPresenter2(BaseActivity activity) {
        super(activity);
    }

    public void submitFeedback(final String phoneNum, final String qqWXNum, final List<LocalMedia> imageList) {
        // validateContent returns true when no type is chosen, so the submit goes ahead only when
        // it returns false.
        if (!validateContent()) {
            if (imageList != null && imageList.size() > 0) {
                // School, class and user phone come from SPUtils storage, and the model, SDK level
                // and app version come from the device. The arguments are positional, so phoneNum
                // lands in contactName and qqWXNum in contactPhone, followed by the type text and
                // the description.
                uploadImages(SPUtils.getInstance().getString("schoolId")
                        , SPUtils.getInstance().getString("schoolName")
                        , SPUtils.getInstance().getString("defaultClassID")
                        , SPUtils.getInstance().getString("defaultClassNAME")
                        , SPUtils.getInstance().getString("userPhoneNum")
                        , DeviceUtils.getModel()
                        , String.valueOf(DeviceUtils.getSDKVersionCode())
                        , AppUtils.getAppVersionName()
                        , phoneNum
                        , qqWXNum
                        , getView().getTextView().getText().toString()
                        , getView().getEditText().getText().toString()
                        , imageList);
            } else {

                submitFeedbackRequest(SPUtils.getInstance().getString("schoolId")
                        , SPUtils.getInstance().getString("schoolName")
                        , SPUtils.getInstance().getString("defaultClassID")
                        , SPUtils.getInstance().getString("defaultClassNAME")
                        , SPUtils.getInstance().getString("userPhoneNum")
                        , DeviceUtils.getModel()
                        , String.valueOf(DeviceUtils.getSDKVersionCode())
                        , AppUtils.getAppVersionName()
                        , phoneNum
                        , qqWXNum
                        , getView().getTextView().getText().toString()
                        , getView().getEditText().getText().toString());
            }
        }
    }

    public void submitFeedbackRequest(final String schoolID, final String schoolName, final String schoolClassID,
                                      final String schoolClassName, final String userPhone, final String deviceType,
                                      final String deviceSystem, final String deviceVersion, final String contactName,
                                      final String contactPhone, final String typeName, final String describeContent) {
        // The trailing empty string fills the last addFeedback argument, matching the empty value
        // that the upload path puts into AddFeedbackRequest.
        subscription = ApiManager.getInstance().addFeedback(schoolID, schoolName, schoolClassID, schoolClassName,
                userPhone, deviceType, deviceSystem, deviceVersion, contactName, contactPhone, typeName, describeContent, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleSubmitResponse(response), this::handleError);
        // The loading dialog opens after subscribing; cancelling it unsubscribes the submit.
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelSubmit(dialog));
    }

    private void handleSubmitResponse(CustomResponse2 response) {
        int code = response.code;
        activity.hideLoading();
        if (code == HttpsURLConnection.HTTP_OK) {
            // Both dialog buttons end this screen: one first opens the feedback record list, and
            // the other only leaves.
            activity.showTwoButtonDialog("反馈已提交成功", "查看", "返回", view -> {
                gotoRecordList(view);
            }, view -> {
                dismissAndExit(view);
            });
        } else {
            int errorCode = response.code;
            String error = response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, error == null ? ResourceUtils.getString(R.string.request_error) : error));
        }
    }

    private void cancelSubmit(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void loadContentTypes() {
        //开始加载
        subscription = ApiManager.getInstance().getContentTypeList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleContentTypes(response), this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelLoadTypes(dialog));
    }

    private void onTypeClick(View view) {
        showTypeDialog();
    }

    private void handleContentTypes(GetContentTypeListResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == HttpsURLConnection.HTTP_OK) {
            if (response.data != null && response.data.size() > 0) {
                // A new list is built on each success. Keys are the list indexes as strings, and a
                // null name becomes an empty string: data ["A", null] gives key 0 with name A and
                // key 1 with an empty name.
                contentTypes = new ArrayList<>();

                for (int i = 0; i < response.data.size(); i++) {
                    CustomKeyValue customKeyValue = new CustomKeyValue();
                    customKeyValue.Key = String.valueOf(i);
                    customKeyValue.Name = (response.data.get(i) != null) ? response.data
                            .get(i) : "";
                    contentTypes.add(customKeyValue);
                }
                // The type view becomes clickable only when at least one type arrived; with an
                // empty list, taps on it do nothing.
                getView().getTextView().setOnClickListener(view -> onTypeClick(view));
            }

        } else {
            int errorCode = response.code;
            String error = response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, error == null ? ResourceUtils.getString(R.string.request_error) : error));
        }
    }

    private void cancelLoadTypes(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void uploadImages(final String schoolID, final String schoolName, final String schoolClassID,
                             final String schoolClassName, final String userPhone, final String deviceType,
                             final String deviceSystem, final String deviceVersion, final String contactName,
                             final String contactPhone, final String typeName, final String describeContent,
                             final List<LocalMedia> imageList) {
        // One upload slot is requested per image, and the reply drives uploadAndSubmit.
        subscription = ApiManager.getInstance().createUploadImages(imageList.size())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> uploadAndSubmit(schoolID, schoolName, schoolClassID,
                        schoolClassName, userPhone, deviceType,
                        deviceSystem, deviceVersion, contactName,
                        contactPhone, typeName, describeContent,
                        imageList, response), this::handleError);
        // Cancelling this dialog unsubscribes and also stops the upload service if it was started.
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), (dialog) -> stopUploadService(dialog));

    }

    public void uploadAndSubmit(final String schoolID, final String schoolName, final String schoolClassID,
                                final String schoolClassName, final String userPhone, final String deviceType,
                                final String deviceSystem, final String deviceVersion, final String contactName,
                                final String contactPhone, final String typeName, final String describeContent,
                                final List<LocalMedia> imageList, CreateUploadImageResponse response) {
        startUploadService(schoolID, schoolName, schoolClassID,
                schoolClassName, userPhone, deviceType,
                deviceSystem, deviceVersion, contactName,
                contactPhone, typeName, describeContent,
                imageList, response);
    }

    private void startUploadService(final String schoolID, final String schoolName, final String schoolClassID,
                                    final String schoolClassName, final String userPhone, final String deviceType,
                                    final String deviceSystem, final String deviceVersion, final String contactName,
                                    final String contactPhone, final String typeName, final String describeContent,
                                    final List<LocalMedia> imageList, CreateUploadImageResponse response) {
        // On success the loading dialog is not hidden here, so it stays up after the service
        // starts; only the empty-slot path hides it in this method.
        int code = response.code;
        if (code == HttpsURLConnection.HTTP_OK) {
            if (response.data == null || response.data.size() == 0) {
                activity.hideLoading();
                activity.showToast("图片上传失败，请重试");
                return;
            }
            // Packs the same fields that the direct path sends, with an empty final value, for the
            // service to receive.
            AddFeedbackRequest request = new AddFeedbackRequest(schoolID, schoolName,
                    schoolClassID, schoolClassName, userPhone, deviceType, deviceSystem, deviceVersion
                    , contactName, contactPhone, typeName, describeContent, "");
            serviceIntent = new Intent(activity, UploadToAliServiceAddFeedBack.class);
            Bundle bundle = new Bundle();
            // The cast needs a list that is serializable at runtime, such as an ArrayList; any
            // other List type throws ClassCastException here.
            bundle.putSerializable("selectListActivity", (Serializable) imageList);
            bundle.putSerializable("data", response.data);
            bundle.putSerializable("requestData", request);
            serviceIntent.putExtras(bundle);
            activity.startService(serviceIntent);
        } else {
            String error = response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, error == null ? ResourceUtils.getString(R.string.request_error) : error));

        }
    }

    private void stopUploadService(LoadingDialog dialog) {
        subscription.unsubscribe();
        // serviceIntent stays null until startUploadService runs, so a cancel during the slot
        // request only unsubscribes.
        if (serviceIntent != null) {
            activity.stopService(serviceIntent);
        }
    }

    private boolean validateContent() {
        // Treats both an empty field and the placeholder text 请选择 as no selection; after showing a
        // toast it returns true, meaning the form is invalid.
        if (StringUtils.isEmpty(getView().getTextView().getText().toString()) || getView().getTextView().getText().toString().equals("请选择")) {
            activity.showToast("请选择反馈内容");
            return true;
        }
        return false;
    }

    private void gotoRecordList(View view) {
        activity.openActivity(VideoClassRoomFeedBackRecordMainActivity.class);
        // Closes the loading dialog before the activity finishes.
        activity.cancelLoading();
        activity.finish();
    }

    private void dismissAndExit(View view) {
        activity.cancelLoading();
        activity.finish();
    }

    public void showTypeDialog() {
        if (contentTypes == null || contentTypes.size() == 0) {
            return;
        }

        // The dialog is built once from the list present at that moment; a later
        // handleContentTypes creates a new list, which this dialog does not see.
        if (feedbackTypeDialog == null) {
            feedbackTypeDialog = new SingleChoiceDialog<CustomKeyValue>(activity, contentTypes, activity.getString(R.string.please_select)) {

                @Override
                public void onItemSelected(int index, CustomKeyValue item) {
                    // The chosen name becomes the type text that validateContent checks and that
                    // submitFeedback sends as typeName.
                    FeedbackPresenter2.this.getView().getTextView().setText(item.Name);
                }
            };
        }
        feedbackTypeDialog.show();
    }
}
