/*
 * Maps a trail reply to a list of LocDetail points.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.List;

public class GetBusLocTrailResponse implements Serializable{
    public int code;
    public String msg;
    public List<LocDetail> data ;

    public class LocDetail{
        /**
         * Coordinates are boxed Double, so one that is never set stays null, while the float Angle
         * and Speed default to 0.
         */
        public Double Lat;
        public Double Lon;
        public float Angle;
        public String LocTime;
        public float Speed;
        public Double OrLat;
        public Double OrLon;

    }
}
