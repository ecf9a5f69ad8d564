/*
 * Replaces the picture selector's own camera with SimpleCameraX. Each openCamera call builds a
 * fresh SimpleCameraX with the requested mode, the sandbox directory from PictureSelectorHelper as
 * output and a Glide-based image loader, then starts it for the fragment under the selector's
 * request code. The ExplainViewHelper permission listeners are attached only when the constructor
 * flag is true.
 */
package com.syderio.picselector_util;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.lib.camerax.SimpleCameraX;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;

/**
 * 功能描述：拦截相机，使用 CameraX 拍照/录像
 */
public class CameraInterceptListener implements OnCameraInterceptListener {

    /**
     * 是否自定义相机逻辑：为 true 时加上权限说明与拒绝提示
     */
    private final boolean isCustomHandling;

    public CameraInterceptListener(boolean isCustomHandling) {
        this.isCustomHandling = isCustomHandling;
    }

    @Override
    public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
        SimpleCameraX camera = SimpleCameraX.of();
        camera.setCameraMode(cameraMode);
        camera.setOutputPathDir(PictureSelectorHelper.getSandboxDir());
        camera.setImageEngine((context, url, imageView) -> Glide.with(context).load(url).into(imageView));
        // When the flag is false, SimpleCameraX starts with no description or denial callbacks
        // set.
        if (isCustomHandling) {
            camera.setPermissionDescriptionListener(new ExplainViewHelper.ExplainViewCallback());
            camera.setPermissionDeniedListener(new ExplainViewHelper.PermissionRemindListener());
        }
        camera.start(fragment.requireActivity(), fragment, requestCode);
    }
}
