package com.syderio.mailbox.im;

import java.io.Serializable;
import java.util.List;

/**
 * GetGroupListInfo 响应 data。
 */
public class ImGroupListInfo implements Serializable {
    /**
     * The counts are reported by the server and are not derived from the lengths of these lists.
     */
    public List<ImGroupSimpleInfo> Groups;  // 群组简要信息
    public List<ImUserSimpleInfo> Teachers; // 老师简要信息
    public int StudentGroupCount;           // 学生群组数
    public int ClassGroupCount;             // 班级群组数
    public int WorkGroupCount;              // 工作群组数
    public int TeacherUserCount;            // 老师账号数
}
