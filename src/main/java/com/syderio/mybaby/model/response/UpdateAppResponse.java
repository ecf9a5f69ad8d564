/*
 * Holds a reply made of an integer code, a message, and an updateInfo object.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class UpdateAppResponse implements Serializable {
    public int code;
    public String msg;
    public updateInfo data;
    public class updateInfo implements Serializable{
        /**
         * VERSONCODE and APPSIZE are ints, while VERSIONNUMBER, CREATETIME, and the other fields
         * stay as strings.
         */
        public String VERSIONNUMBER;
        public int VERSONCODE;
        public String CREATETIME;
        public int APPSIZE;
        public String APPURL;
        public String UPDATELOG;
        public String ExceptSchools;
    }
}
