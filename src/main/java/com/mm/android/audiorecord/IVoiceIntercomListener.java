package com.mm.android.audiorecord;

/**
 * Receives the intercom's packed voice data (8-byte header and the encoded audio) to send.
 */
public interface IVoiceIntercomListener {
    /**
     * Send length bytes starting at offset; the header is included in that range.
     */
    void onVoiceData(byte[] data, int offset, int length);
}
