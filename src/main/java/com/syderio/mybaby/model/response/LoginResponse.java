/*
 * Holds a reply made of an integer code, a message, and a LoginData object with user, phone, and
 * school strings, several integer flags, and one boolean.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class LoginResponse implements Serializable {
    public int code;
    public String msg;
    public LoginData data;
    public class LoginData implements Serializable{
        public String  Ticket;
        public String  UserId;
        public String  CellPhone;
        public String  SchoolId;
        /**
         * IsConfirm, Type, and IsComplete are ints rather than booleans, so they can carry more
         * than two values.
         */
        public int IsConfirm;
        public String SchoolName;
        public int Type;
        public int IsComplete;
        /**
         * The only boolean field in LoginData.
         */
        public boolean NeedTwoLicenseKey;
    }
}
