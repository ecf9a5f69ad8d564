/*
 * Reads each sample as two little-endian bytes and maps it through linearToULaw, writing one byte
 * per sample; an odd last byte of len is dropped.
 */
package com.mm.android.audiorecord;

/**
 * G.711 mu-law: each 16-bit PCM sample becomes one byte, so the output is half the input.
 */
public class G711UEncode implements AudioEncode {
    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    @Override
    public int encode(byte[] in, int offset, int len, byte[] out, int outOffset) {
        int samples = len / 2;
        for (int i = 0; i < samples; i++) {
            short pcm = (short) ((in[offset + 2 * i] & 0xff) | (in[offset + 2 * i + 1] << 8));
            out[outOffset + i] = linearToULaw(pcm);
        }
        return samples;
    }

    static byte linearToULaw(short pcm) {
        int sample = pcm;
        int sign = 0;
        if (sample < 0) {
            // -32768 negates to 32768 in an int, and the clip below then caps it.
            sample = -sample;
            sign = 0x80;
        }
        if (sample > CLIP) {
            sample = CLIP;
        }
        sample += BIAS;
        int exponent = 7;
        // Finds the highest set bit from bit 14 down; for example, 0 becomes 132 after the bias,
        // its top bit is 7, so the exponent is 0 and the mantissa 0, and the inverted byte is
        // 0xFF.
        for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (sample >> (exponent + 3)) & 0x0f;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }
}
