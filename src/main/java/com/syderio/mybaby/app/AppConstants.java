/*
 * Global constants and mutable settings read throughout the app: server base URLs,
 * SharedPreferences keys, the password rule, media and upload limits, and a few shared flags.
 */
package com.syderio.mybaby.app;

import android.Manifest;

/**
 * App-wide settings and keys. The server addresses are settings: they point at this machine by
 * default (system properties mybaby.webBaseUrl / mybaby.msBaseUrl / mybaby.mqttBroker override
 * them), and the environment switch in AboutUsActivityDetail may replace them at run time. The
 * media and upload limits start with these defaults and are replaced by the school's
 * configuration that HomePresenter loads.
 */
public class AppConstants {
    /** Base URL of the main API and of the app's web pages. */
    public static String webBaseUrl = System.getProperty("mybaby.webBaseUrl", "http://127.0.0.1:8015/");
    /** Base URL of the secondary (management) API. */
    public static String msBaseUrl = System.getProperty("mybaby.msBaseUrl", "http://127.0.0.1:8016/");
    /** Where the crash reporter sends its reports (system property mybaby.crashReportUrl). */
    public static String crashReportUrl = System.getProperty("mybaby.crashReportUrl", "http://127.0.0.1:8017/");
    /** MQTT broker of the mailbox chat (system property mybaby.mqttBroker). */
    public static String mqttBroker = System.getProperty("mybaby.mqttBroker", "tcp://127.0.0.1:1883");
    /** Production address the environment checks compare webBaseUrl with. */
    public static final String BASE_URL = "https://www.kindergarten.example/";

    /** SharedPreferences key of the login ticket sent as the auth header. */
    public static final String cookieHeaderKey = "cookie_header";
    /**
     * Same string as cookieHeaderKey, so both names read and write the same stored preference.
     */
    public static final String HTTP_COOKIE_KEY = cookieHeaderKey;
    /**
     * Same key string that BaseApp.clearUserSession writes directly as "hasLogined" when a user
     * logs out.
     */
    public static final String SP_LOGINED = "hasLogined";
    public static final String showAgreementKey = "show_agreement";
    public static final String showVideoTipKey = "show_video_tip";
    public static final String redirectUrlKey = "redirect_url";
    public static final String redirectTitleKey = "redirect_title";
    public static final String redirectDateKey = "redirect_date";

    /** Password rule: letters and digits. */
    public static final String passwordPattern = "^(?=.*[0-9])(?=.*[a-zA-Z])[0-9A-Za-z]{6,12}$";

    public static final String pushAppKey = "YOUR_PUSH_APP_KEY";
    public static final String pushAppSecret = "YOUR_PUSH_APP_SECRET";

    /**
     * Fine and coarse location are kept in one array, as the Android permission request APIs take
     * a String array.
     */
    public static final String[] permissionsLocation = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Message code the home screen and the password change post to close the main screen. */
    public static final int closeMainScreenMessage = 30099;

    /** How long the splash shows, in ms. */
    public static int splashShowMs = 1000;
    /** Image compression target in KB. */
    public static int imageCompressKb = 1000;
    /** Longest image side in px. */
    public static int imageMaxEdge = 1920;
    /** Longest video side in px. */
    public static int videoMaxEdge = 1280;
    /** Video bitrate limit in kbps. */
    public static int videoMaxBitrateKbps = 2000;
    /** Video frame rate limit. */
    public static int videoMaxFrameRate = 30;
    /** Largest image that may be picked, in KB. */
    public static int imagePickMaxKb = 20 * 1024;
    /** Longest video that may be picked, in seconds. */
    public static int maxVideoSeconds = 300;
    /** Largest video that may be picked, in KB. */
    public static long videoPickMaxKb = 500 * 1024;
    /** Persons allowed per pick-up licence. */
    public static int maxPickUpPersons = 5;
    /** Number of students on the home page. */
    public static int studentCount = 0;

    /**
     * These compression fields are separate variables from imageCompressKb and imageMaxEdge above;
     * nothing here ties them together, so changing one does not change the others.
     */
    public static int customPhotoCompressKb = 1000;
    public static int compressSize = 1000;
    public static int compressMinPixel = 720;
    public static int compressMaxPixel = 1920;
    public static int PICTURE_COMPRESS_SIZE = 1000;
    public static int COMPRESS_LIMIT = 1000;

    /** Set while a photo list is in multi-select mode. */
    public static boolean photoSelectMode = false;
}
