/*
 * Holds a reply whose data pairs an integer State with a Message string.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class PaymentSuccessResponse implements Serializable {
    public int code;
    public String msg;
    public PaymentSuccessBean data;
    public class PaymentSuccessBean {
        public int State;
        public String Message;
    }
}
