package com.syderio.mybaby.model.bean;

/**
 * Boxed Doubles, so an absent coordinate is null rather than 0.0.
 */
public class Location {
    /**
     *  地理位置
     * Lon 经度
     * Lat 纬度
     */
    public Double Lon;
    public Double Lat;
}
