package com.syderio.mailbox.im;

import java.io.Serializable;

/**
 * GetGroups 响应的群组项。
 */
public class ImGroup implements Serializable {
    /**
     * Capitalised field names are the server JSON keys; ConvId, not ID, becomes the local group_id
     * during mapping.
     */
    public String ID;               // 群组 ID
    public String Name;             // 群名
    public String ConvId;           // 会话 ID
    public int Type;                // 群类型
    public String ImgPath;          // 群头像
    public String ClassId;          // 班级 ID
    public String ClassName;        // 班级名称
    public String LastMsgContent;   // 最后消息预览
    public String LastMsgId;        // 最后消息 ID
    public String LastMsgTime;      // 最后消息时间
    /**
     * Copied as-is into the local unread_count.
     */
    public int UnreadMsgCount;      // 未读消息数
    public boolean IsCreated;       // 是否已创建
    public boolean IsParentsShutUp; // 家长禁言
    public boolean IsJoined;        // 是否已加入
}
