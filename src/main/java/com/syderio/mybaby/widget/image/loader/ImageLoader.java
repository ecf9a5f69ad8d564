/*
 * Loads an image URL into an ImageView through Glide, center-cropped.
 */
package com.syderio.mybaby.widget.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class ImageLoader {

    /**
     * Static helper only; no instances.
     */
    private ImageLoader() {
    }

    /**
     * 加载图片到 imageView（居中裁剪）
     */
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
