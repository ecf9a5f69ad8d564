/*
 * Holds a reply made of an integer code, a message, and a data object with eight string fields.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class UnifiedOrderResponse implements Serializable {
    public int code;
    public String msg;
    public UnifiedOrderBean data;
    public class UnifiedOrderBean {
        public String PaymentNumber;
        public String AppId;
        public String PartnerId;
        public String PrepayId;
        public String Package;
        public String NonceStr;
        /**
         * Every field in this object, TimeStamp included, is a String, so each value stays as
         * text, and any numeric use has to parse it.
         */
        public String TimeStamp;
        public String Sign;
    }
}
