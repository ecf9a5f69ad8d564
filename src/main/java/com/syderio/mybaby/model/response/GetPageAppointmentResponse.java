/*
 * Holds a paged list of appointments; each Appointment carries ids, contact strings, visit and
 * update times, image paths, a status and a temperature.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageAppointmentResponse implements Serializable {
    public int code;
    public String msg;
    public AppointmentRecord data;

    public class AppointmentRecord{
        public int Total;
        public ArrayList<Appointment> ListObj;
    }

    public class Appointment{
        public String AppointmentId;
        public String UserId;
        public String Name;
        public String Cellphone;
        public String CID;
        public String VisitTime;
        public String ImgPath;
        public String AdmUserId;
        public String AdmUserName;
        public int Status;
        public String Reason;
        public String CreateTime;
        public String UpdateTime;
        public String Imgs;
        /**
         * Temperature is an int, so it holds whole numbers only; like Status, it defaults to 0
         * when not set.
         */
        public int Temperature;

    }

}
