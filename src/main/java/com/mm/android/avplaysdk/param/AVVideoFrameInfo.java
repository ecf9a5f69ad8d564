package com.mm.android.avplaysdk.param;

/**
 * Video part of a frame given to AVPlaySDK.inputFrame.
 */
public class AVVideoFrameInfo {
    /**
     * This describes the frame when the enclosing AVFrameInfo has nFrameType 2.
     */
    public int nVideoEncodeType;
    public int nVideoFrameType;
    public int nFrameRate;
    public int nWidth;
    public int nHeight;
    public int nDeinterlace;
}
