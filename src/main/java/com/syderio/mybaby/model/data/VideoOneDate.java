package com.syderio.mybaby.model.data;

import java.io.Serializable;
import java.util.List;

/**
 * Videos taken on one date, with counts of those that have labels and those without.
 */
public class VideoOneDate implements Serializable {

    public String Date;//日期
    public List<Video> Videos;
    public int count1; //备注 有 label数量
    public int count2; //备注 无 label数量
}
