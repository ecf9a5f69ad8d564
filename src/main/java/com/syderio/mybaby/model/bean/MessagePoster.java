/*
 * Holds one class poster: creation time, image path and title, all as strings.
 */
package com.syderio.mybaby.model.bean;

/**
 * 班级海报内容bean
 */
public class MessagePoster {

    public String CreateTime;
    public String ImgPath;
    public String Title;

}
