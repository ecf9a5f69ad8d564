/*
 * Reads each sample as two little-endian bytes and maps it through linearToALaw, writing one byte
 * per sample; an odd last byte of len is dropped.
 */
package com.mm.android.audiorecord;

/**
 * G.711 A-law: each 16-bit PCM sample becomes one byte, so the output is half the input.
 */
public class G711AEncode implements AudioEncode {

    @Override
    public int encode(byte[] in, int offset, int len, byte[] out, int outOffset) {
        int samples = len / 2;
        for (int i = 0; i < samples; i++) {
            // The low byte is masked to 0..255 and the high byte keeps its sign; the bytes 0x34,
            // 0x12 give 0x1234.
            short pcm = (short) ((in[offset + 2 * i] & 0xff) | (in[offset + 2 * i + 1] << 8));
            out[outOffset + i] = linearToALaw(pcm);
        }
        return samples;
    }

    private static final int[] SEG_END = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};

    static byte linearToALaw(short pcm) {
        int value = pcm >> 3;
        int mask;
        if (value >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            // Folding negatives to -value-1 keeps them in range: -32768 gives -4096, then 4095,
            // which falls in the last segment.
            value = -value - 1;
        }
        int seg = 0;
        while (seg < 8 && value > SEG_END[seg]) {
            seg++;
        }
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int aLaw = seg << 4;
        aLaw |= seg < 2 ? (value >> 1) & 0x0F : (value >> seg) & 0x0F;
        return (byte) (aLaw ^ mask);
    }
}
