// Plain stand-in for Aliyun EMAS push's BasicCustomPushNotification (not served): how a
// notification reminds (0 none, 1 vibrate, 2 sound, 3 both).
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
    private int remindType = 3;

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }
}
