package com.mm.android.avplaysdk.param;

/**
 * Audio part of a frame given to AVPlaySDK.inputFrame.
 */
public class AVAudioFrameInfo {
    /**
     * This describes the frame when the enclosing AVFrameInfo has nFrameType 1.
     */
    public int nAudioEncodeType;
    public int nChannels;
    public int nBitsPerSample;
    public int nSamplesPerSecond;
}
