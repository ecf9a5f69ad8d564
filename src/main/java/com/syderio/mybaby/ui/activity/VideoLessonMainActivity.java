/*
 * Shows a video lesson screen: a video player, a two-column list with pull-to-refresh, and pay,
 * open and free-trial buttons. VideoLessonMainPresenter does the loading and fills these views
 * through the VideoListViews getters. initViews sets up the views, registers for EventBus events
 * and starts the presenter with initData; loadData and pull-to-refresh both reach
 * presenter.loadData, with true and false. A time-change receiver is registered in onResume and
 * unregistered in onPause and onDestroy. While a camera with an id is set and the video plays, a
 * frame is saved under that id on back press and on event 20020.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.VideoListViews;
import com.syderio.mybaby.model.bean.LiveCamera;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventPayResult;
import com.syderio.mybaby.receiver.TimerBroadCastReceiver;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.VideoLessonMainPresenter;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.CacheVideoView;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.dueeeke.videocontroller.StandardVideoController2;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoLessonMainActivity extends BaseActivity<VideoListViews, VideoLessonMainPresenter> implements VideoListViews {

    @BindView(R.id.video_view)
    CacheVideoView mVideoView;

    @BindView(R.id.ll_open)
    LinearLayout ll_open;

    @BindView(R.id.tv_pay)
    TextView tv_pay;

    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_endDate)
    TextView tv_endDate;

    @BindView(R.id.rl_status_bg)
    RelativeLayout rl_status_bg;

    @BindView(R.id.tv_open)
    TextView tv_open;

    @BindView(R.id.tv_open_free)
    TextView tv_open_free;

    @BindView(R.id.frame_class)
    FrameLayout frame_class;

    @BindView(R.id.tv_class_name)
    TextView tv_class_name;

    @BindView(R.id.tv_open_time)
    TextView tv_open_time;

    @BindView(R.id.tv_open_time2)
    TextView tv_open_time2;

    @BindView(R.id.tv_open_tip)
    TextView tv_open_tip;

    @BindView(R.id.rl_open)
    LinearLayout rl_open;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Both are rebuilt on every registerTimeReceiver call, so each resume registers a new receiver
     * instance and these fields keep the latest one for unregistering.
     */
    private IntentFilter timeFilter;
    private TimerBroadCastReceiver   timeReceiver;

    /**
     * Set from outside through setCamera; while it is null or its CameraId is empty, no frame is
     * ever saved.
     */
    private LiveCamera camera;

    public void setCamera(LiveCamera camera) {
        this.camera = camera;
    }

    /**
     * The numbered getters hand views to the presenter by position, not by meaning: first is the
     * free-trial button, second the pay button, third the open button.
     */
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
    public TextView getFourthTextView() {
        return tv_open_time;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_open;
    }

    @Override
    public LinearLayout getSecondLinearLayout() {
        return rl_open;
    }

    @Override
    public FrameLayout getFrameLayout() {
        return frame_class;
    }

    @Override
    public TextView getFifthTextView() {
        return tv_open_time2;
    }

    @Override
    public TextView getSixthTextView() {
        return tv_endDate;
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        return rl_status_bg;
    }

    @Override
    public CacheVideoView getCacheVideoView() {
        return mVideoView;
    }

    @Override
    public ImageView getImageView() {
        return iv_logo;
    }

    @Override
    public TextView getSeventhTextView() {
        return tv_class_name;
    }

    @Override
    public TextView getEighthTextView() {
        return tv_open_tip;
    }

    /**
     * Listens for the minute tick and for clock or time zone changes; any exception while
     * registering is swallowed, leaving the screen without the receiver.
     */
    public void registerTimeReceiver() {
        try {
            timeFilter = new IntentFilter();
            timeFilter.addAction(Intent.ACTION_TIME_TICK);
            timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
            timeReceiver = new TimerBroadCastReceiver();
            this.registerReceiver(timeReceiver, timeFilter);
        }catch (Exception ex){

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_lesson_main;
    }

    @Override
    public void initViews() {
        setToolbarTitle("精彩课堂");
        // Keeps this window out of system screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        mVideoView.setVideoController(new StandardVideoController2(this));
        mVideoView.setCacheEnabled(false);
        mVideoView.setScreenScaleType(3);
        refreshRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // The spacing decoration is given span count 2 to match the grid above; 10dp is converted
        // to pixels first.
        refreshRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ResourceUtils.dp2px(10),true));
        // Loading more is off, so the list only changes through a full reload.
        refreshRecyclerView.setLoadMoreEnable(false);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(()-> onRefresh());
        // The guard stops a repeated initViews from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter.initData();
    }

    @Override
    public void bindListeners() {
        // The pay and open buttons lead to the same renewal screen; only free trial goes through
        // the presenter.
        tv_pay.setOnClickListener(v -> onPayClick(v));
        tv_open.setOnClickListener(v -> onOpenClick(v));
        tv_open_free.setOnClickListener(v -> onFreeOpenClick(v));
    }

    private void onFreeOpenClick(View view) {
        presenter.openFreeTrial();
    }

    private void onOpenClick(View view) {
        openActivity(VideoLessonNewPayMainActivity.class);
    }

    private void onPayClick(View view) {
        openActivity(VideoLessonNewPayMainActivity.class);
    }

    /**
     * Pull-to-refresh passes false, whereas loadData passes true.
     */
    private void onRefresh() {
        presenter.loadData(false);
    }

    /**
     * Stops the presenter's pending retries; the null check covers a presenter that was never
     * created.
     */
    public void releasePresenter() {
        if (presenter != null) {
            presenter.cancelRetry();
        }
    }

    @Override
    public void loadData() {
        presenter.loadData(true);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait and leaves full screen, so the activity
        // stays open; only in portrait does back close the screen, and any other orientation value
        // does nothing.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏状态下，按返回键变为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoView.stopFullScreen();
        }else  if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

            // The frame is saved to the image dir plus CameraId plus ".jpg", so camera id "cam1"
            // gives imageDir + "cam1.jpg", the same path onMessageEvent uses.
            if (camera != null && !StringUtils.isEmpty(camera.CameraId) && mVideoView.isPlaying()) {
                Bitmap bitmap = mVideoView.doScreenShot();
                StorageUtils.saveBitmap(bitmap,StorageUtils.getImageDir() + camera.CameraId+".jpg");
            }
            // The screen closes only after the frame is saved, while the player still holds the
            // picture.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The receiver may already have been unregistered in onPause, or never registered if
            // registration failed; the catch absorbs the exception unregistering then throws.
            this.unregisterReceiver(timeReceiver);
        }catch (Exception ex){

        }
        // Pending retries are cancelled before teardown, and the presenter is told the view is
        // gone only after super.onDestroy.
        releasePresenter();
        super.onDestroy();
        presenter.onViewDestroyed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onViewPaused();
        // Paired with registerTimeReceiver in onResume, so ticks arrive only while the screen is
        // in the foreground.
        try {
            this.unregisterReceiver(timeReceiver);
        }catch (Exception ex){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered anew on every resume, after super.onResume, to balance the unregistration in
        // onPause.
        registerTimeReceiver();
        presenter.onViewResumed();
    }

    @Override
    protected VideoLessonMainPresenter createPresenter() {
        return new VideoLessonMainPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPayResult messagePayResult) {
        // Only status 0 triggers a reload, without the true flag; every other status is ignored.
        if (messagePayResult.getMessagePayStatus() == 0) {
            presenter.loadData(false);
        }
    }

    /**
     * 接收事件，处理事件
     * @param messageEvent 筛选出来的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Code 20020 saves the current frame and passes its path and the event's count to the
        // presenter.
        if (messageEvent.getMessage() == 20020) {
            if (camera != null && !StringUtils.isEmpty(camera.CameraId) && mVideoView.isPlaying()) {
                Bitmap bitmap = mVideoView.doScreenShot();
                StorageUtils.saveBitmap(bitmap,StorageUtils.getImageDir() + camera.CameraId+".jpg");
                presenter.handleScreenShot(StorageUtils.getImageDir() + camera.CameraId+".jpg",messageEvent.getMessageCount());
            }else{
                // Reached when the camera or its id is missing or nothing plays; pause is called
                // only when the player is not playing, so a playing video without a camera id
                // keeps playing.
                if(!mVideoView.isPlaying()){
                    mVideoView.pause();
                }
            }
        }else if(messageEvent.getMessage() == 20027){
            // Code 20027 refreshes only once the presenter holds currentInfo; before the first
            // load it is ignored.
            VideoLessonMainPresenter videoLessonMainPresenter = presenter;
            if(videoLessonMainPresenter.currentInfo != null){
                videoLessonMainPresenter.refreshInfo();
            }
        }
    }
}
