package com.syderio.mybaby.util;

import android.graphics.Bitmap;
import android.util.Base64;

import com.syderio.mybaby.app.base.BaseApp;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Base64 of face photos for upload, and saving a downloaded file into the gallery.
 */
public class FileUtils {

    /**
     * The file's bytes as Base64 without line breaks; "" when it cannot be read.
     */
    public static String fileToBase64(File file) {
        // Kept for callers that encode face photos here; it only forwards to StorageUtils.
        return StorageUtils.encodeFile(file);
    }

    /**
     * The bitmap as a full-quality JPEG in Base64 without line breaks; null for a null bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency in the bitmap is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // NO_WRAP keeps the string on one line, so it can be put into a request field as it is.
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Adds the file to the phone's album: a video by its extension goes to the videos, anything
     * else to the pictures.
     */
    public static boolean saveToAlbum(File file) {
        // A null or missing file returns false without touching the album.
        if (file == null || !file.exists()) {
            return false;
        }
        // The choice goes only by extension, never by content, so a file with no extension or an
        // unknown one is saved as a picture.
        if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
            return AlbumSaver.saveVideoFileToAlbum(BaseApp.getContext(), file.getAbsolutePath());
        }
        return AlbumSaver.saveImageFileToAlbum(BaseApp.getContext(), file.getAbsolutePath());
    }
}
