/*
 * Runs background tasks one at a time on a single worker thread and brings work back to the main
 * thread through a Handler on the main Looper. execute wraps each Runnable in a QueuedTask,
 * records it in TASKS under the caller's Runnable, then submits it. cancel looks up that entry and
 * cancels the Future without interrupting it. QueuedTask.done removes the entry when the task ends
 * or is cancelled.
 */
package com.syderio.mybaby.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Background work for the screens that compress or load pictures, and the way back to the main
 * thread. Tasks run one after another on a single worker thread. A task can be cancelled by the
 * same Runnable instance it was queued with: a task that has not started yet is dropped, one that
 * is already running finishes (and may still post its result).
 */
public class ThreadUtils {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the caller's Runnable, so queuing the same instance twice keeps only the newer
     * entry, and cancel reaches only that one.
     */
    private static final Map<Runnable, Future<?>> TASKS = new ConcurrentHashMap<>();

    public static void execute(Runnable task) {
        QueuedTask queued = new QueuedTask(task);
        // The entry is stored before submitting. done can only run after submission, so it never
        // misses the entry and leaves a stale one behind.
        TASKS.put(task, queued);
        EXECUTOR.execute(queued);
    }

    /**
     * Drops the task if it is still queued. Unknown or finished tasks are ignored.
     */
    public static void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        Future<?> future = TASKS.remove(task);
        if (future != null) {
            // false lets a running task finish. A queued one is skipped by the executor when its
            // turn comes, because its state is no longer new.
            future.cancel(false);
        }
    }

    /**
     * Runs the action at once when called on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN_HANDLER.post(action);
        }
    }

    /**
     * Always posts, even from the main thread, so the action runs after the current one.
     */
    public static void postOnMainThread(Runnable action) {
        MAIN_HANDLER.post(action);
    }

    /** Forgets its entry once it has run or was cancelled. */
    private static class QueuedTask extends FutureTask<Void> {
        private final Runnable task;

        QueuedTask(Runnable task) {
            super(task, null);
            this.task = task;
        }

        @Override
        protected void done() {
            // The two-argument remove deletes the entry only if it still maps to this task, so an
            // older run of a re-queued Runnable does not erase the newer entry.
            TASKS.remove(task, this);
        }
    }
}
