/*
 * Runs a live-classroom screen. requestLiveAuth fetches authorisation for a live id, and
 * onLiveAuthLoaded starts playback either on the NVR view, when a token is present, or on the
 * cached video view. As the cached view's state listener, it switches that view to the Exo player
 * factory on an error, or requests authorisation again once it has expired. In fullscreen it runs
 * a danmaku loop: chat logs from the pager's danmu fragment are queued in allDanmuList, and one is
 * drained every 500 ms onto the DanmakuController overlay. Users pick a preset phrase through
 * loadChatContent and an OptionsDialog; sendDanmu posts it and shows it locally. bindVideoListener
 * must be called before any state callbacks arrive.
 */
package com.syderio.mybaby.ui.presenter;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.VideoOverlayViews;
import com.syderio.mybaby.model.bean.GetScreenChatLogsData;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetLiveAuthResponse;
import com.syderio.mybaby.model.response.GetScreenChatContentListResponse;
import com.syderio.mybaby.ui.activity.VideoClassroomActivity;
import com.syderio.mybaby.ui.adapter.ClassroomPagerAdapter;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.OptionsDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.danmakulib.danmaku.DanmakuController;
import com.syderio.mybaby.widget.danmakulib.danmaku.DanmakuData;
import com.syderio.mybaby.widget.screen.ScreenAdapter;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoClassroomPresenter extends BasePresenter<VideoOverlayViews> implements OnVideoViewStateChangeListener {

    private static final String TAG = VideoClassroomPresenter2.class.getSimpleName();

    /**
     * playUrl and liveId are saved by requestLiveAuth so that onPlayStateChanged can request
     * authorisation again after it expires; sendDanmu refuses to send while liveId is null.
     */
    private String playUrl;
    private String liveId;
    private String authUrl;
    private String token;
    private GetLiveAuthResponse.LisvAuthBean liveAuth;
    /**
     * Stays true except in fullscreen (state 11), and showNextDanmu does nothing while it is true.
     */
    private boolean paused = true;
    private int maxDanmuCount = 1000;
    public boolean isSending = false;
    public boolean authorized = false;
    public boolean isRefreshing = false;
    /**
     * A single Runnable instance, so stopRefresh can remove it; each run posts it again through
     * refreshDanmu.
     */
    private Runnable refreshRunnable = () -> {
        refreshDanmu();
    };

    /**
     * False means the cached view uses the Ijk factory; the first play error switches it to Exo
     * and sets this to true.
     */
    boolean usingExoPlayer = false;

    /**
     * Preset phrases for the picker, filled from the danmu fragment or from the chat-content API.
     */
    private List<String> chatContents = new ArrayList<>();
    /**
     * Queue of chat logs waiting to be shown; showNextDanmu takes entries from the front.
     */
    public List<GetScreenChatLogsData> allDanmuList = new ArrayList<>();

    public DanmakuController danmakuManager = DanmakuController.getInstance();
    public ClassroomPagerAdapter pagerAdapter;

    public VideoClassroomPresenter(VideoClassroomActivity activity) {
        super(activity);
        pagerAdapter = new ClassroomPagerAdapter(activity.getSupportFragmentManager(), activity);
    }

    /**
     * Trims the queue to the cap and then shows its oldest entry. With 1200 queued, the first 200
     * are removed, leaving 1000, and remove(0) then leaves 999. At exactly 1000, nothing is
     * trimmed.
     */
    private void showNextDanmu() {
        if (paused || !getView().getCacheVideoView().isPlaying()) {
            return;
        }
        try {
            String sizeBefore = "befor allDanmuList.size="+ allDanmuList.size();
            if(allDanmuList.size()>= maxDanmuCount){
                int deleCount = allDanmuList.size()-maxDanmuCount;
                allDanmuList.subList(0,deleCount).clear();
                String deleted = "dele maxDanmulist size="+deleCount;
            }


            GetScreenChatLogsData nextDanmu = allDanmuList.remove(0);
            String sizeAfter = "after allDanmuList.size="+allDanmuList.size();
            if (nextDanmu != null) {
                String userId = nextDanmu.UserId;
                // The user's own messages are skipped, because onSendDanmuResponse already shows
                // them when they are sent.
                if (userId != null&&userId.equals(SPUtils.getInstance().getString("userId"))) {
                    return;
                }
                // UserType 1 shows the student name with the relation, 2 and 3 show the user name
                // with a role suffix, and any other type keeps the default viewer label.
                String name = "观众";
                switch (nextDanmu.UserType) {
                    case 1:
                        name = nextDanmu.StudentName + nextDanmu.Relation;
                        break;
                    case 2:
                        name = nextDanmu.UserName + "老师";
                        break;
                    case 3:
                        name = nextDanmu.UserName + "园长";
                        break;
                }
                showDanmu(name, nextDanmu.Content);
            }
        } catch (Exception e) {

        }
    }

    /**
     * On code 200 a non-null list replaces the cached phrases and the picker opens; other codes go
     * to the shared error handling.
     */
    private void onChatContentLoaded(GetScreenChatContentListResponse response) {
        int code = response.code;
        if (code == 200) {
            activity.hideLoading();
            if (response.data != null) {
                chatContents.clear();
                chatContents.addAll(response.data);
            }
            showContentPicker();
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.title_request_error)
                    : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg));
        }
        activity.hideLoading();
    }

    public void handleRequestError(Throwable throwable) {
        handleError(throwable);
    }

    private void cancelChatRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Stores the auth data whatever the open state is, but starts playback only when today's
     * session is open. authorized becomes true on any 200 reply.
     */
    private void onLiveAuthLoaded(String playUrl, GetLiveAuthResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            liveAuth = response.data;
            authUrl = response.data.AuthUrl;
            token = response.data.Token;
            if (liveAuth.TodayOpenTime.IsOpen == 1) {//直播是否已开始
                startPlayback(authUrl, playUrl, token);
            }
            authorized = true;
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.title_request_error)
                    : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
        activity.hideLoading();
    }

    private void cancelAuthRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * One step of the loop: it queues one entry for display and schedules the next step 500 ms
     * later, until stopRefresh removes the pending step.
     */
    private void refreshDanmu() {
        drainDanmu();
        scheduleRefresh();
    }

    /**
     * On success, the label for the sent text comes from LevelUtils using the returned data, and
     * the text is shown locally.
     */
    private void onSendDanmuResponse(String content, CustomResponse2 response) {
        int code = response.code;
        if (code == 200) {
            showDanmu(LevelUtils.getRelation(activity,response.data), content);
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.title_request_error)
                    : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
        activity.hideLoading();
    }

    private void cancelSendRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Requires that requestLiveAuth has set liveId; otherwise it only shows a toast.
     */
    private void sendDanmu(String msg) {
        if (liveId == null) {
            activity.showToast("当前并没有播放，请重试");
            return;
        }
        subscription = ApiManager.getInstance().sendContent(msg, liveId, SPUtils.getInstance().getString("defaultBabyID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onSendDanmuResponse(msg, response);
                }, this::handleError);
        activity
                .showLoading(ResourceUtils.getString(R.string.title_request_waiting), dialog -> cancelSendRequest(dialog));
    }

    /**
     * Each selected phrase is passed straight to sendDanmu.
     */
    private void showContentPicker() {
        new OptionsDialog(activity, chatContents) {
            @Override
            public void onOptionSelected(String item) {
                String tag = TAG;
                sendDanmu(item);
            }
        }.show();
    }

    /**
     * Gets its argument from onPlayerStateChanged: true in fullscreen starts the loop, false
     * clears the overlay, empties the queue and stops the loop.
     */
    private void updateDanmuState(boolean isPlaying) {
        try {
            if (getView() == null) {
                return;
            }
            if (pagerAdapter != null && pagerAdapter.danmuFragment != null && pagerAdapter.danmuFragment.getChatLogs() != null) {
                // The fragment's current logs are appended on every state change; the stop branch
                // below empties the queue again.
                allDanmuList.addAll(pagerAdapter.danmuFragment.getChatLogs());
            }
            if (isPlaying) {
                drainDanmu();
                scheduleRefresh();
            } else {
                if (danmakuManager != null) {
                    danmakuManager.clear();
                }
                allDanmuList.clear();
                stopRefresh();
            }
        } catch (Exception e) {
        }
    }



    /**
     * Fixes the loop interval at 500 ms, so the queue drains at most two entries per second.
     */
    private void scheduleRefresh() {
        BaseApp.getMainHandler().postDelayed(refreshRunnable, 500);
    }

    private void startPlayback(String authUrl, String playUrl, String token) {
        if (getView() == null) {
            return;
        }
        // 停止所有可能的播放
        if (getView().getCacheVideoView().isPlaying()) {
            // Both players are stopped before one is started, so a re-authorisation never leaves
            // two streams running.
            getView().getCacheVideoView().release();
        }
        getView().getVideoViewNvr().stop();
        // A non-empty token selects the NVR view with authUrl and the token; otherwise authUrl is
        // played on the cached video view without the control view.
        if (!StringUtils.isEmpty(token)) {
            if (getView().getVideoViewNvr().getVisibility() == View.GONE) {
                getView().getVideoViewNvr().setVisibility(View.VISIBLE);
                getView().getVideoControlView().setVisibility(View.VISIBLE);
            }
            if (getView().getCacheVideoView().getVisibility() == View.VISIBLE) {
                getView().getCacheVideoView().setVisibility(View.GONE);
            }
            getView().getVideoViewNvr().start(authUrl, token, SPUtils.getInstance().getInt("play_voice") == 1, "", 0);
        } else {
            if (getView().getVideoViewNvr().getVisibility() == View.VISIBLE) {
                getView().getVideoViewNvr().setVisibility(View.GONE);
            }
            if (getView().getCacheVideoView().getVisibility() == View.GONE) {
                getView().getCacheVideoView().setVisibility(View.VISIBLE);
            }
            if (getView().getVideoControlView().getVisibility() == View.VISIBLE) {
                getView().getVideoControlView().setVisibility(View.GONE);
            }
            // Returns to the Ijk factory if an earlier error had switched the cached view to Exo.
            if (usingExoPlayer) {
                usingExoPlayer = false;
                getView().getCacheVideoView().setPlayerFactory(IjkPlayerFactory.create(BaseApp.getContext()));
            }
            getView().getCacheVideoView().setUrl(authUrl);
            getView().getCacheVideoView().start();
            // When play_voice is 0, the cached player is muted 50 ms after starting.
            BaseApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SPUtils.getInstance().getInt("play_voice") == 0) {
                        if (SPUtils.getInstance().getInt("play_voice") == 0) {
                            getView().getCacheVideoView().setVolume(0f, 0f);
                        } else {
                            getView().getCacheVideoView().setVolume(1, 1);
                        }
                    }
                }
            }, 50);
        }

        // The play URL text is shown only when it is non-empty.
        getView().getTextView().setVisibility(TextUtils.isEmpty(playUrl) ? View.GONE : View.VISIBLE);
        getView().getTextView().setText(playUrl);
    }

    /**
     * Builds a white scrolling item at 14 dimension pixels, with the text "name:content".
     */
    private void showDanmu(String span, String content) {
        ScreenAdapter.initScreenSize(activity);
        DanmakuData danmaku = new DanmakuData(span + ":" + content, ResourceUtils.getDimensionPx(14), DanmakuData.DanmakuType.scroll, "#ffffffff");
        danmakuManager.addDanmaku(danmaku);
    }

    public void stopRefresh() {
        BaseApp.getMainHandler().removeCallbacks(refreshRunnable);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        try {
            String stateMessage = "playState=" + playState;
            // -1：播放出错
            if (playState == -1 && liveAuth != null && TimeUtils.string2Millis(liveAuth.ExpireTime) < System.currentTimeMillis()) {
                if (playUrl != null && liveId != null) {
                    requestLiveAuth(playUrl, liveId);
                }
                return;
            }
            // The first other error swaps the cached view to Exo and restarts it; later errors
            // while on Exo change nothing.
            if (playState == -1 && !usingExoPlayer) {
                if (getView() == null) {
                    return;
                }
                usingExoPlayer = true;
                getView().getCacheVideoView().release();
                getView().getCacheVideoView().setPlayerFactory(ExoMediaPlayerFactory.create(BaseApp.getContext()));
                getView().getCacheVideoView().start();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // 10：普通，11：全屏，12：小窗
        switch (playerState) {
            case 10:
                // Normal size pauses and clears the danmaku.
                paused = true;
                updateDanmuState(false);
                break;
            case 11:
                // The overlay is configured before the loop starts, because showNextDanmu adds
                // items straight to danmakuManager.
                initDanmakuConfig();
                paused = false;
                updateDanmuState(true);
                break;
            case 12:
                // The small-window state pauses the danmaku in the same way.
                paused = true;
                updateDanmuState(false);
                break;
        }
        String stateMessage = "onPlayerStateChanged=" + playerState;
    }

    /**
     * 在主线程显示下一条弹幕
     */
    public void drainDanmu() {
        // Posts one showNextDanmu only when the queue has entries, so an empty queue just waits
        // for the next step.
        if (getView() == null) {
            return;
        }
        List<GetScreenChatLogsData> theList = allDanmuList;
        if (theList != null && theList.size() != 0) {
            activity.runOnUiThread(() -> showNextDanmu());
        }
    }

    /**
     * Uses cached phrases first, then the danmu fragment's texts, and calls the API only when both
     * are empty.
     */
    public void loadChatContent() {
        try {
            if (chatContents.size() == 0 && pagerAdapter != null && pagerAdapter.danmuFragment != null && pagerAdapter.danmuFragment.getChatTexts() != null) {
                chatContents.addAll(pagerAdapter.danmuFragment.getChatTexts());
            }
        } catch (Exception e) {
        }
        if (chatContents.size() > 0) {
            showContentPicker();
        } else {
            subscription = ApiManager.getInstance().getScreenChatContentList(LevelUtils.getAppLevel(activity))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onChatContentLoaded(response)
                            , throwable -> handleRequestError(throwable));
            activity.showLoading(ResourceUtils.getString(R.string.title_request_waiting), dialog -> cancelChatRequest(dialog));
        }
    }

    public void requestLiveAuth(String playUrl, String id) {
        this.liveId = id;
        this.playUrl = playUrl;
        getView().getImageView().setVisibility(View.VISIBLE);
        subscription = ApiManager.getInstance().getLiveAuth(id, SPUtils.getInstance().getString("ali_device_id"), 4, 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onLiveAuthLoaded(playUrl, response),
                        this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.title_request_waiting), dialog -> cancelAuthRequest(dialog));
    }

    /**
     * Configures the overlay only when the controller and frame layout exist: items scroll for
     * 5000 ms, live for 10000 ms, on 4 lines, with an adapted margin of 60.
     */
    public void initDanmakuConfig() {
        if (getView() == null) {
            return;
        }
        if (danmakuManager != null && getView().getStandardVideoController() != null && getView().getFrameLayout() != null) {
            danmakuManager.init(activity, getView().getFrameLayout());
            DanmakuController.DanmakuConfig config = danmakuManager.getConfig();
            config.setDuration(5000);
            config.setLifetime(10000);//弹幕的生命周期
            config.setLines(4);
            config.setMargin(ScreenAdapter.adapt(60));
        }
    }

    /**
     * Registers this presenter with the cached video view; without it neither state callback fires
     * and the danmaku loop never starts.
     */
    public void bindVideoListener() {
        if (getView() == null) {
            return;
        }
        getView().getCacheVideoView().setOnVideoViewStateChangeListener(this);
    }
}
