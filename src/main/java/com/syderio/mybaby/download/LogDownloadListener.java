/*
 * Download listener that logs each stage of a task under one tag and, once a download finishes,
 * passes the file to FileUtils.saveToAlbum.
 */
package com.syderio.mybaby.download;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.syderio.mybaby.util.FileUtils;

import java.io.File;

/**
 * 下载日志监听：记录下载过程，下载完成后把文件存入系统相册。
 */
public class LogDownloadListener extends DownloadListener {

    private static final String TAG = "LogDownloadListener";

    public LogDownloadListener() {
        super(TAG);
    }

    @Override
    public void onStart(Progress progress) {
        Log.d(TAG, "onStart: " + progress);
    }

    @Override
    public void onProgress(Progress progress) {
        Log.d(TAG, "onProgress: " + progress);
    }

    @Override
    public void onError(Progress progress) {
        // Errors are logged at warning level with the task's exception attached, so the stack
        // trace lands in the log.
        Log.w(TAG, "onError: " + progress, progress.exception);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        Log.d(TAG, "onFinish: " + progress);
        // 下载完成的照片/视频存入相册
        FileUtils.saveToAlbum(file);
    }

    @Override
    public void onRemove(Progress progress) {
        Log.d(TAG, "onRemove: " + progress);
    }
}
