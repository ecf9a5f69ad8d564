package com.syderio.mybaby.util.ffmpeg;

import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * FFmpeg job control.
 */
public class FfmpegUtil {

    /** Cancels the FFmpeg job that is running, if any. */
    public void cancelTranscode() {
        FFmpeg.cancel();
    }
}
