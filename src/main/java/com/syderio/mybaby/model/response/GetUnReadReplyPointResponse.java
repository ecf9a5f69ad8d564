/*
 * Holds a reply made of an integer code, a message, and a data object pairing a Total with a list
 * of ReplyPointBean entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.ReplyPointBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetUnReadReplyPointResponse implements Serializable {
    public int code;
    public String msg;
    public UnReadData data;
    public class UnReadData{
        public int Total;
        public ArrayList<ReplyPointBean> ListObj;
    }
}
