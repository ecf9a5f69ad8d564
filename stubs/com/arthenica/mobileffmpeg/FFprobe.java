// Stand-in for mobile-ffmpeg's FFprobe (not served): reads a media file's facts with Android's
// MediaMetadataRetriever (duration, video size, rotation, bitrate, frame count, audio present)
// and returns them in FFprobe's shape; null when the file can't be read.
package com.arthenica.mobileffmpeg;

import android.media.MediaMetadataRetriever;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class FFprobe {
    private FFprobe() {
    }

    public static MediaInformation getMediaInformation(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String duration = durationMs == null ? null
                    : String.format(Locale.ROOT, "%.3f", Long.parseLong(durationMs) / 1000.0);
            MediaInformation info = new MediaInformation(duration);
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                JSONObject tags = new JSONObject();
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (rotation != null && !"0".equals(rotation)) tags.put("rotate", rotation);
                String frameCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT) : null;
                String frameRate = null;
                // The rate is frames over the whole duration and is not reduced: 300 frames over
                // 10000 ms give "300000/10000", where ffprobe reports the stream's own rate, such
                // as "30/1".
                if (frameCount != null && durationMs != null && Long.parseLong(durationMs) > 0) {
                    frameRate = (Long.parseLong(frameCount) * 1000) + "/" + durationMs;
                }
                StreamInformation video = new StreamInformation("video",
                        toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                        toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE), frameRate, tags);
                video.setProperty("nb_frames", frameCount);
                info.getStreams().add(video);
            }
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO))) {
                // An audio stream carries only its type here; ffprobe also reports its codec,
                // sample rate and bitrate.
                info.getStreams().add(new StreamInformation("audio", null, null, null, null, new JSONObject()));
            }
            return info;
        } catch (RuntimeException | JSONException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }

    private static Long toLong(String value) {
        try {
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
