/*
 * FFmpeg statistics callback that turns each report into a 0–100 progress message on the handler.
 * It also restarts the timeout watchdog whenever the video frame number moves. It shares lastFrame
 * with transcodeVideo, which creates a fresh one-element array for each job.
 */
package com.syderio.mybaby.util;

import android.os.Handler;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.syderio.mybaby.app.base.BaseApp;

class ProgressReporter implements StatisticsCallback {

    final int[] lastFrame;
    final String inputPath;
    final String outputPath;
    final Handler handler;
    final double durationSec;
    final long totalFrames;

    ProgressReporter(int[] lastFrame, String inputPath, String outputPath, Handler handler,
                     double durationSec, long totalFrames) {
        this.lastFrame = lastFrame;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.handler = handler;
        this.durationSec = durationSec;
        this.totalFrames = totalFrames;
    }

    @Override
    public void apply(Statistics statistics) {
        // While lastFrame is 0, every report restarts the watchdog; after that only a changed
        // frame number does, so the 10-second timer fires only after FFmpeg stalls.
        if (lastFrame[0] == 0 || lastFrame[0] != statistics.getVideoFrameNumber()) {
            // 更新倒计时
            BaseApp.runOnMainThread(new RestartTask(this));
            lastFrame[0] = statistics.getVideoFrameNumber();
        }

        int currentProgress = 0;

        // Time is treated as milliseconds: with durationSec 20 and time 5000, 5000 / 20000 * 100
        // gives 25. With no duration (-1 from transcodeVideo), the frame path applies, e.g. 150 of
        // 600 frames gives 25; with neither, progress stays 0.
        if (durationSec > 0 && statistics.getTime() > 0) {
            // 基于时间计算进度
            currentProgress = (int) (statistics.getTime() / (durationSec * 1000) * 100);
        } else if (totalFrames > 0) {
            // 基于帧数计算进度
            currentProgress = (int) ((statistics.getVideoFrameNumber() / (float) totalFrames) * 100);
        }

        // 确保进度在0-100之间
        currentProgress = Math.min(currentProgress, 100);
        currentProgress = Math.max(currentProgress, 0);

        handler.obtainMessage(1002, currentProgress, 0).sendToTarget();
    }
}
