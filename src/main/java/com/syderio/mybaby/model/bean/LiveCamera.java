package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * Status and ViewLevel codes are listed above. localPath is client-side.
 */
public class LiveCamera implements Serializable {
//    Name        名称
//    SerialNumber    序列号
//    LiveUrl        直播地址
//    Status        状态 1正常、0损坏、2维护、3其它
//    CameraId        摄像头编号
//    ClassId        班级编号
//    ViewLevel      查看级别 1、直播相机；2、畅享版相机：
    public String CameraId;
    public String ClassId;
    public String Name;
    public String SerialNumber;
    public String LiveUrl;
    public int Status;
    public int ViewLevel;
    public String localPath;
    public String ClassName;
    /**
     * Mac is not in the list above.
     */
    public String Mac;
}
