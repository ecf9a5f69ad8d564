/*
 * Today's open flag (0 closed, 1 open) together with the list of time intervals.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;
import java.util.List;

public class TodayOpenTimeData implements Serializable {
    public int IsOpen;//是否开放 0、不开放，1开放
    public List<TimeIntervalsBean> TimeIntervals;//时间集合
}
