// Stand-in for PicUtils of the app's customised PictureSelector build (com.luck.picture.lib.utils;
// the served PictureSelector v3.11.1 has no such class): converts a picture file to a JPEG file.
package com.luck.picture.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicUtils {

    /**
     * Decodes srcPath and writes it as a JPEG (quality 100) to destPath. Returns false when the
     * source can't be decoded or the file can't be written.
     */
    public static boolean convertToJpg(String srcPath, String destPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return false;
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
