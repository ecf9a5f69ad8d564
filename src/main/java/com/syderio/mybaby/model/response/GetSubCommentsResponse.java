/*
 * Holds a reply made of an integer code, a message, and a data object pairing a Total with a list
 * of SubCommentBean entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.SubCommentBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSubCommentsResponse implements Serializable {
    public int code;
    public String msg;
    public SubCommentData data;
    public class SubCommentData{
        public int Total;
        public ArrayList<SubCommentBean> ListObj;
    }
}
