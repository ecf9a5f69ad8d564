// Plain stand-in for the vivo push SDK's GuideDialogCallback (not served): hands the service's
// answer to the listener of the project's ShowGuideDialogTask (0 = shown, else the error code).
package com.vivo.push.guide;

import com.vivo.push.restructure.request.IPushRequestCallback;

final class GuideDialogCallback implements IPushRequestCallback<Object> {
    private final ShowGuideDialogTask task;

    GuideDialogCallback(ShowGuideDialogTask task) {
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
