package com.syderio.mybaby.app;

import android.Manifest;

/**
 * Settings the older screens read. The addresses are the ones of AppConstants (the server the app
 * talks to): pages and relative image paths are joined to it.
 */
public class AppConfig {
    /** Base URL of the server's pages and files. */
    public static String BASE_URL = AppConstants.webBaseUrl;
    /** Base URL that relative image paths are joined to. */
    public static String IMAGE_BASE_URL = AppConstants.webBaseUrl;

    /** What picking or taking a photo needs: the camera and the file storage. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
}
