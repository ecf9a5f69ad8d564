/*
 * Holds one image notice item; its public fields carry the same names as the keys in the sample
 * below, plus ImgUri, which the sample lacks.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class AdImgInfosBean implements Serializable {
    /**
     * "NoticeId": "394A675DDEBB4CBCB754FA502EAC5FD0",
     * "CreateTime": "2020-09-28 10:37:50",
     * "Title": "二期首页",
     * "ImgPath": "",
     * "Uri": "",
     * "Type": 1
     */

    public String NoticeId;
    public String CreateTime;
    public String Title;
    public String ImgPath;
    public String Uri;
    public String ImgUri;
    public int Type;
}
