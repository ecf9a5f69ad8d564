/*
 * This Runnable hands one profile ID to ProfileManager.requestProfileUpdate with operation code 1
 * and forwards the caller's callback. The delete tasks differ only in the code they pass.
 */
package com.vivo.push.profile;

import com.vivo.push.restructure.request.IPushRequestCallback;
import com.vivo.push.util.LogUtil;

final class AddProfileTask implements Runnable {
    final ProfileManager manager;
    final String profileId;
    final IPushRequestCallback callback;

    AddProfileTask(ProfileManager manager, String profileId, IPushRequestCallback callback) {
        this.manager = manager;
        this.profileId = profileId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LogUtil.debug("add profileId");
        ProfileManager.requestProfileUpdate(manager, profileId, callback, 1);

    }
}
