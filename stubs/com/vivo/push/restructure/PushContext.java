// Plain stand-in for the vivo push SDK's PushContext (not served): the switches the push service
// would send. Without a vivo push service no feature is switched on and no push dialog shows.
package com.vivo.push.restructure;

import android.app.Activity;

public class PushContext {
    public static class FeatureConfig {
        private int enabledFlags;

        public boolean isFeatureEnabled(int flag) {
            return (enabledFlags & flag) == flag;
        }

        public void setEnabledFlags(int flags) {
            this.enabledFlags = flags;
        }
    }

    public static class DialogTracker {
        public boolean isDialogShowing(Activity activity) {
            return false;
        }
    }

    private static final PushContext INSTANCE = new PushContext();
    private final FeatureConfig featureConfig = new FeatureConfig();
    private final DialogTracker dialogTracker = new DialogTracker();

    public static PushContext getInstance() {
        return INSTANCE;
    }

    public FeatureConfig getFeatureConfig() {
        return featureConfig;
    }

    public DialogTracker getDialogTracker() {
        return dialogTracker;
    }
}
