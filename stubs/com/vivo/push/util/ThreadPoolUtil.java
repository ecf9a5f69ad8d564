// Plain stand-in for the vivo push SDK's ThreadPoolUtil (not served): one background worker.
package com.vivo.push.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ThreadPoolUtil() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
