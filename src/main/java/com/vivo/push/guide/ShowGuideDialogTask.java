/*
 * This Runnable is queued by showGuideDialog and follows the delayed task's flow. It builds
 * GuideDialogParams without a delay value and reports through GuideDialogCallback, which is given
 * this task. A nonzero code from checkShowCondition goes straight to the listener and no request
 * is sent.
 */
package com.vivo.push.guide;

import android.app.Activity;

import com.vivo.push.IPushActionListener;
import com.vivo.push.restructure.request.RequestManager;
import com.vivo.push.restructure.request.RequestTask;
import com.vivo.push.util.ClientInfoUtil;
import com.vivo.push.util.NotificationUtil;

final class ShowGuideDialogTask implements Runnable {
    final GuideDialogManager manager;
    final Activity activity;
    final IPushActionListener listener;

    ShowGuideDialogTask(GuideDialogManager manager, Activity activity, IPushActionListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int code = GuideDialogManager.checkShowCondition(activity);
        if (code != 0) {
            listener.onStateChanged(code);
            return;
        }

        // The notification state is sampled at run time on the executor thread, after the show
        // checks pass.
        boolean notificationEnabled = NotificationUtil.areNotificationsEnabled(activity);
        GuideDialogRequest request = new GuideDialogRequest(new GuideDialogParams(ClientInfoUtil.getClientInfo(), notificationEnabled));
        GuideDialogCallback callback = new GuideDialogCallback(this);
        RequestManager.getInstance().submit(new RequestTask<>(request, callback, 3000L));
    }
}
