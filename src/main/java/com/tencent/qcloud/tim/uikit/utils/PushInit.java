/*
 * Starts the HeytapPushManager push library with the given context and a true flag.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;

public class PushInit {

    public static void initOppoPush(Context oppoContext) {
        HeytapPushManager.init(oppoContext, true);
    }
}
