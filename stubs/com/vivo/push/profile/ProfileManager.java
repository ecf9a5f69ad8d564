// Plain stand-in for the vivo push SDK's ProfileManager (not served): sends a profile-id change
// (1 add, 2 delete, 3 delete all) to the push service, which this build does not have.
package com.vivo.push.profile;

import com.vivo.push.restructure.request.IPushRequestCallback;
import com.vivo.push.restructure.request.RequestManager;
import com.vivo.push.restructure.request.RequestTask;

public class ProfileManager {
    static final class ProfileRequest {
        final String profileId;
        final int operation;

        ProfileRequest(String profileId, int operation) {
            this.profileId = profileId;
            this.operation = operation;
        }
    }

    @SuppressWarnings("unchecked")
    static void requestProfileUpdate(ProfileManager manager, String profileId, IPushRequestCallback callback, int operation) {
        RequestManager.getInstance().submit(new RequestTask<Object>(new ProfileRequest(profileId, operation), callback, 3000L));
    }
}
