/*
 * Holds a reply made of an integer code, a message, and a data object pairing a Total with a list
 * of LeaveRecord entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.LeaveRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaveRecordResponse implements Serializable {
    public int code;
    public String msg;
    public LeaveRecordDate data;

    public class LeaveRecordDate implements Serializable{
        public int Total;
        public ArrayList<LeaveRecord> ListObj;
    }
}
