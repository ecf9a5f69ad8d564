package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * One purchase option for the video classroom.
 */
public class VideoClassroomItemBean implements Serializable {

    public int Type;// 0：1月(选中) 1：3个月，2:6个月，3:12个月
    public String ID;//课程ID
    public Double Discount;//折扣
    /**
     * A 12-month plan counts 365 days, not 12 × 30 = 360.
     */
    public long Days;// 天数，一个月30天，不过当12月时为365天
    public long Months;// 月数
    public long OriginalPrice;//原价
    public long ActualPrice;//售价
    public String BeginDate;//开始日期。
    public String LastDate;//余量。
}
