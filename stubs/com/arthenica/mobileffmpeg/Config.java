// Stand-in for mobile-ffmpeg's Config (not served): return codes and the statistics callback.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    /** What a run returns when this build cannot transcode (no FFmpeg library). */
    public static final int RETURN_CODE_FAILURE = 1;
    public static final int RETURN_CODE_CANCEL = 255;

    private static StatisticsCallback statisticsCallback;

    private Config() {
    }

    /**
     * Only stored here; nothing runs, so it is never called.
     */
    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    static StatisticsCallback getStatisticsCallback() {
        return statisticsCallback;
    }
}
