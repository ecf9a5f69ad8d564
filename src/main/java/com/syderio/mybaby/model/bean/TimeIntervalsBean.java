/*
 * A serializable pair of start and end time strings that forms one interval in TodayOpenTimeData.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class TimeIntervalsBean implements Serializable {
    public String StarTime;//开始时间
    public String EndTime;//结束时间
}
