// Stand-in for DKPlayer's ExoMediaPlayerFactory (not served): names the decoder.
package com.dueeeke.videoplayer.exo;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {
    public static ExoMediaPlayerFactory create(Context context) {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public String getName() {
        return "exo";
    }
}
