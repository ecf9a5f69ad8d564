/*
 * Wraps an AudioTrack that streams 16-bit mono PCM. init builds the track and marks it ready, play
 * starts output, write pushes bytes only while ready, and stop clears the flag, then stops and
 * releases the track. init must come before stop, and a stopped instance needs init again before
 * writes take effect.
 */
package com.mm.android.audiorecord;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

public class SFAudioTrack {

  private AudioTrack mAudioTrack;
  private boolean isInit = false;

  /**
   * A session of -1 selects the AudioTrack constructor without a session id.
   */
  public void init(int sampleRate, int channelConfig, int audioFormat) {
    init(sampleRate, channelConfig, audioFormat, -1);
  }

  public void init(int sampleRate, int channelConfig, int audioFormat, int session) {
    int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    // The track is always mono 16-bit streaming, so channelConfig and audioFormat only size the
    // buffer through getMinBufferSize.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1 || session == -1)
      mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
    else
      mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM, session);
    isInit = true;
  }

  public boolean isInit() {
    return isInit;
  }

  public void play() {
    if (mAudioTrack != null)
      mAudioTrack.play();
  }

  /**
   * Clears isInit before releasing, so later write calls drop their data instead of reaching a
   * released track.
   */
  public void stop() {
    isInit = false;
    mAudioTrack.stop();
    mAudioTrack.release();
  }

  public void write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
    if (isInit)
      mAudioTrack.write(audioData, offsetInBytes, sizeInBytes);
  }
}
