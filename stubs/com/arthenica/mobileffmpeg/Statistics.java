// Stand-in for mobile-ffmpeg's Statistics (not served): progress of a run.
package com.arthenica.mobileffmpeg;

/**
 * Only frame number and time; mobile-ffmpeg reports more.
 */
public class Statistics {
    private final int videoFrameNumber;
    private final int time;

    public Statistics(int videoFrameNumber, int time) {
        this.videoFrameNumber = videoFrameNumber;
        this.time = time;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    /** Milliseconds of output written so far. */
    public int getTime() {
        return time;
    }
}
