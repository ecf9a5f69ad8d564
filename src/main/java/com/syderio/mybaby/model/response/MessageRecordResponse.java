/*
 * Holds a reply made of an integer code, a message, and a data object pairing a Total with a list
 * of MessageRecord entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.MessageRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageRecordResponse implements Serializable {
    public int code;
    public String msg;
    public MessageRecordDate data;
    public class MessageRecordDate implements Serializable{
        public int Total;
        public ArrayList<MessageRecord> ListObj;
    }
}
