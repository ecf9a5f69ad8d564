// Stand-in for the netease image library's CompressConfig (not served): the settings
// ImageCompressor works with.
package com.netease.image.library.config;

public class CompressConfig {
    private int maxPixel = 1200;
    private int maxSize = 200 * 1024;
    private int unCompressMinPixel = 1000;
    private boolean enablePixelCompress = true;
    private boolean enableQualityCompress = true;
    private boolean enableReserveRaw = true;
    private boolean showCompressDialog;
    private String cacheDir;

    public static CompressConfig getDefaultConfig() {
        return new CompressConfig();
    }

    /** Longest side, in pixels, after pixel compression. */
    public int getMaxPixel() {
        return maxPixel;
    }

    public void setMaxPixel(int maxPixel) {
        this.maxPixel = maxPixel;
    }

    /** Largest file, in bytes, quality compression aims for. */
    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setUnCompressMinPixel(int unCompressMinPixel) {
        this.unCompressMinPixel = unCompressMinPixel;
    }

    public boolean isEnablePixelCompress() {
        return enablePixelCompress;
    }

    public void setEnablePixelCompress(boolean enable) {
        this.enablePixelCompress = enable;
    }

    public boolean isEnableQualityCompress() {
        return enableQualityCompress;
    }

    public void setEnableQualityCompress(boolean enable) {
        this.enableQualityCompress = enable;
    }

    public void setEnableReserveRaw(boolean enableReserveRaw) {
        this.enableReserveRaw = enableReserveRaw;
    }

    public void setShowCompressDialog(boolean show) {
        this.showCompressDialog = show;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }
}
