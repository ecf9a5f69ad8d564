/*
 * Wraps one Glide request so callers can load a URL into an ImageView, centre-cropped and using
 * the ALL disk cache strategy, with a single call.
 */
package com.syderio.mybaby.widget.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 缩略图加载
 */
public class ImageLoader {

    private ImageLoader() {
    }

    /**
     * 加载图片到 imageView（居中裁剪，缓存原图与缩略图）
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
