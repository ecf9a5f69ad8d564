/*
 * One student record from a bus terminal, with State and Type codes, record, on and off times, and
 * a person name and image.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class BusRecordForBusTrackBean implements Serializable {
    public String StudentId;
    public String StudentName;
    public String StudentImg;
    public String ClassName;
    public String TerminaName;
    public int State;
    public int Type;
    public String TerminalId;
    public String RecordTime;
    public String OnTime;
    public String OffTime;
    public String PersonName;
    public String Img;
}
