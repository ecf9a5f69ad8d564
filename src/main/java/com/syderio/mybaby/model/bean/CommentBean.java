/*
 * One comment with author details, status flags and a list of sub comments; SubCommentCount is
 * held separately from the size of SubComments.
 */
package com.syderio.mybaby.model.bean;

import java.util.ArrayList;

public class CommentBean {

    public String ID;
    public String Content;
    public String UserId;
    public String UserName;
    public String HeadImgUrl;
    public String CreateTime;

    public boolean Deleted;
    public int Status;
    public boolean CanHide;
    public int SubCommentCount;
    public ArrayList<SubCommentBean> SubComments;

    public int TargetType;
    public boolean Visible;
}
