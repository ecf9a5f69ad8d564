/*
 * Re-encodes a video with mobile-ffmpeg only when it exceeds the app's limits. FFprobe supplies
 * each video stream's size, rotation, bit rate and average frame rate. A value over its
 * AppConstants limit, or a missing bit rate or frame rate, marks the file for compression; the
 * size check also fixes target dimensions. An FFmpeg command then scales the video, caps its bit
 * rate and, if needed, its frame rate, and writes to cachePath while a statistics callback reports
 * percent progress. Null is returned both on failure and when no compression is needed, so the
 * result alone does not tell these apart.
 */
package com.syderio.mybaby.util;

import android.text.TextUtils;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.syderio.mailbox.upload.MailboxVideoCompressor;
import com.syderio.mybaby.app.AppConstants;

import java.io.File;

import org.json.JSONObject;

/**
 * 基于 mobile-ffmpeg 实现的视频压缩器
 */
public class FfmpegVideoCompressor implements MailboxVideoCompressor{
    @Override
    public String compress(String inputPath, String cachePath, ProgressListener listener) {
        try {
            if (TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(cachePath)) {
                return null;
            }

            File inFile = new File(inputPath);
            if (!inFile.exists() || inFile.length() <= 0) {
                return null;
            }

            MediaInformation mediaInfo = FFprobe.getMediaInformation(inputPath);
            if (mediaInfo == null || mediaInfo.getStreams() == null) {
                return null;
            }
            int videoWidth = 0;
            int videoHeight = 0;
            boolean needCompress = false;
            long r = 0;
            // With several video streams, the values from the last one are the ones used below.
            for (StreamInformation stream : mediaInfo.getStreams()) {
                if (stream == null || !"video".equals(stream.getType())) {
                    continue;
                }
                int rotate = 0;
                JSONObject tags = stream.getTags();
                if (tags != null && tags.has("rotate")) {
                    try {
                        String rotateStr = tags.getString("rotate");
                        rotate = Integer.parseInt(rotateStr);
                    } catch (Exception e) {
                        rotate = 0;
                    }
                }
                // A 90 or 270 degree rotate tag swaps width and height so the limits apply to the
                // displayed orientation; a 1920×1080 stream tagged 90 is treated as 1080×1920.
                if (rotate == 90 || rotate == 270) {
                    videoWidth = stream.getHeight().intValue();
                    videoHeight = stream.getWidth().intValue();
                } else {
                    videoWidth = stream.getWidth().intValue();
                    videoHeight = stream.getHeight().intValue();
                }
                String streamRate = stream.getBitrate();
                long intStreamRate = 0;
                if (TextUtils.isEmpty(streamRate)) {
                    needCompress = true;
                }else {
                    try {
                        // A value that is not numeric or too large for an int is ignored and
                        // leaves needCompress unchanged.
                        intStreamRate = Integer.parseInt(streamRate);
                        // Bit rate is read in bits/s and compared to videoMaxBitrateKbps * 1000, the
                        // same value passed to -b:v below.
                        if (intStreamRate > AppConstants.videoMaxBitrateKbps * 1000) {
                            needCompress = true;
                        }
                    }catch (NumberFormatException e) {

                    }
                }


                String frameRate = stream.getAverageFrameRate();
                if (TextUtils.isEmpty(frameRate)) {
                    needCompress = true;
                } else {
                    // The rate arrives as a fraction and integer division truncates it, so
                    // "30000/1001" gives 29. A zero denominator throws an ArithmeticException,
                    // which the outer catch turns into a null result.
                    String[] rate = frameRate.split("/");
                    if (rate.length >= 2) {
                        try {
                            long numerator = Long.parseLong(rate[0]);
                            long denominator = Long.parseLong(rate[1]);
                            r = numerator / denominator;
                            if (r > AppConstants.videoMaxFrameRate) {
                                needCompress = true;
                            }
                        } catch (NumberFormatException e) {
                        }
                    }else{
                        needCompress = true;
                    }
                }

                int targetW = videoWidth;
                int targetH = videoHeight;

                // The longer edge is capped at videoMaxEdge and the other edge is scaled in
                // proportion; with a limit of 1280, 1920×1080 becomes 1280×720.
                if (videoWidth > videoHeight && videoWidth > AppConstants.videoMaxEdge) {
                    targetW = AppConstants.videoMaxEdge;
                    targetH = (int) (videoHeight * ((double) targetW / videoWidth));
                    needCompress = true;
                } else if (videoHeight >= videoWidth && videoHeight > AppConstants.videoMaxEdge) {
                    targetH = AppConstants.videoMaxEdge;
                    targetW = (int) (videoWidth * ((double) targetH / videoHeight));
                    needCompress = true;
                }

                // For example, 1366×768 with a limit of 1280 gives 1280×719 here, and the even
                // rounding below turns it into 1280×720.
                videoWidth = targetW;
                videoHeight = targetH;

                // 宽高取偶数
                if (videoWidth % 2 != 0) {
                    videoWidth++;
                }
                if (videoHeight % 2 != 0) {
                    videoHeight++;
                }
            }

            // A file with no video stream leaves both sizes at 0 and is rejected.
            if (videoWidth == 0 || videoHeight == 0) {
                return null;
            }
            if (!needCompress) {
                return null;
            }

            final double durationSeconds;
            double tmpDuration = -1.0;
            try {
                // A missing or unparsable duration leaves -1, and progress is then always reported
                // as 0.
                tmpDuration = Double.parseDouble(mediaInfo.getDuration());
            } catch (Exception ignored) {
            }
            durationSeconds = tmpDuration;

            // The callback is registered on the library's global Config, so it replaces any
            // callback set by an earlier call.
            Config.enableStatisticsCallback(new StatisticsCallback() {
                @Override
                public void apply(Statistics statistics) {
                    if (listener != null && statistics != null) {
                        int progress = 0;
                        // statistics.getTime() is compared against the duration in milliseconds, and
                        // progress is clamped to 0–100.
                        if (durationSeconds > 0 && statistics.getTime() > 0) {
                            // For a 20 second clip with statistics at 5000 ms this gives 25.
                            progress = (int) ((statistics.getTime() / (durationSeconds * 1000)) * 100);
                        }
                        if (progress > 100) {
                            progress = 100;
                        }
                        try {
                            listener.onProgress(progress < 0 ? 0 : progress);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });

            // Paths are wrapped in double quotes so that spaces survive. -y overwrites an existing
            // file at cachePath, and -r is added only when the measured rate exceeded the limit.
            String command = "-i \"" + inputPath + "\" -preset superfast -y"
                    + " -vf scale=" + videoWidth + ":" + videoHeight
                    + " -b:v " + (AppConstants.videoMaxBitrateKbps * 1000)
                    + (r > AppConstants.videoMaxFrameRate ? " -r " + AppConstants.videoMaxFrameRate : "")
                    + " \"" + cachePath + "\"";


            int rc = FFmpeg.execute(command);
            // Return code 255 is accepted as well as 0; in both cases the output file check below
            // decides the result.
            if (rc != 0 && rc != 255) {
                return null;
            }

            File outFile = new File(cachePath);
            return outFile.exists() && outFile.length() > 0 ? cachePath : null;
        } catch (Exception e) {
            return null;
        }
    }
    @Override
    public void cancel() {
        try {
            // Stops the running FFmpeg execution; any exception is ignored.
            FFmpeg.cancel();
        } catch (Exception ignored) {
        }
    }
}
