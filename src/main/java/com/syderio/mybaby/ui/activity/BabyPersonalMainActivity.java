/*
 * Shows one day's photos for a baby in a grid that is placed into mContainer, with the month and
 * day as the toolbar title and the photo count as the subtitle. Loading goes through
 * StudentPhotoPresenter, which calls back into this activity through the PhotoListView methods to
 * fill, clear, extend or refresh the grid. The floating button opens an image picker. The chosen
 * images are compressed on a worker thread and then handed to the presenter on the UI thread for
 * upload. Select mode shows a bottom bar for download and delete, and deletions are announced to
 * other screens with a MessageEvent of type 20007.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.data.PictureOneDate;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.googlephotos.g_widget.MonthViewPageController;
import com.syderio.mybaby.widget.googlephotos.g_widget.base.BasePhotoListView;
import com.syderio.mybaby.widget.photomvp.PhotoListPresenter;
import com.syderio.mybaby.widget.photomvp.PhotoListView;
import com.syderio.mybaby.widget.photomvp.PhotoUploadListener;
import com.syderio.mybaby.widget.studentphoto.StudentPhotoPresenter;
import com.syderio.mybaby.widget.photoselect.SelectionManager;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BabyPersonalMainActivity extends BaseActivity implements PhotoListView, PhotoUploadListener {

    /**
     * Read from the "mainPosition" intent extra and 0 otherwise; it is passed to the presenter and
     * sent as the message count of the deletion event.
     */
    private int mainPosition;
    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.rl_download)
    RelativeLayout rl_download;
    @BindView(R.id.rl_down)
    RelativeLayout rl_down;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.floatingActionButton)
    DragFloatActionButton floatingActionButton;
    /**
     * 全部 / 仅机器人筛选按钮
     */
    @BindView(R.id.btn_filter_all)
    TextView btnFilterAll;
    @BindView(R.id.btn_filter_robot)
    LinearLayout btnFilterRobot;
    @BindView(R.id.iv_filter_robot_icon)
    ImageView ivFilterRobotIcon;
    private MonthViewPageController photoGrid;
    private PhotoListPresenter presenter;
    private String date;
    private String babyId;
    /**
     * Photo count shown as "N张"; only the intent extra "total" sets it, and deletions lower it.
     */
    private int totalCount;
    /** 当前是否处于"仅机器人"筛选状态 */
    private boolean robotFilterOn = false;

    /**
     * Holds the picker's result, is passed back to the picker as the preselected list, and is
     * replaced by the compressed list before upload.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    private ActivityResultLauncher<Intent> pickerLauncher;
    private Calendar calendar;

    /**
     * Android requires activity result launchers to be registered before the activity reaches
     * STARTED, so initData calls this once and stores the launcher for openPicker.
     */
    private ActivityResultLauncher<Intent> createResultLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onPickerResult(result);
                });
    }

    /**
     * Only a RESULT_OK result with at least one item starts compression, so a cancelled or empty
     * pick changes nothing on screen.
     */
    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() != 0) {

                // The loading dialog is shown before the task is queued, so its cancel callback
                // can always reach loadMediaTask.
                showLoading("图片处理中，请稍等", this::processSelectedMedia);
                ThreadUtils.execute(loadMediaTask);
            }
        }
    }

    /**
     * Callback handed to showLoading. It stops loadMediaTask through ThreadUtils.cancel.
     */
    private void processSelectedMedia(LoadingDialog loadingDialog) {
        ThreadUtils.cancel(loadMediaTask);
    }

    /**
     * Compresses selectedMedia to AppConstants.imageCompressKb. On success it swaps in the
     * compressed items and posts the upload to the UI thread. On failure it hides loading and asks
     * the user to pick again.
     */
    private final Runnable loadMediaTask = new Runnable() {
        @Override
        public void run() {
            PictureUtil.compressSelected(selectedMedia, AppConstants.imageCompressKb, false, new com.netease.image.library.callback.CompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> compressed) {
                    // 回到主线程提交给 presenter
                    selectedMedia = PictureUtil.toLocalMedia(compressed);
                    // The callback may arrive off the main thread, so the presenter call and the
                    // view changes are posted to the UI thread.
                    ThreadUtils.runOnUiThread(this::submitToPresenter);
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> compressed, String msg) {
                    ThreadUtils.runOnUiThread(() -> {
                        hideLoading();
                        showToast("图片处理失败，请重新选择");
                    });
                }

                // Uploads under the babyId field, which initData may take from studentid. The
                // dialog closes after the upload is handed off.
                private void submitToPresenter() {
                    presenter.uploadSelected(selectedMedia, babyId);
                    hideLoading();
                }
            });
        }
    };

    private void onExitSelectClick(View view) {
        exitSelectMode();
    }

    /**
     * The presenter downloads whatever is currently selected in the grid.
     */
    private void onDownloadClick(View view) {
        presenter.downloadSelected();
    }

    /**
     * The selection is read from the presenter at tap time and passed back to it for deletion.
     */
    private void onDeleteClick(View view) {
        presenter.deleteItems(presenter.getSelectedItems());
    }

    private void onFabClick(View view) {
        openPicker();
    }

    // ----------------------------------------------------------------
    //  全部 / 机器人 筛选按钮点击事件
    // ----------------------------------------------------------------

    /**
     * 点击「全部」按钮：关闭机器人筛选，展示所有照片
     */
    private void onAllFilterClick(View view) {
        showAllPhotos();
    }

    /**
     * 点击机器人筛选按钮：只展示筛选类型为 4 的照片
     */
    private void onRobotFilterClick(View view) {
        showRobotPhotos();
    }

    /**
     * 切换到"全部照片"模式
     */
    private void showAllPhotos() {
        // The guard makes a repeated tap a no-op, so no reload happens when the mode is unchanged.
        if (!robotFilterOn) return;
        robotFilterOn = false;
        updateFilterButtons();
        // A null filter type clears the filter, and reloading with true refreshes the list for the
        // same date.
        presenter.setFilterType(null);
        presenter.reloadDatePhotos(date, true);
    }

    /**
     * 切换到"仅机器人"模式
     */
    private void showRobotPhotos() {
        // Same guard as showAllPhotos; it reloads only when leaving the "all" mode.
        if (robotFilterOn) return;
        robotFilterOn = true;
        updateFilterButtons();
        presenter.setFilterType(4);
        presenter.reloadDatePhotos(date, true);
    }

    /**
     * 更新两个按钮的高亮状态
     */
    private void updateFilterButtons() {
        // Swaps the active and default drawables and the white and grey text colours between the
        // two buttons. The robot label is fetched by child index and cast to TextView, so the
        // layout must keep a TextView at that index.
        if (!robotFilterOn) {
            // 「全部」激活
            btnFilterAll.setBackgroundResource(R.drawable.btn_filter_all_shape_border);
            btnFilterAll.setTextColor(0xFFFFFFFF);
            btnFilterRobot.setBackgroundResource(R.drawable.btn_filter_robot_shape_default);
            // 文字颜色：robotText 是 btnFilterRobot 内的第二个 TextView（index=1）
            android.widget.TextView robotText = (android.widget.TextView) btnFilterRobot.getChildAt(1);
            if (robotText != null) robotText.setTextColor(0xFF666666);
        } else {
            // 机器人筛选激活
            btnFilterAll.setBackgroundResource(R.drawable.btn_filter_robot_shape_default);
            btnFilterAll.setTextColor(0xFF666666);
            btnFilterRobot.setBackgroundResource(R.drawable.btn_filter_all_shape_border);
            android.widget.TextView robotText = (android.widget.TextView) btnFilterRobot.getChildAt(1);
            if (robotText != null) robotText.setTextColor(0xFFFFFFFF);
        }
    }

    @Override
    public void onFileUploaded(String filePath,int pos,String id) {
        // Passes the uploaded file, the grid's RecyclerView and the values stored under "trueName"
        // and "defaultBabyID" to the presenter's preview.
        presenter.showPreview(filePath, photoGrid.getRecyclerView(), pos, SPUtils.getInstance().getString("trueName"), SPUtils.getInstance().getString("defaultBabyID"),id);
    }

    /**
     * Each removed item goes to presenter.openPhoto. The count then drops by the number removed,
     * so 10 photos with 3 removed shows "7张".
     */
    public void onPhotosDeleted(List<PhotoItem> removedItems) {

        if (removedItems != null && removedItems.size() > 0) {
            for (PhotoItem item : removedItems)
                presenter.openPhoto(item);
        }

        if (removedItems != null) {
            totalCount = totalCount - removedItems.size();
            setToolbarSubTitle(totalCount + "张");
        }

        // The event carries a blank PhotoItem. If that item has no PHOTO_ID, this screen's own
        // onMessageEvent ignores it and the count is not lowered a second time.
        MessageEvent event = new MessageEvent(20007, new PhotoItem());
        event.setMessageCount(this.mainPosition);
        event.setTotalDeleteCount(removedItems != null ? removedItems.size() : 0);
        EventBus.getDefault().post(event);

        // Leaving select mode also rewrites the subtitle from the updated totalCount.
        exitSelectMode();
    }

    public void enterSelectMode() {
        // AppConstants.photoSelectMode is a shared static flag. It stays true while this screen is in
        // select mode, and exitSelectMode resets it.
        AppConstants.photoSelectMode = true;
        photoGrid.setSelectionMode(true);
        rl_download.setVisibility(View.VISIBLE);

        // Pull to refresh is turned off while selecting. The subtitle becomes a "取消" button that
        // leaves select mode.
        setGridSelectable(false);
        setToolbarSubTitle("取消");
        setToolbarSubTitleClickListener(this::onExitSelectClick);
    }

    /**
     * Undoes enterSelectMode. It hides the bottom bar, turns refresh back on, resets the selected
     * label to 0 and restores the count subtitle with no click listener.
     */
    public void exitSelectMode() {
        AppConstants.photoSelectMode = false;
        photoGrid.setSelectionMode(false);
        rl_download.setVisibility(View.GONE);
        cancelPendingLoad();


        setGridSelectable(true);
        updateSelectedCount(0);

        setToolbarSubTitle(totalCount + "张");
        setToolbarSubTitleClickListener(null);
    }

    /**
     * Despite its name, this only turns the grid's pull to refresh on or off, and does nothing
     * while photoGrid is still null.
     */
    public void setGridSelectable(boolean bool) {
        BasePhotoListView view = null;
        if (photoGrid != null) {
            view = photoGrid;
        }
        if (view != null) {
            view.setRefreshEnabled(bool);
        }
    }

    @Override
    public void onListUpdated() {
        photoGrid.autoRefresh();
    }

    @Override
    public void initView() {
        // The activity is both the view and the upload listener. mainPosition and babyId are
        // passed at this moment, so they need to be read from the launch data before this runs.
        presenter = new StudentPhotoPresenter(this, this, mainPosition, babyId);

        photoGrid = new MonthViewPageController(this, date);
        // Selection changes in the grid go straight to the presenter, which reports counts back
        // through updateSelectedCount.
        photoGrid.setSelectionCallback(presenter);
        photoGrid.setMode(0);

        initGrid();
    }

    @Override
    public void initListener() {

        photoGrid.setCallback(this);

        /**
         * 按钮点击事件
         */
        rl_down.setOnClickListener(this::onDownloadClick);
        rl_delete.setOnClickListener(this::onDeleteClick);
        floatingActionButton.setOnClickListener(this::onFabClick);

        /** 全部 / 仅机器人 筛选按钮 */
        btnFilterAll.setOnClickListener(this::onAllFilterClick);
        btnFilterRobot.setOnClickListener(this::onRobotFilterClick);
    }

    @Override
    public void initData() {

        String paramText = "参数值" + mParams;
        // Launch data comes from one of two places. Either it is the mParams JSON, with "date" and
        // an optional "studentid" that overrides the default baby, or it is the intent extras
        // "date", "total" and "mainPosition". On the JSON path totalCount and mainPosition stay 0.
        // A JSON error is swallowed, which can leave date unset.
        if (!StringUtils.isEmpty(mParams)) {
            try {
                JSONObject jsonObject = new JSONObject(mParams);
                date = jsonObject.getString("date");
                babyId = SPUtils.getInstance().getString("defaultBabyID");
                if (jsonObject.has("studentid")) {
                    babyId = jsonObject.getString("studentid");
                }
            } catch (JSONException e) {
            }
        } else {
            if (getIntent() != null) {
                date = getIntent().getStringExtra("date");
                this.totalCount = getIntent().getIntExtra("total", 0);
                this.mainPosition = getIntent().getIntExtra("mainPosition", 0);
                babyId = SPUtils.getInstance().getString("defaultBabyID");
            }
        }

        // With no date the calendar keeps the current day. Otherwise the string is parsed as
        // yyyy-MM-dd.
        calendar = Calendar.getInstance();
        if (!StringUtils.isEmpty(date))
            calendar.setTime(TimeUtils.string2Date(date, new SimpleDateFormat("yyyy-MM-dd")));

        // Calendar.MONTH is zero-based, so a month index of 2 is shown as "3月".
        setToolbarTitle((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日");

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The subtitle is set only when a positive count came in; otherwise it keeps the toolbar's
        // default.
        if (this.totalCount > 0) {
            setToolbarSubTitle(this.totalCount + "张");
        }
        pickerLauncher = createResultLauncher();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No base presenter is used; the photo presenter lives in its own field.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_main;
    }

    @Override
    public void updateSelectedCount(int count) {
        tv_count.setText("已选(" + count + ")");
    }

    public void openPicker() {
        // Download settings are reset before every pick. The current selectedMedia is passed as
        // the preselected list, and the result arrives at onPickerResult through pickerLauncher.
        CommonUtils.resetDownloadSettings();
        PictureSelectorHelper.getInstance().openGallery2(
                SelectMimeType.ofImage(),
                2,
                true, false, false,
                9999, 0,
                selectedMedia,
                1001, 3,
                pickerLauncher,
                null
        );
    }

    public void initGrid() {
        attachGrid(0);
    }

    public void attachGrid(int index) {

        // Attaches the grid only when the container is empty and SelectionManager is not ready, so
        // repeat calls do not add a second grid or reload.
        if (mContainer.getChildCount() != 0 || SelectionManager.getInstance().isReady()) {
            return;
        }

        mContainer.removeAllViews();
        mContainer.addView(photoGrid.getView());
        photoGrid.scrollToPosition(index);
        photoGrid.setMode(0);

        // The first load uses refresh mode. Leaving select mode afterwards resets the toolbar,
        // bottom bar and selection label.
        presenter.reloadDatePhotos(date, true);

        exitSelectMode();

    }

    @Override
    public void updateDateList(boolean isRefresh, LinkedHashMap<String, PictureOneDate> currMonthList) {
        // Presenter callback. The grid receives the sections keyed by date string, together with
        // whether they replace or extend the current list.
        photoGrid.setData(currMonthList, isRefresh);
    }

    @Override
    public void onUploadFailed(int code) {
        // A failed upload puts the screen into select mode.
        enterSelectMode();
    }

    @Override
    public void resetList() {
        photoGrid.clearItems();
    }

    @Override
    public void updateDateCount(int payloadCount, String fomatDate) {
        photoGrid.insertSection(payloadCount, fomatDate);
    }

    @Override
    public void setHasMore(boolean bool) {
        photoGrid.setSectionsExpanded(bool);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering events to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Without a selection the grid is deselected and redrawn. With a selection the presenter
        // is cleared and destroyed.
        if (!presenter.hasSelection()) {
            presenter.deselectAll();
            photoGrid.notifyDataChanged();
        } else {
            presenter.clear();
            presenter.onDestroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread. Only 20007 events whose item has a non-empty PHOTO_ID remove
        // that item and lower the count by one.
        if (event.getMessage() == 20007 && !StringUtils.isEmpty(event.getItem().getPHOTO_ID())) {
            photoGrid.removeItem(event.getItem());

            totalCount -= 1;
            setToolbarSubTitle(totalCount + "张");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags Bugly crash reports from this screen with a fixed scene id each time it resumes.
        CrashReport.setUserSceneTag(this, 160641);
    }

    @Override
    public void openPhotoView(PhotoItem item) {
        // The presenter calls this for an item, and the grid drops that item.
        photoGrid.removeItem(item);
    }

    @Override
    public void hideLoading() {
        // Stops the grid's refresh or load-more indicator and does not call the base
        // implementation.
        photoGrid.finishRefreshOrLoad();
    }

    public void cancelPendingLoad() {
        // presenter may still be null here. The grid is cleared and redrawn only when the
        // presenter reports no selection.
        if (presenter != null && !presenter.hasSelection()) {
            presenter.deselectAll();
            photoGrid.notifyDataChanged();
        }
    }
}
