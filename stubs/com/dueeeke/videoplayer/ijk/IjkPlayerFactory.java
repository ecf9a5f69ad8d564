// Stand-in for DKPlayer's IjkPlayerFactory (not served; ijkplayer is native): names the decoder.
package com.dueeeke.videoplayer.ijk;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {
    public static IjkPlayerFactory create(Context context) {
        return new IjkPlayerFactory();
    }

    @Override
    public String getName() {
        return "ijk";
    }
}
