package com.syderio.mybaby.widget.googlephotos.config;

/**
 * Switches shared by the photo and video grid screens. Both start off, so the screens attach
 * their grid on first show.
 */
public class GooglePhotosConfig {

    private static volatile GooglePhotosConfig instance;

    /**
     * While true the screens leave their container empty instead of attaching the grid.
     */
    private boolean enabled = false;

    /**
     * While true a preview is showing in place of the grid, so the grid is not attached.
     */
    private boolean previewMode = false;

    private GooglePhotosConfig() {
    }

    public static GooglePhotosConfig getInstance() {
        if (instance == null) {
            synchronized (GooglePhotosConfig.class) {
                if (instance == null) {
                    instance = new GooglePhotosConfig();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }
}
