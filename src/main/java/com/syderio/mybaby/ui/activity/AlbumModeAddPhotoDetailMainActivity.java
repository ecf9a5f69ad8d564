/*
 * Lets the user pick a replacement photo in one of two ways and returns it to the caller with
 * RESULT_OK. The first way is to choose an existing photo from a four-column grid that
 * AlbumPhotoPresenter pages in, then confirm with the toolbar subtitle; this returns local=false
 * with the photo's ImgPath. The second is the grid's add tile, which opens the system image
 * picker. The picked image is cropped with UCrop to the width and height ratio from the launching
 * intent, and the crop file path comes back with local=true. onActivityResult connects the picker
 * result to startCrop and the crop result to handleCropResult.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.RefreshOnlyViews2;
import com.syderio.mybaby.ui.adapter.SelectGridImageAdapterForAlbum;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AlbumPhotoPresenter;
import com.syderio.mybaby.util.FilePathUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/** 添加照片
 */
public class AlbumModeAddPhotoDetailMainActivity extends BaseActivity<RefreshOnlyViews2, AlbumPhotoPresenter> implements RefreshOnlyViews2 {
    /**
     * Marks picker results in onActivityResult so they are told apart from UCrop.REQUEST_CROP.
     */
    private int pickRequestCode = 1;
    private String albumId;
    private String studentId;

    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Passed to the presenter with every photo request, so the add tile of the grid opens the
     * picker.
     */
    private final SelectGridImageAdapterForAlbum.OnAddClickListener adapterListener = new SelectGridImageAdapterForAlbum.OnAddClickListener() {
        @Override
        public void onAddClick() {
            pickImage();
        }
    };


    /**
     * Turns the UCrop output Uri into a file path and finishes with it. A null output only shows a
     * toast and keeps the screen open.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Intent data = new Intent();
            data.putExtra("local", true);
            data.putExtra("url", FilePathUtils.getPathFromUri(AlbumModeAddPhotoDetailMainActivity.this, resultUri));
            setResult(RESULT_OK, data);
            finish();
        } else {
            Toast.makeText(AlbumModeAddPhotoDetailMainActivity.this, "裁剪出错请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void onConfirmClicked(View v) {
        // Confirming without a selected photo, or with one whose ImgPath is empty, only shows a
        // toast.
        if (presenter.getCurrentPhoto() == null || StringUtils.isEmpty(presenter.getCurrentPhoto().ImgPath)) {
            showToast("请选择一张图片");
            return;
        }
        Intent data = new Intent();
        data.putExtra("local", false);
        data.putExtra("url", presenter.getCurrentPhoto() != null ? presenter.getCurrentPhoto().ImgPath : "");
        setResult(RESULT_OK, data);
        finish();
    }

    private void reloadImages() {
        // A refresh passes false, while the first request in init passes true.
        presenter.requestPhotos(false, albumId, studentId, adapterListener);
    }

    private void loadMoreImages() {
        presenter.loadMore();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // On KitKat and later the chooser is narrowed from any image type to JPEG and PNG.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] mimeTypes = {"image/jpeg", "image/png"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        startActivityForResult(Intent.createChooser(intent, "选择图片"), pickRequestCode);
    }

    private void startCrop(@NonNull Uri uri) {
        // For albumId "7" the name is "7_" plus the current millisecond time plus "_edit.png". It
        // is appended to the cache directory path with no separator added here.
        String destinationFileName = albumId + "_" + TimeUtils.getNowDate().getTime() + "_edit.png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(StorageUtils.getCacheDirPath() + destinationFileName)));

        applyAspectRatio(uCrop);

        uCrop.start(AlbumModeAddPhotoDetailMainActivity.this);
    }

    private UCrop applyAspectRatio(UCrop uCrop) {
        // The ratio comes from the "width" and "height" extras, which are 0 when the caller did
        // not set them.
        return uCrop.withAspectRatio(aspectWidth, aspectHeight);
    }

    /**
     * Shows UCrop's error message when it has one, otherwise a generic error string.
     */
    private void showCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(AlbumModeAddPhotoDetailMainActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(AlbumModeAddPhotoDetailMainActivity.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void init() {
        setToolbarTitle("替换照片");
        setToolbarSubTitle("确定");
        setToolbarSubTitleClickListener(this::onConfirmClicked);

        albumId = getIntent().getStringExtra("albumId");
        studentId = getIntent().getStringExtra("studentId");
        // The crop ratio is read here, before the grid or any crop can start.
        aspectWidth = getIntent().getIntExtra("width", 0);
        aspectHeight = getIntent().getIntExtra("height", 0);
        angle = getIntent().getIntExtra("angel", 0);
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 10, true, true));
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::reloadImages);
        recyclerView.setOnLoadMoreListener(this::loadMoreImages);
        // The first photo request runs after the refresh and load-more listeners are set.
        presenter.requestPhotos(true, albumId, studentId, adapterListener);
    }

    private int aspectWidth, aspectHeight, angle;

    @Override
    protected AlbumPhotoPresenter createPresenter() {
        return new AlbumPhotoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_mode_add_photo_detail_main;
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Successful results go to the picker or crop handling by request code; code 3 is treated
        // like a crop result.
        if (resultCode == RESULT_OK) {
            if (requestCode == pickRequestCode) {
                // 跳转裁剪
                final Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    startCrop(selectedUri);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            } else if (requestCode == 3) {
                handleCropResult(data);
            }
        }
        // Checked separately because UCrop reports a failed crop with RESULT_ERROR rather than
        // RESULT_OK.
        if (resultCode == UCrop.RESULT_ERROR) {
            showCropError(data);
        }
    }
}
