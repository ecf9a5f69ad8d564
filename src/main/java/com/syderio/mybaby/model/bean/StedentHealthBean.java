/*
 * A serializable record of one student health check: a temperature value, integer state codes for
 * temperature, hand and mouth, image fields for trauma, hand and mouth, a record time, and a
 * camera name and id.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class StedentHealthBean implements Serializable {

    public int Type;
    public String Id;
    public String StudentId;
    public String ClassName;
    public String StudentName;
    public String TraumaImg;
    public String HandImg;
    public String MouthImg;
    public String RecordTime;
    public String CameraName;
    public String CameraId;
    public int TemperatureState;
    public int HandState;
    public int MouthState;
    public double Temperature;
    public String Others;

}
