/*
 * Carries an attendance reply: code and msg beside a Data payload holding two lists, per-day
 * DailyData entries that each have their own RecordData list, and a RecordData list kept directly
 * on Data.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetBabyAttendanceResponse implements Serializable {
    public int code;
    public String msg;
    public Data data;

    public class DailyData implements Serializable{
        /**
         * Date is kept as a plain String and is not parsed here.
         */
        public String Date;
        public int Type;
        public String LeaveDetail;
        public ArrayList<RecordData> RecordData;
    }

    public class RecordData implements Serializable{
        public String PersonName;
        public String CatchTime;
        public int Status;
        public int Direction;
        public String ImagePath;
        public String RecordId;
    }

    public class Data implements  Serializable{
        public ArrayList<DailyData> DailyData;
        public ArrayList<RecordData> RecordData;
    }


}
