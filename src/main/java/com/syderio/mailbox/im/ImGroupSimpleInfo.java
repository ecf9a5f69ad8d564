/*
 * Brief group entry of ImGroupListInfo.Groups: conversation ID, group ID, class name, type and a
 * pinned flag.
 */
package com.syderio.mailbox.im;

import java.io.Serializable;

public class ImGroupSimpleInfo implements Serializable {
    public String ConvId;    // 群会话编号
    public boolean IsTop;    // 是否置顶
    public String ID;        // 群组编号
    public String ClassName; // 班级名称
    public int Type;         // 群类型
}
