/*
 * Builds the profile page from fragment_mine_new and fills all seven CardTextViews text slots plus
 * the badge and head images for ProfilePresenter. initListener wires each row: some start
 * activities, others open web pages through WebViewNavigator and send a view record through
 * reportEvent. User info is re-bound on every resume and on events 20024 and 30029 while the
 * fragment is registered with EventBus. Logout shows a loading dialog and detaches push alias and
 * tags. Each of its three terminal callbacks then runs the same steps: post 20021, clear the
 * session and chat state, open login, finish the host and hide loading. Cache clearing also runs
 * AppDataCleaner.
 */
package com.syderio.mybaby.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.contract.CardTextViews;
import com.syderio.mybaby.ui.activity.AboutUsActivity;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.activity.BiometricSetActivity;
import com.syderio.mybaby.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.activity.MessageSetActivity;
import com.syderio.mybaby.ui.activity.ModifyPwdActivity;
import com.syderio.mybaby.ui.activity.PersonalInformationMainActivity;
import com.syderio.mybaby.ui.activity.SchoolPaymentActivity;
import com.syderio.mybaby.ui.activity.VideoClassroomActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.presenter.ProfilePresenter;
import com.syderio.mybaby.util.AppDataCleaner;
import com.syderio.mybaby.util.CacheManager;
import com.syderio.mybaby.util.ChatSyncState;
import com.syderio.mybaby.util.WebViewNavigator;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.dialog.callback.DialogCallback;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.db.UploadManager;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The CardTextViews getters map presenter slots onto this layout; the slot numbers do not follow
 * the tv_mid numbering, for example slot 1 is tv_mid_02 and slot 4 is tv_mid_01.
 */
public class MineNewFragment extends BaseFragment<CardTextViews, ProfilePresenter> implements CardTextViews {
    @BindView(R.id.rl_01)
    RelativeLayout rl_01;

    @BindView(R.id.rl_02)
    RelativeLayout rl_02;

    @BindView(R.id.rl_03)
    RelativeLayout rl_03;

    @BindView(R.id.rl_04)
    RelativeLayout rl_04;

    @BindView(R.id.iv_head)
    RoundedImageView iv_head;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.ll_01)
    LinearLayout ll_01;

    @BindView(R.id.ll_02)
    LinearLayout ll_02;

    @BindView(R.id.ll_03)
    LinearLayout ll_03;

    @BindView(R.id.ll_04)
    LinearLayout ll_04;

    @BindView(R.id.ll_05)
    LinearLayout ll_05;

    @BindView(R.id.ll_06)
    LinearLayout ll_06;

    @BindView(R.id.ll_07)
    LinearLayout ll_07;

    @BindView(R.id.ll_08)
    LinearLayout ll_08;

    @BindView(R.id.ll_09)
    LinearLayout ll_09;

    @BindView(R.id.tv_modify)
    TextView tv_modify;

    @BindView(R.id.rl_my_baby)
    RelativeLayout rl_my_baby;

    @BindView(R.id.tv_baby)
    TextView tv_baby;

    @BindView(R.id.tv_aaa)
    TextView tv_aaa;

    @BindView(R.id.tv_top)
    TextView tv_top;

    @BindView(R.id.iv_unHandle)
    ImageView iv_unHandle;

    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.tv_mid_01)
    TextView tv_mid_01;

    @BindView(R.id.tv_mid_02)
    TextView tv_mid_02;

    @BindView(R.id.tv_mid_03)
    TextView tv_mid_03;

    @BindView(R.id.tv_mid_04)
    TextView tv_mid_04;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    public ImageView getImageView() {
        // iv_unHandle is exposed as the contract's image view, so the presenter can change it.
        return iv_unHandle;
    }

    @Override
    public TextView getTextView1() {
        return tv_mid_02;
    }

    @Override
    public TextView getTextView2() {
        return tv_mid_03;
    }


    @Override
    public void initListener() {
        // The personal-info page opens from the tv_modify text, not from a whole row.
        tv_modify.setOnClickListener(this::openPersonalInfo);
        ll_03.setOnClickListener(this::openModifyPwd);
        ll_01.setOnClickListener(this::openDownloadUpload);
        ll_04.setOnClickListener(this::openMessageSet);
        ll_05.setOnClickListener(this::onClearCacheClick);
        ll_06.setOnClickListener(this::openAboutUs);
        ll_09.setOnClickListener(this::openBiometricSet);
        ll_07.setOnClickListener(this::showLogoutDialog);
        rl_my_baby.setOnClickListener(this::openBindStudent);
        ll_02.setOnClickListener(this::openSchoolOrders);
        // Coupons and the photo book open web pages and also send a view record; rl_02 to rl_04
        // use inline listeners instead of method references.
        rl_01.setOnClickListener(this::onCouponClick);
        rl_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing OnLiveEnable key reads as a value other than 1, so schools without the
                // setting get the toast.
                if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {//开启在线课堂的学校
                    Intent intent = new Intent(getActivity(), VideoClassroomActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ((BaseActivity) getActivity()).showToast("学校未开通在线课堂");
                }
            }
        });
        // School payment is started with getActivity().startActivity, not openActivity.
        rl_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SchoolPaymentActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // The to-be-completed list is a web page opened through WebViewNavigator.
        rl_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewNavigator.openToBeCompleted(getContext());
            }
        });
        ll_08.setOnClickListener(this::onPhotoBookClick);
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the head image hands off to the presenter, which has the user data bound
                // in bindUserInfo.
                mPresenter.showUserHead();
            }
        });
    }

    @Override
    public TextView getTextView3() {
        return tv_mid_04;
    }

    @Override
    public TextView getTextView4() {
        return tv_mid_01;
    }


    @Override
    public TextView getTextView5() {
        return tv_message;
    }

    @Override
    public TextView getTextView6() {
        return tv_phone;
    }

    @Override
    public TextView getTextView7() {
        return tv_name;
    }

    @Override
    public void initView(View view) {
        // As with any EventBus subscriber, registering twice would throw, and initView can run
        // again for a new view before onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // schoolType 3 selects the baby wording; every other value, including a missing key, uses
        // the string resources.
        tv_baby.setText(SPUtils.getInstance().getInt("schoolType") == 3 ? "我的宝贝" : getResources().getString(R.string.my_baby));
        tv_aaa.setText(SPUtils.getInstance().getInt("schoolType") == 3 ? "可查看并编辑宝贝资料" : getResources().getString(R.string.mine_baby_hint));
    }


    @Override
    public RoundedImageView getRoundedImageView() {
        return iv_head;
    }

    // sends a view record for the given event name; the response is not used
    public synchronized void reportEvent(String name) {
        // The request runs on the io scheduler and results come back on the main thread. The error
        // lambda routes failures to onReportError, because an RxJava 1 subscription without
        // onError throws OnErrorNotImplementedException. synchronized only orders the subscription
        // setup; the requests themselves are not serialized.
        ApiManager.getInstance().addViewRecord(name)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, err -> onReportError(err));
    }

    // failures of the view record request are ignored
    private void onReportError(Throwable err) {
    }

    @Override
    protected ProfilePresenter createPresenter() {
        // Requires MainActivity as host; any other context throws ClassCastException here.
        return new ProfilePresenter((MainActivity) getContext());
    }


    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the guarded register in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Codes 20024 and 30029 both trigger a refresh; every other code is ignored.
        if (event.getMessage() == 20024 || event.getMessage() == 30029) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-binds user info whenever the page returns to the foreground, including after an
        // activity opened from a row closes.
        refreshUserInfo();
    }

    public void refreshUserInfo() {
        // While mPresenter is null, the refresh is skipped.
        BasePresenter presenter = this.mPresenter;
        if (presenter != null) {
            ((ProfilePresenter) presenter).bindUserInfo();
        }
    }

    private void onCouponClick(View view) {
        WebViewNavigator.openCoupons(getContext());
        // The page opens first, and the view record is sent after it.
        reportEvent("APP_我的_优惠券");
    }

    private void onPhotoBookClick(View view) {
        // Here the view record is sent before the address page opens.
        reportEvent("APP_我的_照片书定制");
        WebViewNavigator.openAddress(getContext());
    }

    private void openDownloadUpload(View view) {
        openActivity(DownloadAndUploadMainActivity.class);
    }

    private void openMessageSet(View view) {
        openActivity(MessageSetActivity.class);
    }

    private void onClearCacheClick(View view) {
        showClearCacheDialog();
    }

    private void openAboutUs(View view) {
        openActivity(AboutUsActivity.class);
    }

    private void openBiometricSet(View view) {
        openActivity(BiometricSetActivity.class);
    }

    private void logout(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
        ((BaseActivity) getActivity()).showLoading("请稍等", new DialogCallback() {
            @Override
            public void onCallback(LoadingDialog dialog) {
                // no action needed
            }
        });
        // Logout proceeds asynchronously from here, and this method returns before any push
        // callback runs.
        performLogout();
    }

    private void dismissLogoutDialog(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
    }

    private void showLogoutDialog(View view) {
        ((BaseActivity) getActivity()).showTwoButtonDialog("确定退出登录吗？", "确定", "取消",
                this::logout,
                this::dismissLogoutDialog);
    }

    private void performLogout() {
        // Both callbacks of the alias removal are empty, so its outcome never affects whether
        // logout completes.
        PushServiceFactory.getCloudPushService().removeAlias("", new CommonCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
        // The session teardown happens in exactly one of three places: unbind success, unbind
        // failure, or listTags failure. Every path reaches login.
        PushServiceFactory.getCloudPushService().listTags(1, new CommonCallback() {
            //解绑所有标签
            @Override
            public void onSuccess(String response) {
                // The listTags response is a comma-separated list; each tag in it is unbound.
                PushServiceFactory.getCloudPushService().unbindTag(1, response.split(","), null, new CommonCallback() {
                    @Override
                    public void onSuccess(String unbindResponse) {
                        // Event 20021 is posted before the session and chat sync state are
                        // cleared, matching the other two failure paths.
                        EventBus.getDefault().post(new MessageEvent(20021));
                        BaseApp.clearUserSession();
                        ChatSyncState.clear();
                        openActivity(LoginActivityNew.class);
                        if (getActivity() != null) {
                            // finish is called before hideLoading, so the dialog is
                            // dismissed on an activity that is already finishing.
                            getActivity().finish();
                            ((BaseActivity) getActivity()).hideLoading();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        // An unbind failure still logs out, with the same sequence as success.
                        EventBus.getDefault().post(new MessageEvent(20021));
                        BaseApp.clearUserSession();
                        ChatSyncState.clear();
                        openActivity(LoginActivityNew.class);
                        if (getActivity() != null) {
                            getActivity().finish();
                            ((BaseActivity) getActivity()).hideLoading();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // If the tag list cannot be read, no unbinding is attempted, but logout still
                // completes.
                EventBus.getDefault().post(new MessageEvent(20021));
                BaseApp.clearUserSession();
                ChatSyncState.clear();
                openActivity(LoginActivityNew.class);
                if (getActivity() != null) {
                    getActivity().finish();
                    ((BaseActivity) getActivity()).hideLoading();
                }
            }
        });
    }


    private void showClearCacheDialog() {
        ((BaseActivity) getActivity()).showTwoButtonDialog("清除缓存后，您需要重新下载视频与图片", "确定", "取消",
                this::clearCache, this::dismissClearCacheDialog);
    }

    private void clearCache(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
        // Confirm handler: it removes CacheManager's image, video and file caches, the picture
        // selector's cache directories, and all OkGo download and upload records.
        CacheManager.getInstance().clearImageCache();
        CacheManager.getInstance().clearVideoCache();
        CacheManager.getInstance().clearFileCache();
        PictureFileUtils.deleteCacheDirFile(getActivity(), SelectMimeType.ofAll());
        PictureFileUtils.deleteAllCacheDirFile(getActivity());
        PictureFileUtils.deleteAllCacheDirFile(getActivity());
        DownloadManager.getInstance().deleteAll();
        UploadManager.getInstance().deleteAll();
        // AppDataCleaner.clean runs in addition to the deletions above, after the download and
        // upload records are removed.
        AppDataCleaner.clean(getActivity());
        // The presenter is called last, once every cache and record has been deleted.
        mPresenter.clearCache();
    }

    private void dismissClearCacheDialog(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
    }

    private void openPersonalInfo(View view) {
        openActivity(PersonalInformationMainActivity.class);
    }

    private void openModifyPwd(View view) {
        openActivity(ModifyPwdActivity.class);
    }

    private void openBindStudent(View view) {
        openActivity(BindStudentMainActivity.class);
    }

    private void openSchoolOrders(View view) {
        WebViewNavigator.openOrders(getContext());
        // The orders page is opened first, then a view record under its own event name is sent.
        reportEvent("APP_校园_我的订单");
    }
}
