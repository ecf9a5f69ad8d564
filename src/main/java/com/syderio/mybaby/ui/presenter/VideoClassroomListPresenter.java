/*
 * Drives a two-column camera list for the live video classroom. It fetches the cameras for the
 * stored default class and fills the adapter. It sets or clears FLAG_SECURE from the response, and
 * it broadcasts the live status and playback requests over EventBus. Item clicks, autoPlayFirst
 * and previous/next navigation share currentPosition and selectedCameraId. liveStatus and
 * tryWatchState from the last response decide whether playback and the open-time lookup are
 * allowed. A thrown fetch error queues retryTask on the main handler after 2 s. A successful
 * response cancels a queued retry, and release does the same.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.LiveCamera;
import com.syderio.mybaby.model.bean.MessageEventVideoClassroom;
import com.syderio.mybaby.model.bean.MessageEventVideoStatus;
import com.syderio.mybaby.model.response.GetCurentWeekTimeResponse;
import com.syderio.mybaby.model.response.GetMyLiveResponse;
import com.syderio.mybaby.contract.RecyclerSwipeViews;
import com.syderio.mybaby.ui.activity.VideoClassroomActivity;
import com.syderio.mybaby.ui.adapter.VideoClassroomListAdapter;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.LogUtil;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.DialogShowVideoOpenTiem;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoClassroomListPresenter extends BasePresenter<RecyclerSwipeViews> {

    /**
     * Created in the constructor with an empty list, so it is not null afterwards. Each successful
     * fetch replaces its data through setCameraList.
     */
    public VideoClassroomListAdapter adapter ;
    /**
     * Index of the selected camera. getCurrentCamera reads it, and getPreviousCamera and
     * getNextCamera move it by one.
     */
    private int currentPosition = 0;
    private Subscription liveSubscription;

    /**
     * Camera id sent by checkOpenTime. It is set only by autoPlayFirst and item clicks.
     */
    private String selectedCameraId;
    // 直播状态
    private int liveStatus = 0;
    //试看状态
    private int tryWatchState = 0;

    /**
     * Allows autoPlayFirst to post a play event only on its first call. The flag is cleared even
     * when the list was empty at that time.
     */
    private boolean autoPlayPending = true;
    //请求失败，发送handler，设置一个定时器，在2秒后重新发送请求
    private boolean retryPending = false;

    public VideoClassroomListPresenter(VideoClassroomActivity activity){
        super(activity);
        adapter = new VideoClassroomListAdapter(new ArrayList<>());
    }

    /**
     * Held in a field because cancelRetry must pass this same instance to removeCallbacks to drop
     * a queued retry.
     */
    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            retryLoad();
        }
    };

    /**
     * 自动播放列表中的第一条视频
     */
    public void autoPlayFirst() {
        //取出摄像头列表的第一条数据，选中并播放。
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            // Only the first camera is used, and it is posted with position 0 and event type
            // 20101, as item clicks do.
            LiveCamera liveCamera = adapter.getData().get(0);
            if (autoPlayPending) {
                selectedCameraId = liveCamera.CameraId;
                // Resetting the position keeps previous/next navigation aligned with the camera
                // that starts playing.
                currentPosition = 0;
                MessageEventVideoClassroom messageEventVideoClassroom = new MessageEventVideoClassroom();
                //获取播放直播的参数
                messageEventVideoClassroom.setId(liveCamera.CameraId);
                messageEventVideoClassroom.setName(liveCamera.Name);
                messageEventVideoClassroom.setCurrentPos(0);
                messageEventVideoClassroom.setType(20101);
                messageEventVideoClassroom.setClassId(liveCamera.ClassId);
                messageEventVideoClassroom.setViewLevel(liveCamera.ViewLevel);
                EventBus.getDefault().post(messageEventVideoClassroom);
            }
        }
        autoPlayPending = false;
    }

    /**
     * 从头开始请求数据
     */
    private void refresh() {
        //请求直播列表，获取摄像头列表；
        requestLiveCameras(false);
    }

    /**
     * 获取网络数据
     * @param isShowLoad 是否显示加载框
     */
    public void requestLiveCameras(boolean isShowLoad) {
        // The class id comes from the "defaultClassID" preference. The subscription is kept in the
        // inherited field so cancelling the dialog can stop it.
        subscription = ApiManager.getInstance().getMyLive(SPUtils.getInstance().getString("defaultClassID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getMyLiveResponse -> onLiveResponse(getMyLiveResponse),
                        throwable -> onLiveError(throwable));
        if (isShowLoad) {
            activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> onDialogCancel(loadingDialog));
        }
    }

    /**
     * 定时器触发加载
     */
    private void retryLoad() {
        // Retries show the loading dialog, while pull-to-refresh does not.
        requestLiveCameras(true);
    }

    /**
     * The loading dialog is hidden at the end for both success and error codes, but not when the
     * view is gone.
     */
    private void onLiveResponse(GetMyLiveResponse getMyLiveResponse) {
        int code = getMyLiveResponse.code;
        //如果界面已经退出
        if(getView()==null){
            return ;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200 ) {
            if(retryPending){
                //中断定时器
                cancelRetry();
            }
            GetMyLiveResponse.LiveCameraData liveCameraData = getMyLiveResponse.data;

            ///设置当前的状态
            liveStatus = liveCameraData.Status;
            tryWatchState = liveCameraData.TryWatchState;

            // Cached files are reloaded before the new camera list is set.
            adapter.reloadCachedFiles();
            adapter.setCameraList(getMyLiveResponse.data.LiveCameras);
            // The server's Voice value is stored under "play_voice".
            SPUtils.getInstance().put("play_voice", getMyLiveResponse.data.Voice);
            //是否允许截屏
            if(getMyLiveResponse.data.Screenshot==0){
                // A Screenshot value of 0 sets FLAG_SECURE, and any other value clears it.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                //允许
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            // The first camera's id is sent, or an empty string when the list is null or empty.
            postVideoStatus(liveCameraData.Status, liveCameraData.EndDate,
                    liveCameraData.TryWatchState, liveCameraData.TryWatchEndDate, liveCameraData.LiveCameras != null && liveCameraData.LiveCameras.size() > 0 ? getMyLiveResponse.data.LiveCameras.get(0).CameraId : "");

        } else {
            // Non-200 codes show an error but queue no retry. Only thrown errors retry.
            handleErrorCode(code, ErrorMessages.formatErrorMessage(getMyLiveResponse.code,
                    getMyLiveResponse.msg == null ? ResourceUtils.getString(R.string.unknown) : getMyLiveResponse.msg));
        }
        activity.hideLoading();
    }

    private void onLiveError(Throwable e) {
        onError(e);
        if(getView()!=null && getView().getSwipeRefreshLayout()!=null){
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        //设置定时重试任务,2秒后执行
        retryPending = true;
        // For example, a timeout stops the spinner, and 2000 ms later retryLoad refetches with the
        // dialog. Each further thrown error queues another retry until a response arrives or
        // cancelRetry removes the task.
        BaseApp.getMainHandler().postDelayed(retryTask , 2000);

    }

    /**
     * The request is unsubscribed only when the list already has cameras. With an empty list,
     * closing the dialog leaves the fetch running.
     */
    private void onDialogCancel(LoadingDialog loadingDialog) {
        if (subscription != null) {
            if (adapter.getData().size() != 0) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * 停止发送定时任务
     */
    public void cancelRetry() {
        // Any exception from removing the callback is logged instead of thrown.
        try {
            BaseApp.getMainHandler().removeCallbacks(retryTask);
        } catch (Exception e) {
            LogUtil.e("VideoClassroomListPresenter",e);
        }
    }

    /**
     * The path is stored on the item, and only that row is redrawn. An invalid pos, or any other
     * exception, is swallowed and leaves the list unchanged.
     */
    public void setLocalPath(String path, int pos) {
        try {
            LiveCamera liveCamera = adapter.getData().get(pos);
            liveCamera.localPath = path;
            adapter.notifyItemChanged(pos);
        } catch (Exception e) {
        }
    }

    public LiveCamera getCurrentCamera() {
        return adapter.getItem(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * This uses the same gate as item clicks. Cancelling its dialog stops only liveSubscription,
     * not the list fetch.
     */
    public void checkOpenTime() {
        if(liveStatus == 1 || tryWatchState == 2 ){
            liveSubscription = ApiManager.getInstance().getCurentWeekTime(selectedCameraId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getCurentWeekTimeResponse -> onWeekTimeResponse(getCurentWeekTimeResponse),
                            throwable -> onError(throwable));
            activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> onOpenTimeDialogCancel(loadingDialog));
        } else {
            activity.showToast("您尚未开通精彩课堂");
        }
    }

    /**
     * On success a dialog shows the returned week data, and the loading dialog is hidden in both
     * branches.
     */
    private void onWeekTimeResponse(GetCurentWeekTimeResponse getCurentWeekTimeResponse) {
        int code = getCurentWeekTimeResponse.code;
        if (code == 200) {
            DialogShowVideoOpenTiem dialogShowOpenTime = new DialogShowVideoOpenTiem(activity, getCurentWeekTimeResponse.data);
            dialogShowOpenTime.show();
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(getCurentWeekTimeResponse.code,
                    getCurentWeekTimeResponse.msg == null ? ResourceUtils.getString(R.string.unknown) : getCurentWeekTimeResponse.msg));
        }
        activity.hideLoading();
    }

    private void onOpenTimeDialogCancel(LoadingDialog loadingDialog){
        if (liveSubscription != null){
            liveSubscription.unsubscribe();
        }
    }

    //摄像头列表的条目点击事件
    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        // The selection is updated even when playback is not allowed, so getCurrentCamera follows
        // the click. Any exception from the lookup or the cast is swallowed.
        try {
            //获取选中的摄像头的id
            LiveCamera camera = (LiveCamera) adapter.getItem(position);
            currentPosition = position;
            selectedCameraId = camera.CameraId;
            if (liveStatus == 1 || tryWatchState == 2) {
                MessageEventVideoClassroom messageEventVideoClassroom = new MessageEventVideoClassroom();
                //获取播放直播的参数
                messageEventVideoClassroom.setId(camera.CameraId);
                messageEventVideoClassroom.setName(camera.Name);
                messageEventVideoClassroom.setCurrentPos(position);
                messageEventVideoClassroom.setType(20101);
                messageEventVideoClassroom.setClassId(camera.ClassId);
                messageEventVideoClassroom.setViewLevel(camera.ViewLevel);
                EventBus.getDefault().post(messageEventVideoClassroom);
            }
        }catch (Exception e){
        }
    }

    /**
     * Packs the status values and the first camera id into one event for subscribers.
     */
    private void postVideoStatus( int status , String endDate , int tryWatchState , String tryWatchEndDate , String firstCameraId ){
        MessageEventVideoStatus messageEventVideoStatus = new MessageEventVideoStatus(status,endDate , tryWatchState , tryWatchEndDate,firstCameraId);
        EventBus.getDefault().post(messageEventVideoStatus);
    }

    /**
     * At the first camera this returns null without moving. Otherwise it moves back one, so
     * position 2 becomes 1 and item 1 is returned.
     */
    public LiveCamera getPreviousCamera() {
        if (adapter != null && currentPosition != 0) {
            currentPosition = currentPosition - 1;
            return adapter.getItem(currentPosition);
        }
        return null;
    }

    public LiveCamera getNextCamera() {
        // At the last index this returns null. Otherwise it advances, so with 4 cameras position 1
        // becomes 2, and position 3 returns null.
        if (adapter == null || currentPosition == adapter.getItemCount() - 1) {
            return null;
        }
        currentPosition = currentPosition + 1;
        return adapter.getItem(currentPosition);
    }

    /**
     * Attaches the adapter once, so later setCameraList calls show without re-attaching.
     * Pull-to-refresh refetches without the dialog.
     */
    public void initView() {
        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.theme_top_bar);
        getView().getRecyclerView().setLayoutManager(new GridLayoutManager(activity, 2));
        getView().getRecyclerView().setAdapter(adapter);
        //设置点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        //设置刷新事件；
        getView().getSwipeRefreshLayout().setOnRefreshListener(() -> refresh());
    }

    /** The name the list fragment calls when it is destroyed. */
    public void release() { cancelRetry(); }
}
