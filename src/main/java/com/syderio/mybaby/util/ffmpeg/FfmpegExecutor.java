/*
 * Runs submitted tasks one after another on one shared background thread, and exceptions stay
 * inside the discarded Future.
 */
package com.syderio.mybaby.util.ffmpeg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FfmpegExecutor {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable r) {
        executor.submit(r);
    }
}
