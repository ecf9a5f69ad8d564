/*
 * Counts started Activities so that PushManager hears of foreground changes only at the edges. The
 * first start reports true, and the stop that brings the count to zero reports false.
 */
package com.syderio.pushlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 统计处于 started 状态的 Activity 数，进入 / 离开前台时通知 PushManager。
 */
class PushLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private int mStartedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        if (mStartedCount == 1) {
            PushManager.getInstance().notifyAppForeground(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero if a stop arrives with no matching
        // start; such a stop still reports false because the count is zero.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
        if (mStartedCount == 0) {
            PushManager.getInstance().notifyAppForeground(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
