/*
 * Plain holder for one file queued for upload, with a no-argument constructor and one getter and
 * setter per field. It does no checks, so any status, type or progress value is stored exactly as
 * given.
 */
package com.syderio.mybaby.download.greendao;

/**
 * 本地保存的待上传文件。status：0 已上传，1 上传中，2 上传失败，3 等待上传；
 * type：1 照片，2 视频。
 */
public class FileUploadModel {
    /**
     * Boxed Long, so a row that has no id yet can hold null.
     */
    private Long id;
    /**
     * Matches SchoolActivityModel.albumId. All file rows of one album are found by this shared
     * value.
     */
    private String albumId;
    private String localPath;
    private String fileId;
    private String url;
    private int status;
    private int type;
    /**
     * Stored as a plain float. Its scale is set by the callers and is not bounded here.
     */
    private float progress;

    public FileUploadModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
