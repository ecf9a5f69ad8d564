/*
 * Holds album creation fields: title, level, type, remark and album id.
 */
package com.syderio.mybaby.model.bean;

public class RequestCreateBean {

    public String title;
    public int level;
    public int type;//1:合并 2:个性
    public String remark;
    public String albumId;//开始制作确认相册ID
}
