/*
 * Hosts a class-video screen: a 16:9 video area above an indicator-driven ViewPager whose adapter
 * belongs to VideoClassroomPresenter3, plus an open/pay status panel that the presenter fills
 * through the TextRowViews getters. initViews sizes the video area and wires the indicator,
 * bindListeners hooks the pay, free-open and video-pager controls, and status events from EventBus
 * go to presenter.updateStatusView. Paying is a chain of two results: the pay screen (request
 * 20072) feeds PaySelectActivity (request 20071), whose result code 1094 makes the player fragment
 * reload. switchToLandscape and switchToPortrait must pair up, since the first saves the content
 * view's top margin that the second restores.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MessageEventVideoStatus;
import com.syderio.mybaby.contract.TextRowViews;
import com.syderio.mybaby.receiver.TimerBroadCastReceiver;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.fragment.VideoPlayerClassRoomFragment;
import com.syderio.mybaby.ui.presenter.VideoClassroomPresenter3;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.CacheVideoView;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.BottomSlideBar;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.mybaby.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.alvelia.app.avlibrary.VideoViewNvr;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoClassroomActivityBack extends BaseActivity<TextRowViews, VideoClassroomPresenter3> implements TextRowViews {

    private final static String TAG = VideoClassroomActivityBack.class.getSimpleName();
    /**
     * Top margin of contentView, saved by switchToLandscape and put back by switchToPortrait; it
     * stays 0 if portrait is restored before any landscape switch.
     */
    int savedTopMargin;
    private IndicatorViewPager indicatorHelper;
    private TimerBroadCastReceiver timerReceiver;
    /**
     * Players of the selected video page, taken from its fragment in onPageSelected; onDestroy
     * stops or releases whichever is set.
     */
    private VideoViewNvr videoViewNvr;
    private CacheVideoView cacheVideoView;
    /**
     * Index of the page whose players are held above; because it starts at 0, a selection of page
     * 0 returns early and leaves both players unset until another page is chosen.
     */
    private int currentPosition = 0;
    /**
     * Video-page fragments indexed by ViewPager2 position; onPageSelected reads the players by
     * that index.
     */
    private ArrayList<VideoPlayerClassRoomFragment> fragments = new ArrayList<>();
    private long lastClickTime = 0;
    private boolean isPaused = false;

    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;

    @BindView(R.id.vp_content)
    ViewPager viewPager;

    @BindView(R.id.rl_video)
    RelativeLayout rl_video;

    @BindView(R.id.rl_status_bg)
    RelativeLayout rl_status_bg;

    @BindView(R.id.tv_endDate)
    TextView tv_endDate;

    @BindView(R.id.tv_pay)
    TextView tv_pay;

    @BindView(R.id.ll_open)
    LinearLayout ll_open;

    @BindView(R.id.tv_open_tip)
    TextView tv_open_tip;

    @BindView(R.id.tv_open)
    TextView tv_open;

    @BindView(R.id.tv_open_free)
    TextView tv_open_free;

    @BindView(R.id.viewPager)
    ViewPager2 viewPagerVideo;

    private void onPayClicked(View view) {
        openPayActivity();
    }

    private void onOpenFreeClicked(View view) {
        startOpenFlow();
    }

    /**
     * Only the second argument, pos1, reaches the adapter, and the call is dropped while the
     * presenter or its adapter is missing.
     */
    private void onIndicatorPageChanged(int pos, int pos1) {
        if (presenter == null || presenter.pagerAdapter == null) {
            return;
        }
        presenter.pagerAdapter.onPageChanged(pos1);
    }

    /**
     * These getters implement TextRowViews, handing the bound open/pay views to whatever holds
     * this view, such as the presenter built in createPresenter.
     */
    @Override
    public TextView getFirstTextView() {
        return tv_open_free;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_classroom;
    }

    @Override
    protected VideoClassroomPresenter3 createPresenter() {
        return new VideoClassroomPresenter3(this);
    }

    @Override
    public TextView getSecondTextView() {
        return tv_pay;
    }

    public void startOpenFlow() {
        presenter.loadPermission();
    }

    /**
     * 打开支付界面
     */
    public void openPayActivity() {
        // Request code 20072 marks this launch so onActivityResult can chain the result into
        // PaySelectActivity.
        Intent intent = new Intent(this, VideoClassroomPayActivity.class);
        startActivityForResult(intent, 20072);
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_open;
    }

    @Override
    public TextView getThirdTextView() {
        return tv_open;
    }

    /**
     * 切换竖屏
     */
    public void switchToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mAppBar != null) {
            mAppBar.setVisibility(View.VISIBLE);
        }
        // Shows the system bars again and reapplies titleBar to contentView, undoing the hidden
        // bars set by switchToLandscape.
        ImmersionBar.with(this)
                .titleBar(contentView)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
        // Restores the top margin that switchToLandscape zeroed.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        mlp.setMargins(mlp.leftMargin, savedTopMargin, mlp.rightMargin, mlp.bottomMargin);
        contentView.setLayoutParams(mlp);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_video.getLayoutParams();
        // Back to a full-width 16:9 box, as in initViews; for example, 1080 px wide gives
        // 1080*9/16 = 607 px high after integer division.
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
        rl_video.setLayoutParams(layoutParams);

    }

    /**
     * 切换横屏
     */
    public void switchToLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mAppBar != null) {
            mAppBar.setVisibility(View.GONE);
        }

        // The top margin is saved before it is zeroed, so the video can reach the top of the
        // screen and switchToPortrait can restore the old margin.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        savedTopMargin = mlp.topMargin;
        mlp.setMargins(mlp.leftMargin, 0, mlp.rightMargin, mlp.bottomMargin);
        contentView.setLayoutParams(mlp);
        // A fresh MATCH_PARENT pair replaces the 16:9 size so the video fills the screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl_video.setLayoutParams(layoutParams);
        // Hides the system bars for full-screen playback.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    @Override
    public void bindListeners() {
        tv_pay.setOnClickListener(this::onPayClicked);
        // Keeps cacheVideoView and videoViewNvr pointing at the selected page's players; selecting
        // the index already held returns early.
        viewPagerVideo.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position == currentPosition) {
                    return;
                }
                currentPosition = position;
                cacheVideoView = fragments.get(currentPosition).getCacheVideoView();
                videoViewNvr = fragments.get(currentPosition).getVideoViewNvr();
            }
        });
        tv_open_free.setOnClickListener(this::onOpenFreeClicked);
    }

    @Override
    public void initViews() {
        // Colors the status bar with colorPrimary and lets titleBar adjust contentView for it.
        ImmersionBar.with(this)
                .statusBarColorInt(ResourceUtils.getColor(R.color.colorPrimary))
                .titleBar(contentView)
                .init();
        // Sizes the video area to full width at 16:9 before the first layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_video.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
        rl_video.setLayoutParams(layoutParams);
        setToolbarTitle("精彩课堂");
        indicatorView.setOnTransitionListener(new TextStyleBuilder().setColor(0xFF333333, Color.GRAY).setSize(15, 15));
        indicatorView.setScrollBar(new BottomSlideBar(this, R.drawable.icon_bottom_slide,
                ResourceUtils.dp2px(40),
                ResourceUtils.dp2px(10),
                ScrollBar.Gravity.BOTTOM));
        // Keeps up to three pages alive on each side, so switching tabs does not recreate their
        // fragments.
        viewPager.setOffscreenPageLimit(3);

        // The helper links the indicator to the pager and takes the presenter's pagerAdapter, so
        // the presenter must already exist with its adapter when initViews runs.
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        indicatorHelper.setAdapter(presenter.pagerAdapter);
        // The indicator and the helper both start on tab 0.
        indicatorView.setCurrentItem(0, true);
        indicatorHelper.setCurrentItem(0, true);
        indicatorHelper.setOnIndicatorPageChangeListener(this::onIndicatorPageChanged);
        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First step of the pay chain: the pay screen's result must carry an Intent, whose
        // PAY_VIDEO and PAY_AMOUNT extras go on to PaySelectActivity under request 20071 (the
        // amount is -1 if absent).
        if ((requestCode == 20072) && (resultCode == RESULT_OK)) {
            Intent intent = new Intent(this, PaySelectActivity.class);
            intent.putExtra("PAY_VIDEO", data.getStringExtra("PAY_VIDEO"));
            intent.putExtra("PAY_AMOUNT", data.getLongExtra("PAY_AMOUNT", -1));
            intent.putExtra("PAY_FOR", 2);
            startActivityForResult(intent, 20071);
        } else if ((requestCode == 20071) && (resultCode == 1094)) {
            // Second step: result code 1094 from PaySelectActivity makes the player fragment
            // reload through initData, skipped if presenter, pagerAdapter or playerFragment is
            // null.
            if (presenter != null && presenter.pagerAdapter != null && presenter.pagerAdapter.playerFragment != null)
                presenter.pagerAdapter.playerFragment.initData();
        }
    }


    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving; the screen closes only in
        // portrait, and any other orientation value does nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchToPortrait();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Wrapped because unregisterReceiver throws when the receiver is not registered; the error
        // is printed and teardown continues.
        try {
            unregisterReceiver(timerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The selected page's players are stopped and released before the EventBus subscription is
        // dropped and the base class tears down.
        if (videoViewNvr != null) {
            videoViewNvr.stop();
        }
        if (cacheVideoView != null) {
            cacheVideoView.release();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; status, end date, try-watch state and try-watch end date go to
     * the presenter, and any exception is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventVideoStatus event) {
        try {
            if (presenter != null) {
                presenter.updateStatusView(event.getStatus(), event.getEndDate(), event.getTryWatchState(), event.getTryWatchEndDate());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public TextView getFourthTextView() {
        return tv_endDate;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        return rl_status_bg;
    }

    @Override
    public TextView getFifthTextView() {
        return tv_open_tip;
    }


}
