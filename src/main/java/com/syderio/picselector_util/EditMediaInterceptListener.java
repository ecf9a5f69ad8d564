/*
 * Replaces the selector's image editor with uCrop. onStartMediaEdit turns the media's available
 * path into an input Uri and names a new JPEG under outputCropPath. It then applies the Options
 * given at construction and starts the uCrop activity from the fragment, so the result returns
 * under the selector's request code.
 */
package com.syderio.picselector_util;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.utils.DateUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 功能描述：拦截图片编辑，使用 uCrop 编辑
 */
public class EditMediaInterceptListener implements OnMediaEditInterceptListener {

    private final String outputCropPath;
    private final UCrop.Options options;

    public EditMediaInterceptListener(String outputCropPath, UCrop.Options options) {
        this.outputCropPath = outputCropPath;
        this.options = options;
    }

    @Override
    public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
        String currentEditPath = currentLocalMedia.getAvailablePath();
        // Paths the selector's isContent check accepts are parsed as Uris as they are; any other
        // path is treated as a file on disk.
        Uri inputUri = PictureMimeType.isContent(currentEditPath)
                ? Uri.parse(currentEditPath) : Uri.fromFile(new File(currentEditPath));
        // The output name is the CROP_ prefix plus DateUtils.getCreateFileName and a .jpeg suffix,
        // placed in outputCropPath.
        Uri destinationUri = Uri.fromFile(
                new File(outputCropPath, DateUtils.getCreateFileName("CROP_") + ".jpeg"));
        UCrop uCrop = UCrop.of(inputUri, destinationUri);
        uCrop.withOptions(options);
        fragment.startActivityForResult(uCrop.getIntent(fragment.requireContext()), requestCode);
    }
}
