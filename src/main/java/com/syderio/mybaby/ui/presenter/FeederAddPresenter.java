/*
 * Collects pickup-person details from a form and creates a new person, binds an existing one, or
 * updates one, through a chain of requests and dialogs. checkExistingPerson looks up matching
 * persons in the school; a match is offered in a prompt dialog, otherwise the flow moves straight
 * on. checkFeederExists then calls needLicenseCount: a non-zero result opens a code dialog whose
 * input is sent on to bindFeeder or createFeeder, while zero runs them at once. Requests share the
 * subscription field, and their loading dialogs' cancel callbacks unsubscribe it. A successful
 * save finishes the activity with RESULT_OK one second later.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.model.response.CustomResponse4;
import com.syderio.mybaby.model.response.FeederConfirmResponse;
import com.syderio.mybaby.contract.SettingsViews;
import com.syderio.mybaby.ui.activity.FeederAddNewActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.CommonDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.PromptDialog;

import java.io.File;
import java.util.List;

public class FeederAddPresenter extends BasePresenter<SettingsViews> {

    /**
     * Kept so onAuthDialogConfirm can dismiss it once a code has been entered.
     */
    private CommonDialog authCodeDialog;

    /**
     * Prompt for a matching existing person, kept so a new lookup result does not open another
     * dialog while one is showing.
     */
    private PromptDialog feederSelectDialog;
    private PromptDialog.Builder feederSelectDialogBuilder;

    /**
     * Persons matched by the last checkExistingPerson response. The match dialog's click handler
     * reads this field at click time, not when the dialog is built.
     */
    public List<FeederConfirmResponse.ExistedPerson> existedPersons;

    /**
     * Created with the code dialog in handleAuthCheckResponse and reused afterwards:
     * onAuthDialogConfirm reads its input, and handleSchoolFeeders fills its two groups.
     */
    private CommonDialog.Builder authCodeDialogBuilder;


    /**
     * The constructor's activity, kept with its concrete type for setResult and finish after a
     * create or bind.
     */
    public FeederAddNewActivity feederAddActivity;

    public FeederAddPresenter(FeederAddNewActivity activity) {
        super(activity);
        this.feederAddActivity = activity;
    }

    /**
     * The first argument is a file path whose contents are encoded with StorageUtils.encodeFile
     * and sent; an empty value sends an empty string. Name, relation and date come from the form,
     * and the checkbox is sent as 1 or 0. No request is made when validateFeederForm reports a
     * problem.
     */
    public void createFeeder(String authCode, String personId, boolean isImportant, String feederExtId,
                             int feederStatus) {
        if (validateFeederForm(authCode)) {
            return;
        }
        subscription = ApiManager.getInstance().addPerson(
                SPUtils.getInstance().getString("defaultBabyID"),
                getView().getEditText().getText().toString(),
                personId,
                getView().getTextView2().getText().toString(),
                StringUtils.isEmpty(authCode) ? "" :
                        StorageUtils.encodeFile(new File(authCode)),
                feederExtId,
                feederStatus,
                getView().getTextView1().getText().toString(),
                getView().getCheckBox().isChecked() ? 1 : 0
        ).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleSubmitResponse(response),
                        throwable -> handleError(throwable)
                );
        // Loading is shown only for isImportant. Every call in this class passes true, and
        // handleSubmitResponse hides loading either way.
        if (isImportant) {
            this.activity.showLoading(ResourceUtils.getString(R.string.loading),
                    loadingDialog -> cancelSaveRequest(loadingDialog));
        }
    }

    /**
     * Repeats the relation and temporary-date checks of validateFeederForm but reads no name. A
     * relation text equal to either placeholder label counts as unselected. The request sends the
     * stored userId rather than the baby id.
     */
    public void bindFeeder(String personId, String feederExtId, int feederStatus) {
        if (StringUtils.isEmpty(getView().getTextView2().getText().toString()) || getView().getTextView2().getText().toString().equals("接送人与宝宝关系")
                || getView().getTextView2().getText().toString().equals("接送人与宝贝关系")) {
            activity.showMessage(SPUtils.getInstance().getInt("schoolType") == 3 ? "请选择与宝贝关系" : "请选择与宝宝关系");
            return;
        }
        // The switch state is what callers pass as feederStatus (1 when on), and when it is on a
        // start date must be chosen.
        if (getView().getSwitchButton().isChecked() && StringUtils.isEmpty(getView().getTextView1().getText().toString())) {
            activity.showMessage("请选择临时接送人起效日期");
            return;
        }
        subscription = ApiManager.getInstance().bindingPerson(
                SPUtils.getInstance().getString("userId"),
                personId,
                getView().getTextView2().getText().toString(),
                feederExtId,
                feederStatus,
                getView().getTextView1().getText().toString()
        ).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleBindResponse(response),
                        throwable -> handleError(throwable)
                );
        this.activity.showLoading(ResourceUtils.getString(R.string.loading),
                loadingDialog -> cancelBindRequest(loadingDialog));
    }

    public void updateFeeder(String feederId, String feederName, String
            feederAuthCodePath) {
        // The picture path is encoded only when it is non-empty, and the fourth field is always
        // sent empty. Success finishes the activity one second later.
        subscription = ApiManager.getInstance().updatePickPerson(feederId, getView().getEditText().getText().toString(),
                StringUtils.isEmpty(feederAuthCodePath) ? "" :
                        StorageUtils.encodeFile(new File(feederAuthCodePath)),
                "",
                getView().getTextView2().getText().toString()
        ).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleUpdateResponse(response),
                        throwable -> handleError(throwable)
                );
        activity.showLoading(ResourceUtils.getString(R.string.loading),
                loadingDialog -> cancelUpdateRequest(loadingDialog));
    }

    /**
     * Fetches the contents of the code dialog's two groups. handleSchoolFeeders needs
     * authCodeDialogBuilder to exist already, which it does when this runs from the dialog's
     * cancel button.
     */
    public void loadSchoolFeeders(String schoolId) {
        subscription = ApiManager.getInstance().generateLicenseKeys(1,
                schoolId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleSchoolFeeders(response),
                        throwable -> handleError(throwable)
                );
        this.activity.showLoading(ResourceUtils.getString(R.string.loading),
                loadingDialog -> cancelFeederListRequest(loadingDialog));
    }

    /**
     * Queries needLicenseCount with type 2 and the stored school, user and default baby ids.
     * imgPath, person and the matched list are passed through unchanged to
     * handleAuthCheckResponse, which uses them for the create or bind step.
     */
    public void checkFeederExists(String imgPath, String person, String feederExtId,
                                  List<FeederConfirmResponse.ExistedPerson> existedPersons) {
        subscription = ApiManager.getInstance().needLicenseCount(2,
                SPUtils.getInstance().getString("schoolId"), SPUtils.getInstance().getString("userId"),
                SPUtils.getInstance().getString("defaultBabyID"), feederExtId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleAuthCheckResponse(existedPersons, imgPath, person, response),
                        throwable -> handleError(throwable)
                );

        activity.showLoading(ResourceUtils.getString(R.string.loading),
                loadingDialog -> cancelAuthCheckRequest(loadingDialog));
    }

    /**
     * Sends the value to faceQualityCheck; handleVerifyResponse shows the server message only when
     * data is false.
     */
    public void loadFeederInfo(String authCode) {
        subscription = ApiManager.getInstance().faceQualityCheck(authCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleVerifyResponse(response),
                        throwable -> handleError(throwable)
                );
        this.activity.showLoading(ResourceUtils.getString(R.string.loading),
                loadingDialog -> cancelVerifyRequest(loadingDialog));
    }

    /**
     * Entry point of the add and bind flow; isBind decides where the result leads in
     * handleExistingPersonResponse.
     */
    public void checkExistingPerson(String person, String imgPath, boolean isBind) {
        subscription = ApiManager.getInstance().getExitPersons(SPUtils.getInstance().getString("schoolId"),
                person)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleExistingPersonResponse(isBind, imgPath, person, response),
                        throwable -> handleError(throwable)
                );
        this.activity.showLoading(ResourceUtils.getString(R.string.loading),
                loadingDialog -> cancelExistingPersonRequest(loadingDialog));
    }


    /**
     * On 200 with at least one match, the first match is offered in a dialog. Its button binds
     * that person when isBind is set; otherwise it passes the person's PersonId to
     * checkFeederExists as the extra id. With no match, isBind goes straight to createFeeder with
     * an empty extra id, and otherwise to checkFeederExists with an empty id and the empty or null
     * list.
     */
    private void handleExistingPersonResponse(boolean isBind, String imgPath, String person,
                                              FeederConfirmResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            existedPersons = response.data;
            if (existedPersons != null && existedPersons.size() != 0) {
                // The dialog is rebuilt for each lookup unless one is already showing, so its
                // image, name and phone, and the isBind, imgPath and person values, come from
                // the current call.
                if (feederSelectDialog == null || !feederSelectDialog.isShowing()) {
                    feederSelectDialogBuilder = new PromptDialog.Builder(activity);
                    feederSelectDialog = feederSelectDialogBuilder.build(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            feederSelectDialog.dismiss();
                            if (isBind)
                                bindFeeder(existedPersons.get(0).PersonId, "", getView().getSwitchButton().isChecked() ? 1 : 0);
                            else
                                checkFeederExists(imgPath, person, existedPersons.get(0).PersonId, existedPersons);
                        }
                    },
                            existedPersons.get(0).ImgUrl,
                            existedPersons.get(0).PersonName,
                            existedPersons.get(0).Celphone, "取消");
                }
                if (!feederSelectDialog.isShowing()) {
                    feederSelectDialog.show();
                }
            } else {
                if (isBind) {
                    createFeeder(imgPath, person, true, "", getView().getSwitchButton().isChecked() ? 1 : 0);
                } else {
                    checkFeederExists(imgPath, person, "", existedPersons);
                }
            }
        } else if (code == 10011 || code == 10010) {
            activity.showOneButtonDialog(ResourceUtils.getString(R.string.other_account_loged),
                    "确定", true, v -> onReloginConfirmed(v));
        } else if (code == 10020) {
            activity.showOneButtonDialog(ResourceUtils.getString(R.string.login_expired),
                    "确定", true, v -> onSessionExpiredConfirmed(v));
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.messages_server_error) : response.msg;
            activity.showMessage(ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    /**
     * Hides loading, clears the stored session and replaces this screen with the login screen.
     * onSessionExpiredConfirmed does the same for code 10020.
     */
    private void onReloginConfirmed(View v) {
        activity.hideLoading();
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    private void onSessionExpiredConfirmed(View v) {
        activity.hideLoading();
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    /**
     * Each cancel callback unsubscribes the shared subscription field, which holds the request
     * started just before its loading dialog appeared.
     */
    private void cancelExistingPersonRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void cancelVerifyRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void cancelAuthCheckRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void cancelFeederListRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void cancelUpdateRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void cancelBindRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void cancelSaveRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * data is a boolean here: true shows nothing, and false shows the server message or an empty
     * string.
     */
    private void handleVerifyResponse(CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            if (!response.data) {
                activity.showMessage(response.msg != null ? response.msg : "");
            }

        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.messages_server_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    /**
     * Loading is hidden before the view check, so the dialog closes even when the view is gone. A
     * non-zero data builds a fresh code dialog each time. Zero skips the dialog: it binds the
     * first listed person when the list is non-empty, or else creates a new one with an empty
     * extra id. The list is raw, so the first element is cast to ExistedPerson.
     */
    private void handleAuthCheckResponse(List existedPersons, String imgPath, String feederAuthCodePath,
                                         CustomResponse3 response) {
        int code = response.code;
        this.activity.hideLoading();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            if (response.data != 0) {
                authCodeDialogBuilder = new CommonDialog.Builder(this.activity);
                authCodeDialog = authCodeDialogBuilder.setup(v -> onAuthDialogConfirm(existedPersons,
                        imgPath, feederAuthCodePath, v),
                        v -> onAuthDialogCancel(v),
                        "授权码绑定", "请输入您的授权码，进行绑定。\n如下：",
                        "授权码", "", false, true);
                authCodeDialog.show();
            } else {
                if (existedPersons != null && existedPersons.size() != 0) {
                    bindFeeder(((FeederConfirmResponse.ExistedPerson) existedPersons.get(0)).PersonId,
                            "", getView().getSwitchButton().isChecked() ? 1 : 0);
                } else {
                    createFeeder(imgPath, feederAuthCodePath, true, "",
                            getView().getSwitchButton().isChecked() ? 1 : 0);
                }
            }
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.messages_server_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    /**
     * Passes the first and second elements, when present, to the code dialog's two groups. One
     * element fills only the first group, and an empty list fills none.
     */
    private void handleSchoolFeeders(CustomResponse4 response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            if (response.data.size() > 0) {
                authCodeDialogBuilder.setFirstGroup(response.data.get(0));
            }
            if (response.data.size() > 1) {
                authCodeDialogBuilder.setSecondGroup(response.data.get(1));
            }

        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.messages_server_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    /**
     * On success the toast is shown, and finishAfterUpdate runs 1000 ms later on the main handler.
     * handleSubmitResponse and handleBindResponse follow the same pattern with their own toast and
     * finish method.
     */
    private void handleUpdateResponse(CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            activity.showToast(ResourceUtils.getString(R.string.feeder_update_successful));
            BaseApp.getMainHandler().postDelayed(() -> finishAfterUpdate(), 1000);
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.messages_server_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    private void handleSubmitResponse(CustomResponse response) {
        int code = response.code;
        this.activity.hideLoading();
        if (code == 200) {
            this.activity.showToast(ResourceUtils.getString(R.string.messages_add_feeder_success));
            BaseApp.getMainHandler().postDelayed(() -> this.finishAfterSubmit(), 1000);

        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.messages_server_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    private void handleBindResponse(CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            activity.showToast(ResourceUtils.getString(R.string.messages_bind_success));
            BaseApp.getMainHandler().postDelayed(() -> finishAfterBinding(), 1000);

        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.messages_server_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    private void finishAfterUpdate() {
        activity.setResult(Activity.RESULT_OK);

        activity.finish();
    }

    private void finishAfterSubmit() {
        feederAddActivity.setResult(Activity.RESULT_OK);
        feederAddActivity.finish();
    }

    private void finishAfterBinding() {
        feederAddActivity.setResult(Activity.RESULT_OK);
        feederAddActivity.finish();
    }

    /**
     * The cancel button starts no create or bind step. It requests generateLicenseKeys for the
     * stored school, and handleSchoolFeeders fills the builder's groups with the result.
     */
    private void onAuthDialogCancel(View v) {
        loadSchoolFeeders(SPUtils.getInstance().getString("schoolId"));

    }

    /**
     * An empty input marks the field with an error hint and keeps the dialog open. Otherwise the
     * dialog closes and the entered text becomes the extra id. It goes to bindFeeder when the
     * passed list has a first person, and to createFeeder otherwise.
     */
    private void onAuthDialogConfirm(List existedPersons, String imgPath, String feederAuthCodePath,
                                     View view) {
        if (StringUtils.isEmpty(authCodeDialogBuilder.getInputText())) {
            authCodeDialogBuilder.setInputHintError();
        } else {
            authCodeDialog.dismiss();
            if (existedPersons != null && existedPersons.size() != 0) {
                bindFeeder(((FeederConfirmResponse.ExistedPerson) existedPersons.get(0)).PersonId,
                        authCodeDialogBuilder.getInputText(), getView().getSwitchButton().isChecked() ? 1 : 0);
            } else {
                createFeeder(imgPath, feederAuthCodePath, true, authCodeDialogBuilder.getInputText(),
                        getView().getSwitchButton().isChecked() ? 1 : 0);
            }
        }
    }

    /**
     * Returns true when the form is invalid, after showing a message for the first missing field.
     * The checks run in order: name, then relation (empty or still a placeholder label), then the
     * date when the switch is on. createFeeder stops on true.
     */
    private boolean validateFeederForm(String feederAuthCodePath) {
        if (StringUtils.isEmpty(getView().getEditText().getText().toString())) {
            activity.showMessage("请填写姓名");
            return true;
        }
        if (StringUtils.isEmpty(getView().getTextView2().getText().toString()) || getView().getTextView2().getText().toString().equals("接送人与宝宝关系")
                || getView().getTextView2().getText().toString().equals("接送人与宝贝关系")) {
            activity.showMessage(SPUtils.getInstance().getInt("schoolType") == 3 ? "请选择与宝贝关系" : "请选择与宝宝关系");
            return true;
        }
        if (getView().getSwitchButton().isChecked() && StringUtils.isEmpty(getView().getTextView1().getText().toString())) {
            activity.showMessage("请选择临时接送人有效日期");
            return true;
        }
        return false;
    }
}
