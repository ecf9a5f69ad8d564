/*
 * Drives the login screen: a read-and-agree checkbox gates both phone login and WeChat login, and
 * a consent dialog decides when the app's deferred SDK setup runs. WeChat login goes out through
 * the WeChat SDK and comes back as a MessageEventWX over EventBus. Its code is then exchanged with
 * the server. An unbound account detours through WXBindActivity and re-enters via
 * onActivityResult. Both paths meet in submitClientInfo, which uploads device details, registers
 * push alias and tags, then routes by isConfirm. loginSubscription holds whichever request is in
 * flight so the loading dialog can cancel it, and isConfirm must be set before submitClientInfo
 * runs.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.MyApp;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEventWX;
import com.syderio.mybaby.model.request.UpClientInfoRequest;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.LoginResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ChatSyncState;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.ActivityUtils2;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.SystemStateUtils;
import com.syderio.mybaby.util.WebViewNavigator;
import com.syderio.mybaby.widget.MenuDialog;
import com.syderio.mybaby.widget.loading.LoadingDialog;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivityNew extends BaseActivity {
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;
    @BindView(R.id.ll_private)
    LinearLayout ll_private;
    @BindView(R.id.iv_read)
    ImageView iv_read;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.iv_video)
    ImageView iv_video;

    private IWXAPI wxApi;
    /**
     * Holds whichever server call is in flight, the WeChat login or the client-info upload; each
     * new call overwrites it, and both loading-dialog cancel handlers unsubscribe it.
     */
    private Subscription loginSubscription;
    /**
     * Authorization code from the WeChat callback, used by requestWechatLogin and forwarded to the
     * bind page.
     */
    private String wxCode = null;
    /**
     * -999 means no confirmation state has arrived yet; submitClientInfo refuses to proceed while
     * it holds that value, and navigateAfterLogin treats only 1 as finished.
     */
    private int isConfirm = -999;
    private String userId;
    /**
     * Filled only from the bind page's result; the direct login path passes SchoolId straight to
     * submitClientInfo instead.
     */
    private String schoolId;
    /**
     * Rebuilt from agreementDialogBuilder on every showAgreementDialog call; its own button
     * actions dismiss it through this field.
     */
    public MenuDialog agreementDialog;
    public MenuDialog.Builder agreementDialogBuilder;
    @Override
    public void bindListeners() {
        super.bindListeners();
        // Both login entries check iv_read's selected state as the agreement checkbox; while it is
        // unselected they only show a toast.
        ll_phone.setOnClickListener(v -> {
            if(iv_read.isSelected()){
                openActivity(LoginActivity.class);
            }else{
                showToast("请先阅读并同意用户协议和隐私政策");
            }
        });
        ll_wx.setOnClickListener(v -> {
            if(iv_read.isSelected()){
                loginWithWechat();
            }else{
                showToast("请先阅读并同意用户协议和隐私政策");
            }
        });
        // A fresh builder must exist before showAgreementDialog runs, because that method reads
        // agreementDialogBuilder without creating it.
        ll_private.setOnClickListener(v -> {
            agreementDialogBuilder = new MenuDialog.Builder(LoginActivityNew.this);
            showAgreementDialog();
        });
        // Tapping flips the selected state that both login entries check; the dialog's fourth
        // action can also clear it.
        iv_read.setOnClickListener(v -> {
            iv_read.setSelected(!iv_read.isSelected());
        });
        //注册
        tv_register.setOnClickListener(view -> openActivity(RegisterMainActivity.class));
        // Opens the intro video player, passing the title and a fixed video address as the title
        // and url extras.
        iv_video.setOnClickListener(view -> {
           Intent intent = new Intent(this, NetworkVideoActivity.class);
           intent.putExtra("title", getString(R.string.intro_video_title));
           intent.putExtra("url", "https://cv2.schoolapp.example/sv/597daf19-1918dd4c311/597daf19-1918dd4c311.mp4");
           startActivity(intent);
        });

    }

    @Override
    public void initViews() {
        StatusBarUtils.setColor(LoginActivityNew.this, ResourceUtils.getColor(R.color.white), 0);
        // The flag defaults to false, so a first launch shows the consent dialog and leaves SDK
        // setup to its accept action; once handleLoginResponse has stored true, setup runs here
        // directly.
        if(!SPUtils.getInstance().getBoolean(AppConstants.showAgreementKey, false)){
            agreementDialogBuilder = new MenuDialog.Builder(LoginActivityNew.this);
            showAgreementDialog();
        }else{
            ((MyApp)getApplicationContext()).onPostInit();
            ((MyApp)getApplicationContext()).initThirdPartySdks();
        }
        // Register link and intro video are hidden for any app level other than 1.
        if(LevelUtils.getAppLevel(LoginActivityNew.this)!= 1){
            tv_register.setVisibility(View.GONE);
            iv_video.setVisibility(View.GONE);
        }
        ChatSyncState.clear();
        // 注册EventBus订阅
        if (!EventBus.getDefault().isRegistered(LoginActivityNew.this)) {
            EventBus.getDefault().register(LoginActivityNew.this);
        }
        ActivityUtils2.checkUpdate(LoginActivityNew.this,false,true);

    }
    /**
     * 显示隐私协议对话框
     */
    private void showAgreementDialog() {
        // Five actions are passed in order: the first two open the user agreement and privacy
        // policy pages, the third only dismisses, the fourth dismisses and unticks iv_read, and
        // the last runs the deferred app setup before dismissing.
        agreementDialog = agreementDialogBuilder
                .setButtonActions(true,view -> WebViewNavigator.openWebPage(LoginActivityNew.this, AppConstants.webBaseUrl+"read/index_two.html?appName=家长版","用户协议"),
                        v -> WebViewNavigator.openWebPage(LoginActivityNew.this, AppConstants.webBaseUrl+"read/index_one.html","隐私政策"),
                        v -> {
                            agreementDialog.dismiss();
                        },
                        view -> {
                            agreementDialog.dismiss();
                            iv_read.setSelected(false);
                        },
                        view -> {
                            ((MyApp)getApplicationContext()).onPostInit();
                            ((MyApp)getApplicationContext()).initThirdPartySdks();
                            agreementDialog.dismiss();
                        });
        if(!agreementDialog.isShowing()){
            agreementDialog.show();
        }
    }
    private void loginWithWechat() {
        try {
            // The WeChat API handle is created on the first tap and kept for later taps.
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(LoginActivityNew.this, "YOUR_WECHAT_APP_ID", false);
            }
            if (wxApi.isWXAppInstalled()) {
                // 发送登录请求
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state value is echoed back in the callback event, and onMessageEvent accepts
                // only events whose statu equals WXLogin, so the two strings must stay identical.
                req.state = "WXLogin";
                wxApi.sendReq(req);
                // This loading dialog has no cancel handler; onMessageEvent either hides it on
                // failure or moves on to requestWechatLogin, which shows a cancelable one.
                showLoading("请稍等", null);
            }else{
                hideLoading();
                showToast("未安装微信或安装的版本不支持");
            }
        } catch (Exception e) {
            hideLoading();
            showToast("打开微信错误");
        }
    }
    // 微信登录请求响应处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventWX messageEventWX) {
        // A zero errCode with the matching state continues the login with the returned code; any
        // other combination is reported as a cancelled login.
        if (messageEventWX.errCode == 0 && "WXLogin".equals(messageEventWX.statu)) {
            wxCode = messageEventWX.code;
            requestWechatLogin();
        } else {
            hideLoading();
            showToast("登录取消");
        }
    }
    // 请求微信登录
    private void requestWechatLogin() {
        // Exchanges the WeChat code with the server on the io scheduler and delivers the result on
        // the main thread; an error only hides the loading dialog.
        loginSubscription = ApiManager.getInstance()
                .wxLogin(wxCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(loginResponse -> {
                    handleLoginResponse(loginResponse);
                }, this::onLoginError);
        // Cancelling this loading dialog unsubscribes loginSubscription, so the pending response
        // is dropped.
        showLoading(ResourceUtils.getString(R.string.loading_message_login), dialog -> cancelLoginRequest(dialog));
    }
    private void handleLoginResponse(LoginResponse loginResponse) {
        // A 200 code stores the session and moves straight to the client-info upload, keeping the
        // loading dialog up through that call.
        if (loginResponse.code == 200) {
            CrashReport.putUserData(LoginActivityNew.this,"SchoolName",loginResponse.data.SchoolName);
            CrashReport.setUserId(loginResponse.data.UserId);
            // When the returned user differs from the last stored userId, the saved account,
            // password and USE_ZHIWEN_LOGIN flag are reset so they are not reused for another
            // account; a null UserId skips the reset.
            if (loginResponse.data.UserId != null && !loginResponse.data.UserId.equals(SPUtils.getInstance().getString("userId"))) {
                // 换了账号，清空缓存的登录信息
                SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);
                SPUtils.getInstance().put("ACCOUNT_LOGIN", "");
                SPUtils.getInstance().put("PASSWORD_LOGIN", "");
            }
            // Marking the agreement as accepted makes initViews skip the consent dialog on later
            // launches.
            SPUtils.getInstance().put(AppConstants.showAgreementKey, true);
            SPUtils.getInstance().put("userId", loginResponse.data.UserId);
            // A null Ticket is stored as an empty string under the cookie header key.
            SPUtils.getInstance().put(AppConstants.cookieHeaderKey, loginResponse.data.Ticket != null ? loginResponse.data.Ticket : "");
            SPUtils.getInstance().put("IsComplete",loginResponse.data.IsComplete);
            SPUtils.getInstance().put("schoolId",loginResponse.data.SchoolId);
            SPUtils.getInstance().put("schoolType",loginResponse.data.Type);
            // Must be set before submitClientInfo, which rejects the -999 default.
            isConfirm = loginResponse.data.IsConfirm;
            userId = loginResponse.data.UserId;
            submitClientInfo(userId, loginResponse.data.SchoolId);
        } else {
            // An unbound WeChat account is signalled by a message containing 未绑定账号; the text after
            // the first comma becomes the tag, e.g. X,abc gives abc, and with no comma indexOf
            // returns -1 so the whole message is passed.
            if (!TextUtils.isEmpty(loginResponse.msg) && loginResponse.msg.indexOf("未绑定账号") != -1) { //未绑定
                //判断未绑定后，再请求绑定
                openWxBindPage(loginResponse.msg.substring(loginResponse.msg.indexOf(",") + 1));
                hideLoading();
            } else {
                hideLoading();
                showToast(ErrorMessages.formatErrorMessage(loginResponse.code, loginResponse.msg == null ? ResourceUtils.getString(R.string.api_error_default) : loginResponse.msg));
            }
        }
    }
    private void onLoginError(Throwable throwable) {
        hideLoading();
    }

    private void openWxBindPage(String tag) {
        Intent intent = new Intent(LoginActivityNew.this, WXBindActivity.class);
        intent.putExtra("type", "login");
        intent.putExtra("wxCode", wxCode);
        intent.putExtra("tag",tag);
        // Request code 30001 must match the check in onActivityResult, which resumes the login
        // with the bound account's data.
        startActivityForResult(intent, 30001);

    }
    private void cancelLoginRequest(LoadingDialog loadingDialog) {
        if (loginSubscription != null)
            loginSubscription.unsubscribe();
    }
    //登录注册完成，跳转界面
    private void navigateAfterLogin(String userId) {
        // Only an isConfirm of 1 completes login: it stores hasLogined, clears SHOW_ZHIWEN_TIP,
        // opens the main screen and finishes this one; any other value keeps this activity and
        // opens BindStudentMainActivity with the userId.
        if (isConfirm == 1){
            showToast(ResourceUtils.getString(R.string.login_finished));
            SPUtils.getInstance().put("hasLogined", true);
            SPUtils.getInstance().put("SHOW_ZHIWEN_TIP", false);
            openActivity(MainActivity.class);
            finish();
        }else {
            hideLoading();
            Intent intent = new Intent(LoginActivityNew.this, BindStudentMainActivity.class);
            intent.putExtra("userId",userId);
            startActivity(intent);
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the bind page is handled; a missing IsConfirm extra leaves
        // -999, so submitClientInfo stops with an error toast.
        if (requestCode == 30001 && resultCode == RESULT_OK) {
            if (data != null) {
                // This loading dialog stays up through submitClientInfo and can cancel its upload.
                showLoading(ResourceUtils.getString(R.string.loading_message_login), dialog -> cancelBindRequest(dialog));
                isConfirm = data.getIntExtra("IsConfirm", -999);
                userId = data.getStringExtra("userId");
                schoolId = data.getStringExtra("schoolId");
                submitClientInfo(userId,schoolId);
            } else {
                ToastUtils.showShort("绑定失败,请重试");
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BaseApp.finishAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so WeChat events are no longer delivered to a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(LoginActivityNew.this)) {
            EventBus.getDefault().unregister(LoginActivityNew.this);
        }
    }
    //终止绑定任务
    private void cancelBindRequest(LoadingDialog loadingDialog) {
        // Same cancellation as cancelLoginRequest; here loginSubscription holds the client-info
        // upload started from onActivityResult.
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
    }
    public void submitClientInfo(String userId, String schoolId) {
        // Stops early when no confirmation state or user id is known, e.g. a bind result without
        // IsConfirm, hiding the loading before returning.
        if (isConfirm == -999 || userId == null) {
            hideLoading();
            showToast("返回参数错误请重试");
            return;
        }
        // Uploads the stored push device id, vendor code, model, SDK level and app version; the
        // new subscription replaces loginSubscription, so the active loading dialog's cancel
        // handler now stops this call.
        loginSubscription = ApiManager.getInstance()
                .upClientInfo(new UpClientInfoRequest(SPUtils.getInstance().getString("ali_device_id"), SystemStateUtils.getVendorCode(),
                        DeviceUtils.getModel(), String.valueOf(DeviceUtils.getSDKVersionCode()), AppUtils.getAppVersionName()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customResponse -> {
                    handleBindResponse(userId, schoolId, customResponse);
                }, this::onClientInfoError);


    }
    private void onClientInfoError(Throwable throwable) {
        hideLoading();
    }

    private void handleBindResponse(String userId, String schoolId, CustomResponse customResponse) {
        // Continuing needs both a 200 code and a true data flag; any other result hides the
        // loading and shows a failure toast.
        if (customResponse.code == 200) {
            if (customResponse.data) { //提交参数成功后，关联别名
               // The userId becomes the push alias; both callbacks are empty, so alias and tag
               // results never affect the login flow.
               PushServiceFactory.getCloudPushService().addAlias(userId, new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }
                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                    }
                });
               // Tags are the school id plus one of two environment tags, picked by whether
               // webBaseUrl equals the fixed base address.
               Set<String> tags = new HashSet<>();
               tags.add(schoolId);
               if(AppConstants.webBaseUrl.equals("https://www.schoolapp.example/")){
                   tags.add("congmiqq");
               }else{
                   tags.add("congmiqq_test");
               }
               PushServiceFactory.getCloudPushService().bindTag(1, tags.toArray(new String[tags.size()]), null, new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }
                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                    }
                });
                // Navigation runs 1000 ms after the push calls are issued, without waiting for
                // their callbacks, and the loading dialog stays up until then.
                BaseApp.getMainHandler().postDelayed(() -> navigateAfterLogin(userId), 1000);
            } else {
                hideLoading();
                showToast("登录失败，请重新登录");
            }
        } else {
            hideLoading();
            showToast(ErrorMessages.formatErrorMessage(customResponse.code, customResponse.msg == null ? ResourceUtils.getString(R.string.api_error_default) : customResponse.msg));
        }

    }

}
