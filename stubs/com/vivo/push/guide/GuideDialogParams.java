// Plain stand-in for the vivo push SDK's GuideDialogParams (not served): what the guide dialog
// request carries.
package com.vivo.push.guide;

final class GuideDialogParams {
    final long delayMillis;
    final String clientInfo;
    final boolean notificationEnabled;

    GuideDialogParams(String clientInfo, boolean notificationEnabled) {
        this(0, clientInfo, notificationEnabled);
    }

    GuideDialogParams(long delayMillis, String clientInfo, boolean notificationEnabled) {
        this.delayMillis = delayMillis;
        this.clientInfo = clientInfo;
        this.notificationEnabled = notificationEnabled;
    }
}
