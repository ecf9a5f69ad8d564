/*
 * Holds a reply made of an integer code, a message, and a data object pairing a Total with a list
 * of ReplyRecord entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.ReplyRecord;

import java.io.Serializable;
import java.util.List;

public class RecycleRecordResponse implements Serializable {
    public int code;
    public String msg;
    public ReplyRecordDate data;

    public class ReplyRecordDate {
        public int Total;
        public List<ReplyRecord> ListObj;
    }
}
