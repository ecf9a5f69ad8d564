/*
 * This Runnable calls requestProfileUpdate for one profile ID with operation code 2 and forwards
 * the callback. Its shape matches the add task, which passes 1.
 */
package com.vivo.push.profile;

import com.vivo.push.restructure.request.IPushRequestCallback;
import com.vivo.push.util.LogUtil;

final class DeleteProfileTask implements Runnable {
    final ProfileManager manager;
    final String profileId;
    final IPushRequestCallback callback;

    DeleteProfileTask(ProfileManager manager, String profileId, IPushRequestCallback callback) {
        this.manager = manager;
        this.profileId = profileId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LogUtil.debug("delete profileId");
        ProfileManager.requestProfileUpdate(manager, profileId, callback, 2);
    }

}
