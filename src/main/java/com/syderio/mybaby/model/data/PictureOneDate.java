package com.syderio.mybaby.model.data;

import java.io.Serializable;
import java.util.List;

/**
 * Photos taken on one date, with counts of those that have labels and those without.
 */
public class PictureOneDate implements Serializable {

    public String Date;//日期
    public List<PhotoItem> Photos;
    public int count1; //备注 有 label数量
    public int count2; //备注 无 label数量
}
