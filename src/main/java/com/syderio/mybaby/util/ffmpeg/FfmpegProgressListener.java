/*
 * Callbacks for a job's start, its progress against a total, each output line and the final code.
 */
package com.syderio.mybaby.util.ffmpeg;

public interface FfmpegProgressListener {

    void onBegin();

    void onProgress(int progress, int total);

    void onOutput(String line);

    void onFinished(int code, String message);

}
