/*
 * Crop engine for the picture selector built on uCrop. onStartCrop wraps the source and
 * destination Uris it is handed and takes its options from PictureSelectorHelper.createCropOptions
 * with the stored aspect ratio. It caps the output size only when both limits are set, then
 * launches uCrop from the fragment with the selector's request code.
 */
package com.syderio.picselector_util;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

/**
 * 功能描述：uCrop 裁剪引擎
 */
public class ImageCropEngine implements CropFileEngine {

    private final int maxWidth;
    private final int maxHeight;
    private final int aspectRatioX;
    private final int aspectRatioY;

    public ImageCropEngine() {
        // All four values are zero: the ratio passed on is 0 and 0, and no maximum size is
        // applied.
        this(0, 0, 0, 0);
    }

    /**
     * @param maxWidth     结果最大宽度，0 不限
     * @param maxHeight    结果最大高度，0 不限
     * @param aspectRatioX 裁剪比例 x，0 不限
     * @param aspectRatioY 裁剪比例 y，0 不限
     */
    public ImageCropEngine(int maxWidth, int maxHeight, int aspectRatioX, int aspectRatioY) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop uCrop = UCrop.of(srcUri, destinationUri);
        uCrop.withOptions(PictureSelectorHelper.createCropOptions(aspectRatioX, aspectRatioY));
        // Both limits must be positive; for example 1080 and 0 applies no cap at all.
        if (maxWidth > 0 && maxHeight > 0) {
            uCrop.withMaxResultSize(maxWidth, maxHeight);
        }
        fragment.startActivityForResult(uCrop.getIntent(fragment.requireContext()), requestCode);
    }
}
