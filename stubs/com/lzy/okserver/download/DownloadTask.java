// Stand-in for OkServer's DownloadTask: downloads one URL into a file with OkHttp (resuming a
// partial file with a Range request), keeps its Progress record in DownloadManager and reports
// to its listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long REFRESH_MS = 300;

    public final Progress progress;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    /** Bumped by start() and pause(); a run that no longer matches it stops quietly. */
    private volatile int generation;
    private volatile Runnable queued;
    private volatile Call call;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        Progress saved = DownloadManager.getInstance().get(tag);
        if (saved != null) {
            progress = saved;
        } else {
            progress = new Progress();
            progress.tag = tag;
            progress.folder = OkDownload.getInstance().getFolder();
            progress.status = Progress.NONE;
        }
        if (request != null) {
            progress.request = request;
            progress.url = request.getUrl();
        }
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /**
     * In this stub the priority is only stored on the record and the pool ignores it; in OkServer,
     * waiting download tasks with a higher priority are started first.
     */
    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    public DownloadTask extra3(Serializable extra3) {
        progress.extra3 = extra3;
        return this;
    }

    /** Stores the record in DownloadManager. */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        if (listener != null) unRegister(listener.tag);
    }

    public void unRegister(Object tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public void start() {
        int status = progress.status;
        if (status == Progress.WAITING || status == Progress.LOADING) {
            return;
        }
        if (status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
            final File file = new File(progress.filePath);
            post(l -> l.onFinish(file, progress));
            return;
        }
        final int gen = ++generation;
        progress.status = Progress.WAITING;
        progress.exception = null;
        save();
        post(l -> l.onStart(progress));
        queued = () -> run(gen);
        OkDownload.getInstance().getThreadPool().execute(queued);
    }

    /** Drops what was downloaded so far and downloads again. */
    public void restart() {
        pause();
        if (progress.filePath != null) new File(progress.filePath).delete();
        progress.filePath = null;
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.totalSize = -1;
        progress.status = Progress.NONE;
        start();
    }

    public void pause() {
        generation++;
        Runnable r = queued;
        if (r != null) OkDownload.getInstance().getThreadPool().remove(r);
        Call c = call;
        if (c != null) c.cancel();
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            progress.speed = 0;
            save();
            post(l -> l.onProgress(progress));
        }
    }

    public DownloadTask remove() {
        return remove(false);
    }

    public DownloadTask remove(boolean deleteFile) {
        pause();
        if (deleteFile && progress.filePath != null) new File(progress.filePath).delete();
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        post(l -> l.onRemove(progress));
        synchronized (listeners) {
            listeners.clear();
        }
        return this;
    }

    private void run(int gen) {
        if (gen != generation) return;
        if (progress.request == null) {
            fail(new IllegalStateException("no request for " + progress.tag));
            return;
        }
        File folder = new File(progress.folder != null ? progress.folder : OkDownload.getInstance().getFolder());
        if (!folder.exists() && !folder.mkdirs()) {
            fail(new IOException("cannot create folder " + folder));
            return;
        }
        if (TextUtils.isEmpty(progress.fileName)) {
            progress.fileName = fileNameOf(progress.url);
        }
        File file = new File(folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        // resume only a partial file this task wrote itself; anything else is downloaded afresh
        long start = progress.currentSize > 0 && file.exists() && file.length() == progress.currentSize
                && (progress.totalSize < 0 || progress.currentSize < progress.totalSize) ? progress.currentSize : 0;

        okhttp3.Request raw = progress.request.generateRequest();
        if (start > 0) raw = raw.newBuilder().header("Range", "bytes=" + start + "-").build();
        progress.status = Progress.LOADING;
        save();
        try {
            call = com.lzy.okgo.OkGo.getOkHttpClient().newCall(raw);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + progress.url);
                }
                boolean append = start > 0 && response.code() == 206;
                if (!append) start = 0;
                ResponseBody body = response.body();
                if (body == null) throw new IOException("empty body for " + progress.url);
                long length = body.contentLength();
                progress.totalSize = length >= 0 ? start + length : -1;
                progress.currentSize = start;
                try (InputStream in = body.byteStream();
                     FileOutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    long lastTime = SystemClock.elapsedRealtime();
                    long lastSize = progress.currentSize;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (gen != generation) return;
                        out.write(buffer, 0, n);
                        progress.currentSize += n;
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastTime >= REFRESH_MS) {
                            progress.speed = (progress.currentSize - lastSize) * 1000 / Math.max(1, now - lastTime);
                            lastTime = now;
                            lastSize = progress.currentSize;
                            progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                            post(l -> l.onProgress(progress));
                        }
                    }
                }
            }
        } catch (IOException e) {
            if (gen == generation) fail(e);
            return;
        } finally {
            call = null;
        }
        if (gen != generation) return;
        if (progress.totalSize < 0) progress.totalSize = progress.currentSize;
        progress.fraction = 1f;
        progress.status = Progress.FINISH;
        save();
        post(l -> l.onProgress(progress));
        post(l -> l.onFinish(file, progress));
    }

    private void fail(Throwable e) {
        progress.status = Progress.ERROR;
        progress.exception = e;
        progress.speed = 0;
        save();
        post(l -> l.onError(progress));
    }

    private static String fileNameOf(String url) {
        String name = null;
        if (url != null) {
            String path = url;
            int q = path.indexOf('?');
            if (q >= 0) path = path.substring(0, q);
            int slash = path.lastIndexOf('/');
            name = slash >= 0 ? path.substring(slash + 1) : path;
        }
        if (TextUtils.isEmpty(name)) name = "download_" + Integer.toHexString(String.valueOf(url).hashCode());
        return name;
    }

    private interface Call1 {
        void call(DownloadListener listener);
    }

    private void post(Call1 action) {
        final DownloadListener[] copy;
        synchronized (listeners) {
            copy = listeners.values().toArray(new DownloadListener[0]);
        }
        MAIN.post(() -> {
            for (DownloadListener l : copy) action.call(l);
        });
    }
}
