package com.syderio.mailbox.im;

import java.io.Serializable;

/**
 * Teacher conversation entry from GetGroupAndUserV2; field names match server JSON.
 */
public class ImUser implements Serializable {
    public String UserId;            // 老师 ID
    public String NickName;          // 昵称
    public String FaceImgPath;       // 头像
    public String LastMsgContent;    // 最后消息预览
    public String LastMsgId;         // 最后消息 ID
    public String LastMsgTime;       // 最后消息时间
    public int UnreadMsgCount;       // 未读消息数
    public boolean IsCreated;        // 是否已创建
    public int State;                // 状态
}
