/*
 * Plain holder for one video download record, with one getter and setter per field and nothing
 * else. Every value, including the status text, is stored exactly as it is set.
 */
package com.syderio.mybaby.download.greendao;

/**
 * 本地保存的视频下载记录；status 为 "已完成" 或 "未完成"。
 */
public class VideoDownloadModel {
    private Long id;
    private String url;
    private String path;
    private String name;
    /**
     * Held as text, so any equals check against it matches only when the stored wording is exactly
     * the same.
     */
    private String status;
    /**
     * Kept as a string rather than a number, so it must be parsed before it can be summed or
     * compared.
     */
    private String size;
    private String thumbimage;

    public VideoDownloadModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getThumbimage() {
        return thumbimage;
    }

    public void setThumbimage(String thumbimage) {
        this.thumbimage = thumbimage;
    }
}
