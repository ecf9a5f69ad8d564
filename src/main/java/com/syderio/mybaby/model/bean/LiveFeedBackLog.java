package com.syderio.mybaby.model.bean;

/**
 * Mirrors one feedback record. State is the code and StateText and StateTips are its display text.
 */
public class LiveFeedBackLog  {

    /**
     * ID:string;
     * ParentName:string;
     * ClassName:string;
     * SchoolName:string;
     * PhoneNumber:string;
     * PhoneType:string;
     * PhoneSystemVersion:string;
     * AppVersion:string;
     * CameraName:string;
     * ContentType:string;
     * Content:string;
     * ImgUrl:string;
     * CreatedTime:string;
     * AgentName:string;
     * State:int;
     * StateText:string;
     * StateTips:string;
     */
    public String ID;
    public String ParentName;
    public String ClassName;
    public String PhoneNumber;
    public String PhoneSystemVersion;//系统版本号
    public String AppVersion;//app版本号
    /**
     * PhoneType is labeled both as phone model and as camera issue.
     */
    public String PhoneType;//手机型号 ｜摄像头问题
    public String CameraName;//摄像头编号
    public String ContentType;
    public String Content;
    public String ImgUrl;
    public String CreatedTime;
    public String AgentName;
    public String SchoolName;
    public int State;
    public String StateText;
    public String StateTips;
}
