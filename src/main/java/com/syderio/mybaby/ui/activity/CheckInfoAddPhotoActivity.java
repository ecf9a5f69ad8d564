/*
 * Lets the user pick one photo, shrinks it in the background, shows it in the head image and
 * uploads it on tap. A pick goes through pickLauncher to onPickResult, which starts compressTask
 * on a worker thread under a cancellable loading dialog. The compress callback stores the result
 * in selectedMedia, then moves to the UI thread to set imagePath and swap the add icon for the
 * picture. The enter button sends imagePath to the presenter, and it is still empty if no photo
 * has been processed.
 */
package com.syderio.mybaby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AvatarUploadPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.image.library.callback.CompressCallback;
import com.netease.image.library.model.ImageItem;

import java.io.File;
import java.util.ArrayList;

public class CheckInfoAddPhotoActivity extends BaseActivity {

    /**
     * Set in initViews. registerForActivityResult is only allowed before the activity reaches
     * STARTED, so initViews has to keep running before that point.
     */
    private ActivityResultLauncher<Intent> pickLauncher;

    @BindView(R.id.rl_add)
    RelativeLayout rl_add;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_add)
    AppCompatImageView iv_add;
    @BindView(R.id.tv_enter)
    TextView tv_enter;

    private String imagePath = "";
    /**
     * Written on the worker thread in onSuccess and read on the UI thread in showHeadImage. The
     * read comes after the write because showHeadImage is posted from onSuccess.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_info_add_photo;
    }

    private ActivityResultLauncher<Intent> registerPickLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onPickResult);
    }

    private void onPickResult(ActivityResult result) {
        // A cancelled pick returns here, leaving the earlier image and imagePath as they were.
        if (result.getResultCode() != Activity.RESULT_OK) return;
        selectedMedia = PictureSelector.obtainSelectorList(result.getData());
        // An empty selection shows a message and stops before any loading dialog appears.
        if (selectedMedia.size() == 0) {
            showMessage("选取照片出错，请重新选择");
            return;
        }
        // Cancelling the dialog passes this same compressTask instance to ThreadUtils.cancel,
        // which is why the task is held in a field.
        showLoading("图片处理中，请稍等", this::onLoadingDialogCancel);
        ThreadUtils.execute(compressTask);
    }

    private void onLoadingDialogCancel(LoadingDialog dialog) {
        ThreadUtils.cancel(compressTask);
    }

    // compresses the picked image in the background, then shows it as the head image
    private final Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            // The picked media, a limit of 300 * 1024 (307,200) and false go to
            // PictureUtil.compressSelected, and the results come back through the callback.
            PictureUtil.compressSelected(selectedMedia, 300 * 1024, false,
                    new CompressCallback() {
                        @Override
                        public void onSuccess(ArrayList<ImageItem> result) {
                            selectedMedia = PictureUtil.toLocalMedia(result);
                            // Views may only be touched on the UI thread, so the display step is
                            // posted there.
                            ThreadUtils.runOnUiThread(this::showHeadImage);
                        }

                        private void showHeadImage() {
                            // Only the first processed item is shown, and the loading dialog is
                            // hidden after Glide is asked to load it.
                            imagePath = selectedMedia.get(0).getPath();
                            iv_head.setVisibility(View.VISIBLE);
                            iv_add.setVisibility(View.GONE);
                            iv_head.setBackground(null);
                            GlideUtils.getInstance().loadImageWithOptions(CheckInfoAddPhotoActivity.this,
                                    new File(imagePath),0,0, iv_head, R.drawable.head_place_holder);
                            hideLoading();
                        }

                        @Override
                        public void onFailure(ArrayList<ImageItem> result, String message) {
                            // On failure the dialog is closed and the user is asked to pick again,
                            // while imagePath keeps its earlier value.
                            ThreadUtils.runOnUiThread(() -> {
                                hideLoading();
                                showMessage("图片处理失败，请重新选择");
                            });
                        }
                    }
            );
        }
    };

    @Override
    protected AvatarUploadPresenter createPresenter() {
        return new AvatarUploadPresenter(this);
    }

    @Override
    public void initListeners() {
        rl_add.setOnClickListener(this::onAddClicked);
        tv_enter.setOnClickListener(this::onEnterClicked);
    }

    @Override
    public void initViews() {
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.white_main),0);
        pickLauncher = registerPickLauncher();
    }

    /**
     * Passes pickLauncher, so it must run after initViews; the chosen image arrives in
     * onPickResult.
     */
    public void openAlbum() {
        // One picture, returned through pickLauncher.
        com.syderio.picselector_util.PictureSelectorHelper.getInstance().openGallery2(com.luck.picture.lib.config.SelectMimeType.ofImage(),
                1, true, false, false, 1, 0, new ArrayList<>(), 1001, 3, pickLauncher, null);
    }

    private void onAddClicked(View view) {
        openAlbum();
    }

    /**
     * The class extends the raw BaseActivity, so presenter is cast back to AvatarUploadPresenter.
     * imagePath is still empty until a picture has been processed.
     */
    private void onEnterClicked(View view) {
        ((AvatarUploadPresenter) presenter).uploadAvatar(imagePath);
    }
}
