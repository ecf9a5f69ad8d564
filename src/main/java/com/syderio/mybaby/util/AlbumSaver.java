/*
 * Copies images and videos into the shared gallery, choosing a storage route by Android version.
 * Below Android Q a bitmap is written as a JPEG file under the public DCIM folder, in a subfolder
 * named after the package, and a video file is copied into the public Downloads folder; the media
 * scanner is then asked to index the new file. On Q and above a MediaStore row is inserted first,
 * the content is streamed into the returned Uri, and the pending flag is cleared so the item
 * appears. Every public entry point reports success as a boolean and prints exceptions instead of
 * throwing them.
 */
package com.syderio.mybaby.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class AlbumSaver {
    /**
     * Returns false for a null bitmap, which also covers a file that BitmapFactory could not
     * decode in saveImageFileToAlbum. On the pre-Q route the bitmap is recycled after writing, so
     * callers must not draw it afterwards; the MediaStore route leaves it usable.
     */
    public static boolean saveImage(Context ctx, Bitmap bmp) {
        if (bmp == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveImageToExternalDir(ctx, bmp);
        } else {
            return saveImageToMediaStore(ctx, bmp);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveImageToMediaStore(Context ctx, Bitmap bmp) {
        //1.设置MediaStore 路径
        Uri external = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
                MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        // These values carry IS_PENDING = 1, keeping the new row hidden until the update below.
        // The collection chosen above falls back to internal storage when external storage is not
        // mounted.
        ContentValues values = buildImageValues(ctx);
        Uri uri = ctx.getContentResolver().insert(external, values);
        if (uri == null) {
            return false;
        }
        OutputStream os = null;
        try {
            os = ctx.getContentResolver().openOutputStream(uri);
            //写入文件
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, os);
            // clear the pending flag so the image becomes visible
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            // Because the shared ContentValues was cleared first, this update changes only
            // IS_PENDING and leaves the name, folder and dates set at insert untouched.
            ctx.getContentResolver().update(uri, values, null, null);
            return true;
        } catch (Exception e) {
            // Any failure while writing removes the inserted row, so no pending entry is left
            // behind; the method then returns false.
            ctx.getContentResolver().delete(uri, null, null);
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return false;
    }

    private static boolean saveImageToExternalDir(Context ctx, Bitmap bmp) {
        File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The file name is the current time in milliseconds, for example DCIM/<package>/1234.jpg,
        // so two saves in the same millisecond target the same file.
        File file = new File(picDir, ctx.getPackageName() + File.separator + System.currentTimeMillis() + ".jpg");
        boolean res = false;
        OutputStream os = null;
        try {
            // An existing file is not recreated; the stream below simply overwrites it.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            os = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 95; the boolean from compress becomes the method's result.
            res = bmp.compress(Bitmap.CompressFormat.JPEG, 95, os);
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan is requested even when writing failed, and its completion callback is empty, so
        // this call does not wait for indexing.
        MediaScannerConnection.scanFile(ctx, new String[]{file.getAbsolutePath()}, new String[]{"image/*"}, (path, uri) -> {
        });
        return res;
    }

    public static boolean saveImageFileToAlbum(Context context, String imageFile) {
        try {
            // decodeFile returns null for a missing or unreadable file, which saveImage turns into
            // false.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
            return saveImage(context, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveVideoFileToAlbum(Context context, String videoFile) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveVideoToDownloads(context, videoFile);
        } else {
            return saveVideoToMediaStore(context, videoFile);
        }
    }

    private static boolean saveVideoToMediaStore(Context context, String videoFile) {
        try {
            ContentResolver resolver = context.getContentResolver();
            File sourceFile = new File(videoFile);
            long currentTime = System.currentTimeMillis();
            ContentValues values = buildVideoValues(context, sourceFile, currentTime);
            // Videos always go to the external video collection; there is no mount-state check as
            // there is for images.
            Uri videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // The content must be written before the pending flag is cleared below.
            copyToUri(context, resolver, sourceFile, videoUri);
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            context.getContentResolver().update(videoUri, values, null, null);
            // The scan broadcast is sent only after content and flags are in place.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void copyToUri(Context context, ContentResolver resolver, File sourceFile, Uri videoUri) throws IOException {
        // Copies only when both the device and the app's target SDK are Q or higher; otherwise
        // this call writes nothing into the inserted entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            OutputStream os = resolver.openOutputStream(videoUri);
            // Files.copy streams the whole source into the MediaStore output; an IOException
            // propagates to saveVideoToMediaStore, which returns false.
            Files.copy(sourceFile.toPath(), os);
            os.close();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues buildImageValues(Context ctx) {
        ContentValues values = new ContentValues();
        long now = System.currentTimeMillis();
        // The display name is the current time in milliseconds plus ".jpg", and RELATIVE_PATH puts
        // the image under DCIM in a folder named after the package, matching the pre-Q route.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, now + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + ctx.getPackageName());
        // IS_PENDING = 1 hides the row until saveImageToMediaStore sets it back to 0.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
        return values;
    }

    public static ContentValues buildVideoValues(Context ctx, File sourceFile, long currentTime) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH exists only from Q, so older devices get no folder setting here.
            values.put(MediaStore.Video.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + File.separator + ctx.getPackageName());
        }
        values.put(MediaStore.Video.Media.TITLE, sourceFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, sourceFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, currentTime);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTime);
        values.put(MediaStore.Video.Media.DATE_ADDED, currentTime);
        // File.length() is 0 for a missing source, so SIZE is 0 in that case.
        values.put(MediaStore.Video.Media.SIZE, sourceFile.length());
        return values;
    }

    private static boolean saveVideoToDownloads(Context context, String videoFile) {
        File downloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File sourceFile = new File(videoFile);
        // The copy keeps the source file name, and an existing file with that name in Downloads is
        // overwritten.
        File targetFile = new File(downloadFile, sourceFile.getName());
        FileInputStream is = null;
        BufferedOutputStream os = null;
        try {
            is = new FileInputStream(sourceFile);
            os = new BufferedOutputStream(new FileOutputStream(targetFile));
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1 at end of file.
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            // Reached only after a complete copy, so the scan runs only for a successful save.
            MediaScannerConnection.scanFile(context, new String[]{targetFile.getAbsolutePath()}, new String[]{"video/*"}, (path, uri) -> {
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
