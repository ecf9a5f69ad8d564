/*
 * Lets the user pick one image from the gallery, checks and compresses it, previews it, and
 * returns its path to the caller. initData reads a starting path and a camera flag from the
 * launching intent, shows any existing image, and registers pickImageLauncher. Tapping either
 * image view opens the picker through onPickPhoto. The picker result arrives in onPhotoPicked,
 * which checks that the cropped image is at least 300 pixels on each side and runs compressTask
 * through ThreadUtils. compressTask replaces selectedMedia with the compressed images, then sets
 * imagePath and refreshes the preview on the UI thread. The toolbar subtitle action onConfirmClick
 * sends imagePath back under the extra "path".
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.DialogHelper;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.image.library.callback.CompressCallback;
import com.netease.image.library.model.ImageItem;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;

public class CustomAddPhotoActivity extends BaseActivity {
    /**
     * Path of the image to return. It starts empty, is seeded from the intent in initData, and is
     * replaced after each successful compression.
     */
    private String imagePath = "";
    private ActivityResultLauncher<Intent> pickImageLauncher;
    private DialogHelper dialogHelper;
    private boolean useCustomCamera;

    /**
     * Registers the picker result contract so that each result lands in onPhotoPicked.
     */
    private ActivityResultLauncher<Intent> createResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPhotoPicked(result));
    }

    /**
     * Shared by two sides: onPhotoPicked fills it from the picker result, and compressTask reads
     * it and replaces it with the compressed list.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    private final Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            // Compresses selectedMedia with the fixed arguments 300 * 1000 (300000), 300 and 1000.
            // Both callbacks move to the UI thread through ThreadUtils.runOnUiThread before
            // touching views or the loading dialog.
            PictureUtil.compressSelectedForResult(selectedMedia, 300 * 1000, 300, 1000, true, new CompressCallback() {
                @Override
                public void onSuccess(ArrayList<ImageItem> images) {
                    selectedMedia = PictureUtil.toLocalMedia(images);
                    ThreadUtils.runOnUiThread(() -> applyCompressed());
                }

                // A failure only closes the loading dialog.
                @Override
                public void onFailure(ArrayList<ImageItem> images, String errMsg) {
                    ThreadUtils.runOnUiThread(() -> hideLoading());
                }

                private void applyCompressed() {
                    // Relies on the compressed list holding at least one item. imagePath is set
                    // before the decode check, so onConfirmClick returns it even if the preview
                    // below is not refreshed.
                    imagePath = selectedMedia.get(0).getPath();

                    Bitmap avatarBitmap = BitmapFactory.decodeFile(imagePath);
                    // The preview switches only when the file decodes to a bitmap: iv_head is
                    // shown, iv is hidden, and the image is loaded from the local file.
                    if (!StringUtils.isEmpty(imagePath) && avatarBitmap !=null) {
                        iv_head.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.GONE);
                        iv_head.setBackground(null);
                        GlideUtils.getInstance().loadImageWithOptions(CustomAddPhotoActivity.this, new File(imagePath),
                                0, 0, iv_head, R.drawable.ic_default_image);
                    }
                    // The dialog closes whether or not the preview changed.
                    hideLoading();
                }
            });
        }
    };

    /**
     * Passed to showLoading as its callback; it cancels compressTask through ThreadUtils.cancel
     * and does not use the dialog it receives.
     */
    private void startImageProcessing(LoadingDialog loadingDialog) {
        ThreadUtils.cancel(compressTask);
    }

    private void onPhotoPicked(ActivityResult result) {
        // Any result other than RESULT_OK leaves selectedMedia and imagePath unchanged.
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() == 0) {
                showToast("选取照片出错，请重新选择");
                return;
            }
            // Size is measured on the cropped file. If that file cannot be decoded, nothing
            // follows: no toast and no compression.
            Bitmap bitmap = BitmapFactory.decodeFile(selectedMedia.get(0).getCutPath());
            if (null != bitmap) {
                int h = bitmap.getHeight();
                int w = bitmap.getWidth();
                // Both sides must be at least 300 pixels. A 250 x 400 crop fails on height and
                // only shows a toast, while 300 x 300 passes.
                if (h >= 300 && w >= 300) {
                    showLoading("图片处理中，请稍等", dialog -> startImageProcessing(dialog));
                    ThreadUtils.execute(compressTask);
                } else {
                    showToast("图片像素不能低于300，请重新选择");
                }
            }
        }
    }

    private void onAvatarClick(View v) {
        onPickPhoto();
    }

    /**
     * Needs pickImageLauncher, which initData sets. useCustomCamera comes from the intent extra
     * isUseCustomCamera and defaults to false.
     */
    public void onPickPhoto() {
        // One cropped image (onPhotoPicked reads its cut path), returned through pickImageLauncher.
        PictureSelectorHelper.getInstance().openGalleryWithSizeLimit(SelectMimeType.ofImage(),
                1, useCustomCamera, true, true, true, false,
                1, 0, new ArrayList<>(), 188, 3, pickImageLauncher, null);
    }

    private void onConfirmClick(View v) {

        // An empty path means no image was seeded or picked, so confirming stops here.
        if (StringUtils.isEmpty(imagePath)) {
            showToast("请选择头像照片");
            return;
        }
        File file = new File(imagePath);
        // The existence check applies only to paths containing this address string. Other paths
        // are returned without checking the file.
        if (imagePath.contains("203.0.113.10") && !file.exists()) {
            showToast("请选择照片");
            return;
        }
        Intent intent = new Intent();
        String s = imagePath == null ? "" : imagePath;
        intent.putExtra("path", s);
        setResult(RESULT_OK, intent);
        finish();
    }

    @BindView(R.id.iv)
    ImageView iv;//无照片
    @BindView(R.id.iv_head)
    ImageView iv_head;//有照片

    @Override
    public void bindListeners() {
        iv_head.setOnClickListener(v -> onAvatarClick(v));
        iv.setOnClickListener(v -> onAvatarClick(v));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_photo_custom;
    }

    @Override
    public void initData() {
        dialogHelper = new DialogHelper(this);
        // A missing path extra becomes an empty string, so later checks can use isEmpty without a
        // null test.
        imagePath = getIntent().getStringExtra("path") == null ? "" : getIntent().getStringExtra("path");
        useCustomCamera = getIntent().getBooleanExtra("isUseCustomCamera", false);
        if (!StringUtils.isEmpty(imagePath)) {
            iv_head.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            iv_head.setBackground(null);
            // Paths containing the app package name are loaded as local files; any other path is
            // first turned into an image URL by GlideUtils.buildImageUrl.
            if (imagePath.contains("com.syderio.mybaby")) {
                GlideUtils.getInstance().loadImageWithOptions(CustomAddPhotoActivity.this, new File(imagePath),
                        0, 0, iv_head, R.drawable.ic_default_image);
            } else {
                GlideUtils.getInstance().loadImageWithOptions(CustomAddPhotoActivity.this,
                        GlideUtils.buildImageUrl(imagePath, 0), 0, 0, iv_head, R.drawable.ic_default_image);
            }
        }
        setToolbarTitle(ResourceUtils.getString(R.string.file_requested_permission));

        setToolbarSubTitle("完成");
        // The toolbar subtitle acts as the confirm button.
        setToolbarSubTitleClickListener(v -> onConfirmClick(v));
        // 初始化加载本地图的启动器
        pickImageLauncher = createResultLauncher();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with this user scene each time the screen resumes.
        CrashReport.setUserSceneTag(this, 160649);
    }
}
