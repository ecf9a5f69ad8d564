// Stand-in for the netease image library's batch compressor (not served): runs the project's own
// ImageCompressor over each picture and reports the list once all are done. Start it on a thread
// with a Looper (ImageCompressor answers through a Handler).
package com.netease.image.library;

import android.content.Context;

import com.netease.image.library.callback.CompressCallback;
import com.netease.image.library.compress.ImageCompressor;
import com.netease.image.library.config.CompressConfig;
import com.netease.image.library.model.ImageItem;

import java.util.ArrayList;

public class CompressImageManager {
    private final Context context;
    private final CompressConfig config;
    private final ArrayList<ImageItem> images;
    private final CompressCallback callback;
    private int pending;
    private String firstError;

    private CompressImageManager(Context context, CompressConfig config, ArrayList<ImageItem> images, CompressCallback callback) {
        this.context = context;
        this.config = config;
        this.images = images == null ? new ArrayList<>() : images;
        this.callback = callback;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    private void compress() {
        if (images.isEmpty()) {
            if (callback != null) callback.onFailure(images, "没有需要压缩的图片");
            return;
        }
        pending = images.size();
        ImageCompressor compressor = new ImageCompressor(context, config);
        for (final ImageItem item : images) {
            compressor.compress(item.getOriginalPath(), new com.netease.image.library.listener.CompressCallback() {
                @Override
                public void onSuccess(String compressedPath) {
                    item.setCompressPath(compressedPath);
                    item.setCompressed(true);
                    done();
                }

                @Override
                public void onFailure(String path, String message) {
                    item.setCompressed(false);
                    synchronized (CompressImageManager.this) {
                        if (firstError == null) firstError = message;
                    }
                    done();
                }
            });
        }
    }

    private void done() {
        boolean last;
        synchronized (this) {
            last = --pending == 0;
        }
        if (!last || callback == null) return;
        if (firstError == null) {
            callback.onSuccess(images);
        } else {
            callback.onFailure(images, firstError);
        }
    }

    public static class Builder {
        private final Context context;
        private final CompressConfig config = CompressConfig.getDefaultConfig();
        private ArrayList<ImageItem> images;
        private CompressCallback callback;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxSize(int bytes) {
            config.setMaxSize(bytes);
            return this;
        }

        public Builder enablePixelCompress(boolean enable) {
            config.setEnablePixelCompress(enable);
            return this;
        }

        public Builder enableQualityCompress(boolean enable) {
            config.setEnableQualityCompress(enable);
            return this;
        }

        public Builder setUnCompressMinPixel(int pixel) {
            config.setUnCompressMinPixel(pixel);
            return this;
        }

        public Builder setMaxPixel(int pixel) {
            config.setMaxPixel(pixel);
            return this;
        }

        /** Kept in the config; this stand-in never deletes the original pictures. */
        public Builder enableReserveRaw(boolean reserve) {
            config.setEnableReserveRaw(reserve);
            return this;
        }

        public Builder setCacheDir(String dir) {
            config.setCacheDir(dir);
            return this;
        }

        /** Kept in the config; this stand-in shows no dialog (it is given the application). */
        public Builder setShowCompressDialog(boolean show) {
            config.setShowCompressDialog(show);
            return this;
        }

        public Builder setImages(ArrayList<ImageItem> images) {
            this.images = images;
            return this;
        }

        public Builder setListener(CompressCallback callback) {
            this.callback = callback;
            return this;
        }

        public void compress() {
            new CompressImageManager(context, config, images, callback).compress();
        }
    }
}
