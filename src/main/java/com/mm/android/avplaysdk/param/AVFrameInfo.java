package com.mm.android.avplaysdk.param;

/**
 * One frame for AVPlaySDK.inputFrame: its header fields, the video or audio details and the raw
 * frame bytes (lpPrimalData).
 */
public class AVFrameInfo {
    /** Frame type: 1 audio, 2 video. */
    public int nFrameType;
    public int nSequence;
    public int eFrameStatus;
    public long nTimeStamp;
    /**
     * Fill videoFrameInfo for type 2 frames and audioFrameInfo for type 1 frames.
     */
    public AVVideoFrameInfo videoFrameInfo;
    public AVAudioFrameInfo audioFrameInfo;
    public byte[] lpPrimalData;
}
