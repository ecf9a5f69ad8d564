/*
 * Lets the user pick one image through a choice dialog, checks its file size and pixels,
 * compresses it, previews it, and returns it with the caller's identifiers. initData reads path,
 * pos and parentId from the launching intent, shows any existing image, registers
 * pickImageLauncher and wires btn_submit. Tapping an image view opens a dialog whose album action
 * opens the picker. The result goes to onPhotoPicked, which runs compressTask through ThreadUtils,
 * and the compressed path replaces imagePath back on the UI thread. onSubmitClick returns path,
 * pos and parentId only when imagePath names an existing file.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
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

public class CustomAddPhotoNewActivity extends BaseActivity {
    private String imagePath = "";
    /**
     * Returned unchanged as the pos extra; it defaults to 0 when the intent has none.
     */
    private int position;
    private ActivityResultLauncher<Intent> pickImageLauncher;
    private DialogHelper dialogHelper;
    /**
     * Returned as the parentId extra; it stays null if the intent did not carry one.
     */
    private String parentId;

    private ActivityResultLauncher<Intent> createResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPhotoPicked(result));
    }

    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    private final Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            // Limits come from AppConstants. Both callbacks switch to the UI thread before
            // touching views or the loading dialog.
            PictureUtil.compressSelectedForResult(selectedMedia, AppConstants.customPhotoCompressKb, AppConstants.compressMinPixel, AppConstants.compressMaxPixel, true, new CompressCallback() {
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
                    // Needs at least one compressed item. imagePath is set before the decode
                    // check, so onSubmitClick uses it even if the preview is not refreshed.
                    imagePath = selectedMedia.get(0).getPath();
                    Bitmap avatarBitmap = BitmapFactory.decodeFile(imagePath);
                    if (!StringUtils.isEmpty(imagePath) && avatarBitmap !=null) {
                        iv_head.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.GONE);
                        iv_head.setBackground(null);
                        GlideUtils.getInstance().loadImageWithOptions(CustomAddPhotoNewActivity.this, new File(imagePath),
                                0, 0, iv_head, R.drawable.ic_default_image);
                    }
                    hideLoading();
                }
            });
        }
    };

    /**
     * Handed to showLoading as its callback; it cancels compressTask and does not use the dialog.
     */
    private void startImageProcessing(LoadingDialog loadingDialog) {
        ThreadUtils.cancel(compressTask);
    }

    private void onPhotoPicked(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() == 0) {
                showToast("选取照片出错，请重新选择");
                return;
            }
            // Rejects a cropped file under 30 * 1024 = 30720 bytes. For example, a 20000-byte crop
            // stops here with a toast before any decoding.
            if (new File(selectedMedia.get(0).getCutPath()).length()<(30*1024)){
                showToast("照片质量不能小于30kb，请重新采取");
                return;
            }
            // If the cropped file does not decode, no toast is shown and nothing is compressed.
            Bitmap bitmap = BitmapFactory.decodeFile(selectedMedia.get(0).getCutPath());
            if (null != bitmap) {
                int h = bitmap.getHeight();
                int w = bitmap.getWidth();
                // Both sides must reach 300 pixels, so a 300 x 299 crop is rejected.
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
        showAvatarDialog();
    }

    private void onSubmitClick(View v) {
        if (StringUtils.isEmpty(imagePath)) {
            showToast("请选择头像照片");
            return;
        }
        File file = new File(imagePath);
        // Every path must name an existing file, including one seeded from the intent. A seeded
        // path that is not a local file is refused until a new image is picked.
        if (!file.exists()) {
            showToast("请选择头像照片");
            return;
        }
        // The result returns the incoming parentId and pos alongside the chosen path.
        Intent intent = new Intent().putExtra("parentId", parentId);
        String s = imagePath == null ? "" : imagePath;
        intent.putExtra("path", s).putExtra("pos", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @BindView(R.id.iv)
    ImageView iv;//无照片
    @BindView(R.id.iv_head)
    ImageView iv_head;//有照片

    @BindView(R.id.btn_submit)
    Button btn_submit;//提交按钮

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
        return R.layout.activity_add_photo_custom_new;
    }

    @Override
    public void initData() {
        dialogHelper = new DialogHelper(this);
        // A missing path extra becomes an empty string, so the isEmpty checks need no null test.
        imagePath = getIntent().getStringExtra("path") == null ? "" : getIntent().getStringExtra("path");
        position = getIntent().getIntExtra("pos", 0);
        parentId = getIntent().getStringExtra("parentId");
        if (!StringUtils.isEmpty(imagePath)) {
            iv_head.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            iv_head.setBackground(null);
            // Paths containing the package name load as local files; other paths are built into an
            // image URL first.
            if (imagePath.contains("com.syderio.mybaby")) {
                GlideUtils.getInstance().loadImageWithOptions(CustomAddPhotoNewActivity.this, new File(imagePath),
                        0, 0, iv_head, R.drawable.ic_default_image);
            } else {
                GlideUtils.getInstance().loadImageWithOptions(CustomAddPhotoNewActivity.this,
                        GlideUtils.buildImageUrl(imagePath, 0), 0, 0, iv_head, R.drawable.ic_default_image);
            }
        }
        setToolbarTitle(ResourceUtils.getString(R.string.file_requested_permission));

        // 初始化加载本地图的启动器
        pickImageLauncher = createResultLauncher();

        // Submission goes through btn_submit rather than a toolbar action.
        btn_submit.setOnClickListener(v -> onSubmitClick(v));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with this user scene on each resume.
        CrashReport.setUserSceneTag(this, 160649);
    }

    /**
     * * 头像选择弹窗
     */
    public void showAvatarDialog() {
        // The first listener only closes the dialog; the second opens the album picker.
        dialogHelper.showDialog(true,
                v -> onCancelClick(v),
                v -> onPickFromAlbum(v)
        );
    }

    private void onPickFromAlbum(View view) {
        // The dialog is closed before the picker opens. The picker result returns through
        // pickImageLauncher to onPhotoPicked.
        dialogHelper.dismissDialog();
        PictureSelectorHelper.getInstance().openGalleryWithSizeLimit(SelectMimeType.ofImage(),
                1, true, true, true, true, false,
                1,0, new ArrayList<>(), 188, 3, pickImageLauncher, null);
    }

    private void onCancelClick(View view) {
        dialogHelper.dismissDialog();
    }
}
