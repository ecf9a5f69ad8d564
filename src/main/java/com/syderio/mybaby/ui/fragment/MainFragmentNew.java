/*
 * Home screen fragment that gives its bound views to HomePresenter, which loads the main page. It
 * turns gestures and EventBus messages into reloads, badge redraws and screen launches. The result
 * launchers are registered in onAttach. initView then creates the WeChat handle, seeds the banner,
 * caches the default baby ID, registers for EventBus and runs initData followed by bindListeners.
 * The cached baby ID and fingerprintHelper are shared by the message handler, the dialog callbacks
 * and the enrollment launcher. The fingerprint offer goes from a message, through two-button
 * dialogs, to either the system enrollment screen or authentication. The helper's callback then
 * stores the outcome under USE_ZHIWEN_LOGIN.
 */
package com.syderio.mybaby.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.contract.BannerHomeViews;
import com.syderio.mybaby.contract.PageChangeListener;
import com.syderio.mybaby.ui.activity.AddLicenseMainActivity;
import com.syderio.mybaby.ui.activity.ChatGroupListActivity;
import com.syderio.mybaby.ui.activity.HelpAndReplyActivity;
import com.syderio.mybaby.ui.activity.SchoolActivityNewMainActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.HomePresenter;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.fingerprint.BiometricAuthHelper;
import com.syderio.mybaby.util.fingerprint.BiometricKeyHelper;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.ReboundScrollView;
import com.syderio.mybaby.widget.VpSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home fragment of the main screen. It exposes its bound views to HomePresenter through
 * BannerHomeViews, reacts to EventBus messages, and offers fingerprint login once the dialog for
 * message AppConstants.closeMainScreenMessage is dismissed.
 */
public class MainFragmentNew extends BaseFragment<BannerHomeViews, HomePresenter> implements BannerHomeViews {

    @BindView(R.id.swipe_refresh)
    VpSwipeRefreshLayout swipe_refresh; // 刷新

    @BindView(R.id.ll_head)
    LinearLayout ll_head;

    @BindView(R.id.ll_un_handle)
    LinearLayout ll_un_handle;

    @BindView(R.id.iv_content)
    SimpleImageBanner lanner; // 轮播图

    @BindView(R.id.view_flipper)
    ViewFlipper view_flipper; // 文本轮播

    @BindView(R.id.indicator_container)
    LinearLayout mIndicatorContainer;

    @BindView(R.id.ll_top)
    RelativeLayout ll_top;

    @BindView(R.id.tv_top)
    TextView tv_top;

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    @BindView(R.id.recycleview1)
    RecyclerView recycleViewActivity;

    @BindView(R.id.iv_head)
    RoundedImageView iv_head; // 头像

    @BindView(R.id.tv_true_name)
    TextView tv_true_name; // 姓名

    @BindView(R.id.iv_help)
    ImageView iv_help; // 求助

    @BindView(R.id.fb_create_chat)
    DragFloatActionButton fab;

    @BindView(R.id.tv_enter)
    TextView tv_enter; // 快速进入学园按钮

    @BindView(R.id.tv_enter2)
    TextView tv_enter2; // 快速进入学园按钮 文本型

    @BindView(R.id.scrollView)
    ReboundScrollView scrollView;

    private IWXAPI wxApi; // 微信SDK
    private View badgeView; // 用于显示角标的视图
    /**
     * Baseline for message 20073: a reload happens only when the stored default baby ID no longer
     * equals this value.
     */
    private String defaultBabyId = ""; // 宝宝的ID
    /**
     * Created in initData; the dialog callbacks and the enrollment launcher call it, so they rely
     * on initData having run first.
     */
    private BiometricAuthHelper fingerprintHelper;

    /**
     * Registered in onAttach and launched from the album page callback set in initData.
     */
    private ActivityResultLauncher<Intent> addLicenseLauncher;
    private ActivityResultLauncher<Intent> fingerprintEnrollLauncher;

    /**
     * Bound to tv_enter2; it opens the same screen and records the same tracking event as
     * onSchoolQuickEnterClick.
     */
    private void onSchoolEnterClick(View view) { // 跳转学园
        openActivity(SchoolActivityNewMainActivity.class);
        presenter.trackEvent("APP_校园_校园风采_直接进入");
    }

    /**
     * A count of 0 gives the fab its plain background. Any other count draws a 10dp dot, without
     * the number, into a bitmap that becomes the fab background. The badge view is never attached
     * to a window, so it is drawn off-screen.
     */
    private void updateBadge(int count) {
        try {
            if (count == 0) {
                fab.setBackgroundResource(R.drawable.main_fragment_new_bg_2);
                return;
            }
            // Inflated on first use and reused by later calls, so each badge redraw repeats only
            // the measure, layout and draw steps.
            if (null == badgeView) {
                badgeView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_fragment_new_2, null);
            }
            TextView tv = badgeView.findViewById(R.id.tv_badge);
            tv.setText("");
            tv.setMinWidth(0);
            tv.setMinHeight(0);
            tv.setBackgroundResource(R.drawable.main_fragment_new_bg);
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            // Covers a badge text view that has no params; both dimensions are set just below
            // either way.
            if (null == lp) {
                lp = new ViewGroup.LayoutParams(0, 0);
            }
            lp.width = ResourceUtils.dp2px(10);
            lp.height = ResourceUtils.dp2px(10);
            tv.setLayoutParams(lp);
            tv.setVisibility(View.VISIBLE);

            // Explicit measure and layout are required because the view is detached; without them
            // getWidth and getHeight stay 0 and createBitmap throws. For example, if dp2px(70)
            // returns 210, the bitmap is 210 by 210 pixels.
            badgeView.measure(View.MeasureSpec.makeMeasureSpec(ResourceUtils.dp2px(70), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(ResourceUtils.dp2px(70), View.MeasureSpec.EXACTLY));
            badgeView.layout(0, 0, badgeView.getMeasuredWidth(), badgeView.getMeasuredHeight());
            Bitmap badgeBitmap = Bitmap.createBitmap(badgeView.getWidth(), badgeView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas badgeCanvas = new Canvas(badgeBitmap);
            badgeView.draw(badgeCanvas);
            fab.setBackground(new BitmapDrawable(null, badgeBitmap));
        } catch (Exception e) {
            fab.setBackgroundResource(R.drawable.main_fragment_new_bg_2);
        }
    }

    /**
     * The offer runs only on API 23 or higher, only when the helper status is neither 12 nor 1,
     * and only if neither SHOW_ZHIWEN_TIP nor USE_ZHIWEN_LOGIN is stored as true.
     */
    private void checkFingerprintLogin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fingerprintHelper.getAuthenticationStatus() != 12 && fingerprintHelper.getAuthenticationStatus() != 1) {
                // 本地未设置过指纹登录
                boolean showTip = SPUtils.getInstance().getBoolean("SHOW_ZHIWEN_TIP");
                boolean useZhiwen = SPUtils.getInstance().getBoolean("USE_ZHIWEN_LOGIN");
                if (!showTip && !useZhiwen) {
                    BaseActivity activity = ((BaseActivity) getActivity());
                    if (activity != null) {
                        // Written before the dialog appears, so pressing cancel still counts as
                        // shown and later messages do not offer fingerprint login again.
                        SPUtils.getInstance().put("SHOW_ZHIWEN_TIP", true);
                        activity.showTwoButtonDialog("是否启用指纹登录？", "启用", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((BaseActivity) getActivity()).dismissDialog();
                                // Status 11 leads to a second dialog that offers the system
                                // enrollment screen; any other status goes straight to
                                // authentication.
                                if (11 == fingerprintHelper.getAuthenticationStatus()) {
                                    ((BaseActivity) getActivity()).showTwoButtonDialog("系统暂未录入指纹信息，是否开始录入指纹？", "录入", "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ((BaseActivity) getActivity()).dismissDialog();
                                            Intent enrollIntent = new Intent();
                                            enrollIntent.setAction("android.settings.BIOMETRIC_ENROLL");
                                            enrollIntent.putExtra("android.provider.extra.BIOMETRIC_AUTHENTICATORS_ALLOWED", 255);
                                            // The enrollment screen is launched only if some
                                            // activity handles the action; otherwise the dialog is
                                            // closed and nothing further happens.
                                            if (enrollIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                                // 使用注册的启动器启动指纹录入界面
                                                fingerprintEnrollLauncher.launch(enrollIntent);
                                            }
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ((BaseActivity) getActivity()).dismissDialog();
                                        }
                                    });
                                } else {
                                    // 加载密钥
                                    // 调用指纹验证框
                                    if (null != fingerprintHelper.getSecretKey()) {
                                        // Authentication starts only when the helper returns a
                                        // key; its result reaches the AuthCallback built in
                                        // initData, which writes USE_ZHIWEN_LOGIN.
                                        fingerprintHelper.authenticate2("请使用指纹验证您的身份", "取消", true);
                                    }
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((BaseActivity) getActivity()).dismissDialog();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Gives the banner a one-item source list at startup.
     */
    private void initBanner() {
        List<BannerItem> list = new ArrayList<>();
        BannerItem banner = new BannerItem();
        banner.setImgUrl("");
        list.add(banner);
        lanner.setSource(list);
    }


    /**
     * The pull-to-refresh handler passes false for both flags, as message 30030 does; the first
     * load and message 20008 pass true for both.
     */
    private void refreshData() {
        presenter.loadMainPage(false, false, wxApi);
    }

    /**
     * The host activity must be a MainActivity, because the cast is not checked.
     */
    private void onHeadClick(View view) {
        ((MainActivity) getActivity()).toggleMenu();
    }

    private void onFabClick(View view) { // 打开群聊列表
        openActivity(ChatGroupListActivity.class);
    }

    private void onHelpClick(View view) { // 点击后，跳转到求助帮页面
        openActivity(HelpAndReplyActivity.class);
    }

    private void onSchoolQuickEnterClick(View view) { // 直接进入学园
        openActivity(SchoolActivityNewMainActivity.class);
        presenter.trackEvent("APP_校园_校园风采_直接进入");
    }

    /**
     * This getter and the ones below hand the bound views to the presenter through
     * BannerHomeViews.
     */
    @Override
    public VpSwipeRefreshLayout getVpSwipeRefreshLayout() {
        return swipe_refresh;
    }

    @Override
    public ViewFlipper getViewFlipper() {
        return view_flipper;
    }

    @Override
    public SimpleImageBanner getSimpleImageBanner() {
        return lanner;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        return ll_top;
    }

    /**
     * Returns the list bound to recycleview1; getRecyclerView2 returns the one bound to
     * recycleview.
     */
    @Override
    public RecyclerView getRecyclerView1() {
        return recycleViewActivity;
    }

    @Override
    public void initView(View view) {
        // Created before initData because every loadMainPage call receives this handle.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
        initBanner();
        defaultBabyId = SPUtils.getInstance().getString("defaultBabyID");
        // The guard matters because EventBus throws if the same subscriber registers twice, for
        // example if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initData();
        bindListeners();
    }

    /**
     * getTextView1 returns the name view; getTextView2 returns tv_top.
     */
    @Override
    public TextView getTextView1() {
        return tv_true_name;
    }

    @Override
    public TextView getTextView2() {
        return tv_top;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public RoundedImageView getRoundedImageView() {
        return iv_head;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Sets the album callback, starts the first full load, and builds the fingerprint helper. The
     * helper's callback stores true only on success and false on every other outcome.
     */
    public void initData() {
        presenter.setAlbumCallback(new PageChangeListener() {
            @Override
            public void onPageScrolled(int position, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected position is sent as the count extra, so selecting page 2 sends
                // count 2 to AddLicenseMainActivity.
                if (addLicenseLauncher != null) {
                    addLicenseLauncher.launch(new Intent(getContext(), AddLicenseMainActivity.class)
                            .putExtra("parentId", SPUtils.getInstance().getString("userId"))
                            .putExtra("type", 1)
                            .putExtra("count", position)
                    );
                }
            }
        });
        presenter.loadMainPage(true, true, wxApi);

        fingerprintHelper = new BiometricAuthHelper(getActivity(), new BiometricAuthHelper.AuthCallback() {
            @Override
            public void onSucceeded() {
                // A stored true makes checkFingerprintLogin skip the offer on later messages.
                SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", true);
            }

            @Override
            public void onFailed() {
                SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);

            }

            @Override
            public void onCancelled() {
                SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);

            }

            @Override
            public void onNoCredentials() {
                SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);

            }

            @Override
            public void onLockedOut() {
                SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);

            }

            @Override
            public void onKeyUnavailable() {
                SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);

            }
        }, new BiometricKeyHelper()
        );

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_main_fragment_new;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return mIndicatorContainer;
    }

    @Override
    public RecyclerView getRecyclerView2() {
        return recyclerView;
    }

    /**
     * Registering before super.onAttach means it happens before onCreate, which
     * registerForActivityResult requires.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        registerResultLaunchers();
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that unregistering a fragment that never reached initView does not fail.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Message codes: 20008 forces a full reload, 20058 updates the chat badge with the event
     * count, 20073 reloads only if the default baby ID changed, 30029 closes the coupon dialog,
     * and 30030 does a quiet reload. A message equal to AppConstants.closeMainScreenMessage closes the
     * current dialog and then offers fingerprint login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20008) {
            presenter.loadMainPage(true, true, wxApi);
        } else if (event.getMessage() == 20058) {
            updateBadge(event.getMessageCount());
        } else if (event.getMessage() == 20073) {
            String newBabyId = SPUtils.getInstance().getString("defaultBabyID");
            // The cache is updated before the reload, so a repeated 20073 with the same ID
            // triggers no second reload.
            if (!defaultBabyId.equals(newBabyId)) {
                defaultBabyId = newBabyId;
                presenter.loadMainPage(true, true, wxApi);
            }
        } else if (event.getMessage() == 30029) {
            presenter.dismissCouponDialog();
        } else if (event.getMessage() == 30030) {
            presenter.loadMainPage(false, false, wxApi);
        } else if (event.getMessage() == AppConstants.closeMainScreenMessage) {
            // The dialog is closed only when an activity is attached; checkFingerprintLogin
            // repeats its own activity check before showing anything.
            if (((BaseActivity) getActivity()) != null) {
                ((BaseActivity) getActivity()).dismissDialog();
            }
            checkFingerprintLogin();
        }
    }

    public void bindListeners() {
        swipe_refresh.setColorSchemeColors(Color.BLUE);
        swipe_refresh.setOnRefreshListener(this::refreshData);
        ll_head.setOnClickListener(this::onHeadClick);
        // Sets the plain fab background before any badge message arrives.
        updateBadge(0);
        fab.setOnClickListener(this::onFabClick);
        iv_help.setOnClickListener(this::onHelpClick);
        tv_enter.setOnClickListener(this::onSchoolQuickEnterClick); // 直接进入
        tv_enter2.setOnClickListener(this::onSchoolEnterClick); // 直接进入学园
        scrollView.setListener(new ReboundScrollView.ReboundListener() {
            @Override
            public void onRebound(int top, float overScrollHeight) {
                // Opens the school screen only when top is 1 and the overscroll is below -100dp.
                // For example, -150dp opens it and -80dp does not.
                if (top == 1) {
                    if (overScrollHeight < ResourceUtils.dp2px(-100)) {
                        Intent intent = new Intent(getActivity(), SchoolActivityNewMainActivity.class);
                        startActivity(intent);
                        presenter.trackEvent("APP_校园_校园风采_上滑进入");
                    }
                }
            }
        });
    }

    /**
     * Called from onAttach; both launchers must exist before the fragment is created.
     */
    public void registerResultLaunchers() {
        // 注册启动器
        addLicenseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).setMenuLocked(result.getResultCode() == Activity.RESULT_OK);
                }
            }
        });

        // After the user returns from system enrollment, the status is read again. Authentication
        // starts only if fingerprints are now usable and a key exists; otherwise a failure toast
        // appears.
        fingerprintEnrollLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // 0 表示指纹已可用
                if (fingerprintHelper.getAuthenticationStatus() == 0) {
                    if (null != fingerprintHelper.getSecretKey()) {
                        fingerprintHelper.authenticate2("请使用指纹验证您的身份", "取消", true);
                    }
                } else {
                    ((BaseActivity) getActivity()).showToast("指纹设置失败");
                }
            }
        });
    }
}
