/*
 * Shows the school video grid inside fl_container and switches it between a browse mode and a
 * multi-select download mode. The activity only forwards calls. A VideoSelectPresenterImpl created
 * in init does the loading, selection, upload, download and deletion, and calls back into this
 * class as its view and listener. Those callbacks pass results to a PhotoGridWidget that shares
 * the same presenter. init must run before initListeners and before any event arrives, since both
 * use the presenter and widget it creates. The mode is mirrored in the global BaseApp.selectMode
 * flag, and "deleted" events from the EventBus remove items through the presenter.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEventVideos;
import com.syderio.mybaby.model.data.Video;
import com.syderio.mybaby.model.data.VideoOneDate;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.widget.googlephotos.config.GooglePhotosConfig;
import com.syderio.mybaby.widget.googlephotos.contract.VideoSelectContract;
import com.syderio.mybaby.widget.googlephotos.presenter.VideoSelectPresenterImpl;
import com.syderio.mybaby.widget.googlephotos.widget.PhotoGridWidget;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolVideoMainActivity extends BaseActivity
        implements VideoSelectContract.VideoSelectView, VideoSelectContract.VideoSelectListener {

    @BindView(R.id.fl_container)
    ViewGroup mContainer;
    @BindView(R.id.rl_download)
    RelativeLayout rl_download;
    @BindView(R.id.rl_down)
    RelativeLayout rl_down;
    @BindView(R.id.tv_count)
    TextView tv_count;
    private VideoSelectContract.VideoSelectPresenter presenter;
    private PhotoGridWidget photoWidget;
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_video_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.school_videos));

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    /**
     * 事件总线接受消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventVideos messageEvent) {
        String info = messageEvent.getMessage();
        // Only the "deleted" message is acted on; any other text is ignored.
        if (info.equals("deleted")) {
            presenter.deleteItem(messageEvent.getItem());
        }
    }

    @Override
    public void init() {
        presenter = new VideoSelectPresenterImpl(this, this);

        photoWidget = new PhotoGridWidget(this);
        photoWidget.setPresenter(presenter);

        // Builds the grid at most once; see setupContainer.
        loadVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160640);
    }

    /**
     * Browse mode: the right toolbar action uploads the picked video, the subtitle "选择" switches
     * to select mode, the download bar is hidden, the selection is reset when empty and the
     * counter shows 已选(0).
     */
    public void exitSelectMode() {
        BaseApp.selectMode = false;
        setRightIcon(R.drawable.ic_svg_search_normal);
        setToolbarRightAction(true, this::onSelectClick);
        setToolbarSubTitle("选择");
        photoWidget.setSelectable(false);
        setToolbarSubTitleClickListener(this::onExitSelectClick);
        rl_download.setVisibility(View.GONE);
        resetPresenterState();
        setGridEnabled(true);
        updateSelectedCount(0);
    }

    private void onSelectClick(View v) {
        // Both values are read at click time, so the upload uses whatever onActivityResult last
        // stored in selectedMedia.
        uploadVideo(getUploadPath(), getUploadRemark());
    }

    /** The picked video's path, or null when none was picked. */
    private String getUploadPath() {
        // Only the first picked item is used; with three picked files the other two are ignored
        // here.
        return selectedMedia == null || selectedMedia.isEmpty() ? null : com.syderio.mybaby.download.UploadRequests.getMediaPath(selectedMedia.get(0));
    }

    /** Picker uploads carry no remark. */
    private String getUploadRemark() {
        return "";
    }

    private void onExitSelectClick(View v) {
        enterSelectMode();
    }

    /* ── Select mode ─────────────────────────────────────────────── */
    public void enterSelectMode() {
        // Reverse of exitSelectMode: the right action is removed, the subtitle becomes "取消" and
        // leads back to exitSelectMode, the download bar appears and the grid is disabled.
        BaseApp.selectMode = true;
        setRightIcon(R.drawable.ic_svg_search_normal);
        setToolbarRightAction(false, (View.OnClickListener) null);
        setToolbarSubTitle("取消");
        photoWidget.setSelectable(true);
        rl_download.setVisibility(View.VISIBLE);
        setToolbarSubTitleClickListener(this::onEnterSelectClick);
        setGridEnabled(false);
    }

    private void onEnterSelectClick(View v) {
        exitSelectMode();
    }

    @Override
    public void initListeners() {
        photoWidget.setListener(this);
        rl_down.setOnClickListener(this::onDownloadClick);
    }

    private void onDownloadClick(View v) {
        // The activity passes nothing; the presenter decides what gets downloaded.
        presenter.download();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request 1001 is handled; its result replaces selectedMedia, so a later toolbar
            // upload reads the same list.
            if(requestCode == 1001){
                selectedMedia = PictureSelector.obtainSelectorList(data);
                // Returns before uploading when nothing was picked; selectedMedia is still
                // replaced, so getUploadPath then yields null.
                if(selectedMedia == null || selectedMedia.size() == 0)return;
                // Uploads the whole picked list at once with an empty remark.
                presenter.uploadSelected(selectedMedia,"");
            }

        }
    }

    @Override
    public void onVideosLoaded(boolean isRefresh, LinkedHashMap<String, VideoOneDate> videos) {
        photoWidget.showVideos(videos, isRefresh);
    }

    @Override
    public void onItemUpdated(int position, String time) {
        photoWidget.updateItem(position, time);
    }

    @Override
    public void updateSelectedCount(int count) {
        // For example a count of 3 shows 已选(3).
        tv_count.setText("已选(" + count + ")");
    }

    public void loadVideos() {
        // Passes 0 as the scroll position, so the grid starts at its first item.
        setupContainer(0);
    }

    public void setupContainer(int imgPhotoType) {
        // Returns once the widget is attached, so repeated calls neither add a second grid nor
        // reload; it also does nothing while GooglePhotosConfig reports enabled.
        if (mContainer.getChildCount() > 0 || GooglePhotosConfig.getInstance().isEnabled()) {
            return;
        }
        mContainer.removeAllViews();
        mContainer.addView(photoWidget.getContainerView());
        photoWidget.setScrollPosition(imgPhotoType);
        // The first load runs with refresh true. exitSelectMode then puts the toolbar and widget
        // into browse mode, and load-more is wired last, after the initial load has been
        // requested.
        presenter.loadVideos(true);
        exitSelectMode();
        photoWidget.setLoadMoreListener(this::onLoadMore);
    }

    private void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void showLoadingView() {
        photoWidget.showLoading();
    }

    @Override
    public void hideLoadingView() {
        photoWidget.hideLoading();
    }

    @Override
    public void setLoadEnabled(boolean enabled) {
        photoWidget.setLoadMoreEnabled(enabled);
    }

    @Override
    public void onDataEmpty() {
        photoWidget.clearItems();
    }

    @Override
    public void addVideo(Video item) {
        photoWidget.addItem(item);
    }

    @Override
    public void removeVideo(int position) {
        // The view callback hands the delete back to the presenter rather than changing the widget
        // directly.
        presenter.deleteVideo(position);
    }

    @Override
    public void onSelectModeRequested(int selectedCount) {
        // The selected count is not used here; the counter text is set separately through
        // updateSelectedCount.
        enterSelectMode();
    }

    public void resetPresenterState() {
        // Resets and releases the widget only when nothing is selected, so an existing selection
        // survives leaving select mode.
        if (presenter != null && !presenter.hasSelection()) {
            presenter.onSelectionReset();
            photoWidget.release();
        }
    }

    public void setGridEnabled(boolean enabled) {
        // The null check allows calls before init has created the widget.
        if (photoWidget != null) {
            photoWidget.setEnabled(enabled);
        }
    }

    /* ── Upload ───────────────────────────────────────────── */

    public void uploadVideo(String filePath, String remark) {
        presenter.upload(filePath, remark);
    }

    /**
     * With no selection the presenter is reset and the widget released before detachView and
     * destroy run; with a selection only detachView and destroy run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!presenter.hasSelection()){
            presenter.onSelectionReset();
            photoWidget.release();
            presenter.detachView();
            presenter.destroy();
            return;
        }
        presenter.detachView();
        presenter.destroy();
    }
}
