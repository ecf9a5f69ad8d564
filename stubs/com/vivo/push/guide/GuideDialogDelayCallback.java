// Plain stand-in for the vivo push SDK's GuideDialogDelayCallback (not served): as
// GuideDialogCallback, for the project's ShowGuideDialogDelayTask.
package com.vivo.push.guide;

import com.vivo.push.restructure.request.IPushRequestCallback;

final class GuideDialogDelayCallback implements IPushRequestCallback<Object> {
    private final ShowGuideDialogDelayTask task;

    GuideDialogDelayCallback(ShowGuideDialogDelayTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        task.listener.onStateChanged(0);
    }

    @Override
    public void onError(int errorCode) {
        task.listener.onStateChanged(errorCode);
    }
}
