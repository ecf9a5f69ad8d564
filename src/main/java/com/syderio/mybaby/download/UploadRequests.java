package com.syderio.mybaby.download;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.upload.UploadTask;

import java.io.File;

/**
 * Helpers for uploads: the local file path of a picked media item, and the request of an upload
 * task that came back from the upload store without one.
 */
public class UploadRequests {

    /**
     * The file path to read a picked item from: the real path when the picker has one, else
     * its path.
     */
    public static String getMediaPath(LocalMedia media) {
        String realPath = media.getRealPath();
        if (!TextUtils.isEmpty(realPath)) {
            return realPath;
        }
        return media.getPath();
    }

    /**
     * Rebuilds the upload request from what the task's progress kept: a POST of the task's file
     * to the task's url.
     */
    public static Request<String, ? extends Request> buildUploadRequest(UploadTask<?> task) {
        Progress progress = task.progress;
        return OkGo.<String>post(progress.url).params("file", new File(progress.filePath));
    }
}
