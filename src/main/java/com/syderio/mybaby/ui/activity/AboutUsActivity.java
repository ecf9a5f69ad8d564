/*
 * Shows the installed version, asks the server whether a newer build exists, then fetches the
 * school's service hotline numbers. It also offers links to web pages, an about-detail screen, an
 * app restart and a revoke-and-sign-out action. loadData starts checkUpdate, which shows a loading
 * dialog and runs the version request on an IO thread, with the reply delivered on the main
 * thread. handleVersionResponse updates the new-version hint and then calls loadContactNumbers,
 * whose reply handleContactResponse turns into contactList and the contact_us click handler.
 * Network failures of both requests go to onRequestError, and the subscription field lets the
 * loading dialog's cancel callback drop the version request.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.GetAgentPhoneNumberResponse;
import com.syderio.mybaby.model.response.UpdateAppResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ActivityUtils2;
import com.syderio.mybaby.util.ChatSyncState;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.WebViewNavigator;
import com.syderio.mybaby.widget.Dialogchoosephoto;
import com.syderio.mybaby.widget.loading.LoadingDialog;
import com.syderio.mybaby.widget.loading.callback.DialogCallback;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_version_2)
    TextView tv_version2;
    @BindView(R.id.tv_version_3)
    TextView tv_version3;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @BindView(R.id.rl_about)
    RelativeLayout rl_about;

    @BindView(R.id.rl_version)
    RelativeLayout rl_version;
    /**
     * Holds only the version-check request, set by checkUpdate; the hotline request is never
     * stored here, so cancelling the loading dialog cannot stop it.
     */
    Subscription subscription;

    @BindView(R.id.contact_us)
    RelativeLayout contact_us;
    /**
     * Stays null until a hotline reply with code 200 and non-null data arrives; each such reply
     * replaces it with entries of the form "provider number" that showDialDialog lists.
     */
    private List<String> contactList;
    @BindView(R.id.tv_private_01)
    TextView tv_private_01;
    @BindView(R.id.tv_private_02)
    TextView tv_private_02;
    @BindView(R.id.tv_clear_info)
    TextView tv_clear_info;
    /**
     * Builds the hotline list from the server reply and is the only place in this class that gives
     * contact_us a click listener, so that row reacts to taps only after a successful reply.
     */
    private void handleContactResponse(GetAgentPhoneNumberResponse response){
        int code = response.code;
        hideLoading();

        switch (code) {
            case 200: {
                // 请求成功
                if (response.data != null){
                    // Entries with an empty PhoneNumber are skipped: provider "A" with number
                    // "123" becomes "A 123", while a provider with no number adds nothing. If
                    // every number is empty the listener is still set, with an empty list.
                    contactList= new ArrayList<>();
                for (int i=0;i<response.data.size();i++){
                    if(!StringUtils.isEmpty(response.data.get(i).PhoneNumber)){
                        contactList.add(response.data.get(i).ServiceProvider+" "+response.data.get(i).PhoneNumber);
                    }
                }
                    contact_us.setOnClickListener((View v)->{
                        showDialDialog(v);
                    });
                }
                break;
            }
            // Any code other than 200 goes to the presenter with the server's msg, or the generic
            // request_error text when msg is null.
            default: {
                // 请求失败
                presenter.handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));

            }
        }
    }
    /**
     * Sets the new-version hint in tv_version3, then always calls loadContactNumbers after the
     * switch. The hotline request therefore follows every reply that reaches here, including error
     * codes and the ExceptSchools early break; only a network failure, handled by onRequestError,
     * skips it.
     */
    private void handleVersionResponse(UpdateAppResponse response){
        int code = response.code;
        hideLoading();

        switch (code) {
            case 200: {
                // 请求成功
                if (response.data != null){
                    // Example: installed version code 41 against server VERSONCODE 42 shows the
                    // hint unless the school is excluded; 42 against 42, or a higher local code,
                    // clears it.
                    if(AppUtils.getAppVersionCode() < response.data.VERSONCODE){
                        // A school listed in ExceptSchools (comma-separated ids) sees no update
                        // hint.
                        if(!StringUtils.isEmpty(response.data.ExceptSchools)) {
                            String schoolId = SPUtils.getInstance().getString("schoolId");
                            // The list is split on bare commas and compared exactly, so the stored
                            // schoolId must match an entry character for character, with no
                            // trimming of surrounding spaces.
                            if (java.util.Arrays.asList(response.data.ExceptSchools.split(",")).contains(schoolId)) {
                                tv_version3.setTextColor(Color.parseColor("#888888"));
                                tv_version3.setText("");
                                // Leaves the switch; the hotline list still loads below.
                                break;
                            }
                        }
                        tv_version3.setTextColor(Color.parseColor("#FFFF6F61"));
                        tv_version3.setText("有新版本");

                    }else{
                        tv_version3.setTextColor(Color.parseColor("#888888"));
                        tv_version3.setText("");
                    }

                }
                break;
            }
            default: {
                // 请求失败
                presenter.handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));

            }
        }loadContactNumbers();
    }
    /**
     * Only the version check starts here; the hotline list is chained from its reply.
     */
    @Override
    public void loadData() {
        checkUpdate();
    }
    private void bei(View view){
        WebViewNavigator.openWebPage(this, "https://beian.miit.gov.cn", "备案号查询");
    }
    private void about(View view){
        openActivity(AboutUsActivityDetail.class);
    }
    private void version(View view){
        restartApp();
    }
    private void tv_private_01(View view){
        // Both agreement pages are built from AppConstants.webBaseUrl, so they follow whichever
        // environment was last picked in AboutUsActivityDetail.
        WebViewNavigator.openWebPage(this, AppConstants.webBaseUrl + "read/index_two.html?appName=家长版", "用户协议");
    }
    private void tv_private_02(View view){
        WebViewNavigator.openWebPage(this, AppConstants.webBaseUrl + "read/index_one.html?appName=家长版", "隐私政策");
    }

    /**
     * Asks for confirmation first. The confirm button closes the dialog, shows a loading dialog
     * whose cancel callback does nothing, and starts logout; the cancel button only closes the
     * dialog.
     */
    private void clearInfo(View view){
        showTwoButtonDialog("确定撤回授权吗？", "确定", "取消", v -> {
            dismissDialog();


            // 撤回授权并退出登录
            showLoading("请稍等", new DialogCallback() {
                @Override
                public void onCancel(LoadingDialog dialog) {
                }
            });
            logout();

        }, v -> {
            dismissDialog();
        });
    }

    /**
     * Removes the push alias without waiting for or checking its result, then lists the device's
     * push tags and unbinds them. The local sign-out steps run in whichever tag callback ends the
     * chain, so the user is signed out whether listing or unbinding succeeds or fails.
     */
    private void logout() {
        // 取消推送别名
        PushServiceFactory.getCloudPushService().removeAlias("", new CommonCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });

        // 取消推送tag
        PushServiceFactory.getCloudPushService().listTags(1, new CommonCallback() {

            @Override
            public void onSuccess(String tags) {
                // The listTags response is a comma-separated list; each tag in it is unbound.
                PushServiceFactory.getCloudPushService().unbindTag(1, tags.split(","), null, new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // These sign-out steps are repeated in all three completion branches of
                        // logout, so any change to the sequence must be made in each of them; the
                        // loading dialog is hidden only after the login screen has been opened.
                        EventBus.getDefault().post(new MessageEvent(20021));
                        SPUtils.getInstance().put("firstOpen", true);
                        SPUtils.getInstance().put(AppConstants.showAgreementKey, false);

                        BaseApp.clearUserSession();
                        ChatSyncState.clear();
                        openActivity(LoginActivityNew.class);
                        hideLoading();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        EventBus.getDefault().post(new MessageEvent(20021));

                        SPUtils.getInstance().put("firstOpen", true);
                        SPUtils.getInstance().put(AppConstants.showAgreementKey, false);

                        BaseApp.clearUserSession();
                        ChatSyncState.clear();
                        openActivity(LoginActivityNew.class);
                        hideLoading();
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                EventBus.getDefault().post(new MessageEvent(20021));
                SPUtils.getInstance().put("firstOpen", true);
                SPUtils.getInstance().put(AppConstants.showAgreementKey, false);

                BaseApp.clearUserSession();
                ChatSyncState.clear();
                openActivity(LoginActivityNew.class);
                hideLoading();
            }
        });
    }

    /**
     * Wires every tappable row except contact_us, which waits for the hotline reply. Both version
     * labels show the version name with a "v" prefix, e.g. "v2.3.1"; tv_version3 is left to
     * handleVersionResponse.
     */
    @SuppressLint("CheckResult")

    @Override
    public void initViews() {
        tv_top.setOnClickListener(view -> bei(view));
        rl_about.setOnClickListener(view -> about(view));
        rl_version.setOnClickListener(view -> version(view));
        tv_version.setText("v" + AppUtils.getAppVersionName());
        tv_version2.setText("v" + AppUtils.getAppVersionName());
        tv_private_01.setOnClickListener(view -> tv_private_01(view));
        tv_private_02.setOnClickListener(view -> tv_private_02(view));
        tv_clear_info.setOnClickListener(view -> clearInfo(view));
    }

    @Override
    public void initTitle() {
        setToolbarTitle(getResources().getString(R.string.about_us));
    }
    /**
     * 服务热线
     */
    private void showDialDialog(View view) {
        Dialogchoosephoto dialogChooseFile = new Dialogchoosephoto(this,contactList) {
            @Override
            public void onItemChosen(String s) {
                // Example: choosing "Hotline 400123" finds the last space and dials "tel:400123".
                // A string with no space gives lastIndexOf -1, so the whole string is used, and a
                // number that itself contains a space keeps only its last part.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission. The provider name before the number is dropped from the chosen string.
                intent.setData(Uri.parse("tel:" + s.substring(s.lastIndexOf(' ') + 1)));
                startActivity(intent);
            }
        };

        dialogChooseFile.show();
    }
    /**
     * Download settings are reset before the restart call, so the restarted app begins from the
     * reset settings.
     */
    public void restartApp() {
        CommonUtils.resetDownloadSettings();
        ActivityUtils2.restart(this, true, false);
    }
    /**
     * Shared failure handler for both requests: it reports the throwable to Bugly, hides the
     * loading dialog and shows the generic request_error toast. A failed version request therefore
     * never goes on to load the hotline list.
     */
    public void onRequestError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        hideLoading();
        showToast(ResourceUtils.getString(R.string.request_error));
    }
    /**
     * Requests the hotline numbers for the schoolId kept in SPUtils, on an IO thread with the
     * reply on the main thread. It opens no loading dialog of its own, and its subscription is not
     * kept.
     */
    private void loadContactNumbers() {
        ApiManager.getInstance().getAgentPhoneNumber(SPUtils.getInstance().getString("schoolId"),1)
                .subscribeOn(rx.schedulers.Schedulers.io()) // subscribe on IO
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())  // obtain response on main thread
                .subscribe(response -> handleContactResponse(response),
                this::onRequestError);

    }
    /**
     * Opens the loading dialog before subscribing, so cancelling it reaches cancelSubscription.
     * The installed version code is sent with the request, and handleVersionResponse both hides
     * the dialog and compares the reply.
     */
    private void checkUpdate() {
        showLoading(ResourceUtils.getString(R.string.please_wait), warningDialog -> cancelSubscription(warningDialog));
        subscription = ApiManager.getInstance().getNewVersion(0,AppUtils.getAppVersionCode())
                .subscribeOn(rx.schedulers.Schedulers.io()) // subscribe on IO
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())  // obtain response on main thread
                .subscribe(response -> handleVersionResponse(response),
                        this::onRequestError);


    }
    /**
     * Unsubscribing drops the pending version reply, so neither handleVersionResponse nor the
     * chained hotline request runs for it.
     */
    private void cancelSubscription(LoadingDialog warningDialog) {
        subscription.unsubscribe();
    }
}
