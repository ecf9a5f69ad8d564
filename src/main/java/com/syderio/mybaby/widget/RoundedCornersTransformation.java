/*
 * Glide transformation that rounds a bitmap's corners by a fixed radius in px. equals, hashCode
 * and updateDiskCacheKey depend only on the class id and the radius. Glide therefore treats two
 * instances with the same radius as the same transformation in its memory and disk caches.
 */
package com.syderio.mybaby.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角
 * <p>
 * Rounds the corners of the image with the given radius in px.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.syderio.mybaby.widget.RoundedCornersTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The requested output size is ignored; the bitmap keeps its own size.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 31;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Four big-endian bytes of the radius follow the id; a radius of 10 adds 00 00 00 0A.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
