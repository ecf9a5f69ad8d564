/*
 * Holds a reply made of an integer code, a message, and a data object pairing a Total with a list
 * of MedicineFeedRecord entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.MedicineFeedRecord;

import java.io.Serializable;
import java.util.List;

public class MedicineFeedRecordResponse implements Serializable {
    public int code;
    public String msg;
    public MedicineFeedRecordData data;
    public class MedicineFeedRecordData implements Serializable{
        public int Total;
        public List<MedicineFeedRecord> ListObj;
    }
}
