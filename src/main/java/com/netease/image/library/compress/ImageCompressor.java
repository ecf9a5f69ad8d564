/*
 * Shrinks an image file on disk to a JPEG in an app cache folder and reports the output path
 * through a callback. compress picks the route. With pixel compression, the file is decoded,
 * turned upright from its EXIF tag and scaled so its longer side fits maxPixel; it is then either
 * written at full quality or handed to quality compression. Without pixel compression, the decoded
 * bitmap goes straight to quality compression, which re-encodes on a pool of four threads shared
 * by all instances. Results reach the callback through a Handler, except on the full-quality write
 * path.
 */
package com.netease.image.library.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.image.library.config.CompressConfig;
import com.netease.image.library.listener.CompressCallback;
import com.netease.image.library.util.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 图片压缩
 */

public class ImageCompressor {

    /**
     * The Handler field is created during construction, so this must run on a thread with a
     * Looper; every posted callback runs on that thread.
     */
    public ImageCompressor(Context context, CompressConfig config) {

        this.context = context;

        this.config = config == null ? CompressConfig.getDefaultConfig () : config;
    }

    private void compressFile(String srcPath, CompressCallback callBack) {

        try {

            // Decodes at full size; a null result, such as for a missing or unreadable file, is
            // reported as a failure.
            Bitmap bitmap = BitmapFactory.decodeFile (srcPath);

            if (bitmap == null) {
                notifyResult (false, srcPath, "图片解码失败",callBack);
                return;
            }

            int degree = getExifRotation (srcPath);

            // Only these three rotation values are applied; getExifRotation returns 0 for every
            // other orientation.
            if (degree == 90 || degree == 270 || degree == 180) {
                bitmap = rotateBitmap (degree, bitmap);
            }

            // Sizes are read after rotation, so a 90 or 270 degree turn has already swapped width
            // and height.
            int yourHeight = bitmap.getHeight ();
            int yourWidth = bitmap.getWidth ();

            float xScale = 1.0f;
            float yScale = 1.0f;

            float maxPixel = config.getMaxPixel ();

            // Scales uniformly by the longer side, and a square image takes this branch; for
            // example, 4000x3000 with maxPixel 1000 gives a scale of 0.25 and a 1000x750 result,
            // while images within maxPixel keep scale 1.
            if (yourWidth >= yourHeight && yourWidth > maxPixel) {
                //宽图
                yScale = xScale = maxPixel / yourWidth;

            } else if (yourHeight > yourWidth && yourHeight > maxPixel) {
                //长图
                xScale = yScale = maxPixel / yourHeight;
            }

            Matrix matrix = new Matrix ();
            matrix.postScale (xScale, yScale);


            // Builds a new scaled bitmap without filtering.
            Bitmap bitMap = Bitmap.createBitmap (bitmap, 0, 0, yourWidth, yourHeight, matrix, false);

            if (config.isEnableQualityCompress ()) {
                // Hands off to the executor, so the callback arrives later through the handler.
                compressQuality (bitMap, srcPath, callBack);

            } else {

                // Writes to the cache file named like the source, not over the source itself, when
                // the source exists.
                File resultFile = resolveOutputFile (new File (srcPath));
                OutputStream os = new FileOutputStream (resultFile);
                try {
                    bitMap.compress (Bitmap.CompressFormat.JPEG, 100, os);
                } finally {
                    os.close ();
                }
                // This branch calls back directly on the calling thread rather than through the
                // handler. The stream is closed before the callback.
                callBack.onSuccess (resultFile.getPath ());
            }

        } catch (Exception e) {

            e.printStackTrace ();

            // Any decode, rotation, scaling or write error ends here as a posted failure.
            notifyResult (false, srcPath, "图片压缩异常", callBack);
        }
    }

    private void compressQuality(final Bitmap bitmap, final String output, final CompressCallback callBack) {

        if (bitmap == null) {
            notifyResult (false, output, "像素压缩失败，bitmap为空", callBack);
            return;
        }

        // Runs on the static pool shared by every ImageCompressor, so at most four encodes run at
        // once across instances.
        executor.execute (() -> compressBitmapToFile (bitmap, output, callBack));
    }

    /**
     * Maps the EXIF orientation tag to degrees of rotation; a missing tag (-1), mirrored
     * orientations or a read error all give 0.
     */
    public static int getExifRotation(String imgPath) {
        try {
            ExifInterface exif = new ExifInterface (imgPath);
            if (exif != null) {
                // 读取图片的旋转信息
                int orientation = exif.getAttributeInt (ExifInterface.TAG_ORIENTATION, -1);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            }
        } catch (IOException e) {
        }
        return 0;
    }

    /**
     * 获取输出的文件名
     */
    private File getCacheFile(File srcFile) {

        // An empty cache folder name is replaced on the config object itself, so later calls using
        // that config also see compress_cache.
        if (TextUtils.isEmpty (config.getCacheDir ())) {
            config.setCacheDir ("compress_cache");
        }

        File outputDir = new File (StoragePaths.rootDir + context.getPackageName (), config.getCacheDir ());

        String rootPath = outputDir.getAbsolutePath ();

        // mkdirs returns false when the folder already exists, hence the second check.
        boolean isMkdirSuc = outputDir.mkdirs ();

        if (isMkdirSuc || (outputDir.exists () && outputDir.isDirectory ())) {
            // The output keeps the source file name, so sources with the same name in different
            // folders map to one output file.
            return new File (outputDir, srcFile.getName ());
        }

        // If the folder cannot be made, the source path itself is returned and writing then
        // overwrites the source file.
        return srcFile;
    }

    private File resolveOutputFile(File srcFile) {
        // Only an existing source is redirected to the cache; a missing path is returned as given
        // and written to directly.
        if (srcFile != null && srcFile.exists ()) {
            srcFile = getCacheFile (srcFile);
        }
        return srcFile;
    }

    private void compressBitmapToFile(Bitmap bitmap, String output, CompressCallback callBack) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream ();

        bitmap.compress (Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;

        int currentSize = baos.toByteArray ().length;

        // Lowers JPEG quality by 5 per pass until the bytes fit maxSize, stopping at quality 5;
        // from 100 that is at most 19 re-encodes, and an image still too large at 5 is written
        // anyway.
        while (baos.toByteArray ().length > config.getMaxSize ()) {
            baos.reset ();
            options -= 5;
            if (options <= 5) options = 5;
            bitmap.compress (Bitmap.CompressFormat.JPEG, options, baos);
            if (options == 5) break;
        }

        try {
            File outputFile = resolveOutputFile (new File (output));

            FileOutputStream fos = new FileOutputStream (outputFile);
            fos.write (baos.toByteArray ());
            fos.flush ();
            fos.close ();

            baos.flush ();
            baos.close ();
            // The bitmap is recycled only after a successful write and must not be used
            // afterwards.
            bitmap.recycle ();

            notifyResult (true, outputFile.getPath (), null, callBack);

        } catch (Exception e) {

            notifyResult (false, output, "质量压缩失败", callBack);

            e.printStackTrace ();
        }
    }

    /**
     * 旋转Bitmap
     *
     * @return Bitmap
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix ();
        matrix.postRotate (angle);
        // Filtering smooths the rotated pixels; a new Bitmap is returned and the input is left as
        // is.
        return Bitmap.createBitmap (bitmap, 0, 0, bitmap.getWidth (),
                bitmap.getHeight (), matrix, true);
    }


    private void notifyResult(final boolean success, final String output, final String message, final CompressCallback callBack) {
        // Posting keeps callbacks on the handler's thread even when this runs on a pool thread.
        handler.post (() -> {
            if (success) {
                callBack.onSuccess (output);
            } else {
                callBack.onFailure (output, message);
            }
        });
    }

    public void compress(String srcPath, CompressCallback callBack) {

        if (config.isEnablePixelCompress ()) {

            compressFile (srcPath, callBack);

        } else {

            // Without pixel compression there is no EXIF rotation or scaling, and a null decode
            // becomes a failure in compressQuality.
            Bitmap bitmap = BitmapFactory.decodeFile (srcPath);

            compressQuality (bitmap, srcPath, callBack);
        }
    }


    private Context context;

    private CompressConfig config;

    private Handler handler = new Handler ();

    /**
     * Static, so one pool of four threads serves all instances and lives for the process.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool (4);
}
