/*
 * Checks that isVideo and isImage decide by the extension of the last path segment only. The query
 * and fragment of a URL are removed first and case is ignored. A path with no extension, an empty
 * string and null are neither.
 */
package com.syderio.mybaby.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The type rules the upload, download and preview screens use to tell videos from images.
 */
public class MediaTypeUtilsTest {

    @Test
    public void videoExtensionIsAVideo() {
        assertTrue(MediaTypeUtils.isVideo("/storage/emulated/0/DCIM/clip.mp4"));
        assertTrue(MediaTypeUtils.isVideo("/sdcard/a/b.mov"));
        assertTrue(MediaTypeUtils.isVideo("b.3gp"));
    }

    @Test
    public void extensionIsComparedWithoutCase() {
        assertTrue(MediaTypeUtils.isVideo("/sdcard/CLIP.MP4"));
        assertTrue(MediaTypeUtils.isImage("/sdcard/IMG_1.JPG"));
    }

    @Test
    public void queryAndFragmentOfAUrlAreIgnored() {
        // A plain suffix check would call this an image because of the query "?auth_key=abc.jpg";
        // cutting the string at '?' leaves "1.mp4".
        assertTrue(MediaTypeUtils.isVideo("https://media.example/v/1.mp4?auth_key=abc.jpg"));
        assertTrue(MediaTypeUtils.isImage("https://media.example/p/1.png#top"));
        assertFalse(MediaTypeUtils.isVideo("https://media.example/p/1.png?name=x.mp4"));
    }

    @Test
    public void onlyTheLastSegmentCounts() {
        // Here "videos.mp4" is a folder and the file "picture" has no extension, so the earlier
        // ".mp4" must not count.
        assertFalse(MediaTypeUtils.isVideo("/sdcard/videos.mp4/picture"));
        assertTrue(MediaTypeUtils.isImage("/sdcard/videos.mp4/picture.jpeg"));
    }

    @Test
    public void imageIsNotAVideoAndVideoIsNotAnImage() {
        assertFalse(MediaTypeUtils.isVideo("/sdcard/a.jpg"));
        assertFalse(MediaTypeUtils.isImage("/sdcard/a.mp4"));
    }

    @Test
    public void noExtensionEmptyOrNullIsNeither() {
        assertFalse(MediaTypeUtils.isVideo("/sdcard/noext"));
        // A trailing dot gives an empty extension, which matches neither type.
        assertFalse(MediaTypeUtils.isImage("/sdcard/dot."));
        assertFalse(MediaTypeUtils.isVideo(""));
        assertFalse(MediaTypeUtils.isVideo(null));
        assertFalse(MediaTypeUtils.isImage(null));
    }
}
