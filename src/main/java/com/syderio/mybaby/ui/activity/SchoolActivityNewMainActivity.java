/*
 * Runs a two-tab list screen with a floating menu for picking photos or videos, and a top upload
 * bar that follows background uploads. Picked photos are compressed on a worker thread before the
 * album-add page opens; picked videos go straight to the video-add page. Upload state arrives two
 * ways: MessageEventUploadProgress events (types 20050 to 20053) and progressRunnable, which polls
 * OkUpload and re-posts itself every second on the main handler while a task is still active. Both
 * paths end in a result popup that dismisses itself after two seconds. onDestroy removes any
 * queued poll before leaving EventBus.
 */
package com.syderio.mybaby.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.ui.adapter.DynamicTabAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.PhotoFragmentHolder;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.SubActionButton;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.FloatingActionMenu;
import com.syderio.mybaby.widget.loading.LoadingPopup;
import com.syderio.mybaby.widget.statusbar.StatusBarUtil;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.mybaby.widget.viewpager.indicator.transition.TextTransitionListener;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadTask;
import com.alvelia.app.avlibrary.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：精彩活动主界面（新）
 */
public class SchoolActivityNewMainActivity extends BaseActivity {
    /**
     * Links tab_indicator to tab_viewPager; created in initPageViews, and the adapter must be set
     * on it before any setCurrentItem call.
     */
    IndicatorViewPager indicatorHelper;

    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;
    @BindView(R.id.tab_viewPager)
    ViewPager tab_viewPager;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * Container of the upload bar; shown while an upload has progress, hidden on close, success,
     * failure or when no tasks remain.
     */
    @BindView(R.id.rl_seek)
    RelativeLayout rl_seek;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;
    /**
     * Retry button; made visible only when polling finds tasks but none of them active.
     */
    @BindView(R.id.reDownload)
    AppCompatImageView reDownload;
    /**
     * Anchor of floatingMenu, rotated between 0 and 45 degrees as the menu opens and closes.
     */
    @BindView(R.id.floatingActionButton)
    DragFloatActionButton floatingActionButton;
    @BindView(R.id.close_upload)
    AppCompatImageView close_upload;
    /**
     * Built in initFloatingMenu; onPause and event 20014 close it, so it must exist before either
     * can happen.
     */
    private FloatingActionMenu floatingMenu;
    // 固定使用点作为小数分隔符，保证 Float.parseFloat 可以解析
    private DecimalFormat progressFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Registered through registerForActivityResult, which the Activity Result API requires before
     * the activity reaches STARTED, so initPageViews must run during creation.
     */
    private ActivityResultLauncher<Intent> imageLauncher;
    private ActivityResultLauncher<Intent> videoLauncher;
    /**
     * Holds only the most recent popup; each showUploadPopup call replaces it, and dismissPopup
     * acts on that one alone.
     */
    private MaskPopupWindow uploadPopup;

    // 显示上传失败的提示
    private void showUploadFailedTip(View uploadView) {
        TextView tv_content = uploadView.findViewById(R.id.tv_content);
        tv_content.setText("上传失败");
        ImageView iv_status = uploadView.findViewById(R.id.iv_status);
        iv_status.setBackgroundResource(R.drawable.school_activity_new_main_bg);
        if(tab_viewPager.getCurrentItem() == 0) {
            PhotoFragmentHolder.getInstance().getSchoolActivityAllListFragment().finishRefresh();
        } else {
            PhotoFragmentHolder.getInstance().getSchoolActivityMineListFragment().finishRefresh();
        }
    }
    private void initPageViews() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case this runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            // 注册eventbus
            EventBus.getDefault().register(this);
        }
        // 设置状态栏颜色
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.school_activity_new_main_color), 0);
        // The selected tab title is black at size 20.8 and the others gray at size 16.
        tab_indicator.setOnTransitionListener(new TextTransitionListener()
                .setColor(Color.BLACK, Color.GRAY)
                .setSize(20.8f, 16));
        // Keeps up to four pages on each side of the current one alive instead of destroying them
        // when off screen.
        tab_viewPager.setOffscreenPageLimit(4);
        indicatorHelper = new IndicatorViewPager(tab_indicator, tab_viewPager);
        indicatorHelper.setAdapter(new DynamicTabAdapter(getSupportFragmentManager(), this));
        // The helper, the indicator and the pager are all set to the first tab so they start in
        // step.
        indicatorHelper.setCurrentItem(0, true);
        tab_indicator.setCurrentItem(0, true);
        tab_viewPager.setCurrentItem(0, true);
        tab_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching to the second tab ends any refresh still running on the mine list.
                if (position == 1) {
                    PhotoFragmentHolder.getInstance().getSchoolActivityMineListFragment().finishRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Launchers are created before the menu, because its buttons lead to openMediaPicker,
        // which hands them to the picker.
        imageLauncher = createImageLauncher();
        videoLauncher = createVideoLauncher();
        initFloatingMenu();
    }

    // 显示上传成功的提示
    private void showUploadedTip(View uploadView) {
        TextView tv_content = uploadView.findViewById(R.id.tv_content);
        tv_content.setText("已上传至《我的发布》");
        ImageView iv_status = uploadView.findViewById(R.id.iv_status);
        iv_status.setBackgroundResource(R.drawable.school_activity_new_main_bg_2);
        View btn_action = uploadView.findViewById(com.syderio.mailbox.R.id.btn_action);
        btn_action.setOnClickListener(this::refreshCurrentTab);
        if(tab_viewPager.getCurrentItem() == 0) {
            PhotoFragmentHolder.getInstance().getSchoolActivityAllListFragment().finishRefresh();
        } else {
            PhotoFragmentHolder.getInstance().getSchoolActivityMineListFragment().finishRefresh();
        }
    }

    /**
     * Runs on a ThreadUtils worker: compresses selectedMedia to AppConstants.imageCompressKb,
     * replaces selectedMedia with the compressed list and opens the album page on the UI thread;
     * on failure it hides the loading popup and shows a toast.
     */
    private final Runnable albumOpener = new Runnable() {
        @Override
        public void run() {
            PictureUtil.compressSelected(selectedMedia, AppConstants.imageCompressKb, false, new com.netease.image.library.callback.CompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> compressFileList) {
                    selectedMedia = PictureUtil.toLocalMedia(compressFileList);
                    ThreadUtils.runOnUiThread(() -> launchAlbumActivity());
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> originFileList, String error) {
                    ThreadUtils.runOnUiThread(() -> {
                        hideLoading();
                        showToast("图片处理失败，请重试");
                    });
                }
            });
        }
        // Request code 1000 is the one onActivityResult checks to refresh the current tab once the
        // album page returns OK.
        private void launchAlbumActivity() {
            // 跳转至精彩活动-相册添加界面
            Intent activityIntent = new Intent(SchoolActivityNewMainActivity.this, SchoolActivityAlbumAddMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("datas", selectedMedia);
            activityIntent.putExtras(bundle);
            startActivityForResult(activityIntent, 1000);
            hideLoading();
        }

    };

    /**
     * Passed to showLoading as its callback; cancels the queued or running albumOpener through
     * ThreadUtils.
     */
    private void processPickedPhotos(LoadingPopup uploadingPopup) {
        ThreadUtils.cancel(albumOpener);
    }

    /**
     * Non-OK results and empty selections return without showing loading; otherwise loading is
     * shown before albumOpener is queued.
     */
    private void handleImagePickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if(selectedMedia.size() == 0) return;
            showLoading("图片处理中，请稍等", this::processPickedPhotos);
            ThreadUtils.execute(albumOpener);
        }
    }

    /*
     * 处理视频上传
     */
    private void handleVideoPickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if(selectedMedia.size() == 0) return;
            // 跳转至视频添加界面
            Intent activityIntent = new Intent(SchoolActivityNewMainActivity.this, SchoolVideoAddMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("datas", selectedMedia);
            activityIntent.putExtras(bundle);
            startActivity(activityIntent);
        }
    }

    /**
     * Opens the image picker only when the database holds no school activity rows; otherwise the
     * toast text depends on BaseApp.initialized.
     */
    private void onUploadAddClick(View view) {
        // 选择图片
        List<?> schoolActivityTableList = DBManager.getInstance().querySchoolActivityList();
        if (schoolActivityTableList == null || schoolActivityTableList.size() <= 0) {
            openMediaPicker(0);
        } else {
            com.xuexiang.xutil.tip.ToastUtils.toast(BaseApp.initialized ? "照片上传中，请稍等" : "不可操作该功能\n请处理上传失败的照片/视频");
        }
    }

    /**
     * Same gate as onUploadAddClick, but opens the picker in video mode (mediaType 1).
     */
    private void onVideoAddClick(View view) {
        // 选择视频
        List<?> schoolActivityTableList = DBManager.getInstance().querySchoolActivityList();
        if (schoolActivityTableList == null || schoolActivityTableList.size() <= 0) {
            openMediaPicker(1);
        } else {
            com.xuexiang.xutil.tip.ToastUtils.toast(BaseApp.initialized ? "照片上传中，请稍等" : "不可操作该功能\n请处理上传失败的照片/视频");
        }
    }

    /**
     * Only hides the bar; a later 20012 event or a retry posts progressRunnable again and restarts
     * the polling.
     */
    private void onCloseUploadClick(View view) {
        rl_seek.setVisibility(View.GONE);
        // 直接结束掉 checkUploadProgress 的 run 方法的循环
        BaseApp.getMainHandler().removeCallbacks(progressRunnable);
    }

    /**
     * Tapping the upload bar opens the download and upload list.
     */
    private void openDownloadPage(View view) {
        openActivity(DownloadAndUploadMainActivity.class);
    }

    private void openSearchPage(View view) {
        Intent intent_search = new Intent(this, SchoolActivitySearchResultMainActivity.class);
        intent_search.putExtra("showSearch", true);
        startActivity(intent_search);
    }

    private void closeActivity(View view) {
        // 关闭当前界面
        finish();
    }

    private void dismissUploadPopup() {
        dismissPopup();
    }

    private void refreshCurrentTab(View view) {
        if (tab_viewPager.getCurrentItem() == 0) {
            PhotoFragmentHolder.getInstance().getSchoolActivityAllListFragment().finishRefresh();
        } else {
            PhotoFragmentHolder.getInstance().getSchoolActivityMineListFragment().finishRefresh();
        }
    }

    /**
     * Parses each polled task's progress.extra1 JSON into a PhotoItem to find its thumbnail path.
     */
    private Gson jsonParser = new Gson();
    // 上传重试
    private void retryUpload(View view) {
        reDownload.setVisibility(View.GONE);
        tv_progress.setTextColor(Color.parseColor("#999999"));
        tv_progress.setText("开始上传");
        // Overwrites the field that checkUploadProgress also uses.
        uploadTasks = OkUpload.restore(UploadManager.getInstance().getUploading());
        if (uploadTasks.size() > 0) {
            for (int i = 0; i < uploadTasks.size(); i++) {
                // 清空上一次的异常
                uploadTasks.get(i).progress.exception = null;
                Request request = uploadTasks.get(i).progress.request;
                if (request == null) {
                    request = UploadRequests.buildUploadRequest(uploadTasks.get(i));
                    uploadTasks.get(i).progress.request = request;
                }
                request.converter(new StringConvert());
                if (i == uploadTasks.size() - 1) {
                    uploadTasks.get(i).restart();
                    BaseApp.getMainHandler().postDelayed(progressRunnable, 1000);
                }
            }
        }
    }

    /**
     * Image picks come back through handleImagePickResult.
     */
    private ActivityResultLauncher<Intent> createImageLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleImagePickResult
        );
    }

    /**
     * Video picks come back through handleVideoPickResult.
     */
    private ActivityResultLauncher<Intent> createVideoLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleVideoPickResult
        );
    }
    /**
     * One builder produces both sub buttons, each with a different content view; video is added to
     * the menu before image.
     */
    public void initFloatingMenu() {
        // Set up the sub action buttons.
        SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(this);
        ImageView rlIcon1 = new ImageView(this);
        rlIcon1.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageView rlIcon2 = new ImageView(this);
        rlIcon2.setScaleType(ImageView.ScaleType.FIT_XY);

        rlIcon1.setImageResource(R.drawable.school_activity_new_main_ic_2);
        FrameLayout rlImg = rLSubBuilder.setContentView(rlIcon1).build();
        rlImg.setOnClickListener(this::onUploadAddClick);

        rlIcon2.setImageResource(R.drawable.school_activity_new_main_ic_3);
        floatingActionButton.setImageResource(R.drawable.school_activity_new_main_ic);
        FrameLayout rlVideo = rLSubBuilder.setContentView(rlIcon2).build();
        rlVideo.setOnClickListener(this::onVideoAddClick);

        floatingMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(rlVideo)
                .addSubActionView(rlImg)
                .attachTo(floatingActionButton)
                .build();

        floatingMenu.setStateChangeListener(new FloatingActionMenu.StateChangeListener() {
            @Override
            public void onMenuClosed(FloatingActionMenu floatingActionMenu) {
                // The start angle is set before animating, so closing always animates from 45 to 0
                // degrees and opening from 0 to 45.
                floatingActionButton.setRotation(45);
                PropertyValuesHolder propertyBack = PropertyValuesHolder.ofFloat(View.ROTATION, 0f);
                ObjectAnimator.ofPropertyValuesHolder(floatingActionButton, propertyBack).start();
            }

            @Override
            public void onMenuOpened(FloatingActionMenu floatingActionMenu) {
                floatingActionButton.setRotation(0);
                PropertyValuesHolder propertyFront = PropertyValuesHolder.ofFloat(View.ROTATION, 45f);
                ObjectAnimator.ofPropertyValuesHolder(floatingActionButton, propertyFront).start();
            }
        });
    }

    /**
     * Inflates a fresh view on each call, fills it with the success or failure variant, shows it
     * at the top of rl_photo and posts a dismiss 2000 ms later.
     */
    public void showUploadPopup(boolean isSuccess) {
        // 显示上传结果的提示信息
        View uploadView = LayoutInflater.from(this).inflate(R.layout.activity_school_activity_new_main, null);
        uploadPopup = new MaskPopupWindow(
                uploadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        uploadPopup.setFocusable(true);
        uploadPopup.setBackgroundDrawable(new BitmapDrawable());
        uploadPopup.setAnimationStyle(R.style.school_activity_new_main_res);
        uploadPopup.setMaskAnimationStyle(-1);
        uploadPopup.setMaskColor(Color.parseColor("#000000"));
        if(!isSuccess) {
            showUploadFailedTip(uploadView);
        } else {
            showUploadedTip(uploadView);
        }
        uploadPopup.showAtLocation(rl_photo, Gravity.TOP, 0, 0);
        // The delayed dismiss acts on whichever popup is current when it fires, not necessarily
        // the one shown here.
        BaseApp.getMainHandler().postDelayed(this::dismissUploadPopup, 2000);
    }

    public void dismissPopup() {
        // Guards against a popup that was never shown or has already been dismissed.
        if(uploadPopup != null && uploadPopup.isShowing()) {
            uploadPopup.dismiss();
        }
    }

    @Override
    public void initListeners() {
        // Tapping the upload bar opens the transfer page, while close_upload only hides it.
        iv_search.setOnClickListener(this::openSearchPage);
        ll_back.setOnClickListener(this::closeActivity);
        close_upload.setOnClickListener(this::onCloseUploadClick);
        rl_seek.setOnClickListener(this::openDownloadPage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_activity_new_main_2;
    }

    @Override
    public void initData() {
        initPageViews();
    }

    /**
     * This screen has no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Resets download settings first. The image and video branches differ only in mime type, three
     * numeric arguments and the launcher that receives the result.
     */
    public void openMediaPicker(int mediaType) {
        CommonUtils.resetDownloadSettings();
        if (mediaType == 0){ //处理选择图片
            int selectionMode = 2;
            PictureSelectorHelper.getInstance().openGallery2(
                    SelectMimeType.ofImage(),
                    selectionMode,
                    true,
                    false,
                    false,
                    150,
                    0,
                    new ArrayList<>(),
                    1002,
                    3,
                    imageLauncher,
                    null
            );
        } else { //处理选择视频
            int selectionMode = 2;
            PictureSelectorHelper.getInstance().openGallery2(
                    SelectMimeType.ofVideo(),
                    selectionMode,
                    true,
                    false,
                    false,
                    1,
                    1,
                    new ArrayList<>(),
                    1003,
                    3,
                    videoLauncher,
                    null
            );
        }
    }

    /**
     * Replaced on every poll and retry with a fresh restore from UploadManager.
     */
    private List<UploadTask<?>> uploadTasks;
    /**
     * A single instance, so removeCallbacks matches every earlier post of it.
     */
    public Runnable progressRunnable = this::checkUploadProgress;


    /**
     * Keeps the last task in the list with no exception and a status other than 3 or 4, because
     * the loop overwrites currentTask on each match. A found task re-posts the poll every 1000 ms.
     * Tasks with none active show the retry state and stop polling. An empty list hides the bar
     * and shows the success popup. Example: a fraction of 0.456 becomes (int) 45.6, so the bar
     * reads 45%.
     */
    public void checkUploadProgress() {
        uploadTasks = OkUpload.restore(UploadManager.getInstance().getUploading());
        if (uploadTasks.size() > 0) {
            UploadTask currentTask = null;
            for (UploadTask<?> task : uploadTasks) {
                if (task.progress.exception == null && task.progress.status != 3 && task.progress.status != 4) {
                    currentTask = task;
                }
            }
            if (currentTask != null) {
                // 0 < 进度值 < 1 才显示上传进度
                float fraction = currentTask.progress.fraction;
                // A fraction of exactly 0 or 1 leaves the bar untouched, but polling still
                // continues below.
                if (fraction > 0 && fraction < 1) {
                    rl_seek.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    seekBar.setProgress((int) (currentTask.progress.fraction * 100));

                    tv_progress.setTextColor(Color.parseColor("#999999"));
                    tv_progress.setText("进度值 " + ((int) (currentTask.progress.fraction * 100) + "%"));
                    String extra1 = (String) currentTask.progress.extra1;
                    PhotoItem photoItem = jsonParser.fromJson(extra1, PhotoItem.class);
                    // The thumbnail reloads only when the path differs from the tag, so the image
                    // is not fetched again each second.
                    if (!photoItem.getPath().equals(iv_upload.getTag())) {
                        GlideUtils.getInstance().loadImageWithOptions(this, new File(photoItem.getPath()), 2, 6, iv_upload, R.drawable.medicine_feed_apply_res);
                        iv_upload.setTag(photoItem.getPath());
                    }
                }
            }
            if (currentTask != null) {
                BaseApp.getMainHandler().postDelayed(progressRunnable, 1000);
            } else {
                reDownload.setVisibility(View.VISIBLE);
                tv_progress.setText("上传出错，请检查网络后重试");
                tv_progress.setTextColor(Color.parseColor("#FF6F61"));
                reDownload.setOnClickListener(this::retryUpload);
            }
        } else {
            // No uploading tasks remain, so the upload is treated as finished.
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showUploadPopup(true);
        }
    }

    /**
     * Shared by both pick handlers, albumOpener and launchAlbumActivity; after compression it
     * holds the compressed list.
     */
    private ArrayList<com.luck.picture.lib.entity.LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1000, from launchAlbumActivity, ends the current tab's
        // refresh.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                if (tab_viewPager.getCurrentItem() == 0) {
                    PhotoFragmentHolder.getInstance().getSchoolActivityAllListFragment().finishRefresh();
                } else {
                    PhotoFragmentHolder.getInstance().getSchoolActivityMineListFragment().finishRefresh();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // 反注册eventbus
        BaseApp.getMainHandler().removeCallbacks(progressRunnable);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        // 收到eventbus的消息
        if (message.getMessage() == 20012) {
            // 先移除runnable
            BaseApp.getMainHandler().removeCallbacks(progressRunnable);
            BaseApp.getMainHandler().post(progressRunnable);
        } else if (message.getMessage() == 20014) {
            // Event 20014 collapses the floating menu.
            floatingMenu.close(true);
        }
    }

    @Override
    public void onPause() {
        // Collapse the menu if opened.
        floatingMenu.close(true);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress messageEventUploadProgress) {
        // 收到eventbus的消息
        UploadFileInfo uploadFileInfo = messageEventUploadProgress.getUploadFileInfo();
        if (messageEventUploadProgress.getMessageType() == 20051) {
            // 当 UploadFileInfo 对象不为空的时候更新进度
            long progressValue = messageEventUploadProgress.getUploadedSize();
            long totalValue = messageEventUploadProgress.getTotalSize();
            if (uploadFileInfo != null) {
                // Rounds to two decimals before scaling. Example: 1 of 3 bytes gives 0.333…,
                // formatted as "0.33", parsed to 0.33, shown as 33%.
                float percent = Float.parseFloat(progressFormat.format((float) progressValue / totalValue));
                seekBar.setProgress((int) (percent * 100));

                tv_progress.setTextColor(Color.parseColor("#999999"));
                tv_progress.setText("进度值 " + ((int) (percent * 100) + "%"));
                // Reveals the bar on the first progress event if it was hidden.
                if (rl_seek.getVisibility() == View.GONE) {
                    rl_seek.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                }
            }
        } else if (messageEventUploadProgress.getMessageType() == 20050) {
            // 开始上传文件
            if (isFinishing()) {
                return;
            }
            rl_seek.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            // Reloads the thumbnail only when the file path differs from the tag already on
            // iv_upload.
            if (!uploadFileInfo.getFilePath().equals(iv_upload.getTag())) {
                GlideUtils.getInstance().loadImageWithOptions(SchoolActivityNewMainActivity.this, new File(uploadFileInfo.getFilePath()), 2, 6, iv_upload, R.drawable.medicine_feed_apply_res);
                iv_upload.setTag(uploadFileInfo.getFilePath());
            }
        } else if (messageEventUploadProgress.getMessageType() == 20052) {
            // 上传成功
            if (isFinishing()) {
                return;
            }
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showUploadPopup(true);
        } else if (messageEventUploadProgress.getMessageType() == 20053) {
            // 文件上传失败
            if (isFinishing()) {
                return;
            }
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showUploadPopup(false);
        }
    }

}
