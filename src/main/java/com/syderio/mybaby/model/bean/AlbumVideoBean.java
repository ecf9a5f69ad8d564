/*
 * Reports a video's path together with its transcoding State and an accompanying message text.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class AlbumVideoBean implements Serializable {
    /**
     *  视频地址与状态
     * VideoPath:String
     * State:int
     * Msg:String
     */
    public String VideoPath;
    public int State;//0：未转码|1：已转码，转账成功|-1：转码失败
    public String Msg;
}
