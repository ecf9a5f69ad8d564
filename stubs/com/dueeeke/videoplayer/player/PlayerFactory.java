// Stand-in for DKPlayer's PlayerFactory (not served): which decoder a VideoView would use. The
// stand-in VideoView only records it.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
    public abstract String getName();
}
