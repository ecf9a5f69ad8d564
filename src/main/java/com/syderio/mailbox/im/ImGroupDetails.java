package com.syderio.mailbox.im;

import java.io.Serializable;
import java.util.List;

/**
 * GetGroupDetails 响应 data。
 */
public class ImGroupDetails implements Serializable {
    /**
     * MemberCount is the server total and may differ from the size of MemberList.
     */
    public String ID;                // 群组编号
    public String Name;              // 群名
    public String ConvId;            // 群会话编号
    public String FaceImgPath;       // 群头像
    public int MemberCount;          // 成员总数
    public List<ImGroupMemberInfo> MemberList; // 成员列表
    public int Type;                 // 群类型
    public boolean IsJoined;         // 是否已加入
    public boolean IsCreated;        // 是否已创建
    public boolean IsParentsShutUp;  // 家长禁言
    public boolean IsDontDisturb;    // 勿扰
}
