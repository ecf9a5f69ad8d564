/*
 * A serializable response wrapper: a code, a message and a nested data object describing the
 * latest app version with code, number, URL, log, time, size in KB and forced flag.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class UpdateAppBeanTemp implements Serializable {

    public int code;
    public String msg;
    public data data;

    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * UpdateAppBeanTemp.
     */
    public class data implements Serializable {
        public int VERSONCODE;
        public String VERSIONNUMBER;
        public String APPURL;
        public String UPDATELOG;
        public String CREATETIME;
        public int APPSIZE;//大小(单位KB)
        public int IsForced;//是否强制更新 0，否     1，是

    }
}
