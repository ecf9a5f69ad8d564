/*
 * Lets the user build an album page set by picking up to a target number of images, compressing
 * them in the background and showing them in a four-column grid. The target count, the position
 * and the album id come from the launching intent in initViews. Tapping the grid's add cell opens
 * the gallery through activityResultLauncher. onPhotoPicked stores the result in pendingMedia,
 * shows a loading dialog and runs loadImagesTask off the UI thread. On success the task appends to
 * pickedMedia and updateViews redraws the grid. Once the target is reached, tv_remain_count
 * becomes a button that hands everything to ImageUploadPresenter.upload.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.ui.adapter.SelectGridImageAdapter3;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.ImageUploadPresenter;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class AlbumModeAddPhotoMainActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.tv_remain_count)
    TextView tv_remain_count;

    /**
     * Target number of images, read from the "count" extra; it is 0 when the extra is absent.
     */
    private int maxCount;
    private int position;
    private String albumId;
    private SelectGridImageAdapter3 adapter;

    /**
     * Accumulated, already-compressed images. The same list is handed to the adapter and to the
     * upload call, so it grows across several gallery picks.
     */
    private final ArrayList<LocalMedia> pickedMedia = new ArrayList<>();
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Raw gallery result of the latest pick, replaced on each RESULT_OK and read only by
     * loadImagesTask.
     */
    private ArrayList<LocalMedia> pendingMedia = new ArrayList<>();

    /**
     * Passed to the adapter in initViews, so a tap on the grid's add cell ends in onPhotoAdded.
     */
    private final SelectGridImageAdapter3.OnAddClickListener addPhotoListener = this::onPhotoAdded;

    /**
     * 点击添加相片
     */
    public void onPhotoAdded() {
        // Images up to the count still missing, returned through activityResultLauncher.
        PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofImage(), 2, true, false, false,
                maxCount - pickedMedia.size(), 0, new ArrayList<>(), 1001, 3, activityResultLauncher, null);
    }

    /**
     * Compresses pendingMedia to AppConstants.imageCompressKb and runs the outcome through one of
     * two callbacks; it is started by ThreadUtils.execute in onPhotoPicked.
     */
    private final Runnable loadImagesTask = new Runnable() {
        @Override
        public void run() {
            PictureUtil.compressSelected(pendingMedia, AppConstants.imageCompressKb, false, new com.netease.image.library.callback.CompressCallback() {

                @Override
                public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> result) {
                    // Appends instead of replacing, so earlier picks stay. For example, 3 kept
                    // plus 2 new gives 5 in the grid.
                    pickedMedia.addAll(PictureUtil.toLocalMedia(result));
                    refreshOnMainThread();
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> files, String errorMessage) {
                    // On failure pickedMedia is left unchanged; only the dialog is closed and a
                    // toast is shown, on the UI thread because both touch views.
                    ThreadUtils.runOnUiThread(() -> {
                        hideLoading();
                        showToast("图片处理失败，请重新选择");
                    });
                }
            });
        }
    };

    /**
     * Called from the loading dialog's callback and passes loadImagesTask to ThreadUtils.cancel.
     */
    private void runLoadImages(LoadingDialog loadingDialog) {
        ThreadUtils.cancel(loadImagesTask);
    }

    private void onPhotoPicked(ActivityResult result) {
        // Any other result code, such as a cancelled gallery, leaves pendingMedia and the grid as
        // they were.
        if (result.getResultCode() == RESULT_OK) {
            pendingMedia = PictureSelector.obtainSelectorList(result.getData());
            // The dialog is shown before the task is queued so that hideLoading in
            // updateViews always has an open dialog to close. The dialog's callback cancels
            // loadImagesTask.
            showLoading("图片处理中，请稍等", loadingDialog -> runLoadImages(loadingDialog));
            ThreadUtils.execute(loadImagesTask);
        }
    }

    /**
     * Sends the whole pickedMedia list together with the albumId and position taken from the
     * intent.
     */
    private void submitPhotos(View view) {
        ((ImageUploadPresenter) presenter).upload(albumId, pickedMedia, position);
    }

    /**
     * UI线程中刷新视图
     */
    public void refreshOnMainThread() {
        // Posts to the UI thread, because the compression callback that calls this may not run on
        // it.
        ThreadUtils.runOnUiThread(() -> updateViews());
    }

    private void updateViews() {
        // The adapter and the recycler view are set again so the grid reflects the grown list.
        adapter.setMedias(pickedMedia);
        recyclerView.setAdapter(adapter);
        // For example, with maxCount 10 and 7 images, remainCount is 3 and the label shows the
        // remaining count. With 10 or more it falls to the else branch.
        int remainCount = maxCount - pickedMedia.size();
        if (remainCount > 0) {
            tv_remain_count.setText("还需上传" + remainCount + "张照片即可成册");
            // Below the target, the label's click is replaced by a no-op, so it cannot trigger an
            // upload.
            tv_remain_count.setOnClickListener(view -> {
            });
        } else {
            tv_remain_count.setText("立即上传");
            tv_remain_count.setBackgroundResource(R.drawable.album_mode_add_photo_main_bg);
            tv_remain_count.setOnClickListener(view -> submitPhotos(view));
        }
        tv_count.setText("已上传" + pickedMedia.size() + "张");
        // Closes the dialog opened in onPhotoPicked. This is the success path's only close.
        hideLoading();
    }

    @Override
    public void initViews() {
        setToolbarTitle("批量上传");
        maxCount = getIntent().getIntExtra("count", 0);
        position = getIntent().getIntExtra("pos", 0);
        albumId = getIntent().getStringExtra("albumId");
        tv_remain_count.setText("还需上传" + maxCount + "张照片即可成册");
        // Four columns, matching the span of 4 given to the item decoration below.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 10, true, true));
        adapter = new SelectGridImageAdapter3(this, addPhotoListener);
        adapter.setMedias(pickedMedia == null ? new ArrayList<>() : pickedMedia);
        adapter.setMaxSelectNum(maxCount);
        recyclerView.setAdapter(adapter);
        // The lambda's position is the tapped grid index and hides the field of the same name,
        // which keeps the intent value.
        adapter.setOnItemClickListener((position, v) -> onItemPreview(position, v));
        // After a delete only the labels are recomputed; the adapter is not reset here.
        adapter.setOnDeleteListener(() -> updateRemainCount());
        // activityResultLauncher stays null until this line, so onPhotoAdded depends on initViews
        // having run.
        activityResultLauncher = registerPhotoPicker();
    }

    /**
     * 图片预览
     *
     * @param position 图片下标
     */
    private void onItemPreview(int position, View v) {
        // An empty list opens no preview.
        if (pickedMedia.size() > 0) {
            PictureSelectorUtils.openPreview(this, position, pickedMedia, false);
        }
    }

    @Override
    protected ImageUploadPresenter createPresenter() {
        return new ImageUploadPresenter(this);
    }

    private ActivityResultLauncher<Intent> registerPhotoPicker() {
        // Each result from the launcher is routed to onPhotoPicked.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPhotoPicked);
    }

    private void submitPhotosClick(View view) {
        ((ImageUploadPresenter) presenter).upload(albumId, pickedMedia, position);
    }

    /**
     * Uses the same label rules as updateViews, but leaves the adapter and the loading dialog
     * alone; it runs after a grid delete.
     */
    private void updateRemainCount() {
        int remainCount = maxCount - pickedMedia.size();
        if (remainCount > 0) {
            tv_remain_count.setText("还需上传" + remainCount + "张照片即可成册");
            tv_remain_count.setOnClickListener(view -> {
            });
        } else {
            tv_remain_count.setText("立即上传");
            tv_remain_count.setBackgroundResource(R.drawable.album_mode_add_photo_main_bg);
            tv_remain_count.setOnClickListener(view -> submitPhotosClick(view));
        }
        tv_count.setText("已上传" + pickedMedia.size() + "张");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_mode_add_photo_main;
    }
}
