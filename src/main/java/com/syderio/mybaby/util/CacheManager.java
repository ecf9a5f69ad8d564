package com.syderio.mybaby.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.syderio.mybaby.app.base.BaseApp;

import java.io.File;

/**
 * Clears the caches the "clear cache" item of the mine screen names: pictures, videos and
 * downloaded files. Folders stay, their contents go.
 */
public class CacheManager {

    /**
     * Volatile, so the double-checked lock below never hands out a half-built instance.
     */
    private static volatile CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Glide's memory cache (on the main thread) and disk cache (on a worker thread, as Glide
     * requires), and the picture folder.
     */
    public void clearImageCache() {
        Context context = BaseApp.getContext();
        // Glide throws unless clearMemory runs on the main thread and clearDiskCache runs off it,
        // so each call is routed to the thread it needs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
            new Thread(() -> Glide.get(context).clearDiskCache()).start();
        } else {
            Glide.get(context).clearDiskCache();
            BaseApp.getMainHandler().post(() -> Glide.get(context).clearMemory());
        }
        // On the main thread this runs while the disk cache is still being cleared on the new
        // thread, so the method returns before Glide's cache is empty.
        deleteContents(new File(StorageUtils.getImageDir()));
    }

    /** Transcoded, cut and cached videos. */
    public void clearVideoCache() {
        deleteContents(new File(StorageUtils.getVideoDir()));
        deleteContents(new File(StorageUtils.getCacheDirPath()));
    }

    /** Downloads, documents and the work folders of cropping and compression. */
    public void clearFileCache() {
        deleteContents(new File(StorageUtils.getDownloadDir()));
        deleteContents(new File(StorageUtils.getFileDir()));
        deleteContents(new File(StorageUtils.getTempDirectory()));
        deleteContents(new File(StorageUtils.getCompressTempDir()));
    }

    /**
     * The given folder itself is kept. listFiles gives null for a missing path, a plain file or an
     * I/O error, and then nothing happens. Failed deletes are ignored.
     */
    static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete fails on a folder that still has
                // contents.
                deleteContents(child);
            }
            child.delete();
        }
    }
}
