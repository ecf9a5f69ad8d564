/*
 * Extends the article summary with a content address and the Liked and TodayReported flags.
 */
package com.syderio.mybaby.model.bean;

public class InfromationDetailBean extends InformationBean{

    /**
     * ContentUrl:String
     * Liked:boolean
     * TodayReported:boolean
     */

    public String ContentUrl;
    public boolean Liked;
    public boolean TodayReported;

}
