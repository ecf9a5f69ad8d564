/*
 * Runs an appointment-booking form: it loads the bookable targets for the stored school id, wires
 * the picker rows once they arrive, checks the form, uploads the chosen local photo and then posts
 * the appointment with the URL the upload returns. Loading goes loadAppointmentObjects →
 * handleObjectsResponse → setupViews. Submitting goes submit → validateInput → uploadPhoto →
 * onSucceed → submitAppointment → handleSubmitResponse. Each request replaces mSubscription, so a
 * cancel stops only the latest request. uploadToken lets a cancel or a newer upload discard an
 * older upload's success.
 */
package com.syderio.mybaby.ui.presenter;

import android.graphics.Color;
import android.view.View;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetAppointmentObjResponse;
import com.syderio.mybaby.contract.EditPanelViews;
import com.syderio.mybaby.ui.activity.AppointmentRecordMainActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.OssUploadUtil;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppointmentPresenter extends BasePresenter<EditPanelViews> {

    /**
     * Replaced by the server list on a successful load; an entry's Key is sent on submit and its
     * Name fills the picker.
     */
    private List<CustomKeyValue> appointmentObjects = new ArrayList<>();
    /**
     * Stays -1 until the picker reports a choice; validateInput blocks submission while it is -1.
     */
    private int selectedObjectIndex = -1;
    /**
     * Recreated empty by setupViews and filled from appointmentObjects on the first picker tap.
     */
    private List<String> objectNames;
    /**
     * Built on the first tap of the object row and reused on every later tap.
     */
    private SinglePicker<String> objectPicker;
    /**
     * Upload generation counter. Example: an upload starts and captures 1; the user cancels, so
     * the field becomes 2; the success callback sees 1 != 2 and never submits.
     */
    private int uploadToken;

    public AppointmentPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * validateInput returns true when a check fails, so a true result ends the submit here. The
     * upload uses the user id saved at login.
     */
    public void submit(String remoteImg) {

        if (validateInput(remoteImg))
            return;

        uploadPhoto(SPUtils.getInstance().getString("userId"), remoteImg);
    }

    /**
     * The fourth edit text (ID number) is passed before the third (reason), in the order this call
     * lists them.
     */
    public void submitAppointment(String remoteImg) {

        // Indexes appointmentObjects with selectedObjectIndex, so it needs a chosen object; on the
        // submit path validateInput ensures one.
        mSubscription = ApiManager.getInstance().addAppointment(
                appointmentObjects.get(selectedObjectIndex).Key,
                getView().getFirstEditText().getText().toString(),
                getView().getSecondEditText().getText().toString(),
                getView().getFourthEditText().getText().toString(),
                getView().getThirdEditText().getText().toString(),
                getView().getFirstTextView().getText().toString(),
                remoteImg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSubmitResponse, this::handleError);
        // Cancelling the dialog unsubscribes this request through cancelSubmitLoad.
        mActivity.showLoading(ResourceUtils.getString(R.string.toast_loading), this::cancelSubmitLoad);
    }

    public void uploadPhoto(String userID, String realPath) {

        // A missing file returns without a toast or a loading dialog.
        if (!new File(realPath).exists()) {
            return;
        }

        // Pre-increment gives this upload a fresh token, which the callback below captures.
        final int token = ++uploadToken;
        OssUploadUtil.fetchOssAndUpload(realPath, userID, new OssUploadUtil.UploadResultListener() {

            @Override
            public void onFailed(int errorCode) {
                // The error code is appended to the message so different failures can be told
                // apart.
                mActivity.hideLoading();
                mActivity.showToast("照片上传失败，请重试" + errorCode);
            }

            @Override
            public void onSucceed(String url) {
                // A newer upload or a cancel has moved uploadToken on, so this result is stale and
                // is dropped.
                if (token != uploadToken) {
                    return;
                }
                submitAppointment(url);
            }
        });
        // Cancelling does not stop the transfer. It only bumps uploadToken, so a later success is
        // ignored.
        mActivity.showLoading(ResourceUtils.getString(R.string.toast_loading), this::cancelUploadLoad);
    }

    public void loadAppointmentObjects() {

        // Targets are fetched for the school id saved at login.
        mSubscription = ApiManager.getInstance().getAppointmentObj(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleObjectsResponse, this::handleError);
        mActivity.showLoading(ResourceUtils.getString(R.string.toast_loading), this::cancelObjectsLoad);
    }

    public void setupViews() {

        objectNames = new ArrayList<>();

        // The object row gets a click listener only when targets exist; the time row is always
        // wired.
        if (appointmentObjects != null && appointmentObjects.size() > 0) {
            getView().getSecondLinearLayout().setOnClickListener(this::showObjectPicker);
        }

        getView().getFirstLinearLayout().setOnClickListener(this::showTimePicker);
    }

    private void handleSubmitResponse(CustomResponse response) {

        mActivity.hideLoading();

        // Code 200 means success. The dialog's button opens the record list and closes this
        // screen.
        if (response.code == 200) {

            mActivity.showOneButtonDialog("提交成功", "确定", false, this::openRecordAndFinish);
        } else {
            String msg = response.msg;
            // A null server message falls back to the generic unknown-error string before it is
            // formatted with the code.
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.toast_unknown_error) : msg));
        }
    }

    private void handleObjectsResponse(GetAppointmentObjResponse response) {

        mActivity.hideLoading();
        if (response.code == 200) {

            // Stores the new list, then calls setupViews so the object row becomes clickable once
            // data exists.
            appointmentObjects = response.data;
            setupViews();
        } else {
            String msg = response.msg;
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.toast_unknown_error) : msg));
        }
    }

    /**
     * Returns true on the first failing check, so only one toast shows at a time. Empty text
     * fields also get a red hint and their warning image made visible. Format-only failures, such
     * as a bad phone pattern, show just a toast.
     */
    private boolean validateInput(String remoteImg) {

        if (StringUtils.isEmpty(remoteImg)) {
            mActivity.showToast("请选择照片");
            return true;
        }

        // The path must point to an existing local file, because it is uploaded next.
        if (!new File(remoteImg).exists()) {
            mActivity.showToast("照片路径有误，请重新选择照片");
            return true;
        }

        if (StringUtils.isEmpty(getView().getFirstEditText().getText().toString())) {
            mActivity.showToast("请填写姓名");
            getView().getFirstEditText().setHintTextColor(Color.parseColor("#FF0000"));
            getView().getFourthImageView().setVisibility(View.VISIBLE);
            return true;
        }
        if (StringUtils.isEmpty(getView().getSecondEditText().getText().toString())) {
            mActivity.showToast("请填写手机号码");
            getView().getSecondEditText().setHintTextColor(Color.parseColor("#FF0000"));
            getView().getThirdImageView().setVisibility(View.VISIBLE);
            return true;
        }
        // Checks a simple mobile-number pattern after the emptiness check, so an empty field gets
        // the "fill in" toast first.
        if (!RegexUtils.isMobileSimple(getView().getSecondEditText().getText().toString())) {
            mActivity.showToast("手机号码格式不正确");
            return true;
        }
        if (StringUtils.isEmpty(getView().getFourthEditText().getText().toString())) {
            mActivity.showToast("请填写证件号码");
            getView().getFourthEditText().setHintTextColor(Color.parseColor("#FF0000"));
            getView().getSecondImageView().setVisibility(View.VISIBLE);
            return true;
        }
        // Requires an 18-character ID card number, using the pattern check from the utility
        // library.
        if (!RegexUtils.isIDCard18(getView().getFourthEditText().getText().toString())) {
            mActivity.showToast("证件号码有误，请重新填写");
            getView().getFourthEditText().setHintTextColor(Color.parseColor("#FF0000"));
            getView().getSecondImageView().setVisibility(View.VISIBLE);
            return true;
        }
        if (StringUtils.isEmpty(getView().getThirdEditText().getText().toString())) {
            mActivity.showToast("请填写预约事由");
            getView().getThirdEditText().setHintTextColor(Color.parseColor("#FF0000"));
            getView().getFirstImageView().setVisibility(View.VISIBLE);
            return true;
        }
        if (selectedObjectIndex == -1) {
            mActivity.showToast("请选择预约对象");
            return true;
        }
        // Text that still contains the placeholder word 选择 ("select") counts as no time chosen.
        if (StringUtils.isEmpty(getView().getFirstTextView().getText().toString()) || (getView().getFirstTextView().getText().toString()).contains("选择")) {
            mActivity.showToast("请选择预约时间");
            return true;
        }

        return false;
    }

    private void cancelSubmitLoad(LoadingDialog dialog) {
        // Unsubscribes whatever request mSubscription currently holds.
        mSubscription.unsubscribe();
    }

    private void cancelUploadLoad(LoadingDialog dialog) {
        // Invalidates the running upload's token instead of unsubscribing.
        uploadToken++;
    }

    private void cancelObjectsLoad(LoadingDialog dialog) {
        mSubscription.unsubscribe();
    }

    private void setSelectedObject(int index, String name) {
        // The picker's index maps straight into appointmentObjects, because the names were added
        // in list order.
        getView().getSecondTextView().setText(name);
        selectedObjectIndex = index;
    }

    private void showObjectPicker(View v) {

        if (objectPicker == null) {
            // Names are gathered only when the picker is first built, so they match
            // appointmentObjects at that moment.
            for (int i = 0; i < appointmentObjects.size(); i++) {
                objectNames.add(appointmentObjects.get(i).Name);
            }

            objectPicker = new SinglePicker<>(mActivity, objectNames);
            objectPicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
            objectPicker.setSubmitTextColor(Color.parseColor("#FFFF6F61"));
            objectPicker.setOnItemPickListener(this::setSelectedObject);
        }

        objectPicker.show();
    }

    private void showTimePicker(View v) {

        //时间选择器
        Calendar nextMonthCalendar = Calendar.getInstance();
        // The selectable range runs from now to one month ahead.
        nextMonthCalendar.add(Calendar.MONTH, 1);
        // In the pattern, ":00" is literal text, so an hour of 14 is written as "14:00" whatever
        // minute was picked.
        mActivity.showTimePicker(getView().getFirstTextView(), Calendar.getInstance(), nextMonthCalendar,
                new SimpleDateFormat("yyyy-MM-dd HH:00"),
                new boolean[]{true, true, true, true, false, false});
    }

    private void openRecordAndFinish(View v) {
        // The record screen is opened before this screen finishes.
        mActivity.openActivity(AppointmentRecordMainActivity.class);
        mActivity.finish();
    }
}
