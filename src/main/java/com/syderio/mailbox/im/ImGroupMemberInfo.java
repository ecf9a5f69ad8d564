/*
 * One member of ImGroupDetails.MemberList, with ID, avatar path, name and a per-member mute flag.
 */
package com.syderio.mailbox.im;

import java.io.Serializable;

public class ImGroupMemberInfo implements Serializable {
    public String ID;          // 成员 ID
    public String FacePath;    // 头像
    public String Name;        // 昵称
    public boolean IsShutUp;   // 该成员是否被禁言
}
