// Plain stand-in for the vivo push SDK's GuideDialogRequest (not served): the request asking the
// push service to show its notification guide dialog.
package com.vivo.push.guide;

final class GuideDialogRequest {
    final GuideDialogParams params;

    GuideDialogRequest(GuideDialogParams params) {
        this.params = params;
    }
}
