package com.mm.android.avplaysdk;

/**
 * A status event a player reports through IPlayListener.onPlayStatus; the flag that is set says
 * what happened.
 */
public class PlayEvent {
    /** The recording could not be written (card full). */
    public boolean SDCardFull = false;
    /** The stream's audio format cannot be played; audio was closed. */
    public boolean NotSupportAudioFormat = false;
    /** Number of I-frames a file's index holds, once it is built. */
    public int IFrameListSize = 0;
}
