/*
 * Lazy singleton that deletes downloaded files by path.
 */
package com.syderio.mybaby.download.download_task;

import java.io.File;

/**
 * 短视频下载的本地文件管理。
 */
public class DownloadTaskManager {

    /**
     * volatile together with the double check in getInstance lets threads share one instance
     * without locking once it exists.
     */
    private static volatile DownloadTaskManager instance;

    private DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * 删除已下载的本地文件
     */
    public boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Returns false for a null path, a missing path or a directory; otherwise it returns
        // whether the delete succeeded.
        return file.isFile() && file.delete();
    }
}
