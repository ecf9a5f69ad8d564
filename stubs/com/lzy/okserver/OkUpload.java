// Stand-in for OkServer's OkUpload: the upload task registry (tasks send with OkHttp, see
// UploadTask).
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.upload.UploadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkUpload {
    private static final OkUpload INSTANCE = new OkUpload();

    private final TaskThreadPool threadPool = new TaskThreadPool();
    private final Map<String, UploadTask<?>> taskMap = new LinkedHashMap<>();

    public static OkUpload getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public static <T> UploadTask<T> request(String tag, Request<T, ? extends Request> request) {
        synchronized (INSTANCE.taskMap) {
            UploadTask<T> task = (UploadTask<T>) INSTANCE.taskMap.get(tag);
            if (task == null) {
                Progress progress = new Progress();
                progress.tag = tag;
                progress.url = request.getUrl();
                progress.request = request;
                task = new UploadTask<>(progress);
                INSTANCE.taskMap.put(tag, task);
            }
            return task;
        }
    }

    /** Tasks for saved records (e.g. from UploadManager.getUploading()). */
    public static List<UploadTask<?>> restore(List<Progress> progressList) {
        List<UploadTask<?>> tasks = new ArrayList<>();
        if (progressList == null) return tasks;
        synchronized (INSTANCE.taskMap) {
            for (Progress progress : progressList) {
                UploadTask<?> task = INSTANCE.taskMap.get(progress.tag);
                if (task == null) {
                    task = new UploadTask<>(progress);
                    INSTANCE.taskMap.put(progress.tag, task);
                }
                tasks.add(task);
            }
        }
        return tasks;
    }

    public TaskThreadPool getThreadPool() {
        return threadPool;
    }

    public UploadTask<?> getTask(String tag) {
        synchronized (taskMap) {
            return taskMap.get(tag);
        }
    }

    public UploadTask<?> removeTask(String tag) {
        synchronized (taskMap) {
            return taskMap.remove(tag);
        }
    }

    /**
     * Returns a copy made under the lock, so changes to it never reach the registry; OkServer's
     * OkUpload hands back its live map.
     */
    public Map<String, UploadTask<?>> getTaskMap() {
        synchronized (taskMap) {
            return new LinkedHashMap<>(taskMap);
        }
    }
}
