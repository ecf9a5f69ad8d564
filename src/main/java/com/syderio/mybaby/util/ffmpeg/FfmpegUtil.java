package com.syderio.mybaby.util.ffmpeg;

/**
 * Holds no members.
 */
public class FfmpegUtil {
}
