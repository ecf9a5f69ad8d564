/*
 * This Runnable is queued by showGuideDialogDelayed. It checks the activity and then sends a guide
 * dialog request that carries the delay, the client info and the current notification state. If
 * the check fails, its code goes to the listener and nothing is sent. Otherwise the outcome is
 * handled by GuideDialogDelayCallback, which is given this task so it can reach the listener and
 * activity.
 */
package com.vivo.push.guide;

import android.app.Activity;

import com.vivo.push.IPushActionListener;
import com.vivo.push.restructure.request.RequestManager;
import com.vivo.push.restructure.request.RequestTask;
import com.vivo.push.util.ClientInfoUtil;
import com.vivo.push.util.NotificationUtil;

final class ShowGuideDialogDelayTask implements Runnable {
    final GuideDialogManager manager;
    final Activity activity;
    final IPushActionListener listener;
    final long delayMillis;

    ShowGuideDialogDelayTask(GuideDialogManager manager, Activity activity, IPushActionListener listener, long delayMillis) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        int code = GuideDialogManager.checkShowCondition(activity);
        if (code != 0) {
            listener.onStateChanged(code);
            return;
        }

        // The notification state is read when the task runs on the executor, not when it was
        // queued.
        boolean notificationEnabled = NotificationUtil.areNotificationsEnabled(activity);
        GuideDialogRequest request = new GuideDialogRequest(new GuideDialogParams(delayMillis, ClientInfoUtil.getClientInfo(), notificationEnabled));
        GuideDialogDelayCallback callback = new GuideDialogDelayCallback(this);
        // This uses the same 3000L request-task argument as the non-delayed task.
        RequestManager.getInstance().submit(new RequestTask<>(request, callback, 3000L));
    }
}
