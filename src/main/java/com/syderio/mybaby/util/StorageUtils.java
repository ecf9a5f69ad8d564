/*
 * Every folder getter calls createDir, so a folder removed at runtime is made again on the next
 * request; createDirs makes all seven folders up front. The file helpers work on paths inside
 * these folders. They cover names and extensions, touching files and setting permissions, saving
 * JPEGs and view snapshots into the image folder, and Base64 encoding. An EXIF-aware re-encode
 * handles images that need turning, and a plain byte copy handles the rest.
 */
package com.syderio.mybaby.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Base64;
import android.view.View;

import com.netease.image.library.compress.ImageCompressor;
import com.syderio.mybaby.app.base.BaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MultipartBody;

/**
 * The app's folders and the file helpers around them. Every folder lives under the app's own
 * external files directory (the internal files directory when there is no external storage), so
 * no storage permission is needed. Folder getters that callers append a file name to end with a
 * separator.
 */
public class StorageUtils {

    private static final String DIR_IMAGE = "Image";
    private static final String DIR_VIDEO = "Video";
    private static final String DIR_DOWNLOAD = "Download";
    private static final String DIR_FILE = "File";
    private static final String DIR_CACHE = "Cache";
    private static final String DIR_TEMP = "Temp";
    private static final String DIR_COMPRESS = "CompressTemp";

    private static String getRootDir() {
        Context context = BaseApp.getContext();
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage; the root can therefore differ from one call to the next.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath();
    }

    /**
     * Creates (if needed) the named folder under the root and returns its path, without a
     * trailing separator.
     */
    public static String createDir(String name) {
        // The same path is returned whether the folder was made now or already existed.
        File dir = new File(getRootDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void createDirs() {
        createDir(DIR_IMAGE);
        createDir(DIR_VIDEO);
        createDir(DIR_DOWNLOAD);
        createDir(DIR_FILE);
        createDir(DIR_CACHE);
        createDir(DIR_TEMP);
        createDir(DIR_COMPRESS);
    }

    private static String dirWithSeparator(String name) {
        // The trailing File.separator lets callers write folder + name directly; buildFilePath
        // relies on it.
        return createDir(name) + File.separator;
    }

    /** Downloaded photos and videos. */
    public static String getDownloadDir() {
        return dirWithSeparator(DIR_DOWNLOAD);
    }

    /** Downloaded documents. */
    public static String getFileDir() {
        return dirWithSeparator(DIR_FILE);
    }

    /** Signatures, edited pages and camera snapshots ("<CameraId>.jpg"). */
    public static String getImageDir() {
        return dirWithSeparator(DIR_IMAGE);
    }

    /** Transcoded and cut videos. */
    public static String getVideoDir() {
        return dirWithSeparator(DIR_VIDEO);
    }

    public static String getCacheDirPath() {
        return dirWithSeparator(DIR_CACHE);
    }

    public static String getTempDirectory() {
        return dirWithSeparator(DIR_TEMP);
    }

    /** Work folder of the image compression; it has no trailing separator. */
    public static String getCompressTempDir() {
        return createDir(DIR_COMPRESS);
    }

    /**
     * The last path segment: "/a/b/c.mp4" gives "c.mp4". Null gives "".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf('/');
        // Only '/' is searched, so a path with no slash is returned whole, and one ending in '/'
        // gives "".
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * The text after the last dot of the file name, as written: "a.JPG" gives "JPG", "a" gives "".
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        // Unlike MediaTypeUtils, this keeps case and any query: "a.tar.gz" gives "gz", "a." gives
        // "", and ".nomedia" gives "nomedia".
        return index < 0 ? "" : name.substring(index + 1);
    }

    /**
     * Creates the file when it is missing and sets its modification time.
     */
    public static void touchFile(File file, long time) throws IOException {
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
        }
        // The time is in milliseconds since the epoch, as java.io.File expects, and it is applied
        // to a new file and an existing one alike.
        file.setLastModified(time);
    }

    /**
     * Octal mode such as "777": the owner digit sets the owner's rights, the others digit those of
     * everybody else.
     */
    public static void setFilePermission(String path, String mode) {
        File file = new File(path);
        if (!file.exists() || mode == null || mode.length() != 3) {
            return;
        }
        int owner = mode.charAt(0) - '0';
        int others = mode.charAt(2) - '0';
        // The everyone calls (ownerOnly false) run before the owner calls. For "750", the owner
        // first loses all three rights through the others digit 0, then regains read, write and
        // execute from the 7. The middle digit is never read.
        file.setReadable((others & 4) != 0, false);
        file.setWritable((others & 2) != 0, false);
        file.setExecutable((others & 1) != 0, false);
        file.setReadable((owner & 4) != 0, true);
        file.setWritable((owner & 2) != 0, true);
        file.setExecutable((owner & 1) != 0, true);
    }

    /**
     * Writes the bitmap as a JPEG at full quality, creating the folder if needed.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG keeps no alpha, and any existing file at the path is overwritten; the result is
            // what compress returns.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Draws the view as it is laid out now into a bitmap and saves it as
     * "&lt;image dir&gt;&lt;fileName&gt;.jpg". Returns the path, or "" when the view has no size
     * or the file could not be written.
     */
    public static String buildFilePath(View view, String fileName) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first because JPEG has no alpha, so see-through parts of the view are
        // saved as white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        String path = getImageDir() + fileName + ".jpg";
        boolean saved = saveBitmap(bitmap, path);
        // The bitmap is recycled right after saving because only the file is kept; it takes width
        // × height × 4 bytes, about 8.3 MB for 1080 × 1920.
        bitmap.recycle();
        return saved ? path : "";
    }

    /**
     * The whole file as Base64 text without line breaks; "" if it cannot be read.
     */
    public static String encodeFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The array is sized from the length up front, and the loop keeps reading because one
            // read may return fewer bytes; it stops when the array is full or the stream ends, and
            // only the offset bytes read are encoded.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
            // Base64 turns every 3 bytes into 4 characters, so a 300 KB file becomes about 400 KB
            // of text.
            return Base64.encodeToString(data, 0, offset, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Multipart "file" part holding the image file.
     */
    public static MultipartBody.Part createFilePart(File file) {
        return FileBodyUtils.createFileBody(file);
    }

    /**
     * True when the picture is stored turned (EXIF rotation), so copying the bytes would keep it
     * sideways and it has to be decoded, turned and encoded again.
     */
    public static boolean isBitmapConvertNeeded(String path) {
        // A null path answers false without calling getExifRotation.
        return path != null && ImageCompressor.getExifRotation(path) != 0;
    }

    /**
     * Decodes the picture, turns it upright and writes it in the given format and quality.
     */
    public static boolean compressBitmapToFile(String srcPath, String destPath, Bitmap.CompressFormat format, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return false;
        }
        int degrees = ImageCompressor.getExifRotation(srcPath);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // createBitmap may return the same object, so the source is recycled only when it
            // differs; at 90 degrees a 4000 × 3000 picture comes out 3000 × 4000.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            // For lossless PNG, Bitmap.compress ignores the quality argument.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block recycles the bitmap that was written, after compress has returned
            // or thrown.
            bitmap.recycle();
        }
    }

    /**
     * Copies the bytes; with deleteSource the source is removed after a successful copy.
     */
    public static boolean copyFile(String srcPath, String destPath, boolean deleteSource) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes both streams before the source can be deleted; a failed copy
        // returns false and keeps the source, though the target may already hold part of the data.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (deleteSource) {
            // The result of delete is not checked, so true reports only that the copy succeeded.
            src.delete();
        }
        return true;
    }
}
