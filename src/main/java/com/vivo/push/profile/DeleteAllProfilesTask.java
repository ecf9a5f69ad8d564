/*
 * This Runnable calls requestProfileUpdate with an empty profile ID and operation code 3, which is
 * logged as deleting all profile IDs. It forwards the caller's callback.
 */
package com.vivo.push.profile;

import com.vivo.push.restructure.request.IPushRequestCallback;
import com.vivo.push.util.LogUtil;

final class DeleteAllProfilesTask implements Runnable {
    final ProfileManager manager;
    final IPushRequestCallback callback;

    DeleteAllProfilesTask(ProfileManager manager, IPushRequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LogUtil.debug("delete all profileIds");
        ProfileManager.requestProfileUpdate(manager, "", callback, 3);
    }
}
