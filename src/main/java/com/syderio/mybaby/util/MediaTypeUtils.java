/*
 * isVideo and isImage both look up the lowercase result of getExtension in a fixed set. The two
 * sets share no entry, so a path is never both, and "" matches neither.
 */
package com.syderio.mybaby.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells videos from images by the file extension of a local path or a URL. The extension is the
 * text after the last dot of the last path segment, compared without regard to case; a query
 * ("?...") or fragment ("#...") after it is ignored. A path without an extension is neither.
 */
public class MediaTypeUtils {

    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "3gpp", "avi", "mkv", "mov", "flv", "wmv", "rm", "rmvb", "m4v",
            "mpg", "mpeg", "ts", "webm", "asf"));

    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));

    static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        String p = path.trim();
        int cut = p.indexOf('?');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        cut = p.indexOf('#');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        int slash = p.lastIndexOf('/');
        String name = slash >= 0 ? p.substring(slash + 1) : p;
        int dot = name.lastIndexOf('.');
        // A name with no dot, or one ending in a dot, such as "clip" or "clip.", gives ""; because
        // only the last segment is searched, a dot in a folder name like "v1.2/clip" is never
        // used.
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isVideo(String path) {
        return VIDEO_EXTENSIONS.contains(getExtension(path));
    }

    public static boolean isImage(String path) {
        return IMAGE_EXTENSIONS.contains(getExtension(path));
    }
}
