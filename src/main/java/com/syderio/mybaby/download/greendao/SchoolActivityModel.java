/*
 * Plain holder for one album waiting to be uploaded, with a no-argument constructor and one getter
 * and setter per field. It does no validation or conversion. Its albumId is the key that the file
 * rows in FileUploadModel carry, so changing it on one side and not the other breaks the link
 * between an album and its files.
 */
package com.syderio.mybaby.download.greendao;

/**
 * 本地保存的待上传相册（照片 type=1 / 视频 type=2），上传全部完成后删除。
 * albumId 为本地生成的相册 id，文件行 FileUploadModel 以它关联。
 */
public class SchoolActivityModel {
    private Long id;
    private String albumId;
    /**
     * Kept separate from the local albumId. Nothing in this class copies one into the other or
     * derives one from the other.
     */
    private String albumIdOnline;
    private String title;
    private String remark;
    private String topicId;
    /**
     * A primitive int, so it reads 0 until it is set.
     */
    private int level;
    private int type;
    /**
     * Held as text. No date format is parsed or checked here.
     */
    private String createTime;
    /**
     * A primitive boolean, so a new instance starts as false.
     */
    private boolean edit;

    public SchoolActivityModel() {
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

    public String getAlbumIdOnline() {
        return albumIdOnline;
    }

    public void setAlbumIdOnline(String albumIdOnline) {
        this.albumIdOnline = albumIdOnline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
