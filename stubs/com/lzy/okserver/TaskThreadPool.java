// Part of the OkServer stand-in: the worker pool that runs download/upload tasks.
package com.lzy.okserver;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskThreadPool {
    /**
     * The queue here is first-in, first-out, so waiting tasks start in the order they were queued;
     * OkServer's pool uses a priority queue instead.
     */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public TaskThreadPool() {
        executor.allowCoreThreadTimeOut(true);
    }

    /** Sets how many tasks run at once. */
    public void setCorePoolSize(int size) {
        if (size <= 0) size = 1;
        if (size > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(size);
            executor.setCorePoolSize(size);
        } else {
            executor.setCorePoolSize(size);
            executor.setMaximumPoolSize(size);
        }
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public boolean remove(Runnable runnable) {
        return executor.remove(runnable);
    }
}
