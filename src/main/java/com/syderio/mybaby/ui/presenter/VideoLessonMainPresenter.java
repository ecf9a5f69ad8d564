/*
 * Drives a live-camera lesson screen. It fetches the user's live status and camera list, styles
 * the page for the returned status and try-watch state, and allows camera clicks only during the
 * returned opening hours. It plays a camera stream once an auth URL is obtained. loadMyLive
 * requests data for the class id stored in SPUtils, and handleMyLive fills liveCameras, the
 * adapter and the state fields. updateStatusView and updateSchoolStatus then pick the layout and,
 * for status 1 or try state 2, call loadLiveTime. handleLiveTimeResponse enables or disables the
 * adapter and starts the first camera once; loadAuth gets a URL that startPlayback plays. A failed
 * camera-list request schedules a reload after five seconds through the main handler.
 */
package com.syderio.mybaby.ui.presenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.VideoListViews;
import com.syderio.mybaby.model.bean.LiveCamera;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.model.response.GetLiveAuthResponse;
import com.syderio.mybaby.model.response.GetLiveTimeResponse;
import com.syderio.mybaby.model.response.GetMyLiveResponse;
import com.syderio.mybaby.ui.adapter.VideoLessonMainRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.LogUtil;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;

public class VideoLessonMainPresenter extends BasePresenter<VideoListViews> implements OnVideoViewStateChangeListener {

    /**
     * liveCode and deviceId hold the last camera passed to loadAuth, so onPlayStateChanged can
     * request a fresh auth URL for the same camera.
     */
    private String liveCode;
    private String deviceId;
    private ArrayList<LiveCamera> liveCameras;
    private int status;
    private GetLiveAuthResponse.LisvAuthBean authBean;
    public VideoLessonMainRecycleViewAdapter adapter;
    /**
     * Together with status, this gates loadAuth and the opening-hours handling: either status 1 or
     * tryWatchState 2 lets them proceed.
     */
    private int tryWatchState;
    private String TAG = "VideoLessonMainAtPresenter";
    /**
     * Set after the first -1 play state swaps in the Exo player, so a second failure does not swap
     * again. startPlayback resets it for the next URL.
     */
    boolean exoFallback = false;
    /** 请求失败后已安排自动重试 */
    private boolean retryPending = false;
    /** 是否已调用过 playFirst */
    private boolean playbackStarted = false;
    /**
     * A single Runnable instance is kept so cancelRetry can remove exactly the callback that
     * handleMyLiveError posted.
     */
    private Runnable retryRunnable = () -> retryFetch();

    public VideoLessonMainPresenter(BaseActivity activity) {
        super(activity);
    }
    private void logError(Throwable error) {
        LogUtil.e(TAG, error);
    }

    private void handleMyLive(GetMyLiveResponse response) {
        int code = response.code;
        if (code == 200) {
            // A success drops any reload still queued from an earlier failure.
            if (retryPending) cancelRetry();
            status = response.data.Status;
            tryWatchState = response.data.TryWatchState;
            liveCameras = response.data.LiveCameras;
            currentInfo = response.data;
            // The adapter is created before the view check, so the field is set even when the view
            // is gone.
            adapter= new VideoLessonMainRecycleViewAdapter(activity,liveCameras, this);
            if(getView()==null)return;
            getView().getRecyclerView().setAdapter(adapter);
            getView().getSwipeRefreshLayout().setRefreshing(false);
            // This success path calls hideLoading only through updateSchoolStatus, and only when
            // status is 0 and the try state is 0, 1 or 3.
            updateStatusView(response.data.Status, response.data.EndDate, response.data.TryWatchState, response.data.TryWatchEndDate);
        } else {
            String raw = response.msg;
            String message = raw == null ? ResourceUtils.getString(R.string.error_system_error) : raw;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, message));
        }
    }

    private void handleMyLiveError(Throwable throwable) {
        // On a network failure the user is told, and loadMyLive(true) is queued on the main
        // handler to run after 5000 ms.
        activity.showToast(ErrorMessages.formatErrorMessage(-1, activity.getString(R.string.error_network_connection)));
        retryPending = true;
        BaseApp.getMainHandler().postDelayed(retryRunnable, 5_000);
        logError(throwable);
    }

    private void cancelMyLiveRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * The title passed in by loadAuth is its liveCode, so that is the text startPlayback writes to
     * the seventh text view.
     */
    private void handleAuthResponse(String title, GetLiveAuthResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            // The auth data is kept because its ExpireTime decides in onPlayStateChanged whether a
            // failed stream needs a new URL.
            authBean=response.data;
            startPlayback(response.data.AuthUrl, title);
        } else {
            int code2 = response.code;
            String raw = response.msg;
            String message = raw == null ? ResourceUtils.getString(R.string.error_system_error) : raw;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code2, message));
        }
    }

    private void cancelAuthRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void cancelSchoolRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void handleTryWatchResponse(CustomResponse3 response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            // The server's data is the number of trial days shown in the dialog. Confirming
            // reloads the live data so the new try state takes effect.
            activity.showOneButtonDialog("您已获得" + response.data + "天试看资格", "确定",true,this::onTryWatchConfirmed);
        } else {
            int code2 = response.code;
            String raw = response.msg;
            String message = raw == null ? ResourceUtils.getString(R.string.error_system_error) : raw;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code2, message));
        }
    }

    private void onTryWatchConfirmed(View v) {
        // loadMyLive(true) shows its own cancelable dialog, replacing this plain one.
        activity.showLoading();
        loadMyLive(true);
    }

    private void retryFetch() {
        loadMyLive(true);
    }

    // 页面显示status布局
    private void updateStatusView(int status, String endDate, int tryStatus, String tryEndDate) {
        // Status values other than 0, 1 and 2 leave the page as it was.
        switch (status) {
            case 0:
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                getView().getEighthTextView().setText(activity.getString(R.string.video_lesson_1));
                getView().getThirdTextView().setText(activity.getString(R.string.video_lesson_3));
                getView().getSecondTextView().setText(activity.getString(R.string.video_lesson_3));
                getView().getSixthTextView().setVisibility(View.GONE);
                //页面背景
                getView().getRelativeLayout().setBackgroundResource(R.drawable.icon_video_lession_bg_pink);
                //页面按钮
                getView().getSecondTextView().setBackgroundResource(R.drawable.solid_video_lesson_button_pink);
                // For status 0 the try-watch state decides the rest of the layout and whether
                // cameras are clickable.
                updateSchoolStatus(tryStatus, tryEndDate);
                break;
            case 1:
                getView().getLinearLayout().setVisibility(View.GONE);
                getView().getSecondTextView().setText("续费");
                getView().getSixthTextView().setVisibility(View.VISIBLE);
                getView().getSixthTextView().setText("有效期至" + endDate);
                getView().getRelativeLayout().setBackgroundResource(R.drawable.icon_video_lession_bg_blue);
                getView().getSecondTextView().setBackgroundResource(R.drawable.solid_video_lesson_button_blue);
                // Only status 1 fetches opening hours directly here. Try state 2 does so through
                // updateSchoolStatus.
                loadLiveTime();
                break;
            case 2:
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                getView().getEighthTextView().setText(activity.getString(R.string.video_lesson_2));
                getView().getThirdTextView().setText(activity.getString(R.string.video_lesson_4));
                getView().getSecondTextView().setText(activity.getString(R.string.video_lesson_4));
                getView().getSixthTextView().setVisibility(View.VISIBLE);
                getView().getSixthTextView().setText("有效期至" + endDate);
                getView().getRelativeLayout().setBackgroundResource(R.drawable.icon_video_lession_bg_recovery);
                getView().getSecondTextView().setBackgroundResource(R.drawable.solid_video_lesson_button_pink);
                break;
        }
    }

    //接口返回的开放时间
    private void handleLiveTimeResponse(GetLiveTimeResponse response) {
        int code = response.code;
        if(getView()==null)return;
        if (code == 200) {
            // Responses are ignored unless status is 1 or tryWatchState is 2, the same condition
            // loadAuth checks before playing.
            if(status==1||tryWatchState==2){
            /*获取开放时间*/
                if (getView() != null && getView().getSecondLinearLayout() != null && getView().getCacheVideoView() != null) {
                    // IsOpen 0 disables camera clicks, shows the closed layout and releases a
                    // stream that is currently playing.
                    if(response.data.IsOpen==0){
                        if(adapter!=null)adapter.setClickable(false);
                        getView().getSecondLinearLayout().setVisibility(View.VISIBLE);
                        getView().getImageView().setVisibility(View.GONE);
                        if (getView().getCacheVideoView().isPlaying()) {
                            getView().getCacheVideoView().release();
                        }
                    }else{
                        if(adapter!=null) {
                            adapter.setClickable(true);
                            // playbackStarted makes the first camera auto-play only once per
                            // presenter, even though later opening-hours responses also land here.
                            if (!playbackStarted) { adapter.playFirst(); playbackStarted = true; }
                        }
                        getView().getSecondLinearLayout().setVisibility(View.GONE);
                        getView().getImageView().setVisibility(View.VISIBLE);
                    }
                }
                String closingDate ;
                // ClosedWeekend 0 means the label shows Monday to Sunday; any other value shows
                // Monday to Friday.
                if(response.data.ClosedWeekend==0){
                    closingDate="开放时间：周一至周日 ";
                }else{
                    closingDate="开放时间：周一至周五 ";
                }
                StringBuilder openingHoursText = new StringBuilder();
                if (response.data.TimeIntervals != null && response.data.TimeIntervals.size() > 0) {
                    // Each interval appends "start-end" plus two spaces; for example 08:00-11:00
                    // and 14:00-17:00 give "08:00-11:00  14:00-17:00  ".
                    for (int i = 0; i < response.data.TimeIntervals.size(); i++) {
                        openingHoursText.append(response.data.TimeIntervals.get(i).StarTime).append("-").append(response.data.TimeIntervals.get(i).EndTime + "  ");
                    }
                }
                if (getView() != null && getView().getFourthTextView() != null && getView().getFifthTextView() != null) {
                    getView().getFourthTextView().setText(closingDate + openingHoursText.toString());
                    getView().getFifthTextView().setText(closingDate + openingHoursText.toString());
                }
            }
        } else {
            int code2 = response.code;
            String raw = response.msg;
            String message = raw == null ? ResourceUtils.getString(R.string.error_system_error) : raw;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code2, message));
        }

}

    public void bindPlayerListener() {
        // Must run before playback so that play-state changes reach onPlayStateChanged.
        getView().getCacheVideoView().setOnVideoViewStateChangeListener(this);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        try {
            String value="playState="+playState;
            // On play state -1 with an auth whose ExpireTime is already past, a new auth is
            // requested for the remembered camera, and the player is not switched.
            if (playState == -1) {
                if(authBean!=null&& TimeUtils.string2Millis(authBean.ExpireTime)<System.currentTimeMillis()) {
                    if (liveCode != null && deviceId != null) {
                        loadAuth(null, liveCode, deviceId);
                    }
                    return;
                }
            }
            // The first -1 with a still-valid auth restarts the same URL on the Exo player
            // factory.
            if (playState == -1 && !exoFallback) {
                exoFallback = true;
                getView().getCacheVideoView().release();
                getView().getCacheVideoView().setPlayerFactory(ExoMediaPlayerFactory.create(BaseApp.getContext()));
                getView().getCacheVideoView().start();
            }
        } catch (Exception e) {}
    }


    public void pausePlayer(){
        // Pause, resume and release act only when status is 1, so they do nothing while status is
        // 0, including on a try-watch.
        if(status==1) {
            if (getView() != null && getView().getCacheVideoView() != null) {
                getView().getCacheVideoView().pause();
            }
        }
    }

    public void releasePlayer(){
        if(status==1) {
            if(getView()!=null&&getView().getCacheVideoView()!=null) {
                getView().getCacheVideoView().release();
            }
        }
    }

    /** 取消失败后的自动重试 */
    public void cancelRetry() {
        try {
            // removeCallbacks does nothing when no retry is queued, so calling this after every
            // success is harmless.
            com.syderio.mybaby.app.base.BaseApp.getMainHandler().removeCallbacks(retryRunnable);
        } catch (Exception e) { com.syderio.mybaby.util.LogUtil.e(TAG, e); }
    }

    public void resumePlayer(){
        if(status==1) {
            if (getView() != null && getView().getCacheVideoView() != null) {
                getView().getCacheVideoView().resume();
            }
        }
    }

    public void startPlayback(String url, String title) {
        // The old stream is released first. If the Exo factory was swapped in, the Ijk factory is
        // restored, so each new URL starts on Ijk.
        getView().getCacheVideoView().release();
        if (exoFallback) {
            exoFallback = false;
            getView().getCacheVideoView().setPlayerFactory(IjkPlayerFactory.create(BaseApp.getContext()));
        }
        getView().getCacheVideoView().setUrl(url);
        getView().getCacheVideoView().start();
        getView().getFrameLayout().setVisibility(View.VISIBLE);
        getView().getSeventhTextView().setText(title);
    }

    /**
     * 把某条课程的本地路径更新到 adapter
     */
    public void updateLocalPath(String localPath, int camPosition) {
        // camPosition must be below the camera count, otherwise the call is ignored. The adapter
        // item and the recycler are both refreshed.
        if (liveCameras != null && liveCameras.size() > camPosition) {
            liveCameras.get(camPosition).localPath = localPath;
            adapter.notifyItemChanged(camPosition);
            getView().getRecyclerView().notifyData();
        }
    }

    @SuppressLint("SetTextI18n")
    public void loadLiveTime() {
        // This request is not stored in subscription, so no loading dialog can cancel it. Errors
        // are only logged.
        ApiManager.getInstance().getLiveTime()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleLiveTimeResponse(response), throwable -> {
                    logError(throwable);
                });
    }

    public void loadMyLive(boolean isShowProgress) {
        // This guard stops a queued retry from firing into a finishing activity.
        if(activity==null||activity.isFinishing()) return;
        // The class id comes from the "defaultClassID" key in SPUtils. Failures go to
        // handleMyLiveError, which schedules the retry.
        subscription = ApiManager.getInstance().getMyLive(SPUtils.getInstance().getString("defaultClassID")).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> handleMyLive(response),
                this::handleMyLiveError);

        if (isShowProgress)
            activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelMyLiveRequest(loadingDialog));
    }

    public void loadAuth(String title, String liveCode,String deviceId) {
        // Outside status 1 or try state 2 the call does nothing, so no auth request or dialog
        // appears.
        if(status==1||tryWatchState==2) {
            this.deviceId = deviceId;
            this.liveCode = liveCode;
            getView().getImageView().setVisibility(View.VISIBLE);
            // The request sends the camera's deviceId, the "ali_device_id" value from SPUtils, and
            // the fixed arguments 4 and 0.
            subscription = ApiManager.getInstance().getLiveAuth(deviceId, SPUtils.getInstance().getString("ali_device_id"), 4,0).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> handleAuthResponse(liveCode, response),
                    this::handleError);
            activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelAuthRequest(loadingDialog));
        }
    }

    public void loadSchoolTryWatch() {
        subscription = ApiManager.getInstance().getTryWatchDays(SPUtils.getInstance().getString("schoolId")).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> handleTryWatchResponse(response),
                this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelSchoolRequest(loadingDialog));
    }

    public void updateSchoolStatus(int tryStatus, String tryEndDate) {
        // Try states 0, 1 and 3 disable camera clicks and hide the dialog. State 2 enables clicks
        // and continues to the opening-hours request.
        switch (tryStatus) {
            case 0:
                activity.hideLoading();
                getView().getFirstTextView().setVisibility(View.GONE);
                if(adapter!=null)adapter.setClickable(false);
                break;
            case 1:
                activity.hideLoading();
                getView().getFirstTextView().setVisibility(View.VISIBLE);
                if(adapter!=null)adapter.setClickable(false);

                break;
            // hideLoading is not called in state 2; loadLiveTime follows and leaves any progress
            // from onTryWatchConfirmed visible.
            case 2:
                getView().getLinearLayout().setVisibility(View.GONE);
                getView().getSecondTextView().setText(activity.getString(R.string.video_lesson_3));
                getView().getSixthTextView().setVisibility(View.VISIBLE);
                //页面按钮
                getView().getSecondTextView().setBackgroundResource(R.drawable.solid_video_lesson_button_blue);
                //页面背景
                getView().getRelativeLayout().setBackgroundResource(R.drawable.icon_video_lession_bg_try);
                getView().getSixthTextView().setText("有效期至" + tryEndDate);
                if(adapter!=null)adapter.setClickable(true);
                loadLiveTime();
                break;
            // State 3 shows both the purchase layout and the first text view alongside the trial
            // expiry date.
            case 3:
                activity.hideLoading();
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                getView().getFirstTextView().setVisibility(View.VISIBLE);
                getView().getEighthTextView().setText(activity.getString(R.string.video_lesson_1));
                getView().getThirdTextView().setText(activity.getString(R.string.video_lesson_3));
                getView().getSixthTextView().setVisibility(View.VISIBLE);
                //页面背景
                getView().getRelativeLayout().setBackgroundResource(R.drawable.icon_video_lession_bg_no);
                getView().getSecondTextView().setText(activity.getString(R.string.video_lesson_3));
                //页面按钮
                getView().getSecondTextView().setBackgroundResource(R.drawable.solid_video_lesson_button_pink);
                getView().getSixthTextView().setText("有效期至" + tryEndDate);
                if(adapter!=null)adapter.setClickable(false);
                break;
        }

    }

    // The names VideoLessonMainActivity calls.
    /** The last camera list loaded (null before the first load). */
    public GetMyLiveResponse.LiveCameraData currentInfo;
    /**
     * These are the entry points VideoLessonMainActivity calls, each forwarding to one method
     * above. initData has to run before playback so the state listener is attached.
     */
    public void initData() { bindPlayerListener(); }
    public void loadData(boolean showProgress) { loadMyLive(showProgress); }
    public void openFreeTrial() { loadSchoolTryWatch(); }
    public void onViewPaused() { pausePlayer(); }
    public void onViewResumed() { resumePlayer(); }
    public void onViewDestroyed() { releasePlayer(); }
    public void handleScreenShot(String localPath, int camPosition) { updateLocalPath(localPath, camPosition); }
    public void refreshInfo() { loadLiveTime(); }
}
