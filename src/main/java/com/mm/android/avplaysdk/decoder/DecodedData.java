package com.mm.android.avplaysdk.decoder;

/**
 * One decoded picture, filled in by Decoder.decode: the YUV planes and the picture size.
 */
public class DecodedData {
    /**
     * The planes and the size come from the same decode call, so read them together.
     */
    public byte[] yData;
    public byte[] uData;
    public byte[] vData;
    public int nWidth;
    public int nHeight;
}
