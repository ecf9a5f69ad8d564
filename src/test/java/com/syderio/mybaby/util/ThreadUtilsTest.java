/*
 * Checks ThreadUtils with latches rather than sleeps. execute runs a Runnable off the main thread.
 * cancel stops a queued task that has not started but lets a running one finish. runOnUiThread
 * posts to the main looper, which runs the post only when the test idles it.
 */
package com.syderio.mybaby.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cancelling a loading dialog cancels the compression task it started; the task runs off the
 * main thread and hands its result back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsTest {

    @Test
    public void cancelledTaskThatHasNotStartedNeverRuns() throws Exception {
        CountDownLatch blockerStarted = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch after = new CountDownLatch(1);
        AtomicBoolean cancelledRan = new AtomicBoolean();
        Runnable blocker = () -> {
            blockerStarted.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        };
        Runnable cancelled = () -> cancelledRan.set(true);
        ThreadUtils.execute(blocker);
        // Waiting until the blocker has started means the next task is queued while the worker is
        // busy, so cancel reaches it before it can start.
        assertTrue(blockerStarted.await(5, TimeUnit.SECONDS));
        ThreadUtils.execute(cancelled);
        ThreadUtils.cancel(cancelled);
        // after is queued last; once it has run, the cancelled task would already have had its
        // turn, so checking cancelledRan then is meaningful.
        ThreadUtils.execute(after::countDown);
        release.countDown();
        assertTrue(after.await(5, TimeUnit.SECONDS));
        assertFalse(cancelledRan.get());
    }

    @Test
    public void runningTaskFinishesAfterCancel() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch finished = new CountDownLatch(1);
        Runnable task = () -> {
            started.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            finished.countDown();
        };
        ThreadUtils.execute(task);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // Cancelling a task that is already running does not interrupt it; releasing the latch
        // lets it reach finished.
        ThreadUtils.cancel(task);
        release.countDown();
        assertTrue(finished.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void resultPostedFromTheWorkerRunsOnTheMainThread() throws Exception {
        AtomicInteger onMain = new AtomicInteger();
        CountDownLatch posted = new CountDownLatch(1);
        ThreadUtils.execute(() -> {
            // 1 marks a run on the main looper, 2 a run anywhere else; 0 means it has not run yet.
            ThreadUtils.runOnUiThread(() -> onMain.set(Looper.myLooper() == Looper.getMainLooper() ? 1 : 2));
            posted.countDown();
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        // The post has been made but the paused main looper has not run it, so the value is still
        // 0.
        assertEquals(0, onMain.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, onMain.get());
    }
}
