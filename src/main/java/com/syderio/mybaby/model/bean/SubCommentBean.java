/*
 * A plain, non-serializable reply comment naming its author and target user, with a creation time
 * and a deleted flag.
 */
package com.syderio.mybaby.model.bean;

public class SubCommentBean {
    public String ID;
    public String Content;
    public String UserId;
    public String UserName;
    public String TargetUserName;
    public String CreateTime;
    public boolean Deleted;
}
