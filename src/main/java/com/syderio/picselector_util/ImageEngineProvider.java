/*
 * Glide-backed image loader for the picture selector. Every load and the pause and resume calls
 * first check the context with isUsable. They do nothing for a finishing or destroyed Activity or
 * a null context; any other context passes. Callers take either the lazily created shared instance
 * from getImageEngine or a separate one from createEngine, and instances hold no fields of their
 * own.
 */
package com.syderio.picselector_util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * 功能描述：图片选择器的 Glide 加载引擎
 */
public class ImageEngineProvider implements ImageEngine {

    /**
     * volatile so that the double-checked lock in getImageEngine hands other threads a fully
     * constructed instance.
     */
    private static volatile ImageEngineProvider instance;

    private ImageEngineProvider() {
    }

    /**
     * 新建一个加载引擎
     */
    public static ImageEngineProvider createEngine() {
        return new ImageEngineProvider();
    }

    /**
     * 共用的加载引擎
     */
    public static ImageEngineProvider getImageEngine() {
        // Checked again inside the lock so two threads that both pass the first check still create
        // only one instance.
        if (instance == null) {
            synchronized (ImageEngineProvider.class) {
                if (instance == null) {
                    instance = new ImageEngineProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 页面已销毁时不再加载
     */
    private static boolean isUsable(Context context) {
        // Non-Activity contexts, such as the application context, are only checked for null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!isUsable(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!isUsable(context)) {
            return;
        }
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!isUsable(context)) {
            return;
        }
        // Album covers are decoded as bitmaps at 180×180 scaled by sizeMultiplier 0.5, so about
        // 90×90 pixels. They are then center-cropped and given corners of 8-pixel radius, with the
        // selector's placeholder shown meanwhile.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!isUsable(context)) {
            return;
        }
        // Grid cells load at 200×200 and are center-cropped, with the placeholder shown until the
        // image arrives.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.drawable.ps_image_placeholder).into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!isUsable(context)) {
            return;
        }
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!isUsable(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
