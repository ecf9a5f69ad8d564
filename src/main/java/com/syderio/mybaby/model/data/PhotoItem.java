package com.syderio.mybaby.model.data;

import java.io.Serializable;

/**
 * A photo or video in a student's album as the photo screens show it. Built from a
 * StudentFileBean (file id, image and thumbnail path, name, creation time, label, type, likes),
 * passed between screens as Serializable and stored as JSON in a download task's extra.
 */
public class PhotoItem implements Serializable {
    /**
     * No serialVersionUID is declared, so any change to the fields changes the default serialized
     * form, and copies serialized before the change no longer read back.
     */
    private String PHOTO_ID;//文件ID
    private String THUMBNAILPATH;//缩略图
    private String IMGPATH;//原图
    private String CONTENT;//名称
    private String CREATETIME;//创建时间
    /**
     * TYPE is 0 (photo) until it is set.
     */
    private int TYPE;//类型，0是照片、1是视频
    private String path;//图片地址
    private String fileName;
    private String remark;//描述
    private String label;//标签
    /**
     * pointTimes and hasPoint are kept apart; setting one never updates the other.
     */
    private int pointTimes;//点赞次数
    private boolean hasPoint;//我是否点过赞
    private int size;//视频时长/大小
    /**
     * This is screen state, but it is not transient, so it is serialized with the rest of the
     * item.
     */
    private boolean selected;//是否被选中

    /**
     * The no-argument constructor lets the item be filled field by field and rebuilt when it is
     * read back.
     */
    public PhotoItem() {
    }

    public String getPHOTO_ID() {
        return PHOTO_ID;
    }

    public void setPHOTO_ID(String PHOTO_ID) {
        this.PHOTO_ID = PHOTO_ID;
    }

    public String getTHUMBNAILPATH() {
        return THUMBNAILPATH;
    }

    public void setTHUMBNAILPATH(String THUMBNAILPATH) {
        this.THUMBNAILPATH = THUMBNAILPATH;
    }

    public String getIMGPATH() {
        return IMGPATH;
    }

    public void setIMGPATH(String IMGPATH) {
        this.IMGPATH = IMGPATH;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPointTimes() {
        return pointTimes;
    }

    public void setPointTimes(int pointTimes) {
        this.pointTimes = pointTimes;
    }

    public boolean isHasPoint() {
        return hasPoint;
    }

    public void setHasPoint(boolean hasPoint) {
        this.hasPoint = hasPoint;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
