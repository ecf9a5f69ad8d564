/*
 * Holds a reply made of an integer code, a message, and a plain string as its data.
 */
package com.syderio.mybaby.model.response;

public class WeekCookBookResponse {

    /**
     * data :
     * msg :
     * code : 0
     */

    public int code;
    public String msg;
    public String data;
}
