/*
 * Wraps a paged list of BabyInOutRecord entries; RecordData keeps the list in ListObj and an int
 * Total declared after it.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.BabyInOutRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageGateRecordListResponse implements Serializable{
    public int code;
    public String msg;
    public RecordData data;


    public class RecordData implements Serializable{

        public ArrayList<BabyInOutRecord> ListObj;
        public int Total;
    }
}
