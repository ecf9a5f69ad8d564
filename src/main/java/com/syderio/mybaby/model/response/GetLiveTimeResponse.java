/*
 * Holds a schedule: disabled-day strings, start and end times, a list of TimeInterval ranges and
 * two int flags.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetLiveTimeResponse implements Serializable{
    public int code;
    public String msg;
    public GetLiveTimeDate data;

    public class GetLiveTimeDate{

        public ArrayList<String> DisableDays;

        public String StarTime;

        public String EndTime;

        public ArrayList<TimeInterval> TimeIntervals;
        /**
         * ClosedWeekend and IsOpen are ints, not booleans, and default to 0 when not set.
         */
        public int ClosedWeekend;

        public int IsOpen;
    }

    public class TimeInterval{
        public String StarTime;
        public String EndTime;
    }

}
