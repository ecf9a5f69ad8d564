/*
 * Holds one reply or comment notice: sender, content, time, a deletion flag, and the target type
 * and image.
 */
package com.syderio.mybaby.model.bean;

public class ReplyPointBean {
    public boolean Deleted;
    public String ID;
    public String CreateTime;
    public String Content;
    public int TargetType;// 1系统消息  2家长评论  3教师回复
    public String HeadImgUrl;
    public String TargetId;
    public String TargetImgPath;
    public String UserName;
    public String UserId;
}
