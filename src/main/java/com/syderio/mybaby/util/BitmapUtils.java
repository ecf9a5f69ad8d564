package com.syderio.mybaby.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Bitmap to bytes for WeChat share thumbnails, and sampled decoding of large photos.
 */
public class BitmapUtils {

    /** WeChat refuses thumbnails over 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * PNG bytes of the bitmap; with needRecycle the bitmap is recycled afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling only happens after compress, because the bytes are already in output by then.
        // The caller must not draw the bitmap again afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    public static byte[] toByteArray(Bitmap bmp, boolean needRecycle) {
        return bmpToByteArray(bmp, needRecycle);
    }

    /**
     * JPEG bytes of the bitmap, lowering the quality in steps of 10 (down to 10) until they fit
     * in WeChat's 32 KB thumbnail limit.
     */
    public static byte[] compressThumb(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality runs 100, 90, ... 10, so there are at most ten encodings. At quality 10 the
        // bytes are returned even when they are still over 32 KB.
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        while (output.size() > THUMB_MAX_BYTES && quality > 10) {
            quality -= 10;
            // Without the reset, each attempt would be measured together with the bytes of the
            // earlier ones.
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * Decodes the file at the largest power-of-two reduction that keeps both sides at least the
     * requested size: a 4000x3000 photo asked for 1080x1080 is decoded at 2000x1500.
     */
    public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds pass allocates no pixels and only fills outWidth and outHeight. For an
        // undecodable file these stay non-positive, the sample size stays 1, and the second decode
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // If both sides already fit within the requested size, the sample size stays 1 and the
        // file is decoded at full size.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // The check uses the size at the next halving, so the result never drops below the
            // request. For example, 3000x3000 asked for 500x500 compares 1500, then 750, then 375,
            // which is below 500, so the result is 4 and the decode is 750x750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
