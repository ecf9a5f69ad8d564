package com.syderio.mailbox.im;

import java.io.Serializable;

/**
 * Field names match the server JSON keys.
 */
public class ImUserSimpleInfo implements Serializable {
    public String UserId;        // 老师 ID
    public String ConvId;        // 会话编号
    public String NickName;      // 昵称
    public boolean IsTop;        // 是否置顶
    public String FaceImgPath;   // 头像
}
