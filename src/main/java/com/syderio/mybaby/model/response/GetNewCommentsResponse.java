/*
 * Wraps a comments page: NewCommentData pairs an int Total with an ArrayList of CommentBean
 * entries in ListObj.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.CommentBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNewCommentsResponse implements Serializable {
    public int code;
    public String msg;
    public NewCommentData data;

    public class NewCommentData{
       public int Total;
       public ArrayList<CommentBean> ListObj;
    }

}
