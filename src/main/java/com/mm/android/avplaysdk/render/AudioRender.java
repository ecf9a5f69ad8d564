package com.mm.android.avplaysdk.render;

import android.media.AudioFormat;

import com.mm.android.audiorecord.SFAudioTrack;
import com.mm.android.audiorecord.VoiceIntercom;

/**
 * Plays the PCM a player decodes for one audio type through an SFAudioTrack. While a voice
 * intercom runs, the played data also goes back to it (as the echo reference).
 */
public class AudioRender {
    private SFAudioTrack mTrack = null;

    /** Opens a track for the given format and starts it; false if it could not be opened. */
    public boolean playSound(int nChannels, int nBitsPerSample, int nSamplesPerSecond) {
        // Any previous track is stopped first, so at most one track plays.
        stopSound();
        // Any channel count other than 2 plays as mono, and any bit depth other than 8 plays as
        // 16-bit.
        int channelConfig = nChannels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int encoding = nBitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        try {
            SFAudioTrack track = new SFAudioTrack();
            track.init(nSamplesPerSecond, channelConfig, encoding);
            track.play();
            // The track is stored only after play() succeeds, so a failed open leaves no track.
            mTrack = track;
            return true;
        } catch (RuntimeException e) {
            mTrack = null;
            return false;
        }
    }

    /** Stops and releases the track; false if none was playing. */
    public boolean stopSound() {
        // The field is cleared first; inputData reads it only once per call.
        SFAudioTrack track = mTrack;
        mTrack = null;
        if (track == null || !track.isInit()) {
            return false;
        }
        track.stop();
        return true;
    }

    /** Plays one block of decoded PCM (the format values are the ones playSound was given). */
    public void inputData(byte[] data, int nSampleRate, int nChannel) {
        if (data == null) {
            return;
        }
        SFAudioTrack track = mTrack;
        if (track != null) {
            track.write(data, 0, data.length);
        }
        // The echo reference goes to the intercom even when no track is open.
        VoiceIntercom voiceIntercom = VoiceIntercom.instance();
        if (voiceIntercom.isRecord()) {
            voiceIntercom.backAudioData(data, 0, data.length);
        }
    }
}
