// Stand-in for bither's NativeUtil (net.bither.util, not served; the real one uses libjpeg
// through JNI): writes the bitmap back as a JPEG with Bitmap.compress.
package net.bither.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public final class NativeUtil {
    private static final int DEFAULT_QUALITY = 95;

    private NativeUtil() {
    }

    /** Writes bitmap to fileName as JPEG; false when there is no bitmap or the file can't be written. */
    public static boolean compressBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null || fileName == null) return false;
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, DEFAULT_QUALITY, out);
        } catch (IOException e) {
            return false;
        }
    }
}
