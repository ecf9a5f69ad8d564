package com.mm.android.audiorecord;

/**
 * Receives each block of PCM that SoundRecord reads from the microphone.
 */
public interface IAudioRecordListener {
    /**
     * Only audioDataLen bytes from offset belong to this block; ignore the rest of the array.
     */
    void onAudioRecord(byte[] audioData, int offset, int audioDataLen);
}
