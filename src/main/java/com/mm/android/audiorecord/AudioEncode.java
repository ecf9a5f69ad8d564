package com.mm.android.audiorecord;

/**
 * Encodes 16-bit little-endian PCM into another audio format.
 */
public interface AudioEncode {
    /**
     * Encodes len bytes of PCM from in[offset] into out[outOffset]; returns the encoded length.
     */
    int encode(byte[] in, int offset, int len, byte[] out, int outOffset);
}
