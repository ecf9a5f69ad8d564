/*
 * Lists live classroom cameras through VideoClassroomListPresenter, which drives the recycler and
 * swipe layout through RecyclerSwipeViews. The first camera request happens in onLazyLoad. Tapping
 * the open-time text asks the presenter to check opening times, and the feedback row opens
 * VideoClassRoomFeedBackActivity for the presenter's current camera. Most public methods only
 * forward to the presenter, several of them under a second name. The presenter is released after
 * the base onDestroy.
 */
package com.syderio.mybaby.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.LiveCamera;
import com.syderio.mybaby.contract.RecyclerSwipeViews;
import com.syderio.mybaby.ui.activity.VideoClassRoomFeedBackActivity;
import com.syderio.mybaby.ui.activity.VideoClassroomActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.VideoClassroomListPresenter;

public class VideoClassroomListFragment extends BaseFragment<RecyclerSwipeViews, VideoClassroomListPresenter> implements RecyclerSwipeViews {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_openTime)
    TextView tv_openTime;
    @BindView(R.id.tv_open_time_tip)
    TextView tv_open_time_tip;
    @BindView(R.id.ll_feedback)
    LinearLayout ll_feedback;

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The lazy first load passes true, the same flag that loadCameras forwards as fromCache.
        presenter.requestLiveCameras(true);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        presenter.initView();
        tv_openTime.setOnClickListener(this::onOpenTimeClick);
        ll_feedback.setOnClickListener(this::onFeedbackClick);
    }

    private void onOpenTimeClick(View view) {
        presenter.checkOpenTime();
    }

    private void onFeedbackClick(View view) {
        Intent intent = new Intent(getActivity(), VideoClassRoomFeedBackActivity.class);
        // Both extras call getCurrentCamera() separately, and a null current camera throws a
        // NullPointerException here.
        intent.putExtra("cameraId", presenter.getCurrentCamera().CameraId);
        intent.putExtra("cameraName", presenter.getCurrentCamera().Name);
        startActivity(intent);
    }

    @Override
    protected VideoClassroomListPresenter createPresenter() {
        // The host must be a VideoClassroomActivity, or the cast throws when the presenter is
        // created.
        return new VideoClassroomListPresenter((VideoClassroomActivity) this.getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_classroom_list;
    }

    /**
     * Returns the presenter's current position; with no null check this needs the presenter to
     * exist already.
     */
    public int getCameraState() {
        return presenter.getCurrentPosition();
    }

    public LiveCamera getLiveCamera() {
        return presenter.getPreviousCamera();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    public void stopPlayback() {
        // Forwards to autoPlayFirst and does nothing when presenter is null.
        if (presenter != null) presenter.autoPlayFirst();
    }

    public void loadCameras(boolean fromCache) {
        if (presenter != null) presenter.requestLiveCameras(fromCache);
    }

    public void updateCameraStatus(String num, int position) {
        // num becomes the presenter's local path for the item at position.
        if (presenter != null) presenter.setLocalPath(num, position);
    }

    public LiveCamera getCameraDetail() {
        return presenter.getNextCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release runs after super.onDestroy, so the presenter is still usable during base
        // teardown.
        if (presenter != null) presenter.release();
    }

    // The names the classroom screen (cameraPage) and its presenter (listFragment) call.
    public LiveCamera getPreviousCamera() { return getLiveCamera(); }
    /**
     * Each alias below forwards to the method above it, so presenter null checks apply only where
     * those methods have them.
     */
    public LiveCamera getNextCamera() { return getCameraDetail(); }
    public int getCurrentPosition() { return getCameraState(); }
    /**
     * Always requests with false, whereas refreshList lets the caller choose the flag.
     */
    public void refresh() { loadCameras(false); }
    public void refreshList(boolean showLoading) { loadCameras(showLoading); }
    /**
     * Maps to stopPlayback, which triggers the presenter's autoPlayFirst.
     */
    public void initList() { stopPlayback(); }
    public void addScreenshot(String path, int position) { updateCameraStatus(path, position); }
}
