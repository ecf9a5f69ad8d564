// Stand-in for mobile-ffmpeg's StreamInformation (not served): one stream of a media file.
package com.arthenica.mobileffmpeg;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class StreamInformation {
    private final String type;
    private final Long width;
    private final Long height;
    private final String bitrate;
    private final String averageFrameRate;
    private final JSONObject tags;
    private final Map<String, String> properties = new HashMap<>();

    public StreamInformation(String type, Long width, Long height, String bitrate, String averageFrameRate, JSONObject tags) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.averageFrameRate = averageFrameRate;
        this.tags = tags;
    }

    /**
     * getStringProperty knows only the keys set here, and null values are dropped; mobile-ffmpeg
     * reads any field of ffprobe's output.
     */
    void setProperty(String key, String value) {
        if (value != null) properties.put(key, value);
    }

    public String getType() {
        return type;
    }

    public Long getWidth() {
        return width;
    }

    public Long getHeight() {
        return height;
    }

    public String getBitrate() {
        return bitrate;
    }

    /** As FFprobe writes it, e.g. "30/1"; null when unknown. */
    public String getAverageFrameRate() {
        return averageFrameRate;
    }

    public JSONObject getTags() {
        return tags;
    }

    /** A raw ffprobe field such as "nb_frames"; null when unknown. */
    public String getStringProperty(String key) {
        return properties.get(key);
    }
}
