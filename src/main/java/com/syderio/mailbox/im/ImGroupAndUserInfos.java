package com.syderio.mailbox.im;

import java.io.Serializable;
import java.util.List;

/**
 * GetGroupAndUserV2 响应 data。
 */
public class ImGroupAndUserInfos implements Serializable {
    /**
     * Time is the marker returned with the lists and is passed back as the time query of
     * GetGroupAndUserV2.
     */
    public List<ImUser> Teachers;   // 老师会话信息
    public List<ImGroup> Groups;    // 群组信息
    public String Time;             // 时间标记
}
