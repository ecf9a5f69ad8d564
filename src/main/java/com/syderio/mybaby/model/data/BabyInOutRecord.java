/*
 * A serializable entry/exit event: direction (1 in, 2 out), recognition type (1 face, 2 QR code),
 * time, gate name, snapshot and person.
 */
package com.syderio.mybaby.model.data;

import java.io.Serializable;

public class BabyInOutRecord implements Serializable {

    public int Direction;//1为入、2为出
    public int Type;//1为人脸、2为二维码
    public String CatchTime;//时间
    public String CameraName;//出入口名称
    public String ImagePath;//抓拍照
    public String PersonName;
}
