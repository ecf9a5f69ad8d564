/*
 * Drives the video classroom screen: it requests live-stream authorization, picks between the
 * token-based auth player and the plain VideoView, and allows playback only inside today's open
 * time intervals and under the membership status. A 500 ms main-thread poll moves queued chat
 * messages into the scrolling danmaku overlay one at a time, while fetchDanmu pulls new messages
 * from the server no more often than the server-given interval. Network calls run on the io
 * scheduler and are handled on the main thread. Most of them store their Subscription in one
 * shared field, so a loading dialog's cancel unsubscribes whichever request was started last.
 * requestLiveAuth must run first, since it records the liveId, title and playPosition that
 * refreshLiveAuth, fetchDanmu, screenshots and chat sending reuse.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.VideoPlayerViews;
import com.syderio.mybaby.model.bean.GetScreenChatLogsData;
import com.syderio.mybaby.model.bean.PhoneBean;
import com.syderio.mybaby.model.bean.TimeIntervalsBean;
import com.syderio.mybaby.model.bean.TodayOpenTimeData;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.model.response.GetAgentPhoneNumberResponse;
import com.syderio.mybaby.model.response.GetLiveAuthResponse;
import com.syderio.mybaby.model.response.GetOnLiveDateResponse;
import com.syderio.mybaby.model.response.GetScreenChatContentListResponse;
import com.syderio.mybaby.ui.activity.VideoClassroomActivity;
import com.syderio.mybaby.ui.adapter.ClassroomPagerAdapter;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.CallDialog;
import com.syderio.mybaby.widget.OptionsDialog;
import com.syderio.mybaby.widget.danmakulib.danmaku.DanmakuController;
import com.syderio.mybaby.widget.danmakulib.danmaku.DanmakuData;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.screen.ScreenAdapter;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Presenter bound to VideoClassroomActivity that also listens to VideoView state changes, so
 * playback errors and the prepared state can trigger reauthorization, a player-factory swap or
 * screenshots.
 */
public class VideoClassroomPresenter2 extends BasePresenter<VideoPlayerViews> implements OnVideoViewStateChangeListener {
    private static final String TAG = VideoClassroomPresenter2.class.getSimpleName();

    /**
     *  直播权限对象
     */
    private GetLiveAuthResponse.LisvAuthBean authBean;
    /**
     * Where the stream snapshot is saved; rebuilt from liveId on each successful authorization,
     * handed to the auth player and used by the delayed screenshot.
     */
    private String screenshotPath;
    /** 直播权限请求中*/
    public boolean isRequesting = false;
    /** 用于播放器状态激活*/
    boolean needsPlayerFactory = false;

    /** 控制拉取弹幕*/
    public boolean isFetchingDanmu = false;
    /** 列表初始化条件*/
    public boolean isListInitialized = false;
    /** liveId*/
    private String liveId;
    /** title*/
    private String title;
    /** 播放位置*/
    private int playPosition;
    /** 最大弹幕数量*/
    private int maxDanmuCount = 1000;

    /**
     * Minimum minutes between chat syncs, taken from the sync response's Interval; zero or less
     * turns the throttle in fetchDanmu off.
     */
    private int pollInterval;
    /**
     * Number of delayed authorization retries issued since the last success; reset to 0 on a 200
     * response.
     */
    private int retryCount;

    /** 当前时间的播放状态*/
    public boolean isOpen = false;
    /** 获取弹幕回复的当前时间*/
    private String lastSyncTime;
    /**
     * Agent numbers for the call dialog; allocated once, then cleared and refilled in place, so
     * the dialog built from it holds this same list instance.
     */
    private List<PhoneBean> phoneList;

    /**
     * Last known open-time data, kept so a failed chat sync can still re-evaluate whether the
     * classroom is open.
     */
    private TodayOpenTimeData openTime;
    /**
     * Self-rescheduling tick: each run shows at most one queued danmaku and posts itself again
     * after 500 ms.
     */
    private Runnable pollRunnable = this::onPollTick;

    /**
     * Ends the authorized viewing period; cancelled and replaced on each successful authorization
     * that starts playback.
     */
    private CountDownTimer effectTimer;

    /**
     * Created lazily on first use and reused afterwards.
     */
    private CallDialog phoneDialog;

    /**
     * Preset chat phrases; fetched from the server only while empty, then served from this cache.
     */
    private List<String> options = new ArrayList<String>();
    //tab相关数据
    public ClassroomPagerAdapter pagerAdapter;
    /** The same adapter, under the name the screen uses. */
    public ClassroomPagerAdapter pageAdapter;

    /**
     * Queue of received chat messages awaiting display, filled by the chat sync and drained from
     * the front by showNextDanmu, which trims it to maxDanmuCount.
     */
    public List<GetScreenChatLogsData> danmuList = new ArrayList<GetScreenChatLogsData>();

    /**
     * Shared singleton controller that renders the scrolling overlay; configured in initDanmaku
     * and cleared when players are released.
     */
    public DanmakuController danmakuController;

    public VideoClassroomPresenter2(VideoClassroomActivity v) {
        super(v);
        danmakuController = DanmakuController.getInstance();
        // Both fields point to the one adapter, so fragments reached through either name are the
        // same objects.
        pageAdapter = pagerAdapter = new ClassroomPagerAdapter(v.getSupportFragmentManager(),v);
    }

    /**
     * Reloads the list tab, if its fragment exists yet; called after the trial dialog is
     * confirmed.
     */
    private void refreshListFragment() {
        if (pagerAdapter != null && pagerAdapter.listFragment != null) {
            pagerAdapter.listFragment.refreshList(true);
        }
    }

    /**
     * Sends a chat question for the current live session; without a liveId from an earlier
     * authorization it only shows a toast. The request is stored in the shared subscription so the
     * loading dialog's cancel can stop it.
     */
    private void sendQuestion(String question) {
        if (liveId == null) {
            activity.showToast("当前并没有播放，请重试");
        }else{
            // The sender is identified by the default baby id kept in shared preferences.
            String babyId = SPUtils.getInstance().getString("defaultBabyID");
            subscription = ApiManager.getInstance()
                    .sendContent(question,liveId, babyId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> handleSendResponse(question,customResponse),
                            this::handleError);
            activity.showLoading(ResourceUtils.getString(R.string.drh_loading_message), this::cancelSendRequest);
        }
    }

    /**
     * On success the question is echoed locally at once, both as a scrolling danmaku and as a new
     * entry in the danmu tab, labelled with the relation derived from the response data; any other
     * code goes through the common error formatting and handling.
     */
    private void handleSendResponse(String question,CustomResponse2 response) {
        int code = response.code;
        if (code == 200) {
            activity.hideLoading();
            // 刷新弹幕
            showDanmu(LevelUtils.getRelation(activity,response.data),question);
            if(pagerAdapter != null && pagerAdapter.danmuFragment != null){
                GetScreenChatLogsData data = new GetScreenChatLogsData();
                data.Relation = LevelUtils.getRelation(activity,response.data);
                data.Content = question;
                List<GetScreenChatLogsData> datas  = new ArrayList<GetScreenChatLogsData>();
                datas.add(data);
                pagerAdapter.danmuFragment.addDanmuList(datas);
            }
        } else {
            // A null msg falls back to the generic network error text before it is combined with
            // the code.
            String message = response.msg;
            if (message == null) {
                message = ResourceUtils.getString(R.string.drh_network_error);
            }
            message = ErrorMessages.formatErrorMessage(code, message);
            handleErrorCode(code, message);
        }
        // Reached on both branches, so the loading dialog closes whatever the code.
        activity.hideLoading();
    }

    /**
     * Unsubscribes whatever request last stored itself in the shared subscription field, which
     * right after sendQuestion is the send request.
     */
    private void cancelSendRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Loads the school's agent phone numbers. The subscription is kept in a local variable
     * captured by the loading dialog's cancel callback, so cancelling here does not touch the
     * shared field the other requests use.
     */
    public void requestPhoneList(boolean needShowDialog) {
        String schoolId = SPUtils.getInstance().getString("schoolId");

        final Subscription subscription = ApiManager.getInstance()
                .getAgentPhoneNumber(schoolId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handlePhoneListResponse(needShowDialog, response),
                        this::onPhoneError);

        activity.showLoading(ResourceUtils.getString(R.string.drh_loading_message), dialog -> {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        });
    }

    /**
     * A 200 with a null or empty list hides the call button; a non-empty list shows it, rebuilds
     * phoneList and opens the dialog only when the caller asked for it.
     */
    private void handlePhoneListResponse(boolean needShowDialog,
                                         GetAgentPhoneNumberResponse response) {
        int code = response.code;
        if (code == 200) {
            if (phoneList == null) {
                phoneList = new ArrayList<>();
            }
            // The same list instance is emptied before refilling, so numbers from an earlier load
            // never remain.
            phoneList.clear();
            List<GetAgentPhoneNumberResponse.GetAgentPhoneNumberData> dataList = response.data;
            if (dataList == null || dataList.size() == 0) {
                getView().getCallButton().setVisibility(View.GONE);
            } else {
                getView().getCallButton().setVisibility(View.VISIBLE);
                for (GetAgentPhoneNumberResponse.GetAgentPhoneNumberData data : response.data) {
                    phoneList.add(new PhoneBean(data.ServiceProvider, data.PhoneNumber));
                }
                if (needShowDialog) {
                    showCallDialog();
                }
            }
        } else {
            String message = response.msg;
            if (message == null) {
                message = ResourceUtils.getString(R.string.drh_network_error);
            }
            message = ErrorMessages.formatErrorMessage(code, message);
            handleErrorCode(code, message);
        }
        activity.hideLoading();
    }

    /**
     * Network failures show a generic toast and then go through the shared error handling.
     */
    private void onPhoneError(Throwable e) {
        activity.showToast(ResourceUtils.getString(R.string.drh_network_error));
        handleError(e);
    }

    /**
     * Builds the dialog on first use around phoneList and shows it only when not already visible,
     * so repeated taps don't stack dialogs.
     */
    private void showCallDialog() {
        if (phoneDialog == null) {
            phoneDialog = new CallDialog(activity, phoneList) {
                @Override
                public void onNumberSelected(String number) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call; any failure to start it is swallowed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + number);
                        intent.setData(data);
                        activity.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onCancel() {
                }
            };
        }
        if (!phoneDialog.isShowing()) {
            phoneDialog.show();
        }
    }

    /**
     * Shows the cached preset phrases when there are any; otherwise fetches them for the app level
     * and shows the dialog once they arrive.
     */
    public void loadOptions() {
        if (options.size() > 0) {
            showOptions();
        } else {
            subscription = ApiManager.getInstance()
                .getScreenChatContentList(LevelUtils.getAppLevel(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOptionsResponse, this::handleError);

            activity.showLoading(ResourceUtils.getString(R.string.drh_loading_message),
                    this::cancelOptionsRequest);
        }
    }

    /**
     * Each pick from the options dialog is sent as a chat question straight away.
     */
    private void showOptions() {
        new OptionsDialog(activity, options) {
            @Override
            public void onOptionSelected(String option) {
                String question = option;
                String tag = TAG;
                sendQuestion(question);
            }
        }.show();
    }

    /**
     * Cancels the options fetch through the shared subscription field.
     */
    private void cancelOptionsRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * A 200 replaces the cache only when data is non-null; with null data the old list, possibly
     * empty, is still shown in the dialog.
     */
    private void handleOptionsResponse(GetScreenChatContentListResponse response) {
        int code = response.code;
        if (code == 200) {
            activity.hideLoading();
            if (response.data != null) {
                options.clear();
                options.addAll(response.data);
            }
            showOptions();
        } else {
            String message = response.msg;
            if (message == null) {
                message = ResourceUtils.getString(R.string.drh_network_error);
            }
            message = ErrorMessages.formatErrorMessage(code, message);
            handleErrorCode(code, message);
        }
        activity.hideLoading();
    }

    /**
     * Applies the same visibility to the danmu and like tabs; missing fragments are skipped and
     * any exception is ignored.
     */
    private void setDanmuVisible(boolean isOpen) {
        try{
            if(pagerAdapter != null){
                if(pagerAdapter.danmuFragment != null){
                    pagerAdapter.danmuFragment.setDanmuVisible(isOpen);
                }
                if(pagerAdapter.likeFragment != null){
                    pagerAdapter.likeFragment.setLikeVisible(isOpen);
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Stops both players, then renders today's intervals as text. Each interval shows the first
     * five characters of its start and end, so "08:30:00" gives "08:30"; a missing or shorter time
     * leaves only the dash.
     */
    private void showOpenTime(TodayOpenTimeData openTime) {
        if (getView().getVideoView() != null && getView().getVideoView().isPlaying()) {
            getView().getVideoView().release();
        }
        if (getView().getAuthPlayer() != null && getView().getAuthPlayer().isPlaying()) {
            getView().getAuthPlayer().stop();
        }
        if (getView().getOpenTimeText() != null) {
            StringBuffer text = new StringBuffer();
            text.append("今日开放时间：");
            if (openTime.TimeIntervals == null || openTime.TimeIntervals.size() == 0) {
                text.append("暂无");
            } else {
                // With several intervals the list starts on a fresh line under the label.
                if(openTime.TimeIntervals.size() > 1)
                    text.append("\n");
                for (int i = 0; i < openTime.TimeIntervals.size(); i++) {
                    TimeIntervalsBean timeIntervalsBean = null;
                    timeIntervalsBean = openTime.TimeIntervals.get(i);

                    if (timeIntervalsBean != null && (timeIntervalsBean.StarTime != null &&
                        timeIntervalsBean.StarTime.length() >= 5)) {
                        text.append(timeIntervalsBean.StarTime.substring(0, 5));
                    }
                    text.append("-");
                    if (timeIntervalsBean != null && (timeIntervalsBean.EndTime != null &&
                        timeIntervalsBean.EndTime.length() >= 5)) {
                        text.append(timeIntervalsBean.EndTime.substring(0, 5));
                    }

                    // With more than three intervals they are paired per line: even indexes get a
                    // comma after them, odd ones a line break. Four intervals give a-b，c-d, a line
                    // break, e-f，g-h and a final line break; up to three are simply
                    // comma-separated with nothing after the last.
                    if(openTime.TimeIntervals.size() > 3){
                        if (i % 2 == 0) {
                            text.append("，");
                        } else {
                            text.append("\n");
                        }
                    }else{
                        if(i != (openTime.TimeIntervals.size() - 1)){
                            text.append("，");
                        }
                    }

                }
            }

            getView().getOpenTimeText().setText(text);
        }

    }


    /**
     * True when the current time falls strictly inside any of today's intervals. Each interval's
     * times are prefixed with today's date in the Asia/Shanghai zone and brought to yyyy-MM-dd
     * HH:mm:ss: a start longer than six characters is taken as already having seconds, otherwise
     * ":00" is appended, so "08:30" becomes "08:30:00". The current time is formatted the same
     * way, and all three strings go through the same TimeUtils parse before comparing.
     */
    private boolean isInOpenTime(TodayOpenTimeData openTime) {

        if (openTime != null && openTime.TimeIntervals != null &&
            openTime.TimeIntervals.size() > 0) {
            for (TimeIntervalsBean timeIntervals : openTime.TimeIntervals) {
                TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatter.setTimeZone(timeZone);
                formatter1.setTimeZone(timeZone);

                //获取当前时间
                String currentDate = TimeUtils.getNowString(formatter);
                String currentTime = TimeUtils.getNowString(formatter1);
                String startTimeStr = currentDate + " " + timeIntervals.StarTime;
                String endTimeStr = currentDate + " " + timeIntervals.EndTime;
                // The start's length decides the form used for both the start and the end.
                if (timeIntervals.StarTime != null && timeIntervals.StarTime.length() > 6) {
                    startTimeStr = currentDate + " " + timeIntervals.StarTime;
                    endTimeStr = currentDate + " " + timeIntervals.EndTime;
                } else {
                    startTimeStr = currentDate + " " + timeIntervals.StarTime + ":00";
                    endTimeStr = currentDate + " " + timeIntervals.EndTime + ":00";
                }
                //指定时间（开开始时间）
                Date startDate = TimeUtils.string2Date(startTimeStr);
                //指定时间2结束时间
                Date endDate = TimeUtils.string2Date(endTimeStr);
                Calendar startCalendar = Calendar.getInstance();
                Calendar endCalendar = Calendar.getInstance();
                // An interval that fails to parse ends the whole check with false, even if a later
                // interval would match.
                if (startDate == null || endDate == null) {
                    return false;
                }
                startCalendar.setTime(startDate);
                endCalendar.setTime(endDate);

                Calendar dateCalendar = Calendar.getInstance();
                Date date = TimeUtils.string2Date(currentTime);
                dateCalendar.setTime(date);
                // Both bounds are exclusive: exactly at the start or the end counts as closed.
                if (dateCalendar.after(startCalendar) && dateCalendar.before(endCalendar)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 根据开放时间更新播放状态，needPlay为true时在开放时间内重新获取直播权限
    private void updateOpenTime(TodayOpenTimeData openTime, boolean needPlay) {
        if (openTime == null) {
            return;
        }
        this.openTime = openTime;
        boolean inOpenTime = isInOpenTime(openTime);
        // Open means IsOpen non-zero and inside a window, while the closed overlay is hidden only
        // when IsOpen is exactly 1.
        setOpen(openTime.IsOpen != 0 && inOpenTime);
        if (getView().getClosedLayout() != null) {
            getView().getClosedLayout().setVisibility(openTime.IsOpen == 1 && inOpenTime ? View.GONE : View.VISIBLE);
        }
        if (openTime.IsOpen != 0 && inOpenTime) {
            // No authorization is requested while either player is already playing or when the
            // caller passed needPlay false.
            if (getView().getVideoView().isPlaying() || getView().getAuthPlayer().isPlaying() || !needPlay) {
                return;
            }
            refreshLiveAuth(false);
        } else {
            // Outside the window showOpenTime also stops both players.
            showOpenTime(openTime);
        }
    }

    /**
     * The VideoView is paused so resumePlayback can resume it, while the auth player is stopped
     * and later restarted through a fresh authorization.
     */
    public void pausePlayback() {
        if (getView() != null && getView().getVideoView() != null) {
            getView().getVideoView().pause();
        }
        if (getView() != null && getView().getAuthPlayer() != null) {
            getView().getAuthPlayer().stop();
        }
    }

    /**
     * Also clears the overlay and stops the danmaku poll; initDanmaku must run again to restart
     * the poll.
     */
    public void releasePlayers() {
        if (getView() != null && getView().getVideoView() != null) {
            getView().getVideoView().release();
        }
        if (danmakuController != null) {
            danmakuController.clear();
        }
        cancelPoll();
    }

    /**
     * Removes pending runs of pollRunnable from the main handler; since the runnable reposts
     * itself, removing it ends the chain.
     */
    public void cancelPoll() {
        BaseApp.getMainHandler().removeCallbacks(pollRunnable);
    }

    /**
     * Pulls chat messages newer than lastSyncTime. The first sync starts two minutes back from
     * now. Later syncs are skipped while fewer than pollInterval minutes have passed since the
     * last success: with Interval 1, a call 40 s after the previous sync sends nothing, while a
     * call after 60 s sends the request.
     */
    public void fetchDanmu() {
        // Set before the checks below; only the response and error handlers clear it.
        isFetchingDanmu = true;

        if (StringUtils.isEmpty(liveId)) {
            return;
        }


        if (StringUtils.isEmpty(lastSyncTime)) {
            lastSyncTime = TimeUtils.millis2String(System.currentTimeMillis() - 2 * 60 * 1000l);
        }
        if (pollInterval > 0 &&
                System.currentTimeMillis() - TimeUtils.string2Millis(lastSyncTime) <
                        pollInterval * 60L * 1000L) {
            //距离上一次同步时间小于最小时间间隔，不要同步
            return;
        }


        String babyId = SPUtils.getInstance().getString("defaultBabyID");
        // The request replaces the shared subscription.
        subscription = ApiManager.getInstance()
            .getOnLiveDate(liveId,   lastSyncTime, babyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(customResponse -> handleLiveDateResponse(customResponse),
                this::onLiveDateError);
    }

    /**
     * A failed sync still re-evaluates the cached open time with needPlay true, so playback can be
     * requested if the window has opened meanwhile.
     */
    private void onLiveDateError(Throwable e) {
        isFetchingDanmu = false;
        activity.showToast(ResourceUtils.getString(R.string.drh_network_error));
        handleError(e);

        if (openTime != null) {
            updateOpenTime(openTime, true);
        }
    }

    /**
     * On 200 the sync time moves to now, new messages are queued for the overlay and appended to
     * the danmu tab, the open state is re-evaluated from TodayLiveTime and the throttle interval
     * is refreshed. Other codes re-evaluate the cached open time instead.
     */
    private void handleLiveDateResponse(GetOnLiveDateResponse response) {
        int code = response.code;
        isFetchingDanmu = false;
        if (code == 200) {
            // The next fetchDanmu throttles from this moment.
            lastSyncTime = TimeUtils.millis2String(System.currentTimeMillis());
            // The ScreenChatInfos list is added here only when present.
            if (response.data.ScreenChatInfos != null) {
                danmuList.addAll(response.data.ScreenChatInfos);
            }
            // needPlay true lets a sync start playback when the window opens while nothing is
            // playing.
            updateOpenTime(response.data.TodayLiveTime, true);
            // Interval is read as minutes, since fetchDanmu multiplies it by 60000.
            pollInterval = response.data.Interval;
            if(response.data.ScreenChatInfos != null && response.data.ScreenChatInfos.size() > 0){
               if(pagerAdapter.danmuFragment != null){
                   pagerAdapter.danmuFragment.addDanmuList(response.data.ScreenChatInfos);
               }
            }
        } else {
            String message = response.msg;
            if (message == null) {
                message = ResourceUtils.getString(R.string.drh_network_error);
            }
            message = ErrorMessages.formatErrorMessage(code, message);
            handleErrorCode(code, message);
            // 更新时间
            if (openTime != null) {
                updateOpenTime(openTime, true);
            }
        }
        activity.hideLoading();
    }

    /**
     * Starting point for playback: records the session values reused by refreshLiveAuth and
     * requests authorization. While a request is in flight further calls return at once;
     * isRequesting is cleared by the response, error and cancel paths.
     */
    public void requestLiveAuth(String title,String liveId, int playPosition, boolean needRetry) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        this.liveId = liveId;
        this.title = title;
        this.playPosition = playPosition;

        if (getView() != null && getView() != null) {
            getView().getPlayerLayout().setVisibility(View.VISIBLE);
        }
        subscription = ApiManager.getInstance()
            .getLiveAuth(liveId, SPUtils.getInstance().getString("ali_device_id"), 4, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(customResponse -> handleLiveAuthResponse(liveId,title, needRetry,
                    customResponse), this::onLiveAuthError);
        activity.showLoading(ResourceUtils.getString(R.string.drh_loading_message), this::cancelLiveAuthRequest);
    }

    /**
     * On 200 playback starts only when the fresh data says open and inside a window, and the title
     * and list state are set either way. On failure with needRetry, a new request is posted after
     * 3 s while retryCount is at most 3, so up to four retries follow a first failure; retryCount
     * rises right after each retry is issued.
     */
    private void handleLiveAuthResponse(String liveId,String title, boolean needRetry,
                                        GetLiveAuthResponse response) {
        int code = response.code;
        activity.hideLoading();
        isRequesting = false;
        if (code == 200) {
            retryCount = 0;
            authBean = response.data;
            // The screenshot path is derived from liveId. For example, liveId "42" gives
            // getImageDir() + "42.jpg".
            screenshotPath = StorageUtils.getImageDir()+liveId+".jpg";
            TodayOpenTimeData openTime = response.data.TodayOpenTime;
            if (openTime.IsOpen == 1 && isInOpenTime(openTime)) {
                playVideo(response.data.AuthUrl, response.data.Token);

                // A positive EffectiveSeconds limits viewing: 600 gives a 600000 ms timer whose
                // ticks do nothing. When it finishes, the session is marked closed, the closed
                // overlay is shown and the open-time text is drawn, which stops both players.
                if(response.data.EffectiveSeconds > 0){
                    if(effectTimer != null){
                        effectTimer.cancel();
                        effectTimer = null;
                    }
                    effectTimer = new CountDownTimer(
                        response.data.EffectiveSeconds * 1000l, 1000) {

                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            setOpen(false);
                            if(getView() != null && getView().getClosedLayout() != null){
                                getView().getClosedLayout().setVisibility(View.VISIBLE);
                            }

                            if (getView() != null ) {
                                showOpenTime(response.data.TodayOpenTime);
                            }
                        }

                    }.start();
                }
            }

            getView().getTitleText().setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            getView().getTitleText().setText(title);
            isListInitialized = true;
            if (response.data != null) {
                // needPlay false keeps this from issuing another authorization from inside the
                // authorization response; it only syncs the open flag and overlay.
                updateOpenTime(response.data.TodayOpenTime, false);
            }
        } else {
            String message = response.msg;
            if (message == null) {
                message = ResourceUtils.getString(R.string.drh_network_error);
            }
            message = ErrorMessages.formatErrorMessage(code, message);
            handleErrorCode(code, message);
            if (needRetry && retryCount <= 3) {
                BaseApp.getMainHandler().postDelayed(() -> {
                    refreshLiveAuth(true);
                    retryCount++;
                }, 3000l);
            }
        }
    }

    /**
     * Clearing the flag lets the next requestLiveAuth through.
     */
    private void onLiveAuthError(Throwable e) {
        isRequesting = false;
        handleError(e);
    }

    /**
     * Clears the in-flight flag and unsubscribes the shared subscription, so a later
     * requestLiveAuth is accepted.
     */
    private void cancelLiveAuthRequest(LoadingDialog dialog) {
        isRequesting = false;
        subscription.unsubscribe();
    }

    /**
     * Needs a liveId from an earlier authorization. The VideoView resumes in place, while the auth
     * player is brought back by requesting authorization again.
     */
    public void resumePlayback() {
        if (getView() != null && getView().getVideoView() != null &&!StringUtils.isEmpty(liveId)) {
           getView().getVideoView().resume();
        }
        if (getView() != null && getView().getAuthPlayer() != null && !StringUtils.isEmpty(liveId)) {
            refreshLiveAuth(false);
        }

    }

    /**
     * Repeats requestLiveAuth with the stored title, liveId and position; before the first
     * requestLiveAuth these are null or zero.
     */
    public void refreshLiveAuth(boolean needRetry) {
        requestLiveAuth(title, liveId, playPosition, needRetry);
    }

    /**
     * Asks the server for the school's trial days. On 200 a dialog reports the days granted and
     * its confirm reloads the list tab; a -1 code shows the server message in a dialog; other
     * codes take the common error path.
     */
    public void loadTrialInfo() {
        String schoolId = SPUtils.getInstance().getString("schoolId");
        subscription = ApiManager.getInstance()
                .getTryWatchDays(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse3 -> handleTrialResponse(customResponse3),
                        this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.drh_loading_message), this::cancelTrialRequest);
    }

    private void handleTrialResponse(CustomResponse3 response) {
        int code = response.code;
        if (code == 200) {
            activity.showOneButtonDialog("您已获得" + response.data + "天试看资格", "确定",
                    true, this::onTrialConfirm);
        } else if (code == -1) {
            activity.showOneButtonDialog(response.msg, "确定", true,
                    this::onErrorConfirm);
        } else {
            String message = response.msg;
            if (message == null) {
                message = ResourceUtils.getString(R.string.drh_network_error);
            }
            message = ErrorMessages.formatErrorMessage(code, message);
            handleErrorCode(code, message);
        }
        activity.hideLoading();
    }

    /**
     * Unsubscribes the shared field, which right after loadTrialInfo holds the trial request.
     */
    private void cancelTrialRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onTrialConfirm(View v) {
        activity.dismissOneButtonDialog();

        refreshListFragment();
    }

    private void onErrorConfirm(View v) {
        activity.dismissOneButtonDialog();
    }

    /**
     * Runs on a background thread started at STATE_PREPARED. It waits 3 s, saves a frame to
     * screenshotPath if the VideoView is still playing, and hands the list update back to the main
     * thread.
     */
    private void captureScreenshot(){
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (getView() == null) {
            return;
        };
        if (getView().getVideoView() != null && getView().getVideoView().isPlaying()) {
            Bitmap bitmap = getView().getVideoView().doScreenShot();
            if (bitmap != null) {
               StorageUtils.saveBitmap(bitmap, screenshotPath);
               // The fragment update must happen on the main thread, hence the hop from the
               // background thread.
               BaseApp.runOnMainThread(()->{
                   onScreenshotSaved();
               });
            }
        }
    }

    /**
     * Adds the saved image with the stored playPosition to the list tab.
     */
    private void onScreenshotSaved() {
        addScreenshotToList(screenshotPath, playPosition);
    }

    /**
     * Configures the shared controller against the view's overlay and starts the 500 ms poll. When
     * the danmaku layout or view is missing, nothing is configured and no polling starts.
     */
    public void initDanmaku() {
        if (getView() != null && danmakuController != null && getView() != null && getView().getDanmakuLayout() != null && getView().getDanmakuView() != null) {
            danmakuController.init(activity, getView().getDanmakuView());
            DanmakuController.DanmakuControllerConfig config = danmakuController.getConfig();
            config.setDuration(5000);
            config.setLifetime(10000);
            config.setLines(4);
            // The maximum count of 60 is scaled through ScreenAdapter for the device.
            config.setMaxCount(ScreenAdapter.adapt(60));
            postPoll();
        }
    }

    private void postPoll() {
        BaseApp.getMainHandler().postDelayed(pollRunnable, 500l);
    }


    /**
     * Applies the expiry status. Codes 0 and 1 close the session and differ only in whether the
     * expired tip shows; 2 opens it, shows the validity date from tag1Date and initializes the
     * list tab once; 3 shows the trial-expired tip and closes it. Other values change nothing, and
     * every handled case makes the danmu and like tabs visible.
     */
    public void applyExpiryStatus(int expiryStatus,String tag1Date,String tag2Date) {
        switch (expiryStatus) {
            case 0:
            case 1:
                if (expiryStatus == 1) {
                    getView().getExpiredTipLayout().setVisibility(View.VISIBLE);
                    setOpen(false);
                    setDanmuVisible(true);

                } else {
                    getView().getExpiredTipLayout().setVisibility(View.GONE);
                    setOpen(false);
                    setDanmuVisible(true);
                }
                break;
            case 2:
                getView().getVipTipLayout().setVisibility(View.GONE);
                getView().getVipButton().setText(activity.getString(R.string.drh_renew_now));
                getView().getValidityText().setVisibility(View.VISIBLE);
                getView().getVipButton().setBackgroundResource(R.drawable.video_classroom_presenter2_bg_2);
                getView().getVipCardLayout().setBackgroundResource(R.drawable.drh_vidoe_vip_get_closed);
                getView().getValidityText().setText("有效期至" + tag1Date);
                setOpen(true);
                setDanmuVisible(true);
                if(pagerAdapter != null){
                    // Skipped once the list has been initialized here, in applyLiveStatus or by a
                    // successful authorization.
                    if(pagerAdapter.listFragment != null && !isListInitialized){
                        pagerAdapter.listFragment.initList();
                        isListInitialized = true;
                    }
                }
                break;
            case 3:
                getView().getVipTipLayout().setVisibility(View.VISIBLE);
                getView().getExpiredTipLayout().setVisibility(View.GONE);
                getView().getVipTipText().setText("试看服务已过期哦~");
                getView().getVipTipButton().setText(activity.getString(R.string.drh_renew_now));
                getView().getValidityText().setVisibility(View.VISIBLE);
                getView().getVipCardLayout().setBackgroundResource(R.drawable.drh_vido_vip_get_btn);
                getView().getVipButton().setText(activity.getString(R.string.drh_renew_now));
                getView().getVipButton().setBackgroundResource(R.drawable.video_classroom_presenter2_bg);
                getView().getValidityText().setText("有效期至" + tag1Date);
                setOpen(false);
                setDanmuVisible(true);
                break;
        }
    }

    /**
     * Applies the live membership status. 1 opens the session, shows the validity date from
     * tag1Data and initializes the list once; 0 and 2 set their tip texts and backgrounds, then
     * leave the open state to applyExpiryStatus, whose own settings may override theirs. Other
     * values change nothing.
     */
    public void applyLiveStatus(int liveStatus,String tag1Data,int expiryStatus,String tag1Date,String tag2Date) {
        switch (liveStatus) {
            case 0:
                setDanmuVisible(true);
                getView().getVipTipLayout().setVisibility(View.VISIBLE);
                getView().getVipTipText().setText(activity.getString(R.string.drh_video_vip_normal2));
                getView().getVipTipButton().setText(activity.getString(R.string.drh_renew_now));
                getView().getVipButton().setText(activity.getString(R.string.drh_renew_now));
                getView().getValidityText().setVisibility(View.GONE);
                getView().getVipCardLayout().setBackgroundResource(R.drawable.drh_vidoe_vip_expired);
                getView().getVipButton().setBackgroundResource(R.drawable.video_classroom_presenter2_bg);
                applyExpiryStatus(expiryStatus,tag1Date,tag2Date);
                break;
            case 1:
                setDanmuVisible(true);
                getView().getVipTipLayout().setVisibility(View.GONE);
                getView().getVipButton().setText("续费");
                getView().getValidityText().setVisibility(View.VISIBLE);
                getView().getValidityText().setText("有效期至" + tag1Data);
                getView().getVipCardLayout().setBackgroundResource(R.drawable.drh_vip_vip_renew_bg);
                getView().getVipButton().setBackgroundResource(R.drawable.video_classroom_presenter2_bg_2);
                setOpen(true);
                if(pagerAdapter != null){
                    if(pagerAdapter.listFragment != null && !isListInitialized){
                        pagerAdapter.listFragment.initList();
                        isListInitialized = true;
                    }
                }
                break;
            case 2:
                setDanmuVisible(true);
                getView().getVipTipLayout().setVisibility(View.VISIBLE);
                getView().getVipTipText().setText(activity.getString(R.string.drh_video_vip_no_free));
                getView().getVipTipButton().setText(activity.getString(R.string.drh_to_get));
                getView().getVipButton().setText(activity.getString(R.string.drh_to_get));
                getView().getValidityText().setVisibility(View.VISIBLE);
                getView().getValidityText().setText("有效期至" + tag1Data);
                getView().getVipCardLayout().setBackgroundResource(R.drawable.drh_vido_vip_get_bg);
                getView().getVipButton().setBackgroundResource(R.drawable.video_classroom_presenter2_bg);
                applyExpiryStatus(expiryStatus,tag1Date,tag2Date);
                break;
        }
    }


    /**
     * Uses the cached numbers when present; otherwise loads them and shows the dialog once they
     * arrive.
     */
    public void openCallDialog() {
        if (phoneList == null || phoneList.size() == 0) {
            requestPhoneList(true);
        } else {
            showCallDialog();
        }
    }


    /**
     * Routes VideoView state changes to onPlayStateChanged; needs the view's VideoView to exist.
     */
    public void  bindPlayerListener(){
        if (getView() == null) {
            return;
        }
        getView().getVideoView().setOnVideoViewStateChangeListener(this);
    }


    /**
     * Failures, including a missing list fragment, are ignored.
     */
    public void addScreenshotToList(String screenshotPath, int playPosition) {
        try {
            pagerAdapter.listFragment.addScreenshot(screenshotPath, playPosition);
        } catch (Exception e) {

        }
    }

    /**
     * Handles VideoView state. An error after the authorization's ExpireTime has passed
     * re-requests authorization without retries. The first other error releases the VideoView and
     * flags that the next plain playback should install a fresh Ijk player factory. STATE_PREPARED
     * saves a frame at once and starts the delayed capture, which also adds the image to the list.
     * Exceptions are ignored.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        try {
            String playStatstr = "playState="+playState;
            if (playState == VideoView.STATE_ERROR&&authBean != null&&  TimeUtils.string2Millis(authBean.ExpireTime) < System.currentTimeMillis()) {
                if(title != null && liveId != null){
                    requestLiveAuth(title, liveId, playPosition,false);
                }
                return;
            }

            // needsPlayerFactory lets this run once until playVideo consumes the flag.
            if (playState == VideoView.STATE_ERROR && !needsPlayerFactory) {
                if (getView() == null) {
                    return;
                };
                needsPlayerFactory = true;
                getView().getVideoView().release();
            }

            // 保存截图
            if (playState == VideoView.STATE_PREPARED) {
                Thread thread = new Thread(()->{
                    captureScreenshot();
                });
                thread.start();
                Bitmap bitmap = getView().getVideoView().doScreenShot();
                // Built the same way as screenshotPath, from the image directory and liveId.
                String path = StorageUtils.getImageDir()+liveId+".jpg";
                StorageUtils.saveBitmap(bitmap, path);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        String playStatstr = "onPlayerStateChanged="+playerState;
    }

    /**
     * A non-empty token selects the auth player, which gets the URL, token, sound preference,
     * screenshot path and position; an empty token plays the URL in the VideoView. For play_voice
     * the auth player gets sound only on 1, while the VideoView is muted only on 0, so any other
     * value gives sound to the VideoView alone.
     */
    private void playVideo(String authUrl, String token) {
        if(getView() == null){
            return;
        }
        /**
        * 播放之前先判断当前状态
        * */
        if (getView().getVideoView().isPlaying()) {
            getView().getVideoView().release();
        }
        // The auth player is stopped on every call, so only the chosen source ends up playing.
        getView().getAuthPlayer().stop();
        if (!StringUtils.isEmpty(token)) {
            if (getView().getAuthPlayer().getVisibility() == View.GONE) {
                getView().getAuthPlayer().setVisibility(View.VISIBLE);
                getView().getAuthPlayerLayout().setVisibility(View.VISIBLE);
            }
            if (getView().getVideoView().getVisibility() == View.VISIBLE) {
                getView().getVideoView().setVisibility(View.GONE);
            }
            getView().getAuthPlayer().start(authUrl, token,(SPUtils.getInstance().getInt("play_voice") == 1 ),screenshotPath,playPosition);
        } else {
            if (getView().getAuthPlayer().getVisibility() == View.VISIBLE) {
                getView().getAuthPlayer().setVisibility(View.GONE);
            }
            if (getView().getVideoView().getVisibility() == View.GONE) {
                getView().getVideoView().setVisibility(View.VISIBLE);
            }
            if(getView().getAuthPlayerLayout().getVisibility() == View.VISIBLE){
                getView().getAuthPlayerLayout().setVisibility(View.GONE);
            }
            // A factory is installed only after an earlier error released the player, as flagged
            // in onPlayStateChanged.
            if (needsPlayerFactory) {
                needsPlayerFactory = false;
                getView().getVideoView().setPlayerFactory(IjkPlayerFactory.create(BaseApp.getContext()));
            }
             getView().getVideoView().setUrl(authUrl);
             getView().getVideoView().setPlayState(VideoView.STATE_IDLE);
             getView().getVideoView().start(!(SPUtils.getInstance().getInt("play_voice") == 0));
            if(SPUtils.getInstance().getInt("play_voice") == 0){
                getView().getVideoView().setVolume(0.0f,0.0f);
            }else{
                getView().getVideoView().setVolume(1.0f,1.0f);
            }
        }
    }


    /**
     * Builds a white scrolling entry at 14 sp whose text is the label, a colon and the content, so
     * label L and content C give "L:C".
     */
    public void showDanmu(String userType,String content) {
        ScreenAdapter.initScreenSize(activity);
        int textSize= ResourceUtils.sp2px(14);
        DanmakuData.DanmakuType textType = DanmakuData.DanmakuType.scroll;
        DanmakuData danmakuData = new DanmakuData(userType+":"+content,textSize,textType,"#ffffffff");
        danmakuController.addDanmaku(danmakuData);
    }

    /**
     * Called on each poll tick; returns without work when the queue is empty, otherwise shows the
     * next message on the UI thread.
     */
    public void scheduleDanmuDisplay() {
        if (getView() == null) {
            return;
        };
        if(danmuList == null || danmuList.size() == 0){
            return;
        }
        activity.runOnUiThread(()->{
            showNextDanmu();
        });

    }

    /**
     * Shows one queued message, only while either player is playing, so messages wait in the queue
     * during pauses. When the queue has reached maxDanmuCount the oldest surplus goes first: 1005
     * entries lose 5, leaving 1000, and the head is then removed and shown. Any exception is
     * ignored.
     */
    private void showNextDanmu() {

        if ((getView().getVideoView().isPlaying()) || getView().getAuthPlayer().isPlaying()) {
            try {
                String type = "";
                String userName = "";
                String beforString = "befor allDanmuList.size="+danmuList.size();
                if(danmuList.size()>= maxDanmuCount){
                    int deleteCount = danmuList.size() - maxDanmuCount;
                    List<GetScreenChatLogsData> maxDanmulist = danmuList.subList(0,deleteCount);
                    maxDanmulist.clear();
                    String deleStr = "dele maxDanmulist size="+deleteCount;
                }

                GetScreenChatLogsData writeLog = danmuList.remove(0);
                String afterString = "after allDanmuList.size="+danmuList.size();
                if(writeLog == null){
                    return ;
                }
                {
                    // UserType 1 is labelled with the student name plus the relation, 2 and 3 with
                    // the user name plus a fixed role label, anything else with a fixed label and
                    // no name.
                    switch (writeLog.UserType){
                        case 1:
                            type = writeLog.Relation;
                            userName = writeLog.StudentName;
                            break;
                        case 2:
                            type = "老师";
                            userName = writeLog.UserName;
                            break;
                        case 3:
                            type = "园长";
                            userName = writeLog.UserName;
                            break;
                        default:
                            type = "观众";
                            break;
                    }
                    type = userName+type;
                    showDanmu(type,writeLog.Content);
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Runs on the main handler; reposting after each display keeps the 500 ms cycle going until
     * cancelPoll.
     */
    private void onPollTick() {
        scheduleDanmuDisplay();
        postPoll();
    }
}
