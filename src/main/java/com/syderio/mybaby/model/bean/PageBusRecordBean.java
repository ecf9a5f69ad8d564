package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * 班车记录
 */

public class PageBusRecordBean implements Serializable {
    /**
     * Per the original notes, 1 means boarding and 2 means alighting.
     */
    public int Type; // 1登车 2下车
    public int Direction; //  "1": "去程","2"
    public String CameraName; //摄像头
    public String CatchTime; // 》》》自己外加mill转时间类型
    public String PersonId;
    public String PersonName;
    public String ImagePath; // 》》》 数据传给大图预览
    /**
     * Kept as a 0 to 100 score; conversion to a ratio is left to display code.
     */
    public int Maxscore; // 》》》相似度数据展示 》》0-100需要换成分数比例


    }
