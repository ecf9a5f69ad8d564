/*
 * Loads and edits the signed-in user's profile. It fetches the profile data and fills the avatar,
 * name, phone, signature, birthday, sex and WeChat fields, and it sends birthday and sex updates,
 * WeChat unbinding and account cancellation to the API. Each request runs on the IO scheduler,
 * reports back on the main thread and stores its Subscription in the shared subscription field,
 * which the cancel callbacks of the loading dialog unsubscribe. onMyInfoLoaded also caches the
 * name and signature in SPUtils and posts event 20024. Unbinding WeChat reloads the profile, and a
 * successful cancellation clears the session and returns to login.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.RoundAvatarTextViews;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.request.UpdateMyInfoRequest;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetMyInfoResponse;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.activity.PersonalInformationMainActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ChatSyncState;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoPresenter extends BasePresenter<RoundAvatarTextViews> {
    /**
     * Set from the last successful profile load and read through getWxBound; false before any
     * load.
     */
    private boolean wxBound = false;
    /** True while this presenter announces its own load (event 20024), so its screen skips it. */
    public boolean announcing;

    public PersonalInfoPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    private void onAccountCancelled(CustomResponse customResponse) {
        activity.hideLoading();
        int code = customResponse.code;
        // Success needs both code 200 and a true data flag; anything else goes through
        // handleErrorCode.
        if (code != 200 || !customResponse.data) {
            String msg = customResponse.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg == null ? ResourceUtils.getString(R.string.request_error) : msg));
            return;
        }
        // The dialog's button runs onLogoutClick.
        activity.showOneButtonDialog("账户注销成功", "确定", false, view -> onLogoutClick(view));
    }

    private void cancelAccountCancelRequest(LoadingDialog loadingDialog) {
        // Stops the request held in subscription, the one started most recently; the other cancel
        // callbacks below do the same.
        this.subscription.unsubscribe();
    }

    private void onBirthdayUpdated(CustomResponse customResponse) {
        int code = customResponse.code;
        activity.hideLoading();
        if (code == 200) {
            // Success only hides the loading dialog; the displayed profile is not reloaded here.
            return;
        }
        String msg = customResponse.msg;
        handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse.code, msg == null ? ResourceUtils.getString(R.string.request_error) : msg));
    }

    private void onLogoutClick(View view) {
        BaseApp.clearUserSession();
        this.activity.dismissDialog();
        // Posted after the session is cleared, so subscribers see the cleared state.
        EventBus.getDefault().post(new MessageEvent(20021));
        BaseApp.clearUserSession();
        ChatSyncState.clear();
        // Opening the login screen and then finishing this one removes the profile screen from the
        // back stack.
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    private void cancelNicknameRequest(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }

    private void cancelSexRequest(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }

    private void cancelMyInfoRequest(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }

    // Reloads the profile after the WeChat binding was removed
    private void onNicknameUpdated(CustomResponse customResponse) {
        int code = customResponse.code;
        this.activity.hideLoading();
        if (code == 200) {
            // Reloading with a dialog refreshes wxBound and the WeChat text.
            loadMyInfo(true);
        } else {
            String msg = customResponse.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg == null ? ResourceUtils.getString(R.string.request_error) : msg));
        }
    }

    private void onSexUpdated(CustomResponse customResponse) {
        int code = customResponse.code;
        this.activity.hideLoading();
        if (code == 200) {
            return;
        }
        String msg = customResponse.msg;
        handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse.code, msg == null ? ResourceUtils.getString(R.string.request_error) : msg));
    }

    private void cancelBirthdayRequest(LoadingDialog loadingDialog) {
        this.subscription.unsubscribe();
    }

    private void onMyInfoLoaded(GetMyInfoResponse getMyInfoResponse) {
        int code = getMyInfoResponse.code;
        // When the view has detached, even the hideLoading at the end is skipped.
        if (getView() == null) {
            return;
        }
        // On success the activity must be a PersonalInformationMainActivity, since the cast that
        // receives the profile data throws ClassCastException otherwise.
        if (code == 200) {
            ((PersonalInformationMainActivity) this.activity).setMyInfo(getMyInfoResponse.data);
            // Prefer the locally cached avatar file, fall back to the remote image
            File file = new File(SPUtils.getInstance().getString("userHeadImageUrl"));
            // Both branches use the same options (2, 4) and placeholder; only the image source
            // differs.
            if (file.exists()) {
                GlideUtils.getInstance().loadImageWithOptions(this.activity, file, 2, 4, getView().getRoundedImageView(), R.drawable.personal_info_res);
            } else {
                GlideUtils.getInstance().loadImageWithOptions(this.activity, GlideUtils.buildImageUrl(SPUtils.getInstance().getString("userHeadImageUrl"), 0), 2, 4, getView().getRoundedImageView(), R.drawable.personal_info_res);
            }
            TextView fifthTextView = getView().getFifthTextView();
            String trueName = getMyInfoResponse.data.TrueName;
            // Null fields are shown as blank text rather than null.
            if (trueName == null) {
                trueName = "";
            }
            fifthTextView.setText(trueName);
            // The phone number comes from SPUtils, not from the response.
            getView().getSixthTextView().setText(SPUtils.getInstance().getString("userPhoneNum"));
            getView().getSixthTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            TextView thirdTextView = getView().getThirdTextView();
            String sign = getMyInfoResponse.data.Sign;
            if (sign == null) {
                sign = "";
            }
            thirdTextView.setText(sign);
            TextView firstTextView = getView().getFirstTextView();
            String birthday = getMyInfoResponse.data.Birthday;
            // Keeps only the first 10 characters, e.g. "2020-05-01T00:00:00" becomes "2020-05-01".
            // A non-null birthday shorter than 10 characters is shown as it is.
            firstTextView.setText(birthday != null ? (birthday.length() > 10 ? birthday.substring(0, 10) : birthday) : "");
            // Sex 0 shows 女; any other value shows 男.
            getView().getSecondTextView().setText(getMyInfoResponse.data.Sex == 0 ? "女" : "男");
            // Only the value 1 counts as bound.
            this.wxBound = getMyInfoResponse.data.IsBandWX == 1;
            // Bound accounts show the WeChat nickname; otherwise the unbound placeholder text
            // appears.
            getView().getFourthTextView().setText(this.wxBound ? getMyInfoResponse.data.NikeName : "未绑定");
            String storedName = getMyInfoResponse.data.TrueName;
            if (storedName == null) {
                storedName = "";
            }
            // Caches the name and signature under trueName and sign, with null stored as blank.
            SPUtils.getInstance().put("trueName", storedName);
            String storedSign = getMyInfoResponse.data.Sign;
            if (storedSign == null) {
                storedSign = "";
            }
            SPUtils.getInstance().put("sign", storedSign);
            // The flag is true only while post runs, so a subscriber called during this post sees
            // true and any later reader sees false.
            announcing = true;
            EventBus.getDefault().post(new MessageEvent(20024));
            announcing = false;
        } else {
            String msg = getMyInfoResponse.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(getMyInfoResponse.code, msg == null ? ResourceUtils.getString(R.string.request_error) : msg));
        }
        // Runs for both success and error codes, but not when the view was gone.
        this.activity.hideLoading();
    }

    public void loadMyInfo(boolean showLoadingDialog) {
        // Runs the request off the main thread and delivers the result on it; errors go to
        // onError.
        this.subscription = ApiManager.getInstance().getMyInfo(SPUtils.getInstance().getString("userId"), SPUtils.getInstance().getString("defaultBabyID")).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onMyInfoLoaded(response), this::onError);
        if (showLoadingDialog) {
            this.activity.showLoading(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelMyInfoRequest(loadingDialog));
        }
    }

    public void unbindWx(String password) {
        // The password is forwarded unchanged, and the loading dialog is shown unconditionally.
        this.subscription = ApiManager.getInstance().unboundWx(password).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onNicknameUpdated(response), this::onError);
        this.activity.showLoading(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelNicknameRequest(loadingDialog));
    }

    public void updateBirthday(boolean showLoadingDialog, String birthday, final GetMyInfoResponse.MyInfoData myInfoData) {
        // Builds a full record from myInfoData with only the birthday replaced; an empty or null
        // Sign is sent as blank, while TrueName and Account are passed as they are.
        this.subscription = ApiManager.getInstance().updateMyInfo(new UpdateMyInfoRequest(myInfoData.UserId, myInfoData.Sex, myInfoData.TrueName, birthday, StringUtils.isEmpty(myInfoData.Sign) ? "" : myInfoData.Sign, myInfoData.Account)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onBirthdayUpdated(response), this::onError);
        if (showLoadingDialog) {
            this.activity.showLoading(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelBirthdayRequest(loadingDialog));
        }
    }

    public void updateSex(boolean showLoadingDialog, int sex, final GetMyInfoResponse.MyInfoData myInfoData) {
        // Sends the same full record as updateBirthday but with the new sex; empty or null
        // Birthday and Sign are sent as blank.
        this.subscription = ApiManager.getInstance().updateMyInfo(new UpdateMyInfoRequest(myInfoData.UserId, sex, myInfoData.TrueName, StringUtils.isEmpty(myInfoData.Birthday) ? "" : myInfoData.Birthday, StringUtils.isEmpty(myInfoData.Sign) ? "" : myInfoData.Sign, myInfoData.Account)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onSexUpdated(response), this::onError);
        if (showLoadingDialog) {
            this.activity.showLoading(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelSexRequest(loadingDialog));
        }
    }

    public void cancelAccount() {
        // On success onAccountCancelled shows a dialog whose button logs out.
        this.subscription = ApiManager.getInstance().cancelAccount().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onAccountCancelled(response), this::onError);
        this.activity.showLoading(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelAccountCancelRequest(loadingDialog));
    }

    public boolean getWxBound() {
        // Reflects the last successful load only.
        return this.wxBound;
    }
}
