/*
 * A serializable video item that mixes server-side fields with local-only ones. The server-side
 * fields are id, path, length, creation time, creator, cover, name, like, comment and share
 * counts, and deleted and liked flags. The local-only fields are a selection flag, a size and a
 * local path. VideoId and VideoPath are public yet also have accessors; every other field is
 * private behind a getter or setter.
 */
package com.syderio.mybaby.model.data;

import java.io.Serializable;

public class Video implements Serializable {
    public String VideoId;//视频ID
    public String VideoPath;//地址
    private String LenthTime;// 时间
    private String CreateTime;//创建成长空间的时间
    private String CreatorId;
    private String CoverPath;//封面图
    private boolean Deleted;
    private int PointTimes;

    private int CommentCount;
    private int ShareTimes;

    /**
     * Returns the like flag, which setPointed writes; false until then.
     */
    public boolean isPointed() {
        return Pointed;
    }

    private boolean Pointed;
    private String VideoName;
    private boolean isSelected;//是否被选中
    private int size;//图片大小
    private String path;//本地路径

    /**
     * Leaves every field at its default: null strings, zero counts and false flags.
     */
    public Video() {

    }

    /**
     * Fills nine fields but leaves CreatorId, Deleted, PointTimes, CommentCount, ShareTimes and
     * Pointed at their defaults; set those through their setters afterwards.
     */
    public Video(String videoId, String videoPath, String lenthTime, String createTime, String coverPath, String videoName, boolean isSelected, int size, String path) {
        VideoId = videoId;
        VideoPath = videoPath;
        LenthTime = lenthTime;
        CreateTime = createTime;
        CoverPath = coverPath;
        VideoName = videoName;
        this.isSelected = isSelected;
        this.size = size;
        this.path = path;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    /**
     * The length is kept as a plain string, so no unit conversion or parsing happens here.
     */
    public String getLenthTime() {
        return LenthTime;
    }

    public void setLenthTime(String lenthTime) {
        LenthTime = lenthTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(String creatorId) {
        CreatorId = creatorId;
    }

    public boolean isDeleted() {
        return Deleted;
    }

    public void setDeleted(boolean deleted) {
        Deleted = deleted;
    }

    public int getPointTimes() {
        return PointTimes;
    }

    public void setPointTimes(int pointTimes) {
        PointTimes = pointTimes;
    }

    public void setPointed(boolean pointed) {
        Pointed = pointed;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    /**
     * Local selection state, separate from the server-side fields and set only through the
     * constructor or setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * The local path, kept apart from VideoPath, so one item can carry both a remote and a local
     * location.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getShareTimes() {
        return ShareTimes;
    }

    public void setShareTimes(int shareTimes) {
        ShareTimes = shareTimes;
    }
}
