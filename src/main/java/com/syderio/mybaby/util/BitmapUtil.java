package com.syderio.mybaby.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap loading for the share and face-photo screens, plus their string and colour look-ups
 * (the same as ResourceUtils').
 */
public class BitmapUtil {

    /**
     * Kept for callers that expect these look-ups here; it only forwards to ResourceUtils.
     */
    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    public static int getColor(int resId) {
        return ResourceUtils.getColor(resId);
    }

    /**
     * An http(s) address is downloaded, anything else is read as a local file. Blocks; null on
     * failure.
     */
    public static Bitmap loadBitmap(String path) {
        // A null or empty path returns null before any network or file access.
        if (path == null || path.length() == 0) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return ResourceUtils.decodeBitmap(path);
        }
        // decodeFile gives null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getBitmap(String path) {
        return loadBitmap(path);
    }

    public static Bitmap downloadBitmap(String url) {
        return ResourceUtils.decodeBitmap(url);
    }
}
