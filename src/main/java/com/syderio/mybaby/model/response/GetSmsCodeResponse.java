/*
 * Holds a reply made of an integer code, a message, and a single string as its data.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class GetSmsCodeResponse implements Serializable {
    public int code;
    public String msg;
    public String data;
}
