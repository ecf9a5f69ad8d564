/*
 * Holds a reply whose static nested data object pairs an Amount, kept as a long, with a Sign
 * string.
 */
package com.syderio.mybaby.model.response;

public class RefundAmountResponse {

    public int code;
    public String msg;
    public RefundAmountBean data;

    public static class RefundAmountBean {
        public long Amount;
        public String Sign;
    }
}
