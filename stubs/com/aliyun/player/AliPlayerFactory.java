// Plain stand-in for Aliyun player's AliPlayerFactory (not served).
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }
}
