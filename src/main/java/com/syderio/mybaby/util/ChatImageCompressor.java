/*
 * Prepares a chat image for upload by validating the source, normalising it into a JPEG in a
 * private cache folder, and passing that JPEG to the CompressImageManager library. The library is
 * started on the main thread while the calling thread blocks on a latch for up to 60 seconds. The
 * returned path is the compressed file, or the library's original path; null covers any failure or
 * timeout.
 */
package com.syderio.mybaby.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.upload.MailboxImageCompressor;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.luck.picture.lib.utils.PicUtils;
import com.netease.image.library.CompressImageManager;
import com.netease.image.library.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ChatImageCompressor implements MailboxImageCompressor {
    @Override
    public String compress(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File source = new File(path);
            if (!source.exists()) {
                return null;
            }

            // Every call empties this folder first, so a path returned by an earlier call is
            // deleted by the next one.
            File dir = new File(BaseApp.getContext().getCacheDir(), "appChatImg");
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }

            // getNowMills() is a long, so the random 0–5 is added numerically before ".jpg" is
            // appended; millis 1000 with random 3 gives "1003.jpg".
            File outFile = new File(dir, TimeUtils.getNowMills() + new Random().nextInt(6) + ".jpg");
            String ptcPath = outFile.getAbsolutePath();

            // There are three routes to a JPEG: bitmap re-encoding at quality 100 when
            // StorageUtils reports a conversion is needed, a plain copy for ".jpg" files, and
            // PicUtils conversion for other extensions.
            if (StorageUtils.isBitmapConvertNeeded(path)) {
                StorageUtils.compressBitmapToFile(path, ptcPath, Bitmap.CompressFormat.JPEG, 100);
            } else {
                String ext = StorageUtils.getFileExtension(source.getName());
                if ("jpg".equalsIgnoreCase(ext)) {
                    StorageUtils.copyFile(path, ptcPath, false);
                } else {
                    PicUtils.convertToJpg(path, ptcPath);
                }
            }

            File compressed = new File(ptcPath);
            // A missing or empty intermediate file means the conversion failed, so no compression
            // is attempted.
            if (!compressed.exists() || compressed.length() <= 0) {
                return null;
            }

            ArrayList<ImageItem> imgList = new ArrayList<>();
            ImageItem pickerItem = new ImageItem(ptcPath);
            imgList.add(pickerItem);

            final CountDownLatch latch = new CountDownLatch(1);
            final String[] resultPath = new String[]{null};
            com.netease.image.library.callback.CompressCallback ptcListener = new com.netease.image.library.callback.CompressCallback() {
                @Override
                public void onSuccess(ArrayList<ImageItem> resultList) {
                    ImageItem result = resultList != null && !resultList.isEmpty() ? resultList.get(0) : null;
                    if (result != null) {
                        // Prefers the compressed path and falls back to the original when the
                        // library leaves it empty.
                        resultPath[0] = TextUtils.isEmpty(result.getCompressPath()) ? result.getOriginalPath() : result.getCompressPath();
                    }
                    latch.countDown();
                }

                @Override
                public void onFailure(ArrayList<ImageItem> images, String msg) {
                    // Failure only releases the latch, leaving resultPath null.
                    latch.countDown();
                }
            };

            // The maximum size is given in bytes, hence the KB constant times 1024, and output
            // goes into the same cache folder that the next call empties.
            BaseApp.runOnMainThread(() -> {
                CompressImageManager.builder(BaseApp.getContext())
                        .setMaxSize(AppConstants.imageCompressKb * 1024)
                        .enablePixelCompress(true)
                        .enableQualityCompress(true)
                        .enableReserveRaw(false)
                        .setMaxPixel(AppConstants.imageMaxEdge)
                        .setCacheDir(dir.getAbsolutePath())
                        .setShowCompressDialog(false)
                        .setImages(imgList)
                        .setListener(ptcListener)
                        .compress();
            });

            // If no callback arrives within 60 seconds the wait ends anyway and the current
            // resultPath value, normally null, is returned.
            latch.await(60, TimeUnit.SECONDS);
            return resultPath[0];
        } catch (Exception e) {
            return null;
        }
    }
}
