/*
 * A serializable student file entry: a photo or video per Type, with file and thumbnail paths,
 * remark, label, like count, video length in seconds and whether the viewer liked it.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class StudentFileBean implements Serializable {

    public String FileId;
    public String Name;
    public String CreateTime;
    public String ImgPath;//文件
    public String ThumbnailPath;//缩略图
    public String Remark;//描述
    public String Label;//标签
    public int PointTimes;//点赞次数
    public int Type;//类型，0是照片、1是视频
    public int Length;//视频时长，秒为单位
    public int Status;
    public int IsPointed;//0我没给该成长空间点过赞，1我已给这个成长空间点过赞。点赞封装，放在list前面

    /**
     * A local selection flag, false until set.
     */
    public boolean isChecked;
}
