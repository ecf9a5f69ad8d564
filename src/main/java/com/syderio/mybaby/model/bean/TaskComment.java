package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * A comment posted on a task state.
 */
public class TaskComment implements Serializable {
    public String ID;//评论编号
    public String TaskStateId;//任务状态ID
    public String UserId;//用户编号
    public String Content;//评论内容
    public String UserName;//用户名
    public String HeadImg;//用户头像
    public String FilePath;//上传的文件
    public String CreateTime;//创建时间
}
