// Stand-in for mobile-ffmpeg's MediaInformation (not served): duration and streams of a file.
package com.arthenica.mobileffmpeg;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only duration and streams, unlike mobile-ffmpeg's fuller record.
 */
public class MediaInformation {
    private final String duration;
    private final List<StreamInformation> streams = new ArrayList<>();

    public MediaInformation(String duration) {
        this.duration = duration;
    }

    /** Seconds, as text (e.g. "12.345"); null when unknown. */
    public String getDuration() {
        return duration;
    }

    public List<StreamInformation> getStreams() {
        return streams;
    }
}
