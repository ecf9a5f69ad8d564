/*
 * Starts or reuses OkDownload tasks keyed by URL, so a file already fetched is handed to the
 * listener without network access. Both methods check the persisted DownloadManager record first.
 * A finished record whose file still exists ends the call with onFinish. Otherwise a task is
 * saved, gets the listener and is started in StorageUtils' file directory.
 */
package com.syderio.mybaby.util;

import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

public class FileDownloadHelper {

    public static void startDownload(String url,DownloadListener downloadListener,String fileName){
        boolean needsDownload = true;
        Progress progressSelect = DownloadManager.getInstance().get(url);
        // Only a FINISH record whose file is still on disk counts as cached. onFinish is then
        // called directly on the caller's thread, and no task is built.
        if (progressSelect != null && progressSelect.status == Progress.FINISH) {
            if (progressSelect.filePath != null) {
                File file = new File(progressSelect.filePath);
                if (file.exists()) {
                    downloadListener.onFinish(file,progressSelect);
                    needsDownload = false;
                }
            }
        }
        if (needsDownload) {
            GetRequest<File> request = OkGo.get(url);
            // start() is used only for an existing record with an empty path. No record, or a
            // record naming a file (unfinished, or finished but gone from disk), goes through
            // restart().
            if (progressSelect != null && StringUtils.isEmpty(progressSelect.filePath)) {
                OkDownload.request(url, request)
                        .folder(StorageUtils.getFileDir())
                        .fileName(fileName)
                        .save()
                        .register(downloadListener)
                        .start();
            }else {
                OkDownload.request(url, request)
                        .folder(StorageUtils.getFileDir())
                        .fileName(fileName)
                        .save()
                        .register(downloadListener)
                        .restart();
            }
        }
    }

    public static void startDownloadHashed(String url,DownloadListener downloadListener){
        boolean needsDownload = true;
        // The URL from GlideUtils.buildImageUrl with 0 is both the record key and the request. No
        // file name is set, so OkDownload chooses it.
        String imageUrl = GlideUtils.buildImageUrl(url, 0);
        Progress progressSelect = DownloadManager.getInstance().get(imageUrl);
        if (progressSelect != null && progressSelect.status == Progress.FINISH) {
            if (progressSelect.filePath != null) {
                File file = new File(progressSelect.filePath);
                if (file.exists()) {
                    downloadListener.onFinish(file,progressSelect);
                    needsDownload = false;
                }
            }
        }
        if (needsDownload) {
            GetRequest<File> request = OkGo.get(imageUrl);
            if (progressSelect != null && StringUtils.isEmpty(progressSelect.filePath)) {
                OkDownload.request(imageUrl, request)
                        .folder(StorageUtils.getFileDir())
                        .save()
                        .register(downloadListener)
                        .start();
            }else {
                OkDownload.request(imageUrl, request)
                        .folder(StorageUtils.getFileDir())
                        .save()
                        .register(downloadListener)
                        .restart();
            }
        }
    }
}
