package com.mm.android.avplaysdk;

/**
 * Told by a player what happens while it plays: position, lost frames, resolution changes,
 * streams it cannot decode and status events (PlayEvent).
 */
public interface IPlayListener {
    int onPlayPosition(IPlayHandle nHandle, int nPos, int nCurTime, int nTotalTime);

    int onLostFrame(IPlayHandle nHandle);

    int onSolutionChanged(IPlayHandle nHandle, int nWidth, int nHeight);

    int onNotSupportStream(IPlayHandle nHandle);

    /**
     * Unlike the other callbacks, this one receives no IPlayHandle.
     */
    int onPlayStatus(PlayEvent nOperate);
}
