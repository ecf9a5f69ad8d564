/*
 * Hosts live classroom camera playback: a portrait screen with a 16:9 video area above a tab
 * indicator and ViewPager, and a landscape fullscreen mode with a control overlay on the NVR
 * player. The activity owns the bound widgets and VideoClassroomPresenter2 drives the content,
 * reaching those widgets through the VideoPlayerViews getters. Camera changes go through
 * playCamera, which marks the camera on the pager pages and asks the presenter for live
 * authorisation. EventBus messages drive camera switches, danmu, network loss and live status. A
 * time and connectivity receiver is registered in onResume and unregistered in onPause.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.LiveCamera;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventVideoClassroom;
import com.syderio.mybaby.model.bean.MessageEventVideoStatus;
import com.syderio.mybaby.contract.VideoPlayerViews;
import com.syderio.mybaby.receiver.TimerBroadCastReceiver;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.VideoClassroomPresenter2;
import com.syderio.mybaby.util.ChatSyncState;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.CacheVideoView;
import com.syderio.mybaby.widget.ImmersiveDialog;
import com.syderio.mybaby.widget.StandardVideoController3;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.mybaby.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.BottomSlideBar;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.ScrollBar;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.alvelia.app.avlibrary.R;
import com.alvelia.app.avlibrary.VideoClickSimple;
import com.alvelia.app.avlibrary.VideoControlView;
import com.alvelia.app.avlibrary.VideoViewNvr;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements VideoPlayerViews by returning its own bound views, so the presenter from
 * createPresenter reads and updates this screen through those getters instead of holding the
 * widgets itself.
 */
public class VideoClassroomActivity extends BaseActivity<VideoPlayerViews, VideoClassroomPresenter2> implements VideoPlayerViews {

    //播放界面
    private static final String TAG = VideoClassroomActivity.class.getSimpleName();

    /**
     * Driven by the StandardVideoController3 that initView attaches, with caching turned off
     * there.
     */
    @BindView(com.syderio.mailbox.R.id.video_view)
    CacheVideoView mVideoView;

    @BindView(R.id.iv_tip)
    ImageView iv_tip;

    @BindView(R.id.iv_loading)
    ImageView iv_loading;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.tv_class_name)
    TextView tvClassName;

    @BindView(R.id.tv_end_date)
    TextView tv_endDate;

    @BindView(R.id.ll_open)
    LinearLayout ll_open;

    @BindView(R.id.fl_danmaku)
    FrameLayout fl_danmaku;

    @BindView(R.id.rl_open)
    RelativeLayout rl_open;

    @BindView(R.id.rl_status_bg)
    RelativeLayout rl_status_bg;

    @BindView(R.id.rl_video)
    RelativeLayout rl_video;

    @BindView(R.id.tv_pay)
    TextView tv_pay;

    @BindView(R.id.tv_open)
    TextView tv_open;

    @BindView(R.id.tv_open_free)
    TextView tv_open_free;

    @BindView(R.id.tv_open_time2)
    TextView tv_open_time2;

    @BindView(R.id.tv_open_tip)
    TextView tv_open_tip;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    /**
     * 视频全屏时控制布局
     */

    @BindView(R.id.video_control_view)
    VideoControlView video_control_view;
    @BindView(R.id.videoViewNvr)
    VideoViewNvr mVideoViewNvr;

    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.iv_next)
    ImageView iv_next;

    @BindView(R.id.iv_last)
    ImageView iv_last;

    @BindView(R.id.fullscreen)
    ImageView fullscreenOver;

    /**
     * Time in milliseconds of the last camera switch accepted from a MessageEventVideoClassroom.
     * It starts at 0, so the first event always passes the 1000 ms gap check.
     */
    private long lastMessageTime = 0;

    /**
     * Links indicatorView to viewPager around presenter.pageAdapter; set up in initView.
     */
    private IndicatorViewPager indicatorHelper;
    //控制器
    private StandardVideoController3 videoController;

    /**
     * Both are rebuilt on each registerTimeReceiver call; timeReceiver holds the instance that
     * onPause and onDestroy unregister.
     */
    private IntentFilter intentFilter;
    private TimerBroadCastReceiver timeReceiver;

    /**
     * Made lazily on the first tip click or the first switch to landscape, then reused;
     * updateDialogWindow sizes its window right after creation.
     */
    private ImmersiveDialog tipDialog;

    /**
     * Several getters below are named by position, so the widget behind each is known only from
     * its body. For example, getFirstTextView returns tv_open_free, whose click calls
     * loadTrialInfo.
     */
    @Override
    public RelativeLayout getFirstRelativeLayout() {
        return rl_open;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_open;
    }

    @Override
    public ImageView getFirstImageView() {
        return iv_logo;
    }

    /**
     * Returns the toolbar "more" button from BaseActivity rather than a view bound here; initView
     * hides it.
     */
    @Override
    public ImageView getImageView() {
        return mIbToolbarMore;
    }

    @Override
    public RelativeLayout getSecondRelativeLayout() {
        return rl_status_bg;
    }

    @Override
    public TextView getFirstTextView() {
        return tv_open_free;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_pay;
    }

    @Override
    public TextView getThirdTextView() {
        return tv_open;
    }

    @Override
    public TextView getFifthTextView() {
        return tv_open_time2;
    }

    @Override
    public TextView getSixthTextView() {
        return tvClassName;
    }

    @Override
    public TextView getSeventhTextView() {
        return tv_endDate;
    }

    /**
     * Returns tv_open_tip, a different widget from the one getSeventhTextView returns.
     */
    @Override
    public TextView getSeventhTextViewAlias() {
        return tv_open_tip;
    }

    @Override
    public CacheVideoView getCacheVideoView() {
        return mVideoView;
    }

    @Override
    public FrameLayout getFrameLayout() {
        return fl_danmaku;
    }

    @Override
    public StandardVideoController3 getStandardVideoController() {
        return videoController;
    }

    @Override
    public VideoControlView getVideoControlView() {
        return video_control_view;
    }

    @Override
    public VideoViewNvr getVideoViewNvr() {
        return mVideoViewNvr;
    }

    /**
     * Set when a connectivity event reports a count other than 1. It is cleared on the next count
     * of 1, which then triggers a single refreshLiveAuth(false), so repeated "connected" events do
     * not re-request.
     */
    private boolean networkDown = false;


    /**
     * Hides the fullscreen control overlay, animated by a transition on its parent. It is posted
     * 3000 ms after each tap on the NVR view.
     */
    private Runnable hideControlRunnable = () -> {
        TransitionManager.beginDelayedTransition((ViewGroup) video_control_view.getParent());
        video_control_view.setVisibility(View.GONE);
    };

    /**
     * Callbacks from the fullscreen overlay. showLast and showNext match playLastVideo and
     * playNextVideo, except that at either end of the list they return without a toast.
     */
    private VideoControlView.ControlClick controlClick = new VideoControlView.ControlClick() {
        @Override
        public void showLast() {

            fullscreenOver.setVisibility(View.VISIBLE);
            LiveCamera liveCamera = presenter.pageAdapter.cameraPage.getPreviousCamera();
            // The position is read after the neighbour lookup and passed unchanged to
            // requestLiveAuth through playCamera.
            int currentpos = presenter.pageAdapter.cameraPage.getCurrentPosition();
            if (liveCamera == null) {
                return;
            }

            playCamera(liveCamera.CameraId, liveCamera.Name, liveCamera.ClassId, liveCamera.ViewLevel, currentpos);
        }

        @Override
        public void showNext() {
            fullscreenOver.setVisibility(View.VISIBLE);
            LiveCamera liveCamera = presenter.pageAdapter.cameraPage.getNextCamera();
            int currentpos = presenter.pageAdapter.cameraPage.getCurrentPosition();
            if (liveCamera == null) {
                return;
            }
            playCamera(liveCamera.CameraId, liveCamera.Name, liveCamera.ClassId, liveCamera.ViewLevel, currentpos);
        }

        // Shows the overlay and then requests the other orientation. The layout itself changes in
        // onConfigurationChanged.
        @Override
        public void screenOrientation() {
            video_control_view.setVisibility(View.VISIBLE);
            if (VideoClassroomActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                exitFullscreen();
            } else {
                enterFullscreen();
            }
        }

        @Override
        public void sendDanmu() {
            if (presenter != null) {
                presenter.loadOptions();
            }
        }

        @Override
        public void switchDanmu(boolean isChecked) {
            fl_danmaku.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transmit_centre2;
    }

    @Override
    protected VideoClassroomPresenter2 createPresenter() {
        return new VideoClassroomPresenter2(this);
    }

    /**
     * Pay and open both start the same pay flow. The back bar only leaves fullscreen; it never
     * finishes the activity.
     */
    @Override
    public void bindListeners() {
        tv_pay.setOnClickListener(v -> onPayClick(v));
        tv_open.setOnClickListener(v -> onOpenClick(v));
        tv_open_free.setOnClickListener(v -> onOpenFreeClick(v));
        iv_tip.setOnClickListener(v -> onTipClick(v));
        fullscreenOver.setOnClickListener(v -> onFullscreenClick(v));
        iv_last.setOnClickListener(v -> onLastClick(v));
        iv_next.setOnClickListener(v -> onNextClick(v));
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFullscreen();
            }
        });
    }

    private void onLastClick(View v) {
        playLastVideo();
    }

    private void onNextClick(View v) {
        playNextVideo();
    }
    /**
     * The pager is given presenter.pageAdapter here, so the presenter must already exist when
     * initView runs.
     */
    @Override
    public void initView() {
        super.initView();

        ImmersionBar.with(this)
                .statusBarColorInt(ResourceUtils.getColor(R.color.white))
                .titleBar(titleBar).init();

        Glide.with(this).asGif().load(R.mipmap.loading).into(iv_loading);

        // Sizes the video area to 16:9 from the screen width. For example, a width of 1080 gives
        // 1080 * 9 / 16 = 607 after integer division.
        LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) rl_video.getLayoutParams();
        rlParams.width = ScreenUtils.getScreenWidth();
        rlParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
        rl_video.setLayoutParams(rlParams);
        //初始化工具条
        setToolbarTitle("精彩课堂");
        mIbToolbarMore.setVisibility(View.GONE);
        setToolbarSubTitle("客服电话");
        setToolbarSubTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openCallDialog();
            }
        });

        presenter.requestPhoneList(false);

        indicatorView.setOnTransitionListener(new TextStyleBuilder().setColor(0xff333333, 0xff888888).setSize(15, 15));
        ScrollBar.Gravity indicatorGravity = ScrollBar.Gravity.BOTTOM;
        BottomSlideBar mBottomSlideBar = new BottomSlideBar(this, R.drawable.indicator_white, ResourceUtils.dp2px(40), ResourceUtils.dp2px(10), indicatorGravity);
        indicatorView.setScrollBar(mBottomSlideBar);
        // Keeps up to three pages on each side of the current one alive, so the camera, class and
        // info pages keep their state when swiping.
        viewPager.setOffscreenPageLimit(3);
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        indicatorHelper.setAdapter(presenter.pageAdapter);
        // Both the indicator and the helper are set to page 0 so the tab highlight and the visible
        // page start out together.
        indicatorView.setCurrentItem(0, true);
        indicatorHelper.setCurrentItem(0, true);

        // Only the new index reaches pageAdapter.onPageChanged; the previous index is dropped.
        indicatorHelper.setOnIndicatorPageChangeListener(((preItem, currentItem) -> {
            onIndicatorPageChange(preItem, currentItem);
        }));

        videoController = new StandardVideoController3(this);

        //设置控制器
        mVideoView.setVideoController(videoController);
        mVideoView.setCacheEnabled(false);
        mVideoView.setScreenScaleType(3);

        presenter.bindPlayerListener();

        // EventBus throws if a subscriber registers twice, so registration only happens when it
        // has not been done yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        presenter.initDanmaku();

        // The controller's danmu buttons do the same as the fullscreen overlay's danmu buttons in
        // controlClick.
        videoController.setOnDanmuListener(new StandardVideoController3.DanmuListener() {
            @Override
            public void sendDanmu() {
                if (presenter != null) {
                    presenter.loadOptions();
                }
            }

            @Override
            public void switchDanmu(boolean isChecked) {
                fl_danmaku.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        videoController.setOnLastNextVideoPlayListener(new StandardVideoController3.NextLastListener() {
            @Override
            public void onNextVideo() {
                playNextVideo();
            }

            @Override
            public void onLastVideo() {
                playLastVideo();
            }
        });

        videoController.setmVideoView(mVideoView);

        video_control_view.setControlClick(controlClick);
        // A tap shows the overlay and restarts the 3-second hide timer by removing any pending
        // hide before posting a new one. Double taps do nothing.
        mVideoViewNvr.setVideoClick(new VideoClickSimple() {

            @Override
            public void click(VideoViewNvr videoViewNvr) {
                video_control_view.setVisibility(View.VISIBLE);

                BaseApp.getMainHandler().removeCallbacks(hideControlRunnable);
                BaseApp.getMainHandler().postDelayed(hideControlRunnable, 3000);

            }

            @Override
            public void doubleClick(VideoViewNvr videoViewNvr) {
            }
        });

        mVideoViewNvr.setCallback(new VideoViewNvr.Callback() {

            @Override
            public void playLast() {
                playLastVideo();
            }


            @Override
            public void playNext() {
                playNextVideo();
            }

            // Replays the current camera by refreshing live auth with true, unlike the false used
            // after a network reconnect.
            @Override
            public void playCurrentVideo() {
                presenter.refreshLiveAuth(true);
            }

            // Forwards a captured frame URL and its list position to the presenter.
            @Override
            public void updateItem(String picUrl, int position) {
                presenter.addScreenshotToList(picUrl, position);
            }

            @Override
            public void callback(int playerStatus) {

            }
        });
    }

    /**
     * Used by iv_last, the portrait controller and the NVR callback. When there is no previous
     * camera it shows a toast instead of switching.
     */
    public void playLastVideo() {
        fullscreenOver.setVisibility(View.VISIBLE);
        LiveCamera liveCamera = presenter.pageAdapter.cameraPage.getPreviousCamera();
        int currentpos = presenter.pageAdapter.cameraPage.getCurrentPosition();
        if (liveCamera == null) {
            showToast("已经是第一个了");
            return;
        }
        playCamera(liveCamera.CameraId, liveCamera.Name, liveCamera.ClassId, liveCamera.ViewLevel, currentpos);
    }

    /**
     * Mirror of playLastVideo using the next camera, with its own end-of-list toast.
     */
    public void playNextVideo() {
        fullscreenOver.setVisibility(View.VISIBLE);
        LiveCamera liveCamera = presenter.pageAdapter.cameraPage.getNextCamera();
        int currentpos = presenter.pageAdapter.cameraPage.getCurrentPosition();
        if (liveCamera == null) {
            showToast("已经是最后一个了");
            return;
        }
        playCamera(liveCamera.CameraId, liveCamera.Name, liveCamera.ClassId, liveCamera.ViewLevel, currentpos);
    }

    /**
     * Marks the camera on the info page by id and on the class page by class, camera and view
     * level. It then requests live auth and empties the presenter's danmu list before the new
     * stream. If pageAdapter is null nothing happens, and any exception is swallowed.
     */
    public void playCamera(String CameraId, String Name, String ClassId, int viewLevel, int currentpos) {
        try {

            if (presenter.pageAdapter != null) {
                if (presenter.pageAdapter.cameraInfoPage != null) {
                    presenter.pageAdapter.cameraInfoPage.selectCamera(CameraId);
                }
                if (presenter.pageAdapter.classPage != null) {
                    presenter.pageAdapter.classPage.selectClassCamera(ClassId, CameraId, viewLevel);
                }

                presenter.requestLiveAuth(Name, CameraId, currentpos, false);
                presenter.danmuList.clear();
            }
        } catch (Exception ex) {

        }
    }

    private void onPayClick(View v) {
        startPayActivity();
    }

    private void onOpenClick(View v) {
        startPayActivity();
    }

    private void onOpenFreeClick(View v) {
        presenter.loadTrialInfo();
    }

    /**
     * Builds the dialog on first use and shows it only when it is not already on screen.
     */
    private void onTipClick(View v) {
        if (tipDialog == null) {
            tipDialog = new ImmersiveDialog.Builder(this)
                    .create();
            updateDialogWindow();
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    /**
     * Picks the mode from the current configuration's orientation, the same way screenOrientation
     * and onBackPressed do.
     */
    private void onFullscreenClick(View v) {
        if (VideoClassroomActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            exitFullscreen();
        } else {
            enterFullscreen();
        }
    }

    private void onIndicatorPageChange(int preItem, int currentItem) {
        if (this.presenter != null) {
            if (this.presenter.pageAdapter != null) {
                this.presenter.pageAdapter.onPageChanged(currentItem);
            }
        }
    }


    /**
     * Listens for minute ticks, clock and time zone changes, and connectivity changes. A failure
     * to register is swallowed.
     */
    public void registerTimeReceiver() {
        try {
            intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            timeReceiver = new TimerBroadCastReceiver();
            registerReceiver(timeReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Makes the dialog 450 dp wide, wrap-content high and centred; it has no effect before
     * tipDialog exists.
     */
    private void updateDialogWindow() {
        if (tipDialog != null) {
            Window window = tipDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ResourceUtils.dp2px(450);
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Request code 20072 marks the first step of the two-step pay flow in onActivityResult.
     */
    private void startPayActivity() {
        Intent intent = new Intent(this, VideoClassroomPayActivity.class);
        startActivityForResult(intent, 20072);
    }

    /**
     * After 20072 returns OK, the chosen video and amount go to PaySelectActivity under 20071,
     * with PAY_AMOUNT set to -1 when absent and PAY_FOR set to 2. A 20071 result of 1094 flags the
     * presenter's list as initialised and reloads the camera page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20072 && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, PaySelectActivity.class);
            intent.putExtra("PAY_VIDEO", data.getStringExtra("PAY_VIDEO"));
            intent.putExtra("PAY_AMOUNT", data.getLongExtra("PAY_AMOUNT", -1));
            intent.putExtra("PAY_FOR", 2);
            startActivityForResult(intent, 20071);
        } else if (requestCode == 20071 &&
                resultCode == 1094 && presenter != null) {
            presenter.isListInitialized = true;

            if (presenter.pageAdapter != null && presenter.pageAdapter.cameraPage != null) {
                presenter.pageAdapter.cameraPage.refresh();
            }
        }
    }

    /**
     * The back helper gets first say. Otherwise landscape leaves fullscreen instead of closing,
     * portrait closes normally, and any other orientation value does nothing.
     */
    @Override
    public void onBackPressed() {
        if (backHelper.isHandled()) {
            backHelper.handleBack();
        } else {
            if (VideoClassroomActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                exitFullscreen();
            } else if (VideoClassroomActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                super.onBackPressed();
            }
        }
    }

    //退出全屏
    private void exitFullscreen() {
        ll_back.setVisibility(View.GONE);
        iv_tip.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mAppBar != null) {
            mAppBar.setVisibility(View.VISIBLE);
        }
    }

    //全屏
    private void enterFullscreen() {
        ll_back.setVisibility(View.VISIBLE);
        iv_tip.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mAppBar != null) {
            mAppBar.setVisibility(View.GONE);
        }
    }

    /**
     * Title bar top margin saved on entering landscape and put back on returning to portrait. It
     * stays 0 until the first landscape change.
     */
    int savedTopMargin;

    /**
     * Landscape shows the tip dialog only once per install, using the showVideoTipKey preference
     * that is set after the first showing. It then zeroes the title bar's top margin, lets the
     * video fill its parent and hides the system bars. Portrait restores the margin and the 16:9
     * size and hides only the navigation bar.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!SPUtils.getInstance().getBoolean(AppConstants.showVideoTipKey)) {
                if (tipDialog == null) {
                    tipDialog = new ImmersiveDialog.Builder(this)
                            .create();
                    updateDialogWindow();
                }
                tipDialog.show();
                SPUtils.getInstance().put(AppConstants.showVideoTipKey, true);
            }

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
            savedTopMargin = marginParams.topMargin;
            marginParams.setMargins(marginParams.leftMargin, 0, marginParams.rightMargin, marginParams.bottomMargin);
            titleBar.setLayoutParams(marginParams);


            LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rl_video.setLayoutParams(rlParams);

            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
        } else {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
            marginParams.setMargins(marginParams.leftMargin, savedTopMargin, marginParams.rightMargin, marginParams.bottomMargin);
            titleBar.setLayoutParams(marginParams);


            LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) rl_video.getLayoutParams();
            rlParams.width = ScreenUtils.getScreenWidth();
            rlParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
            rl_video.setLayoutParams(rlParams);


            ImmersionBar.with(this)
                    .titleBar(titleBar)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .init();

        }
    }

    /**
     * Unregistering can throw when onPause has already unregistered the receiver; that exception
     * is swallowed.
     */
    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(timeReceiver);
        } catch (Exception e) {
        }
        // Players are released before super.onDestroy, which detaches the presenter's view and
        // unbinds the views.
        presenter.releasePlayers();
        mVideoViewNvr.stop();
        // Drops a pending overlay hide so it cannot run against views that are being torn down.
        BaseApp.getMainHandler().removeCallbacks(hideControlRunnable);
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Type 20101 asks to play a camera, accepted at most once per 1000 ms. For example, events at
     * 0, 600 and 1200 ms: 0 plays, 600 is dropped (gap 600), and 1200 plays (gap 1200 from the
     * last accepted one).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventVideoClassroom event) {

        if (presenter == null)
            return;

        if (event.getType() == 20101) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastMessageTime > 1000) {
                playCamera(event.getId(), event.getName(), event.getClassId(), event.getViewLevel(), event.getCurrentPos());
                lastMessageTime = currentTime;
            }
        }
    }

    /**
     * Stops time and network broadcasts while hidden, swallowing the error if none is registered,
     * then pauses playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(timeReceiver);
        } catch (Exception ex) {

        }
        presenter.pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, as onPause unregisters it.
        registerTimeReceiver();
        presenter.resumePlayback();
    }


    /**
     * 20100 fetches danmu and 20153 shows one danmu. 30010 reports connectivity, where a count of
     * 1 means connected and any other count means disconnected. 30027 shows a one-button dialog
     * whose button logs out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20100) {
            presenter.fetchDanmu();
        } else if (event.getMessage() == 30010) {
            if (event.getMessageCount() == 1) {
                if (networkDown) {
                    networkDown = false;
                    presenter.refreshLiveAuth(false);
                }
            } else {
                networkDown = true;
                showMessage("网络断开，请检查网络");
            }
        } else if (event.getMessage() == 20153) {
            presenter.showDanmu(event.getRelation(), event.getContent());
        } else if (event.getMessage() == 30027) {
            showOneButtonDialog(ResourceUtils.getString(R.string.commit_incomplete_tip1), "确定",
                    false, v -> logout(v));
        }
    }

    /**
     * Releases resources and tells other subscribers with event 20021. It then clears the session
     * and chat sync state, finishes the open activities and starts the login screen in a new task.
     */
    private void logout(View v) {
        releaseResources();
        EventBus.getDefault().post(new MessageEvent(20021));
        BaseApp.clearUserSession();
        BaseApp.finishAll();
        ChatSyncState.clear();
        Intent intent = new Intent(this, LoginActivityNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Hides the loading GIF and replaces its image with a transparent colour. It then passes
     * status, end date, trial state, trial end date and camera to the presenter. Any exception is
     * swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventVideoStatus event) {
        try {
            if (iv_loading != null) {
                iv_loading.setVisibility(View.GONE);
                iv_loading.setImageResource(android.R.color.transparent);
            }
            if (presenter != null) {
                presenter.applyLiveStatus(
                        event.getStatus(),
                        event.getEndDate(),
                        event.getTryWatchState(),
                        event.getTryWatchEndDate(),
                        event.getCamera());
            }
        } catch (Exception e) {

        }
    }
}
