/*
 * Queues the guide dialog work on a shared executor, reached through a lazily created singleton.
 * Both entry points silently drop a call with a null listener. The delayed entry point also
 * rate-limits itself through lastShowTime and reports 1002 when it is called too soon. Each queued
 * task first calls checkShowCondition and passes any nonzero code to the listener instead of
 * sending its request.
 */
package com.vivo.push.guide;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClientManager;
import com.vivo.push.restructure.PushContext;
import com.vivo.push.util.LogUtil;
import com.vivo.push.util.ThreadPoolUtil;

public final class GuideDialogManager {
    /**
     * This holds the elapsedRealtime stamp of the last accepted delayed call and is 0 before the
     * first one. Only showGuideDialogDelayed writes it.
     */
    private long lastShowTime = 0;

    /**
     * For singleton instance
     */
    private static final class Holder {
        private static final GuideDialogManager INSTANCE = new GuideDialogManager();
    }

    /**
     * Get GuideDialogManager instance
     *
     * @return GuideDialogManager instance
     */
    public static GuideDialogManager getInstance() {
        return Holder.INSTANCE;
    }

    private GuideDialogManager() {
    }

    public final void showGuideDialog(Activity activity, IPushActionListener listener) {
        if (listener == null) {
            return;
        }
        // The immediate variant has no rate limit, and all checks run off the caller's thread
        // inside the task.
        ThreadPoolUtil.getExecutor().execute(new ShowGuideDialogTask(this, activity, listener));
    }

    public final void showGuideDialogDelayed(Activity activity, IPushActionListener listener, long delayMillis) {
        if (listener == null) {
            return;
        }
        PushClientManager.getInstance();
        // The stamp is updated only after this check passes, so rejected calls do not push the
        // allowed time further out.
        if (!PushClientManager.isCallAllowed(lastShowTime)) {
            LogUtil.info("NotifyGuideDialogManage", "tryShowGuideDialog: isCallingTooQuick, return");
            listener.onStateChanged(1002);
            return;
        }
        lastShowTime = SystemClock.elapsedRealtime();
        ThreadPoolUtil.getExecutor().execute(new ShowGuideDialogDelayTask(this, activity, listener,
                delayMillis));
    }

    /**
     * Returns 0 when the guide dialog may be shown over the activity, otherwise an error code.
     */
    static int checkShowCondition(Activity activity) {
        // A null activity, a finishing activity, a missing window or decor view, or a decor view
        // that is not VISIBLE all count as not visible, and each yields 8105.
        int visible = (activity == null || activity.isFinishing() || activity.getWindow() == null
                || activity.getWindow().getDecorView() == null
                || activity.getWindow().getDecorView().getVisibility() != View.VISIBLE) ? 0 : 1;
        if (visible == 0) {
            return 8105;
        }
        // The checks run in order, so a hidden activity reports 8105 even when this feature flag
        // is also off, and 8107 can appear only when both earlier checks pass.
        if (!PushContext.getInstance().getFeatureConfig().isFeatureEnabled(16384)) {
            return 8106;
        }
        if (PushContext.getInstance().getDialogTracker().isDialogShowing(activity)) {
            return 8107;
        }
        return 0;
    }
}
