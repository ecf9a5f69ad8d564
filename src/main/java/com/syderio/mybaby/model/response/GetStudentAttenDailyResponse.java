/*
 * Holds a reply made of an integer code, a message, and a list of DailyData entries, each of which
 * carries its own list of RecordData entries.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetStudentAttenDailyResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<DailyData> data;

    /**
     * Status here is a String, while RecordData keeps its own Status as an int.
     */
    public class DailyData implements Serializable{
        public String Date;
        public int Type;
        public String Status;
        /**
         * The field shares its name with the nested RecordData type; Java resolves the two by
         * context.
         */
        public ArrayList<RecordData> RecordData;
        public String Remark;
    }

    public class RecordData implements Serializable{
        public String RecordId;
        public String PersonName;
        public int Direction;
        public int Status;
        public String ImagePath;
        public String CatchTime;
    }
}
