package com.syderio.mybaby.util;

import android.media.MediaMetadataRetriever;

import com.alibaba.sdk.android.vod.upload.model.UserData;

/**
 * Reads a video's size, length and bitrate for the transcoding decisions.
 */
public class VideoInfoUtil {

    /**
     * Width and height as shown (swapped for a video recorded turned by 90 or 270 degrees),
     * duration in milliseconds and bitrate in kbit/s, all as decimal text. A value the file does
     * not report stays null; an unreadable file gives a UserData with every value null.
     */
    public static UserData getVideoInfo(String path) {
        UserData userData = new UserData();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An unreadable path throws here, and every value stays null.
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Rotation is compared as text, so only exactly "90" or "270" swaps the sides.
            if ("90".equals(rotation) || "270".equals(rotation)) {
                String swap = width;
                width = height;
                height = swap;
            }
            userData.setWidth(width);
            userData.setHeight(height);
            // Milliseconds, passed on as text.
            userData.setDuration(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (bitrate != null) {
                try {
                    // The retriever reports bits per second; integer division gives kbit/s.
                    // "2500000" gives "2500", and "999" gives "0".
                    bitrate = String.valueOf(Long.parseLong(bitrate.trim()) / 1000);
                } catch (NumberFormatException e) {
                    bitrate = null;
                }
            }
            userData.setBitrate(bitrate);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release declares an IOException from API 29; it is swallowed so a failed release
                // does not change the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return userData;
    }
}
