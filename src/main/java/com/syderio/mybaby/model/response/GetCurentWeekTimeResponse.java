/*
 * Holds a list of CurentWeekTimeData entries, each pairing an int Week with its own list of
 * TimeIntervalsBean entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.TimeIntervalsBean;

import java.io.Serializable;
import java.util.List;

public class GetCurentWeekTimeResponse implements Serializable{
    public int code;
    public String msg;
    public List<CurentWeekTimeData> data;

    public class CurentWeekTimeData{
        public int Week;
        public List<TimeIntervalsBean> TimeIntervals;
    }

}
