package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * Profile of the logged-in user, with flags that depend on the role.
 */
public class UserInfo implements Serializable {
    public String USER_ID;
    public String USERNAME;
    public String TRUENAME;
    public String CELLPHONE;
    public String HEADIMGURL;
    public String LASTLOGIN;
    public int USERROLE; //1代表园长，2：行政，3：老师 4：门卫 5：保健 6：保安
    public int CONFIRMSTATUS; // -1：为空，1：已通过，2：之前认证拒绝，之后再次认证
    public String SCHOOL_ID;
    public String SIGN;
    public int OnLiveEnable; //是否开启视频授课，1:开启 0：关闭
    public int PickPersonAuditedCount;  //自然月内有效的接送人员 数量
    public int PickPersonNotAuditedCount;  //待审核的接送人员 数量
    public int NewFeedbackReply;  //新留言通知: 1 有  0：无
    /**
     * Starts at -1, so the flag counts as on until the server sends a value.
     */
    public int InfoType = -1; // 情绪旗帜功能 -1:默认开启 0:关闭 1:开启
    public int ExistPassword; //是否设置过密码 1:是  0:否
    public int MaxPersonCount;  //是否达到接送人员上限 1:达到 0:否
    public int MealType;  //幼师签到类型 1:上下午班 2:中午班
}
