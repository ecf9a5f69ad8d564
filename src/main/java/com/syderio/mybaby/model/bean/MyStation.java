/*
 * Holds a bus stop entry; Lon and Lat are boxed Doubles, so either may be null.
 */
package com.syderio.mybaby.model.bean;

/**
 * 我的站点
 */
public class MyStation {

    public String BusId;
    public String Name;
    public Double Lon;
    public Double Lat;
    public String CarNumber;
    public String Driver;
    public String CellPhone;
    public String StationName;

}
