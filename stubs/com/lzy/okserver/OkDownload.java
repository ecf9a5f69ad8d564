// Stand-in for OkServer's OkDownload (com.lzy.okserver): the download task registry. Each task
// downloads with OkHttp (see DownloadTask).
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private String folder;
    private final TaskThreadPool threadPool = new TaskThreadPool();
    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task for tag: the one already known, else a new task for the request. */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        synchronized (INSTANCE.taskMap) {
            DownloadTask task = INSTANCE.taskMap.get(tag);
            if (task == null) {
                task = new DownloadTask(tag, request);
                INSTANCE.taskMap.put(tag, task);
            } else if (request != null) {
                task.progress.request = request;
                task.progress.url = request.getUrl();
            }
            return task;
        }
    }

    /** Tasks for saved records (e.g. from DownloadManager.getAll()). */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        if (progressList == null) return tasks;
        synchronized (INSTANCE.taskMap) {
            for (Progress progress : progressList) {
                DownloadTask task = INSTANCE.taskMap.get(progress.tag);
                if (task == null) {
                    task = new DownloadTask(progress);
                    INSTANCE.taskMap.put(progress.tag, task);
                }
                tasks.add(task);
            }
        }
        return tasks;
    }

    public String getFolder() {
        if (folder == null) {
            folder = new File(Environment.getExternalStorageDirectory(), "download").getAbsolutePath() + File.separator;
        }
        return folder;
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public TaskThreadPool getThreadPool() {
        return threadPool;
    }

    public DownloadTask getTask(String tag) {
        synchronized (taskMap) {
            return taskMap.get(tag);
        }
    }

    /**
     * Returns a copy made under the lock, so adding or removing entries in it leaves the registry
     * unchanged; OkServer's getTaskMap returns the live map instead.
     */
    public Map<String, DownloadTask> getTaskMap() {
        synchronized (taskMap) {
            return new LinkedHashMap<>(taskMap);
        }
    }

    public DownloadTask removeTask(String tag) {
        synchronized (taskMap) {
            return taskMap.remove(tag);
        }
    }

    /** Removes every task and its record; downloaded files are kept. */
    public void removeAll() {
        removeAll(false);
    }

    public void removeAll(boolean deleteFiles) {
        for (DownloadTask task : getTaskMap().values()) task.remove(deleteFiles);
    }

    static DownloadManager records() {
        return DownloadManager.getInstance();
    }
}
