// Stand-in for OkServer's UploadTask: sends its request with OkHttp, converts the answer with the
// request's converter and keeps its Progress record in UploadManager.
package com.lzy.okserver.upload;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkUpload;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class UploadTask<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    private final Map<Object, UploadListener<T>> listeners = new LinkedHashMap<>();
    private volatile Call call;
    /** Bumped by start() and pause(); a run that no longer matches it stops quietly. */
    private volatile int generation;
    private volatile Runnable queued;

    public UploadTask(Progress progress) {
        this.progress = progress;
    }

    public UploadTask<T> save() {
        UploadManager.getInstance().replace(progress);
        return this;
    }

    public UploadTask<T> register(UploadListener<T> listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(Object tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        final int gen = ++generation;
        progress.status = Progress.WAITING;
        progress.exception = null;
        save();
        post(l -> l.onStart(progress));
        queued = () -> run(gen);
        OkUpload.getInstance().getThreadPool().execute(queued);
    }

    public void restart() {
        pause();
        progress.status = Progress.NONE;
        progress.fraction = 0;
        progress.currentSize = 0;
        start();
    }

    public void pause() {
        generation++;
        Runnable r = queued;
        if (r != null) OkUpload.getInstance().getThreadPool().remove(r);
        Call c = call;
        if (c != null) c.cancel();
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            save();
        }
    }

    public UploadTask<T> remove() {
        pause();
        UploadManager.getInstance().delete(progress.tag);
        OkUpload.getInstance().removeTask(progress.tag);
        post(l -> l.onRemove(progress));
        return this;
    }

    @SuppressWarnings("unchecked")
    private void run(int gen) {
        if (gen != generation) return;
        if (progress.request == null) {
            fail(new IllegalStateException("no request for " + progress.tag));
            return;
        }
        // Unlike OkServer, which reports upload progress while the request body is sent, this stub
        // posts no progress until the response has been converted.
        progress.status = Progress.LOADING;
        save();
        T result;
        try {
            call = progress.request.getRawCall();
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                Converter<T> converter = (Converter<T>) progress.request.getConverter();
                result = converter == null ? null : converter.convertResponse(response);
            }
        } catch (Throwable e) {
            if (gen == generation) fail(e);
            return;
        } finally {
            call = null;
        }
        if (gen != generation) return;
        progress.fraction = 1f;
        progress.status = Progress.FINISH;
        save();
        final T value = result;
        post(l -> l.onProgress(progress));
        post(l -> l.onFinish(value, progress));
    }

    private void fail(Throwable e) {
        progress.status = Progress.ERROR;
        progress.exception = e;
        save();
        post(l -> l.onError(progress));
    }

    private interface Call1<T> {
        void call(UploadListener<T> listener);
    }

    @SuppressWarnings("unchecked")
    private void post(Call1<T> action) {
        final Object[] copy;
        synchronized (listeners) {
            copy = listeners.values().toArray();
        }
        MAIN.post(() -> {
            for (Object l : copy) action.call((UploadListener<T>) l);
        });
    }
}
