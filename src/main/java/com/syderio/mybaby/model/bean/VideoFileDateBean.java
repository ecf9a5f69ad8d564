/*
 * Groups Video items under one UpDate value with a Total count, in the same shape as
 * StudentFileDateBean.
 */
package com.syderio.mybaby.model.bean;

import com.syderio.mybaby.model.data.Video;

import java.io.Serializable;
import java.util.List;

public class VideoFileDateBean implements Serializable {

    public String UpDate;
    public int Total;

    public List<Video> VideoFiles;
}
